/*
 * Holds the string keys for local key-value storage as public static constants, with the privacy
 * sampling keys grouped in a nested interface. The class has no state or behavior: callers read
 * and write stored values by passing these strings, so the string value, not the constant name, is
 * what identifies stored data. Every value here is distinct, and a new key must not reuse one, or
 * two features would overwrite each other's data.
 */
package com.wellaria.zenverex.cdriver.common.entity;

/**
 * 本地键值存储的键
 */
public class KvKey {

    public static final String CITY_LIST_DATA = "CITY_LIST_DATA";

    /**
     * The stored key is last_time_fetch_city_list, which differs from the constant's name, so any
     * lookup must go by the string; changing it would leave data saved under the old key unread.
     */
    public static final String EXPIRE_TIME_FETCH_CITY_LIST = "last_time_fetch_city_list";
    public static final String OPEN_CITY_CODES = "open_city_codes";

    /**
     * 用户隐私协议
     */
    public static final String IS_AGREE_PRIVACY_POLICY = "agreement_status";

    /**
     * 是否开启自动抢单浮窗提示
     */
    public static final String AUTO_GRAB_OPEN_TIPS = "auto_grab_open_tips";

    /**
     * 推送clientID
     */
    public static final String PUSH_CLIENT_ID = "client_id";
    /**
     * 推送平台
     */
    public static final String PUSH_PLATFORM = "push_platform";

    /**
     * Every account key's value starts with account_, unlike the other keys here; renaming a value
     * orphans whatever was already stored under it.
     */
    public static final String ACCOUNT_VALIDITY_SECOND = "account_validity_second";
    public static final String ACCOUNT_AVATAR = "account_avatar";
    public static final String ACCOUNT_PHONE_NO = "account_phone_no";
    public static final String ACCOUNT_DRIVER_NAME = "account_driver_name";
    public static final String ACCOUNT_DRIVER_ID = "account_driver_id";
    public static final String ACCOUNT_IS_LEADER = "account_is_leader";
    public static final String ACCOUNT_AID = "account_aid";
    public static final String ACCOUNT_SIGN_CONTRACT_STATUS = "account_sign_contract_status";
    public static final String ACCOUNT_SIGN_CONTRACT_URL = "account_sign_contract_url";
    public static final String ACCOUNT_VEHICLE_PLATE = "account_vehicle_plate";
    public static final String ACCOUNT_REGISTER_STATUS = "account_register_status";
    public static final String ACCOUNT_EXPIRES_IN = "account_expires_in";
    public static final String ACCOUNT_STATUS = "account_status";
    public static final String ACCOUNT_TOKEN = "account_token";
    public static final String ACCOUNT_USER_FID = "account_user_fid";
    public static final String ACCOUNT_ORGANIZATION_NAME = "account_organization_name";
    public static final String ACCOUNT_RESIDENT_REGION = "account_resident_region";


    public static final String TAG_SERVICE_RULE_CLOSE = "tag_service_rule_close";

    /**
     * check_permission
     */
    public static final String CHECK_PERMISSION = "check_permission";

    /**
     * 任务活动最大id存储
     */
    public static final String TASK_ACTIVITY_MAX_IDS = "task_activity_max_ids";

    /**
     * 组织id
     */
    public static final String ORGANIZATION_ID = "organization_id";

    /**
     * sdp 匿名 token
     */
    public static final String SDP_ANON_TOKEN = "sdp_anon_token";

    /**
     * 监听 自动抢单开关
     */
    public static final String LISTEN_AUTO_GRAB_SWITCH = "listen_auto_grab_switch";

    /**
     * 监听 常驻区域显示时间戳
     */
    public static final String PUBLIC_RESIDENT_REGION_SHOW_TIMESTAMP = "public_resident_region_show_timestamp";
    /**
     * 监听 常驻区域显示时长(小时)
     */
    public static final String PUBLIC_RESIDENT_REGION_DURATION_HOURS = "public_resident_region_duration_hours";
    /**
     * 监听 常驻区域是否可关闭
     */
    public static final String PUBLIC_RESIDENT_REGION_CLOSEABLE = "public_resident_region_closeable";
    /**
     * 助手灰度开关
     */
    public static final String ASSISTANT_GRAY_SWITCH = "assistant_gray_switch";

    /**
     * 权限采样配置存储key
     */
    public interface PrivacyDevice {

        /**
         * Fields of an interface are implicitly public, static and final, so these act as
         * constants like the ones above; two values are camel case and two snake case, and each
         * must be matched exactly as written.
         */
        String USER_PRIVACY_VERSION = "UserPrivacyVersion";
        String API_PRIVACY_VERSION = "ApiPrivacyVersion";
        String INTERVAL_CALL_SENSITIVE_API = "interval_call_sensitive_api";
        String INTERVAL_SCAN_RESULT = "interval_scan_result";

    }

}

/*
 * Maps an in-app environment selector (2, 1 or any other value) to per-service base URLs, then
 * builds H5 page links by joining paths and query parameters onto those bases. A lazily created
 * singleton holds the selector. setEnvironment changes it, and every base getter reads it on each
 * call, so links built after a switch point at the new hosts while strings built earlier keep the
 * old ones. Some telemetry and device-id getters also consult the build-level AppConfig. Several
 * page links read the current token and driver id from AccountManager at the moment they are
 * built.
 */
package com.wellaria.zenverex.cdriver.common.api;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.wellaria.driver.common.app.config.AppConfig;
import com.wellaria.driver.common.utils.AppUtils2;
import com.wellaria.driver.common.utils.ApplicationUtils;
import com.wellaria.driver.common.utils.DeviceUtil;
import com.wellaria.driver.common.utils.ToastUtils;
import com.wellaria.zenverex.cdriver.common.manager.AccountManager;

/**
 * Builds the environment-specific service base URLs and H5 page links.
 */
public class ApiRoute {

    /**
     * Declared volatile so that a thread seeing a non-null value under the double-checked locking
     * in getInstance also sees a fully constructed object.
     */
    private static volatile ApiRoute instance;

    /**
     * Private, so the only instance is the one created inside getInstance.
     */
    private ApiRoute() {
    }

    // 2: production, 1: pre-release, anything else: staging
    private int environment = 2;

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static ApiRoute getInstance() {
        if (instance == null) {
            synchronized (ApiRoute.class) {
                if (instance == null) {
                    instance = new ApiRoute();
                }
            }
        }
        return instance;
    }

    /**
     * Stores any int without validation and shows a toast only for non-production values: 1 shows
     * the pre-release notice, any other value the staging notice, and 2 is silent. For example, 5
     * behaves as staging in every getter that tests 2, then 1, then falls through.
     */
    public void setEnvironment(int environment) {
        this.environment = environment;
        if (environment != 2) {
            if (environment == 1) {
                ToastUtils.show("当前为PRE环境");
            } else {
                ToastUtils.show("当前为STG环境");
            }
        }
    }

    public int getEnvironment() {
        return environment;
    }

    /**
     * Shared by the capacity, fulfillment, settle, v, account-auth, feedback, push-receipt, luna
     * and map getters. 2 selects the production host, 1 the host with the -pre suffix, and
     * anything else the -stg host. Bases carry no trailing slash, so concatenated paths must start
     * with "/".
     */
    public String getCapacityUrl() {
        if (environment == 2) {
            return "https://sdp-capacity-cgw.cargo.example";
        } else if (environment == 1) {
            return "https://sdp-capacity-cgw-pre.cargo.example";
        }
        return "https://sdp-capacity-cgw-stg.cargo.example";
    }

    public String getFulfillmentUrl() {
        if (environment == 2) {
            return "https://sdp-fulfillment-cgw.cargo.example";
        } else if (environment == 1) {
            return "https://sdp-fulfillment-cgw-pre.cargo.example";
        }
        return "https://sdp-fulfillment-cgw-stg.cargo.example";
    }

    public String getSettleUrl() {
        if (environment == 2) {
            return "https://sdp-settle-cgw.cargo.example";
        } else if (environment == 1) {
            return "https://sdp-settle-cgw-pre.cargo.example";
        }
        return "https://sdp-settle-cgw-stg.cargo.example";
    }

    /**
     * Base for most page links below, so a call to setEnvironment redirects all of them the next
     * time they are built.
     */
    public String getVUrl() {
        if (environment == 2) {
            return "https://sdp-v.cargo.example";
        } else if (environment == 1) {
            return "https://sdp-v-pre.cargo.example";
        }
        return "https://sdp-v-stg.cargo.example";
    }

    public String getAccountAuthH5Url() {
        if (environment == 2) {
            return "https://account-auth-h5-v.cargo.example";
        } else if (environment == 1) {
            return "https://account-auth-h5-v-pre.cargo.example";
        }
        return "https://account-auth-h5-v-stg.cargo.example";
    }

    public String getFeedbackH5Url() {
        if (environment == 2) {
            return "https://mdap-feedback-h5-v.cargo.example";
        } else if (environment == 1) {
            return "https://mdap-feedback-h5-v-pre.cargo.example";
        }
        return "https://mdap-feedback-h5-v-stg.cargo.example";
    }

    public String getMsgPushReceiptUrl() {
        if (environment == 2) {
            return "https://msgpush-receipt-api.cargo.example";
        } else if (environment == 1) {
            return "https://msgpush-receipt-api-pre.cargo.example";
        }
        return "https://msgpush-receipt-api-stg.cargo.example";
    }

    /**
     * This base already ends in a path, so anything appended lands beneath that path rather than
     * at the host root.
     */
    public String getLunaUrl() {
        if (environment == 2) {
            return "https://luna.cargo.example/luna/api";
        } else if (environment == 1) {
            return "https://luna-pre.cargo.example/luna/api";
        }
        return "https://luna-stg.cargo.example/luna/api";
    }

    /**
     * Needs both the selector at 2 and a production build; otherwise it returns the pre host.
     * There is no staging branch, so a production build with environment 0 also gets the pre host.
     */
    public String getReportEnvUrl() {
        if (environment == 2 && AppConfig.isProduction()) {
            return "https://mdap-app.cargo.example";
        }
        return "https://mdap-app-pre.cargo.example";
    }

    /**
     * Returns a bare host name with no scheme. It checks only the selector, not AppConfig, so a
     * non-production build with environment 2 gets the production host here while getReportEnvUrl
     * gives the pre host.
     */
    public String getMdapAppHost() {
        if (environment == 2) {
            return "mdap-app.cargo.example";
        }
        return "mdap-app-pre.cargo.example";
    }

    /**
     * Uses the same two-condition gate as getReportEnvUrl, but the fallback is the staging
     * tracker. The project parameter is already in the string, so any further parameter must be
     * joined with "&".
     */
    public String getDataTrackerUrl() {
        if (environment == 2 && AppConfig.isProduction()) {
            return "https://uba.cargo.example/sa?project=epdriver";
        }
        return "https://uba-stg.cargo.example/sa?project=epdriver";
    }

    public String getHllDataTrackerUrl() {
        if (environment == 2 && AppConfig.isProduction()) {
            return "https://hunter.cargo.example/ha?project=epdriver";
        }
        return "https://hunter-stg.cargo.example/ha?project=epdriver";
    }

    public String getMapApiUrl() {
        if (environment == 2) {
            return "https://map-api.cargo.example";
        } else if (environment == 1) {
            return "https://map-api-pre.cargo.example";
        }
        return "https://map-api-stg.cargo.example";
    }

    /**
     * The build env string picks the pre host, and the selector matters only for production.
     * Traced: environment 2 with "prd" gives production, any environment with "pre" gives pre,
     * environment 1 with "prd" gives staging, and "stg" gives staging.
     */
    public String getHdidUrl() {
        if (environment == 2 && TextUtils.equals(AppConfig.getEnv(), "prd")) {
            return "https://device-id-gen.cargo.example";
        }
        if (TextUtils.equals(AppConfig.getEnv(), "pre")) {
            return "https://device-id-gen-pre.cargo.example";
        }
        return "https://device-id-gen-stg.cargo.example";
    }

    /**
     * Static and independent of the selector, since it reads only the build env. Each getEnv call
     * is compared in turn, and an env matching none of the three values yields an empty string.
     */
    public static String getImIp() {
        if ("stg".equals(AppConfig.getEnv())) {
            return "https://component-biz-stg.cargo.example";
        } else if ("pre".equals(AppConfig.getEnv())) {
            return "https://component-biz-pre.cargo.example";
        } else if ("prd".equals(AppConfig.getEnv())) {
            return "https://component-biz.cargo.example";
        }
        return "";
    }

    /**
     * The concatenating builders insert values without percent-encoding. Under Java string
     * concatenation, a null argument becomes the literal text "null" in the URL.
     */
    public String getCompleteInfoUrl(String accessToken, String driverId, int registerStatus) {
        String url = getVUrl() + "/vehicle?token=" + accessToken + "&driverId=" + driverId +
                "&registerStatus=" + registerStatus;
        return url;
    }

    public String getFaceVerificationUrl(String accessToken, String driverId) {
        String url = getVUrl() + "/face-verification?driverId=" + driverId + "&token=" + accessToken;
        return url;
    }

    public String getDriverLicenseUrl(String accessToken, String driverId) {
        String url = getVUrl() + "/center/driver-license?driverId=" + driverId + "&token=" + accessToken;
        return url;
    }

    public String getVehicleInfoUrl(String accessToken, String driverId) {
        String url = getVUrl() + "/center/vehicle-info?driverId=" + driverId + "&token=" + accessToken;
        return url;
    }

    public String getOtherInfoUrl(String accessToken, String driverId) {
        String url = getVUrl() + "/center/other-info?driverId=" + driverId + "&token=" + accessToken;
        return url;
    }

    public String getVehicleTypeUrl(String accessToken, String driverId) {
        String url = getVUrl() + "/center/vehicle-type?driverId=" + driverId + "&token=" + accessToken;
        return url;
    }

    /**
     * The token comes from AccountManager at call time rather than from a parameter, so a URL
     * built before a login change keeps the old token.
     */
    public String getClockRecordUrl(String freightNo) {
        String url = getVUrl() + "/clock-record?freightNo=" + freightNo
                + "&token=" + AccountManager.INSTANCE.getToken();
        return url;
    }

    /**
     * Built on the account-auth base, not the v base, so it follows the selector through
     * getAccountAuthH5Url.
     */
    public String getModifyTelUrl(String accessToken) {
        String url = getAccountAuthH5Url() + "/ChangeNumberTip?token=" + accessToken;
        return url;
    }

    public String getServiceAgreementUrl() {
        String url = getVUrl() + "/agreement/service-agreement";
        return url;
    }

    public String getPrivacyPolicyUrl() {
        String url = getVUrl() + "/agreement/privacy-policy";
        return url;
    }

    public String getPrivacyPolicyListUrl() {
        String url = getVUrl() + "/agreement/privacy-list";
        return url;
    }

    public String getThirdPartSDKUrl() {
        String url = getVUrl() + "/agreement/third-party-sdk";
        return url;
    }

    public String getThirdPartShardListUrl() {
        String url = getVUrl() + "/agreement/third-party-share";
        return url;
    }

    public String getPersonInfoCollectionInventoryUrl() {
        String url = getVUrl() + "/agreement/information-collection-inventory";
        return url;
    }

    /**
     * The returned string keeps the literal {$orgId}, {$driverId} and {$token} placeholders and a
     * #baseInfo fragment; nothing in this method fills them.
     */
    public String getMemberDetail() {
        return getVUrl() + "/organization/user-detail?orgId={$orgId}&driverId={$driverId}&token={$token}#baseInfo";
    }

    public String getAboutUrl() {
        return getVUrl() + "/about";
    }

    /**
     * Token and driver id are both read from AccountManager when called, and both are inserted
     * unencoded.
     */
    public String getAccountCancellation() {
        return getVUrl() + "/center/account-cancellation?token=" + AccountManager.INSTANCE.getToken()
                + "&driverId=" + AccountManager.INSTANCE.getDriverId();
    }

    public String getMdapLogUrl() {
        if (environment == 2 && AppConfig.isProduction()) {
            return "https://mdap-app-log.cargo.example";
        }
        return "https://mdap-app-log-pre.cargo.example";
    }

    public String getMdapMonitorUrl() {
        if (environment == 2 && AppConfig.isProduction()) {
            return "https://mdap-app-monitor.cargo.example";
        }
        return "https://mdap-app-monitor-pre.cargo.example";
    }

    /**
     * Uri.Builder percent-encodes the path segment and each query value, and String.valueOf turns
     * the two ints into decimal text. Parameters appear in the order they are appended.
     */
    public String getOrderCancelH5Url(String token, String freightNo, int pageSource, int businessType) {
        Uri uri =
                Uri.parse(getVUrl())
                        .buildUpon()
                        .appendPath("order-cancel")
                        .appendQueryParameter("token", token)
                        .appendQueryParameter("freightNo", freightNo)
                        .appendQueryParameter("pageSource", String.valueOf(pageSource))
                        .appendQueryParameter("businessType", String.valueOf(businessType))
                        .build();
        return uri.toString();
    }

    /**
     * 招聘列表
     */
    public String getRecruitList(String accessToken) {
        // String.format with %s does no encoding, so the token goes into the query exactly as
        // given.
        String url = String.format(
                "%s/recruit/list?token=%s",
                getVUrl(),
                accessToken
        );
        return url;
    }

    /**
     * 招聘详情
     */
    public String getRecruitDetail(String accessToken, String recruitId, int from) {
        // %s also accepts the int argument, so "from" appears as a decimal number under the type
        // key, while source is always "direct".
        String url = String.format(
                "%s/recruit/detail?token=%s&id=%s&source=direct&type=%s",
                getVUrl(),
                accessToken,
                recruitId,
                from
        );
        return url;
    }

    /**
     * Each appendPath call adds one encoded segment, giving /fleet/detail after the base.
     */
    public String getDriverTeamIntroduction(String accessToken) {
        String url = Uri.parse(getVUrl())
                .buildUpon()
                .appendPath("fleet")
                .appendPath("detail")
                .appendQueryParameter("token", accessToken).build().toString();
        return url;
    }
    /**
     * Same fleet area as the introduction page but under /fleet/create, with mode=update added
     * after the token.
     */
    public String getDriverTeamUpdate(String accessToken) {
        String url = Uri.parse(getVUrl())
                .buildUpon()
                .appendPath("fleet")
                .appendPath("create")
                .appendQueryParameter("token", accessToken)
                .appendQueryParameter("mode", "update").build().toString();
        return url;
    }

    public String getSettlementIntroduction(String accessToken) {
        String url = Uri.parse(getVUrl())
                .buildUpon()
                .appendPath("settle")
                .appendQueryParameter("organizationId",accessToken).build().toString();
        return url;
    }

    /**
     * path("/feedback") replaces any path on the feedback base instead of appending to it. Device,
     * OS and app-version values are collected from the utilities each time this runs, and
     * channel_id, from, from_type and success are fixed strings.
     */
    public String getFinalFeedbackUrl() {
        String url = Uri.parse(ApiRoute.getInstance().getFeedbackH5Url())
                .buildUpon()
                .path("/feedback")
                .appendQueryParameter("from", "cdapp")
                .appendQueryParameter("token", AccountManager.INSTANCE.getToken())
                .appendQueryParameter("channel_id", "10104")
                .appendQueryParameter("from_type", "app")
                .appendQueryParameter("os", "android")
                .appendQueryParameter("os_version", Build.VERSION.SDK_INT + "")
                .appendQueryParameter("device_id", AppUtils2.getDeviceId(ApplicationUtils.getApplicationContext()))
                .appendQueryParameter("device_type", DeviceUtil.getModel())
                .appendQueryParameter("app_version", AppUtils2.getVersionName())
                .appendQueryParameter("app_revision", AppUtils2.getVersionCode() + "")
                .appendQueryParameter("brand", DeviceUtil.getBrand())
                .appendQueryParameter("success","1").build().toString();

        return url;
    }

    /**
     * Produces /driver-training/learn with the current AccountManager token as the only query
     * value.
     */
    public String getExamOnlineUrl() {
        String url = Uri.parse(getVUrl())
                .buildUpon()
                .appendPath("driver-training")
                .appendPath("learn")
                .appendQueryParameter("token", AccountManager.INSTANCE.getToken()).build().toString();
        return url;
    }

    public String getServiceRuleUrl() {
        String url = Uri.parse(getVUrl())
                .buildUpon()
                .appendPath("services-rule")
                .appendQueryParameter("token", AccountManager.INSTANCE.getToken())
                .build().toString();
        return url;
    }

    /**
     * Unlike the exam and rule pages, the token here is the caller's argument, not the
     * AccountManager value.
     */
    public String getDepositUrl(String accessToken) {
        String url = Uri.parse(getVUrl())
                .buildUpon()
                .appendPath("deposit")
                .appendPath("list")
                .appendQueryParameter("token", accessToken).build().toString();
        return url;
    }

    /**
     * The builder is kept unbuilt so the optional parameter can be added after the token.
     */
    public String getBondListUrl(String accessToken, String relevanceNo) {
        Uri.Builder builder = Uri.parse(getVUrl())
                .buildUpon()
                .appendPath("bond")
                .appendPath("list")
                .appendQueryParameter("token", accessToken);
        String url;
        // TextUtils.isEmpty is true for both null and "", so either gives a URL carrying only the
        // token.
        if (!TextUtils.isEmpty(relevanceNo)) {
            url = builder.appendQueryParameter("relevanceNo", relevanceNo).build().toString();
        } else {
            url = builder.build().toString();
        }
        return url;
    }

    /**
     * Accepts any caller URL, keeps its existing path and query, and appends driverId and token.
     * appendQueryParameter adds rather than replaces, so a URL that already has a token ends up
     * with two token entries.
     */
    public String getCommonWebUrl(String url) {
        String result = Uri.parse(url)
                .buildUpon()
                .appendQueryParameter("driverId", AccountManager.INSTANCE.getDriverId())
                .appendQueryParameter("token", AccountManager.INSTANCE.getToken())
                .build().toString();
        return result;
    }

    /**
     * freightNo comes first and the live token second, both encoded by the builder.
     */
    public String getFeeDetailUrl(String freightNo) {
        String url = Uri.parse(getVUrl())
                .buildUpon()
                .appendPath("expense-detail")
                .appendQueryParameter("freightNo", freightNo)
                .appendQueryParameter("token", AccountManager.INSTANCE.getToken())
                .build().toString();
        return url;
    }

    /**
     * No token or driver id is added here, unlike most other v pages, so the page receives only
     * the activity id and adcode.
     */
    public String getActivityCardDetailUrl(String activityId, String adcode) {
        String result = Uri.parse(getVUrl())
                .buildUpon()
                .appendPath("activities")
                .appendQueryParameter("activityId", activityId)
                .appendQueryParameter("adcode", adcode)
                .build().toString();
        return result;
    }

    /**
     * Produces /violation/indicators with the current token.
     */
    public String getServiceIndicatorUrl() {
        String url = Uri.parse(getVUrl())
                .buildUpon()
                .appendPath("violation")
                .appendPath("indicators")
                .appendQueryParameter("token", AccountManager.INSTANCE.getToken())
                .build().toString();
        return url;
    }

    /**
     * contractType is a fixed value appended after the token, so callers cannot choose a different
     * contract type through this method.
     */
    public String getSupplementContractUrl() {
        String url = Uri.parse(getVUrl())
                .buildUpon()
                .appendPath("contract")
                .appendPath("agreement")
                .appendQueryParameter("token", AccountManager.INSTANCE.getToken())
                .appendQueryParameter("contractType", "21")
                .build().toString();
        return url;
    }

    /**
     * Builds the agreement list under /agreement/service-list with no query at all, so it can be
     * opened without a login token.
     */
    public String getAgreementListUrl() {
        String url = Uri.parse(getVUrl())
                .buildUpon()
                .appendPath("agreement")
                .appendPath("service-list")
                .build().toString();
        return url;
    }

    /**
     * 获取虚假接单Url
     */
    public String getFakeOrderUrl(String fulfillmentNo, String orderState, String freightNo) {
        // Parameters are appended in this order: fulfillmentNo, orderState, then freightNo only
        // when non-empty, and the token always last.
        Uri.Builder builder = Uri.parse(getVUrl())
                .buildUpon()
                .appendPath("report")
                .appendPath("fake-order")
                .appendQueryParameter("fulfillmentNo", fulfillmentNo)
                .appendQueryParameter("orderState", orderState);
        // A null or empty freightNo is omitted entirely rather than sent as an empty value.
        if (!TextUtils.isEmpty(freightNo)) {
            builder.appendQueryParameter("freightNo", freightNo);
        }
        builder.appendQueryParameter("token", AccountManager.INSTANCE.getToken());
        String url = builder.build().toString();
        return url;
    }
}

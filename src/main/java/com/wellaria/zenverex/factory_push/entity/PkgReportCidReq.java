/*
 * Holds a device's push client IDs for reporting, with Gson using the key in each @SerializedName,
 * so deviceModel is written as device_model. Unless set, hll_push_cid is an empty string,
 * is_open_notify is "1", cid_type is 0 and the other strings are null.
 */
package com.wellaria.zenverex.factory_push.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 用于包名上报设备的cID 的实体类
 */
public class PkgReportCidReq {

    /**
     * 厂商设备号
     */
    @SerializedName("device_id")
    public String device_id;
    /**
     * 厂商推送上报上来的Cid
     */
    @SerializedName("push_cid")
    public String  push_cid;
    /**
     * 厂商推送类型id
     */
    @SerializedName("cid_type")
    public int     cid_type;
    /**
     * 个推id
     */
    @SerializedName("gt_push_cid")
    public String  gt_push_cid;
    /**
     * 服务器颁发唯一id
     */
    @SerializedName("hll_push_cid")
    public String  hll_push_cid = "";
    /**
     * 是否打开推送通知
     */
    @SerializedName("is_open_notify")
    public String  is_open_notify = "1";
    /**
     * 系统版本
     */
    @SerializedName("osVersion")
    public String osVersion;
    /**
     * 手机号
     */
    @SerializedName("phone_no")
    public String phone_no;
    /**
     * 设备型号
     */
    @SerializedName("device_model")
    public String deviceModel;

    /**
     * Wraps each string field in single quotes, so an unset one prints as 'null', while cid_type
     * is printed bare.
     */
    @Override
    public String toString() {
        return "PkgReportCidReq{" +
                "device_id=\'" + device_id + '\'' +
                ", push_cid=\'" + push_cid + '\'' +
                ", cid_type=" + cid_type +
                ", gt_push_cid=\'" + gt_push_cid + '\'' +
                ", hll_push_cid=\'" + hll_push_cid + '\'' +
                ", is_open_notify=\'" + is_open_notify + '\'' +
                ", osVersion=\'" + osVersion + '\'' +
                ", phone_no=\'" + phone_no + '\'' +
                ", deviceModel=\'" + deviceModel + '\'' +
                '}';
    }
}

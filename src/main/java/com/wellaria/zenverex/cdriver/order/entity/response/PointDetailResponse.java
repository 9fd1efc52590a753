/*
 * Gson model of one point's detail, covering location, status, ordering, timing and remark, plus
 * the attached files grouped as FileCategory entries under the wire key "fileCategorys". Two
 * helpers turn raw values into display text: pointTypeStr labels the point type, and getRemark
 * never returns null.
 */
package com.wellaria.zenverex.cdriver.order.entity.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.Serializable;
import java.util.List;

public class PointDetailResponse implements Serializable {

    @SerializedName("pointNo")
    public String pointNo;
    @SerializedName("recordLocationName")
    public String recordLocationName;
    @SerializedName("completeTime")
    public String completeTime;
    @SerializedName("pointType")
    public int pointType;
    @SerializedName("pointCityName")
    public String pointCityName;
    @SerializedName("pointStatus")
    public int pointStatus;
    @SerializedName("pointSort")
    public int pointSort;
    @SerializedName("pointUp")
    public int pointUp;
    @SerializedName("freightNo")
    public String freightNo;
    @SerializedName("pointName")
    public String pointName;
    @SerializedName("remark")
    public String remark;
    @SerializedName("reachedTime")
    public String reachedTime;
    @SerializedName("infoInputTime")
    public String infoInputTime;
    @SerializedName("pointDetailAddress")
    public String pointDetailAddress;
    @SerializedName("pointAddress")
    public String pointAddress;
    @SerializedName("pointDistrictName")
    public String pointDistrictName;

    @SerializedName("fileCategorys")
    public List<FileCategory> fileCategories;

    //装卸点类型： 1=》装货点 2=》卸货点
    public String pointTypeStr() {
        if (pointType == 1) {
            return "装货";
        } else if (pointType == 2) {
            return "卸货";
        }
        return "";
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a missing remark comes back as "" and needs
     * no null check. The public remark field itself stays null.
     */
    public String getRemark() {
        MethodTracer.enter(4798881, "com.wellaria.zenverex.cdriver.order.entity.response.PointDetailResponse.getRemark");
        String str = TextUtils.isEmpty(remark) ? "" : remark;
        MethodTracer.exit(4798881, "com.wellaria.zenverex.cdriver.order.entity.response.PointDetailResponse.getRemark ()Ljava.lang.String;");
        return str;
    }
}

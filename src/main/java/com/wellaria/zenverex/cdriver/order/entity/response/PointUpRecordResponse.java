/*
 * Gson model of one entry in a freight's point list, with the same location, status and file
 * fields as the point detail. It adds an ordering by pointSort through Comparable, so a list of
 * these sorts into point order. The raw compareTo(Object) casts its argument and forwards it to a
 * typed overload.
 */
package com.wellaria.zenverex.cdriver.order.entity.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.Serializable;
import java.util.List;

public class PointUpRecordResponse implements Serializable, Comparable {
    @SerializedName("pointNo")
    public String pointNo;
    @SerializedName("freightNo")
    public String freightNo;
    @SerializedName("pointAddress")
    public String pointAddress;
    @SerializedName("pointDistrictName")
    public String pointDistrictName;
    @SerializedName("pointCityName")
    public String pointCityName;
    @SerializedName("recordLocationName")
    public String recordLocationName;
    @SerializedName("pointType")
    public int pointType;
    @SerializedName("pointSort")
    public int pointSort;
    @SerializedName("pointUp")
    public int pointUp;
    @SerializedName("pointName")
    public String pointName;
    @SerializedName("remark")
    public String remark;
    @SerializedName("pointDetailAddress")
    public String pointDetailAddress;
    @SerializedName("pointStatus")
    public int pointStatus;
    @SerializedName("completeTime")
    public String completeTime;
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
     * Null and empty remarks both come back as "", and the field is left untouched.
     */
    public String getRemark() {
        MethodTracer.enter(4837656, "com.wellaria.zenverex.cdriver.order.entity.response.PointUpRecordResponse.getRemark");
        String str = TextUtils.isEmpty(remark) ? "" : remark;
        MethodTracer.exit(4837656, "com.wellaria.zenverex.cdriver.order.entity.response.PointUpRecordResponse.getRemark ()Ljava.lang.String;");
        return str;
    }

    @Override
    public int compareTo(Object o) {
        MethodTracer.enter(4796951, "com.wellaria.zenverex.cdriver.order.entity.response.PointUpRecordResponse.compareTo");
        int compareTo = compareTo((PointUpRecordResponse) o);
        MethodTracer.exit(4796951, "com.wellaria.zenverex.cdriver.order.entity.response.PointUpRecordResponse.compareTo (Ljava.lang.Object;)I");
        return compareTo;
    }

    /**
     * Ascending by pointSort. For example, sort 2 against sort 5 gives 2 - 5 = -3, so the first
     * point sorts ahead. Equal sorts give 0 and keep their relative order under a stable sort.
     */
    public int compareTo(PointUpRecordResponse pointUpRecordResponse) {
        return this.pointSort - pointUpRecordResponse.pointSort;
    }


}

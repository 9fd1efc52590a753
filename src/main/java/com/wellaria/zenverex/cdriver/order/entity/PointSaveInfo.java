/*
 * Carries what is saved at a point, such as remark, freight and point numbers, image categories
 * and extended info. Gson maps it to and from JSON, and it is Parcelable so it can pass between
 * Android components. writeToParcel, readFromParcel and the Parcel constructor must all handle the
 * fields in one fixed order; CREATOR rebuilds instances through that constructor.
 */
package com.wellaria.zenverex.cdriver.order.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.wellaria.zenverex.cdriver.order.entity.response.FileCategory;

import java.util.ArrayList;
import java.util.List;

public class PointSaveInfo implements Parcelable {

    public static final String SAVE_INFO = "point_key";

    /**
     * Each SerializedName repeats its field name, so the JSON key stays fixed even if the field is
     * renamed, as long as the annotation is kept.
     */
    @SerializedName("pointType")
    private int pointType;

    @SerializedName("remark")
    private String remark;   //备注信息

    @SerializedName("freightNo")
    private String freightNo;  //运单号

    @SerializedName("pointNo")
    private String pointNo;    //网点编号

    @SerializedName("imageCategories")
    private List<FileCategory> imageCategories;   //文件列表

    @SerializedName("extendService")
    private String extendService; //扩展信息

    public String getExtendService() {
        return extendService;
    }

    public void setExtendService(String extendService) {
        this.extendService = extendService;
    }

    public int getPointType() {
        return pointType;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }

    /**
     * Never returns null: a null or empty remark comes back as "", while the raw field and the
     * parcel may still hold null.
     */
    public String getRemark() {
        return TextUtils.isEmpty(remark) ? "" : remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFreightNo() {
        return freightNo;
    }

    public void setFreightNo(String freightNo) {
        this.freightNo = freightNo;
    }

    public String getPointNo() {
        return pointNo;
    }

    public void setPointNo(String pointNo) {
        this.pointNo = pointNo;
    }

    public List<FileCategory> getImageCategories() {
        return imageCategories;
    }

    public void setImageCategories(List<FileCategory> imageCategories) {
        this.imageCategories = imageCategories;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.remark);
        dest.writeString(this.freightNo);
        dest.writeString(this.pointNo);
        dest.writeInt(this.pointType);
        dest.writeList(this.imageCategories);
        dest.writeString(this.extendService);
    }

    /**
     * Refills an existing instance using the same order as the constructor below; change both
     * together whenever a field is added.
     */
    public void readFromParcel(Parcel source) {
        this.remark = source.readString();
        this.freightNo = source.readString();
        this.pointNo = source.readString();
        this.pointType = source.readInt();
        // A new ArrayList is always assigned before readList fills it, and elements are rebuilt
        // with FileCategory's class loader.
        this.imageCategories = new ArrayList<FileCategory>();
        source.readList(this.imageCategories, FileCategory.class.getClassLoader());
        this.extendService = source.readString();
    }

    public PointSaveInfo() {
    }

    protected PointSaveInfo(Parcel in) {
        this.remark = in.readString();
        this.freightNo = in.readString();
        this.pointNo = in.readString();
        this.pointType = in.readInt();
        this.imageCategories = new ArrayList<FileCategory>();
        in.readList(this.imageCategories, FileCategory.class.getClassLoader());
        this.extendService = in.readString();
    }

    /**
     * Android uses this to build single objects and arrays when unparceling; it delegates to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<PointSaveInfo> CREATOR = new Parcelable.Creator<PointSaveInfo>() {
        @Override
        public PointSaveInfo createFromParcel(Parcel source) {
            return new PointSaveInfo(source);
        }

        @Override
        public PointSaveInfo[] newArray(int size) {
            return new PointSaveInfo[size];
        }
    };
}

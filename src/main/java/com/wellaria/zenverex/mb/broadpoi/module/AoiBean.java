/*
 * Gson model for a response that carries a status code (ret), a message and a data block. The data
 * block holds one aoi record and a raw rgeo JSON object. The aoi record holds an id, a boundary
 * made of lat/lng points, and poiData with one parent Poi and a list of child Pois. The outer
 * getters walk data, then aoi, then poiData, and return null as soon as any link is missing, so a
 * caller needs one null check rather than one per level.
 */
package com.wellaria.zenverex.mb.broadpoi.module;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.Serializable;
import java.util.List;

public class AoiBean implements Serializable {

    @SerializedName("data")
    public Data data;
    @SerializedName("msg")
    public String msg;
    @SerializedName("ret")
    public int ret;

    public static class Data implements Serializable {

        @SerializedName("aoi")
        public AoiInfo mAoiInfo;

        @SerializedName("rgeo")
        public JsonObject mRegeoJson;
    }

    public static class AoiInfo implements Serializable {

        @SerializedName("fid")
        public String mAoiId;

        @SerializedName("aoiBoundary")
        public List<Location> mBoundaryList;

        @SerializedName("poiData")
        public PoiDataInfo poiData;

        /**
         * Returns null when poiData is absent or has no children list. An empty list is returned
         * as it is, so callers must still handle zero items.
         */
        public List<Poi> getPoiChildren() {
            if (poiData != null && null != poiData.mChildren) {
                return poiData.mChildren;
            }
            return null;
        }

    }

    public static class PoiDataInfo implements Serializable {

        @SerializedName("children")
        public List<Poi> mChildren;

        @SerializedName("parent")
        public Poi mParent;
    }

    public static class Poi implements Serializable {

        @SerializedName("name")
        public String mName;

        @SerializedName("nameS")
        public String mShortName;

        @SerializedName("location")
        public Location mLocation;

        @SerializedName("rank")
        public String mRank;

        @SerializedName("tag")
        public String mTag;

        @SerializedName("address_new")
        public String mAddress;

        @SerializedName("parent_address")
        public String mParentAddress;

        @SerializedName("parent_name")
        public String mParentName;

        @SerializedName("address")
        public String mAddressOld;

        @SerializedName("kindCode")
        public String mKindCode;

        @SerializedName("typecode")
        public String mTypeCode;

        @SerializedName("type")
        public String mType;

        @SerializedName("adcode")
        public String mAdCode;

        @SerializedName("cityCode")
        public String mCityCode;

        @SerializedName("apitype")
        public String mApiType;

        /**
         * This is a primitive int, so when the key is missing Gson leaves the Java default 0, and
         * 0 cannot be told apart from an absent flag.
         */
        @SerializedName("is_address_new")
        public int mIsNewAddress;

        @SerializedName("uid")
        public String mUid;

        @SerializedName("area")
        public String mArea;

        @SerializedName("city")
        public String mCity;

        @SerializedName("town")
        public String mTown;

        @SerializedName("province")
        public String mProvince;
    }

    public static class Location implements Serializable {

        public double lat;

        public double lng;

    }

    /**
     * Calls AoiInfo.getPoiChildren twice, once for the check and once for the value; both calls
     * read the same fields, so the result is that child list or null.
     */
    public List<Poi> getPoiChildren() {
        MethodTracer.enter(4346543, "com.wellaria.zenverex.mb.broadpoi.module.AoiBean.getPoiChildren");
        List<Poi> allPois = null;
        if (data != null && data.mAoiInfo != null && data.mAoiInfo.getPoiChildren() != null) {
            allPois = data.mAoiInfo.getPoiChildren();
        }
        MethodTracer.exit(4346543, "com.wellaria.zenverex.mb.broadpoi.module.AoiBean.getPoiChildren ()Ljava.util.List;");
        return allPois;
    }

    public PoiDataInfo getPoiData() {
        if (data != null && data.mAoiInfo != null && data.mAoiInfo.poiData != null) {
            return data.mAoiInfo.poiData;
        }
        return null;
    }

    public Poi getPoiParent() {
        if (data != null && data.mAoiInfo != null && data.mAoiInfo.poiData != null) {
            return data.mAoiInfo.poiData.mParent;
        }
        return null;
    }

    /**
     * Stops at aoi rather than poiData, so it also returns null when aoi is present but had no
     * aoiBoundary key.
     */
    public List<Location> getBoundaryList() {
        if (data != null && data.mAoiInfo != null) {
            return data.mAoiInfo.mBoundaryList;
        }
        return null;
    }

}

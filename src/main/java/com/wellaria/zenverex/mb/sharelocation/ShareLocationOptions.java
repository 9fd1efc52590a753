/*
 * Holds the settings for the share-location screens, collected through the nested Builder. Builder
 * setters write over preset defaults and return the builder so calls can be chained. build copies
 * every builder field into the final fields of a new ShareLocationOptions, and the getters read
 * them back. Three setters filter their input: zoom is kept only above 3, the coordinate type only
 * when non-null, and the regeo distance only when above 0. The other setters store any value, null
 * included. A builder can be reused, and each build takes the values it holds at that moment.
 */
package com.wellaria.zenverex.mb.sharelocation;

import com.wellaria.zenverex.map.common.model.CoordinateType;
import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.mapbusiness.R;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class ShareLocationOptions {

    public final String mUserMd5;
    public final String mOrderId;
    public final int mMarkerImageResource;
    public final boolean isNeedCustomMap;
    //业务背景图样式id
    public final String mMapCustomStyleId;
    //业务背景图样式path
    public final String mMapCustomStylePath;
    public final double mRegeoDistance;
    public final int mMapZoom;
    public final int mAppSource;
    public final MapType mMapType;
    public final CoordinateType mBdCoordType;
    public final int mSearchRadius;
    public final boolean isDebug;
    public final SharedLocInfo mSharedLocInfo;

    /**
     * Copies all fourteen builder fields. Because the fields are final, a new option needs both a
     * builder field and an assignment here.
     */
    public ShareLocationOptions(Builder buidler) {
        MethodTracer.enter(1737316149,"com.wellaria.zenverex.mb.sharelocation.ShareLocationOptions.<init>");
        this.mMarkerImageResource = buidler.mMarkerImageResource;
        this.isNeedCustomMap = buidler.isNeedCustomMap;
        this.mMapCustomStyleId = buidler.mMapCustomStyleId;
        this.mMapCustomStylePath = buidler.mMapCustomStylePath;
        this.mRegeoDistance = buidler.mRegeoDistance;
        this.mMapZoom = buidler.mMapZoom;
        this.mAppSource = buidler.mAppSource;
        this.mMapType = buidler.mMapType;
        this.mBdCoordType = buidler.mBdCoordType;
        this.mSearchRadius = buidler.mSearchRadius;
        this.isDebug = buidler.isDebug;
        this.mSharedLocInfo = buidler.mSharedLocInfo;
        this.mOrderId = buidler.mOrderId;
        this.mUserMd5 = buidler.mUserMd5;
        MethodTracer.exit(1737316149,"com.wellaria.zenverex.mb.sharelocation.ShareLocationOptions.<init> (Lcom.wellaria.zenverex.mb.sharelocation.ShareLocationOptions$Builder;)V");
    }

    /**
     * The initial values of the fields below are the defaults that build uses for any setter left
     * uncalled.
     */
    public static class Builder {
        public int mMarkerImageResource = R.drawable.mblocim_ic_map_loc;
        public boolean isNeedCustomMap = false;
        //业务背景图样式id
        public String mMapCustomStyleId;
        //业务背景图样式path
        public String mMapCustomStylePath;
        //判定距离，默认10
        public double mRegeoDistance = 10;
        /**
         * The default zoom of 19 also stays in place when setMapZoom is given 3 or lower.
         */
        public int mMapZoom = 19;
        /**
         * The default pairs MAP_TYPE_BD with GCJ02 coordinates; the two can be changed
         * independently.
         */
        public MapType mMapType = MapType.MAP_TYPE_BD;
        public CoordinateType mBdCoordType = CoordinateType.GCJ02;
        public int mAppSource = 4;//Application source
        public int mSearchRadius = 1000; //快照搜索半径
        public boolean isDebug = false;

        /**
         * These three have no default and stay null unless set.
         */
        public SharedLocInfo mSharedLocInfo;
        public String mOrderId;
        public String mUserMd5;

        public Builder() {
            MethodTracer.enter(4846230,"com.wellaria.zenverex.mb.sharelocation.ShareLocationOptions$Builder.<init>");
            MethodTracer.exit(4846230,"com.wellaria.zenverex.mb.sharelocation.ShareLocationOptions$Builder.<init> ()V");
        }
        /**
         * 设置地图上的定位图标
         */
        public Builder setMarkerImageResource(final int markerImageResource) {
            this.mMarkerImageResource = markerImageResource;
            return this;
        }

        /**
         * 设置是否需要自定义底图，默认false
         */
        public Builder setNeedCustomMap(final boolean needCustomMap) {
            this.isNeedCustomMap = needCustomMap;
            return this;
        }

        /**
         * 设置业务背景图样式ID
         */
        public Builder setMapCustomStyleId(final String styleId) {
            this.mMapCustomStyleId = styleId;
            return this;
        }

        /**
         * 设置业务背景图样式Path
         */
        public Builder setMapCustomStylePath(final String stylePath) {
            this.mMapCustomStylePath = stylePath;
            return this;
        }

        /**
         * 设置地图缩放
         */
        public Builder setMapZoom(final int zoom) {
            // Values of 3 or lower are ignored and the previous zoom is kept: setMapZoom(3) leaves
            // 19, while setMapZoom(4) stores 4.
            if (zoom > 3) {
                this.mMapZoom = zoom;
            }
            return this;
        }

        /**
         * 设置地图类型
         */
        public Builder setMapType(final MapType mapType) {
            // Unlike setBdCoordType, this setter stores null as it is.
            this.mMapType = mapType;
            return this;
        }

        /**
         * 设置坐标系
         */
        public Builder setBdCoordType(final CoordinateType bdCoordType) {
            // Null is ignored, so the coordinate type is never null after build.
            if (bdCoordType != null) {
                this.mBdCoordType = bdCoordType;
            }
            return this;
        }

        /**
         * 设置 AppSource，默认4
         */
        public Builder setAppSource(final int appSource) {
            // Stores any value without a range check.
            this.mAppSource = appSource;
            return this;
        }

        /**
         * 设置RegeoDistance，仅大于0时生效
         */
        public Builder setRegeoDistance(final double rDistance) {
            // A NaN also fails this check, so it keeps the previous distance, as zero and negative
            // values do.
            if (rDistance > 0) {
                this.mRegeoDistance = rDistance;
            }
            return this;
        }

        /**
         * 设置快照搜索半径
         */
        public Builder setSearchRadius(final int searchRadius) {
            // There is no range check, so zero or a negative radius is stored as it is.
            this.mSearchRadius = searchRadius;
            return this;
        }

        /**
         * 设置分享位置信息
         */
        public Builder setSharedLocInfo(final SharedLocInfo sharedLocInfo) {
            // Stores the reference, so changing the SharedLocInfo after build also changes what
            // the built options return.
            this.mSharedLocInfo = sharedLocInfo;
            return this;
        }

        /**
         * 订单号
         */
        public Builder setOrderId(final String orderId) {
            this.mOrderId = orderId;
            return this;
        }

        /**
         * 用户md5
         */
        public Builder setUserMd5(final String userMd5) {
            this.mUserMd5 = userMd5;
            return this;
        }

        public Builder setDebug(final boolean debug) {
            isDebug = debug;
            return this;
        }

        public ShareLocationOptions build() {
            MethodTracer.enter(4568622,"com.wellaria.zenverex.mb.sharelocation.ShareLocationOptions$Builder.build");
            // The new options read this builder's current fields, so later setter calls do not
            // affect options that were already built.
            ShareLocationOptions shareLocationOptions = new ShareLocationOptions(this);
            MethodTracer.exit(4568622,"com.wellaria.zenverex.mb.sharelocation.ShareLocationOptions$Builder.build ()Lcom.wellaria.zenverex.mb.sharelocation.ShareLocationOptions;");
            return shareLocationOptions;
        }
    }


    public int getMarkerImageResource() {
        return mMarkerImageResource;
    }

    public boolean isNeedCustomMap() {
        return isNeedCustomMap;
    }

    public String getMapCustomStyleId() {
        return mMapCustomStyleId;
    }

    public String getMapCustomStylePath() {
        return mMapCustomStylePath;
    }

    public double getRegeoDistance() {
        return mRegeoDistance;
    }

    public int getMapZoom() {
        return mMapZoom;
    }

    public int getAppSource() {
        return mAppSource;
    }

    public MapType getMapType() {
        return mMapType;
    }

    public CoordinateType getBdCoordType() {
        return mBdCoordType;
    }

    public int getSearchRadius() {
        return mSearchRadius;
    }

    public SharedLocInfo getSharedLocInfo() {
        return mSharedLocInfo;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getUserMd5() {
        return mUserMd5;
    }
}

/*
 * Carries the driver and display settings the heat-map screen is created with. Builder collects
 * values through chained setters, each returning the same builder, and build copies every field
 * into a new options object. Anything never set keeps Java's default of 0, null or false. One
 * builder can produce several objects, each a snapshot of its values at build time, though object
 * references such as the locator are shared, not copied. The fields stay public and, apart from
 * the driver id, writable after build, so getters and direct field access read the same value.
 */
package com.wellaria.zenverex.mb.heatmap;

import com.wellaria.zenverex.map.model.BitmapDescriptor2;

public class HeatMapBusinessOptions {

    public int getCityId() {
        return mCityId;
    }

    public String getDriverFid() {
        return mDriverFid;
    }

    public int getDriverRegisterCityId() {
        return mDriverRegisterCityId;
    }

    public boolean ismIsGreenCar() {
        return mIsGreenCar;
    }

    public BitmapDescriptor2 getLocator() {
        return mLocator;
    }

    public int getHeatRange() {
        return mHeatRange;
    }

    public String getmEnvironment() {
        return mEnvironment;
    }

    public String getmTaskIconUrl() {
        return mTaskIconUrl;
    }

    public int getmShowOption() {
        return mShowOption;
    }

    public String mEnvironment;

    /**
     * 司机id
     */
    public final String mDriverFid;

    public BitmapDescriptor2 mLocator;

    /**
     * 司机所在城市ID
     */
    public int mCityId;

    /**
     * 司机注册城市ID
     */
    public int mDriverRegisterCityId;

    /**
     * 任务中ICON
     */
    public String mTaskIconUrl;

    /**
     * 热力图半径
     */
    public int mHeatRange;

    /**
     * true：绿牌车 false：非绿牌车
     */
    public boolean mIsGreenCar;

    public int mShowOption;

    /**
     * Private, so Builder.build is the only way to create an instance; it reads the builder's
     * fields once and keeps no link to the builder.
     */
    private HeatMapBusinessOptions(Builder builder) {
        mEnvironment = builder.mEnvironment;
        mDriverFid = builder.mDriverFid;
        mLocator = builder.mLocator;
        mCityId = builder.mCityId;
        mDriverRegisterCityId = builder.mDriverRegisterCityId;
        mTaskIconUrl = builder.mTaskIconUrl;
        mShowOption = builder.mShowOption;
        mHeatRange = builder.mHeatRange;
        mIsGreenCar = builder.mIsGreenCar;
    }

    /**
     * Setters can be called in any order and repeated; the last value set wins.
     */
    public static class Builder {
        public String mEnvironment;
        public String mDriverFid;
        public BitmapDescriptor2 mLocator;
        public int mCityId;
        public int mDriverRegisterCityId;
        public String mTaskIconUrl;
        public boolean mIsGreenCar;
        public int mShowOption;
        public int mHeatRange;

        public Builder() {
        }

        public Builder environment(String environment) {
            mEnvironment = environment;
            return this;
        }

        public Builder driverFid(String driverFid) {
            mDriverFid = driverFid;
            return this;
        }

        public Builder locator(BitmapDescriptor2 locator) {
            mLocator = locator;
            return this;
        }

        public Builder cityId(int cityId) {
            mCityId = cityId;
            return this;
        }

        public Builder driverRegisterCityId(int driverRegisterCityId) {
            mDriverRegisterCityId = driverRegisterCityId;
            return this;
        }

        public Builder taskIconUrl(String taskIconUrl) {
            mTaskIconUrl = taskIconUrl;
            return this;
        }

        public Builder showOption(int showOption) {
            mShowOption = showOption;
            return this;
        }

        public Builder heatRange(int heatRange) {
            mHeatRange = heatRange;
            return this;
        }

        public Builder isGreenCar(boolean isGreenCar) {
            mIsGreenCar = isGreenCar;
            return this;
        }

        /**
         * No field is checked, so build succeeds even with a null driver id or zero city ids.
         */
        public HeatMapBusinessOptions build() {
            return new HeatMapBusinessOptions(this);
        }
    }
}

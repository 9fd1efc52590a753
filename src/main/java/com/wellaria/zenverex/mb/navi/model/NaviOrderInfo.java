/*
 * Describes an order with public string and int fields, plus an optional nested ExtraInfo for
 * address details. ExtraInfo can only be made through its Builder: set any fields on the builder,
 * then call build(), which copies the builder's current values into a new ExtraInfo. Fields not
 * set on the builder keep their defaults, zero for addrTag and null for the strings.
 */
package com.wellaria.zenverex.mb.navi.model;

public class NaviOrderInfo {

    // 订单id
    public String orderId;
    // upo id
    public String orderUuid;
    // 订单状态
    public int orderStatus;
    // 司机 fid
    public String driverFid;
    // 车辆型号
    public String vehicleTypeName;
    // 交易展示ID
    public String orderDisplayId;
    /**
     * These two have no initializer and stay null until assigned, unlike orderNaviTips, which
     * starts as an empty string, and extraInfo, which starts null.
     */
    public String driverBrandSeries;
    public String remark;
    //拼接终点tip
    public String orderNaviTips = "";
    //扩展信息
    public ExtraInfo extraInfo = null;

    public static class ExtraInfo {

        public static Builder builder() {
            return new Builder();
        }

        public int getAddrTag() {
            return addrTag;
        }

        //地址标签
        public int addrTag;
        //所在城市
        public String cityName;
        //所在商圈
        public String districtName;
        //收货地文本地址
        public String addr;
        //收货门牌号
        public String houseNumber;

        public String getCityName() {
            return cityName;
        }

        public String getDistrictName() {
            return districtName;
        }

        public String getAddr() {
            return addr;
        }

        public String getHouseNumber() {
            return houseNumber;
        }

        /**
         * Private, so build() is the only way to get an instance; values are copied here, so
         * reassigning builder fields afterwards does not affect an ExtraInfo already built.
         */
        private ExtraInfo(Builder builder) {
            addrTag = builder.addrTag;
            cityName = builder.cityName;
            districtName = builder.districtName;
            addr = builder.addr;
            houseNumber = builder.houseNumber;
        }

        /**
         * Builder fields are public, so they can also be assigned directly before build() instead
         * of through the chained setters.
         */
        public static class Builder {
            public int addrTag;
            public String cityName;
            public String districtName;
            public String addr;
            public String houseNumber;

            public Builder addrTag(int addrTag) {
                this.addrTag = addrTag;
                return this;
            }

            public Builder cityName(String cityName) {
                this.cityName = cityName;
                return this;
            }

            public Builder districtName(String districtName) {
                this.districtName = districtName;
                return this;
            }

            public Builder addr(String addr) {
                this.addr = addr;
                return this;
            }

            public Builder houseNumber(String houseNumber) {
                this.houseNumber = houseNumber;
                return this;
            }


            /**
             * Each call makes a new ExtraInfo, so one builder can produce several instances, each
             * taking the builder values as they stand at the time of the call.
             */
            public ExtraInfo build() {
                return new ExtraInfo(this);
            }
        }

    }

}

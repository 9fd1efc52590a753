/*
 * Immutable set of vehicle, order, city and position values for a map search, produced by a nested
 * Builder in the same way as the navigation parameters. newBuilder hands out a fresh Builder,
 * chained setters record values without checks, and build passes the Builder to the private
 * constructor, which copies each field into a final field. truckNavi defaults to true; every other
 * field starts at the Java default of 0, 0.0 or null.
 */
package com.wellaria.zenverex.cdriver.map.abi.entity;

import com.wp.apm.evilMethod.trace.MethodTracer;

public class MapSearchParams {
    private final int vehicleType;
    private final float vehicleLength;
    private final float vehicleWidth;
    private final float vehicleHeight;
    private final String orderId;
    private final String cityId;
    private final String cityName;
    private final double latitude;
    private final double longitude;
    private final String customerContactPhone;
    private final String orderType;
    private final String orderStatus;
    private final boolean truckNavi;

    /**
     * Copies the Builder's current values once, so later changes to that Builder leave this
     * instance untouched. Strings are shared by reference, and String instances cannot change.
     */
    private MapSearchParams(Builder builder) {
        // Enter and exit use the same numeric id, with exit also given a signature string, around
        // the field copies.
        MethodTracer.enter(4607260, "com.wellaria.zenverex.cdriver.map.abi.entity.MapSearchParams.<init>");
        vehicleType = builder.vehicleType;
        vehicleLength = builder.vehicleLength;
        vehicleWidth = builder.vehicleWidth;
        vehicleHeight = builder.vehicleHeight;
        orderId = builder.orderId;
        cityId = builder.cityId;
        cityName = builder.cityName;
        latitude = builder.latitude;
        longitude = builder.longitude;
        customerContactPhone = builder.customerContactPhone;
        orderType = builder.orderType;
        orderStatus = builder.orderStatus;
        truckNavi = builder.truckNavi;
        MethodTracer.exit(4607260, "com.wellaria.zenverex.cdriver.map.abi.entity.MapSearchParams.<init> (Lcom.wellaria.zenverex.cdriver.map.abi.entity.MapSearchParams$Builder;)V");
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderType() {
        return orderType;
    }

    public int getVehicleType() {
        return vehicleType;
    }

    public float getVehicleLength() {
        return vehicleLength;
    }

    public float getVehicleWidth() {
        return vehicleWidth;
    }

    public float getVehicleHeight() {
        return vehicleHeight;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCustomerContactPhone() {
        return customerContactPhone;
    }

    public boolean isTruckNavi() {
        return truckNavi;
    }

    /**
     * Each call creates an independent Builder with truckNavi already true.
     */
    public static Builder newBuilder() {
        MethodTracer.enter(960100742, "com.wellaria.zenverex.cdriver.map.abi.entity.MapSearchParams.newBuilder");
        Builder builder = new Builder();
        MethodTracer.exit(960100742, "com.wellaria.zenverex.cdriver.map.abi.entity.MapSearchParams.newBuilder ()Lcom.wellaria.zenverex.cdriver.map.abi.entity.MapSearchParams$Builder;");
        return builder;
    }

    @Override
    public String toString() {
        MethodTracer.enter(4826608, "com.wellaria.zenverex.cdriver.map.abi.entity.MapSearchParams.toString");
        // Reports fields in declaration order, quoting strings in single quotes. An unset cityName
        // prints as cityName='null' and an unset latitude as latitude=0.0. The truckNavi flag
        // appears under the label isTruckNavi.
        String result = "MapSearchParams{" +
                "vehicleType=" + vehicleType +
                ", vehicleLength=" + vehicleLength +
                ", vehicleWidth=" + vehicleWidth +
                ", vehicleHeight=" + vehicleHeight +
                ", orderId='" + orderId + '\'' +
                ", cityId='" + cityId + '\'' +
                ", cityName='" + cityName + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", customerContactPhone='" + customerContactPhone + '\'' +
                ", orderType='" + orderType + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", isTruckNavi=" + truckNavi +
                '}';
        MethodTracer.exit(4826608, "com.wellaria.zenverex.cdriver.map.abi.entity.MapSearchParams.toString ()Ljava.lang.String;");
        return result;
    }

    /**
     * Each Builder is independent; nothing is shared between builders or with instances one has
     * already built.
     */
    public static class Builder {
        private int vehicleType;
        private float vehicleLength;
        private float vehicleWidth;
        private float vehicleHeight;
        private String orderId;
        private String cityId;
        private String cityName;
        private double latitude;
        private double longitude;
        private String customerContactPhone;
        private String orderType;
        private String orderStatus;
        /**
         * Starts true, so a search built without setTruckNavi(false) reports isTruckNavi() as
         * true.
         */
        private boolean truckNavi = true;

        /**
         * The type code and three dimensions are stored as given. For example, setVehicle(2, 4.2f,
         * 2.0f, 2.1f) makes getVehicleLength return 4.2f, with no conversion or range check.
         */
        public Builder setVehicle(int type, float length, float width, float height) {
            this.vehicleType = type;
            this.vehicleLength = length;
            this.vehicleWidth = width;
            this.vehicleHeight = height;
            return this;
        }

        /**
         * Null is accepted and stored as is, later showing as orderId='null' in toString.
         */
        public Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setOrderType(String orderType) {
            this.orderType = orderType;
            return this;
        }

        public Builder setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
            return this;
        }

        public Builder setTruckNavi(boolean truckNavi) {
            this.truckNavi = truckNavi;
            return this;
        }

        /**
         * Can be called more than once; each call creates a new instance from the values present
         * at that moment.
         */
        public MapSearchParams build() {
            MethodTracer.enter(4597592, "com.wellaria.zenverex.cdriver.map.abi.entity.MapSearchParams$Builder.build");
            MapSearchParams params = new MapSearchParams(this);
            MethodTracer.exit(4597592, "com.wellaria.zenverex.cdriver.map.abi.entity.MapSearchParams$Builder.build ()Lcom.wellaria.zenverex.cdriver.map.abi.entity.MapSearchParams;");
            return params;
        }
    }
}

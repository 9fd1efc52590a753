/*
 * Immutable bundle of route endpoints, vehicle dimensions and order details, assembled through a
 * nested mutable Builder. Callers start with newBuilder, chain setters that each return the same
 * Builder, and finish with build, whose private constructor copies every Builder field into a
 * final field. Nothing is validated on the way, so any coordinate, dimension or null string passes
 * straight through to the getters and toString. The constructor, newBuilder, toString and build
 * wrap their work in MethodTracer enter and exit calls.
 */
package com.wellaria.zenverex.cdriver.map.abi.entity;

import com.wp.apm.evilMethod.trace.MethodTracer;

public class MapNavigationParams {
    private final double startPointLat;
    private final double startPointLng;
    private final double endPointLat;
    private final double endPointLng;
    private final int vehicleType;
    private final float vehicleLength;
    private final float vehicleWidth;
    private final float vehicleHeight;
    private final int naviType;
    private final boolean truckNavi;
    private final String orderId;
    private final String customerContactPhone;
    private final String orderType;
    private final String orderStatus;

    /**
     * Only reachable through Builder.build. It reads the Builder's private fields directly, which
     * Java allows between a class and its nested class, and takes a snapshot, so setters called on
     * the same Builder afterwards do not change this instance.
     */
    private MapNavigationParams(Builder builder) {
        // The tracer gets a numeric id here, and exit gets the same id plus a signature string on
        // the single return path below.
        MethodTracer.enter(4522337, "com.wellaria.zenverex.cdriver.map.abi.entity.MapNavigationParams.<init>");
        startPointLat = builder.startPointLat;
        startPointLng = builder.startPointLng;
        endPointLat = builder.endPointLat;
        endPointLng = builder.endPointLng;
        vehicleType = builder.vehicleType;
        vehicleLength = builder.vehicleLength;
        vehicleWidth = builder.vehicleWidth;
        vehicleHeight = builder.vehicleHeight;
        naviType = builder.naviType;
        truckNavi = builder.truckNavi;
        orderId = builder.orderId;
        customerContactPhone = builder.customerContactPhone;
        orderType = builder.orderType;
        orderStatus = builder.orderStatus;
        MethodTracer.exit(4522337, "com.wellaria.zenverex.cdriver.map.abi.entity.MapNavigationParams.<init> (Lcom.wellaria.zenverex.cdriver.map.abi.entity.MapNavigationParams$Builder;)V");
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderType() {
        return orderType;
    }

    public double getStartPointLat() {
        return startPointLat;
    }

    public double getStartPointLng() {
        return startPointLng;
    }

    public double getEndPointLat() {
        return endPointLat;
    }

    public double getEndPointLng() {
        return endPointLng;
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

    public int getNaviType() {
        return naviType;
    }

    public boolean isTruckNavi() {
        return truckNavi;
    }

    public String getCustomerContactPhone() {
        return customerContactPhone;
    }

    /**
     * Returns a fresh Builder on each call, so two callers never share setter state.
     */
    public static Builder newBuilder() {
        MethodTracer.enter(726709422, "com.wellaria.zenverex.cdriver.map.abi.entity.MapNavigationParams.newBuilder");
        Builder builder = new Builder();
        MethodTracer.exit(726709422, "com.wellaria.zenverex.cdriver.map.abi.entity.MapNavigationParams.newBuilder ()Lcom.wellaria.zenverex.cdriver.map.abi.entity.MapNavigationParams$Builder;");
        return builder;
    }

    @Override
    public String toString() {
        MethodTracer.enter(1626941, "com.wellaria.zenverex.cdriver.map.abi.entity.MapNavigationParams.toString");
        // Strings are wrapped in single quotes and nulls print as 'null'. For example, an object
        // built with only setOrderId("A1") shows orderId='A1' and customerContactPhone='null'. The
        // truckNavi field is labelled isTruckNavi here, and every field is included, the contact
        // phone among them.
        String result = "MapNavigationParams{" +
                "startPointLat=" + startPointLat +
                ", startPointLng=" + startPointLng +
                ", endPointLat=" + endPointLat +
                ", endPointLng=" + endPointLng +
                ", vehicleType=" + vehicleType +
                ", vehicleLength=" + vehicleLength +
                ", vehicleWidth=" + vehicleWidth +
                ", vehicleHeight=" + vehicleHeight +
                ", naviType=" + naviType +
                ", isTruckNavi=" + truckNavi +
                ", orderId='" + orderId + '\'' +
                ", customerContactPhone='" + customerContactPhone + '\'' +
                ", orderType='" + orderType + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                '}';
        MethodTracer.exit(1626941, "com.wellaria.zenverex.cdriver.map.abi.entity.MapNavigationParams.toString ()Ljava.lang.String;");
        return result;
    }

    /**
     * Mutable and reusable: build can be called repeatedly, and each call yields a separate
     * instance holding whatever values are set at that moment.
     */
    public static class Builder {
        private double startPointLat;
        private double startPointLng;
        private double endPointLat;
        private double endPointLng;
        private int vehicleType;
        private float vehicleLength;
        private float vehicleWidth;
        private float vehicleHeight;
        /**
         * This default is kept unless setNaviType is called. A build with no setters at all gives
         * naviType 1 and truckNavi true, while coordinates and dimensions stay 0 and strings stay
         * null.
         */
        private int naviType = 1;
        private boolean truckNavi = true;
        private String orderId;
        private String customerContactPhone;
        private String orderType;
        private String orderStatus;

        /**
         * Latitude and longitude are set as a pair and stored unchecked, so out-of-range values or
         * swapped arguments are not detected.
         */
        public Builder setStartPoint(double lat, double lng) {
            this.startPointLat = lat;
            this.startPointLng = lng;
            return this;
        }

        public Builder setEndPoint(double lat, double lng) {
            this.endPointLat = lat;
            this.endPointLng = lng;
            return this;
        }

        /**
         * All four vehicle values are replaced together, so changing only the height means passing
         * the other three again. No range or sign check is applied.
         */
        public Builder setVehicle(int type, float length, float width, float height) {
            this.vehicleType = type;
            this.vehicleLength = length;
            this.vehicleWidth = width;
            this.vehicleHeight = height;
            return this;
        }

        public Builder setNaviType(int naviType) {
            this.naviType = naviType;
            return this;
        }

        public Builder setTruckNavi(boolean truckNavi) {
            this.truckNavi = truckNavi;
            return this;
        }

        public Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setCustomerContactPhone(String customerContactPhone) {
            this.customerContactPhone = customerContactPhone;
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

        /**
         * Setters may be called in any order and any number of times before this. The last value
         * written for each field wins.
         */
        public MapNavigationParams build() {
            MethodTracer.enter(1046777097, "com.wellaria.zenverex.cdriver.map.abi.entity.MapNavigationParams$Builder.build");
            MapNavigationParams params = new MapNavigationParams(this);
            MethodTracer.exit(1046777097, "com.wellaria.zenverex.cdriver.map.abi.entity.MapNavigationParams$Builder.build ()Lcom.wellaria.zenverex.cdriver.map.abi.entity.MapNavigationParams;");
            return params;
        }
    }
}

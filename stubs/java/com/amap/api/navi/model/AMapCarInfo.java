package com.amap.api.navi.model;

/**
 * Stand-in for AMap's AMapCarInfo (AMap navi SDK; its served jar loads Arm-only native code): the
 * vehicle navigation plans for.
 */
public class AMapCarInfo {
    private String carType;
    private String carNumber;
    private String vehicleSize;
    private String vehicleLength;
    private String vehicleHeight;
    private String vehicleWidth;
    private boolean restriction;

    public void setCarType(String carType) { this.carType = carType; }
    public String getCarNumber() { return carNumber; }
    public void setCarNumber(String carNumber) { this.carNumber = carNumber; }
    public void setVehicleSize(String vehicleSize) { this.vehicleSize = vehicleSize; }
    public void setVehicleLength(String vehicleLength) { this.vehicleLength = vehicleLength; }
    public void setVehicleHeight(String vehicleHeight) { this.vehicleHeight = vehicleHeight; }
    public void setVehicleWidth(String vehicleWidth) { this.vehicleWidth = vehicleWidth; }
    public void setRestriction(boolean restriction) { this.restriction = restriction; }

    @Override
    public String toString() {
        return "car type " + carType + ", size " + vehicleSize + ", " + vehicleLength + " x " + vehicleWidth + " x "
                + vehicleHeight + " m" + (restriction ? ", restricted" : "");
    }
}

/*
 * A chainable value holder for the vehicle that routes are planned for. Every setter returns this,
 * and there is no validation, so an object whose setters never run describes car type 0 with
 * length, width and height all 0.
 */
package com.wellaria.zenverex.map.common.model;

/**
 * The vehicle navigation plans for: type (0 car, 1 truck) and size in metres. Setters chain.
 */
public class CarInfo {
    /**
     * Stored as the raw int given; any number is kept, not just 0 or 1.
     */
    private int carType;
    private float vehicleLength;
    private float vehicleWidth;
    private float vehicleHeight;

    public CarInfo carType(int carType) {
        this.carType = carType;
        return this;
    }

    public CarInfo vehicleLength(float vehicleLength) {
        this.vehicleLength = vehicleLength;
        return this;
    }

    public CarInfo vehicleWidth(float vehicleWidth) {
        this.vehicleWidth = vehicleWidth;
        return this;
    }

    public CarInfo vehicleHeight(float vehicleHeight) {
        this.vehicleHeight = vehicleHeight;
        return this;
    }

    public int getCarType() {
        return carType;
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
}

/*
 * Plain holder of a driver's id, name and phone. Values go in through the setters and come out
 * through the getters, and no field is checked, so any of them may stay null.
 */
package com.wellaria.zenverex.im.bean.remotebean.response;

public class DriverInfoBean {
    private String driverId;
    private String name;
    private String phone;

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}

/*
 * Three int fields, processOrder, fleetDriver and collectDriver, each read and written through
 * plain accessors and 0 until set; no values for them are defined in this type.
 */
package com.wellaria.zenverex.im.bean.remotebean.response;

public class ChatModeInfo {
    private int processOrder;
    private int fleetDriver;
    private int collectDriver;

    public int getProcessOrder() {
        return processOrder;
    }

    public void setProcessOrder(int processOrder) {
        this.processOrder = processOrder;
    }

    public int getFleetDriver() {
        return fleetDriver;
    }

    public void setFleetDriver(int fleetDriver) {
        this.fleetDriver = fleetDriver;
    }

    public int getCollectDriver() {
        return collectDriver;
    }

    public void setCollectDriver(int collectDriver) {
        this.collectDriver = collectDriver;
    }
}

/*
 * Holds a single uuid string, which stays null until setUuid is called.
 */
package com.wellaria.zenverex.im.order.bean;

public class ImActionOrderDataParam {
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}

/*
 * Holds a single IM id string, which stays null until setImId is called.
 */
package com.wellaria.zenverex.im.order.bean;

public class ImActionOrderRecordDataParam {
    private String imId;

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }
}

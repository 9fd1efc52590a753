/*
 * Holds one integer status from a response; it reads 0 until set.
 */
package com.wellaria.zenverex.im.bean.remotebean.response;

public class SwitchResponse {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

package com.wellaria.zenverex.faceid;

/**
 * The verify server's verdict: ret 0 passes, anything else fails with msg.
 */
public class FaceResult {
    private int ret;
    private String message;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

package com.wellaria.zenverex.map.common.model;

import com.google.gson.JsonObject;

/**
 * The back end's reply envelope: ret 0 is success, msg the message, data the payload.
 */
public class JsonResult {
    private int ret;
    private String msg;
    private JsonObject data;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public JsonObject getData() {
        return data;
    }
}

package com.wellaria.zenverex.map.common.model;

import com.google.gson.JsonArray;

/**
 * A map API answer whose data is a list.
 */
public class JsonResult2 {
    private int ret;
    private String msg;
    private JsonArray data;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public JsonArray getData() {
        return data;
    }
}

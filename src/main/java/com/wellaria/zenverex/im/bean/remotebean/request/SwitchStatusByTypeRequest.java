/*
 * Request body naming a switch by its int type for one user and business type, with an open map of
 * extra parameters. switchType defaults to 0 and param to null; the map is stored as given, so
 * later changes by the caller show here.
 */
package com.wellaria.zenverex.im.bean.remotebean.request;

import java.util.Map;

public class SwitchStatusByTypeRequest {
    private Map<Object, Object> param;
    private String bizType;
    private int switchType;
    private String userId;

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public int getSwitchType() {
        return switchType;
    }

    public void setSwitchType(int switchType) {
        this.switchType = switchType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Map<Object, Object> getParam() {
        return param;
    }

    public void setParam(Map<Object, Object> param) {
        this.param = param;
    }
}

/*
 * Serializable member record holding IM id, user id, phone and a list of integer role codes. The
 * accessors store and return the fields exactly as given.
 */
package com.wellaria.zenverex.im.bean.remotebean.response;

import java.io.Serializable;
import java.util.List;

public class SimpleMemberInfo implements Serializable {
    private String imId;
    private String userId;
    private String userPhone;
    /**
     * A list, so a member can carry several role codes; null until set, and the getter hands back
     * the stored list itself.
     */
    private List<Integer> userRole;

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public List<Integer> getUserRole() {
        return userRole;
    }

    public void setUserRole(List<Integer> userRole) {
        this.userRole = userRole;
    }
}

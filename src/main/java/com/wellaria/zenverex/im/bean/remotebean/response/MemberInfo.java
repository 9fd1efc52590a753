/*
 * One member of an order chat: IM id, name, phone and role text. Each is a string that is set and
 * read with no checks.
 */
package com.wellaria.zenverex.im.bean.remotebean.response;

public class MemberInfo {
    private String imId;
    private String name;
    private String userPhone;
    private String userRoleDesc;

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * OrderStatusChecker.getUserRole compares this value with the login user's phone to tell
     * whether that user belongs to the order.
     */
    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserRoleDesc() {
        return userRoleDesc;
    }

    public void setUserRoleDesc(String userRoleDesc) {
        this.userRoleDesc = userRoleDesc;
    }
}

/*
 * Holds only a group id string, which stays null until setGroupId is called.
 */
package com.wellaria.zenverex.im.bean.remotebean.response;

public class GroupIdBean {
    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}

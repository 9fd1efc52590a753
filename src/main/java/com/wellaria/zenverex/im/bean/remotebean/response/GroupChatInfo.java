/*
 * Serializable holder of a group chat's id, name, integer business type and member list. Each
 * accessor reads or writes its field directly.
 */
package com.wellaria.zenverex.im.bean.remotebean.response;

import java.io.Serializable;
import java.util.List;

public class GroupChatInfo implements Serializable {
    private String groupId;
    private String groupName;
    /**
     * Primitive int, so it reads 0 when never set rather than null.
     */
    private int groupBizType;
    private List<GroupMemberBean> members;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupBizType() {
        return groupBizType;
    }

    public void setGroupBizType(int groupBizType) {
        this.groupBizType = groupBizType;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this object; null until
     * set.
     */
    public List<GroupMemberBean> getMembers() {
        return members;
    }

    public void setMembers(List<GroupMemberBean> members) {
        this.members = members;
    }
}

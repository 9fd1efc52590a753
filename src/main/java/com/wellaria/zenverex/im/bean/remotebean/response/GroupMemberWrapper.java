/*
 * Pairs a member with an int selection state; the constructor and setState store any int without
 * checking it against the four STATE_ codes 1 to 4.
 */
package com.wellaria.zenverex.im.bean.remotebean.response;

public class GroupMemberWrapper {

    /**
     * 强制选择
     */
    public static final int STATE_FORCE_SELECT = 1 ;

    /**
     * 已选择
     */
    public static final int STATE_SELECTED = 2 ;

    /**
     * 未选择
     */
    public static final int STATE_UNSELECTED = 3 ;

    /**
     * 不可选择
     */
    public static final int STATE_UN_SELECTABLE = 4 ;

    protected int state ;

    private GroupMemberBean groupMemberBean ;


    /**
     * Both arguments are stored as given, and a null member is not rejected.
     */
    public GroupMemberWrapper(GroupMemberBean groupMemberBean , int state) {
        this.state = state ;
        this.groupMemberBean = groupMemberBean ;
    }


    public GroupMemberBean getGroupMemberBean() {
        return groupMemberBean;
    }

    public void setGroupMemberBean(GroupMemberBean groupMemberBean) {
        this.groupMemberBean = groupMemberBean;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}

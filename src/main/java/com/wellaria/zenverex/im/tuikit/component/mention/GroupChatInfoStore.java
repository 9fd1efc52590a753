package com.wellaria.zenverex.im.tuikit.component.mention;

import com.wellaria.zenverex.im.bean.remotebean.response.GroupChatInfo;

/** The group chat that is open, with its members, for the @-mention of a member. */
public final class GroupChatInfoStore {
    private static volatile GroupChatInfo groupChatInfo;

    private GroupChatInfoStore() {
    }

    public static void setGroupChatInfo(GroupChatInfo info) {
        groupChatInfo = info;
    }
}

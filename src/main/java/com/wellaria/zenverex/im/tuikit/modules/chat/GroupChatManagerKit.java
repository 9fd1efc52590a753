package com.wellaria.zenverex.im.tuikit.modules.chat;

import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;

import java.util.List;

/** The group side of the chat kit. */
public class GroupChatManagerKit {

    /** What happens to a group the user is in. */
    public interface GroupNotifyHandler {
        void onKickedFromGroup(String groupId);

        void onGroupForceExit();

        void onGroupNameChanged(String newName);

        void onApplied(int unreadCount);

        void onCurrentGroupInfoChanged(List<V2TIMGroupChangeInfo> changeInfos);

        void notifyJoinGroup(String members);

        void receiveMessage(MessageInfo msg);

        void notifyMembersChange(String msg, V2TIMGroupMemberInfo opMember, List<V2TIMGroupMemberInfo> members);
    }
}

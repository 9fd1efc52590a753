package com.wellaria.zenverex.im.utils;

import static org.junit.Assert.assertEquals;

import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.wellaria.zenverex.im.tuikit.modules.chat.GroupChatManagerKit;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** IM-H4: group events reach every handler added, in order, and no removed one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GroupHandlerHolderTest {

    static class Recorder implements GroupChatManagerKit.GroupNotifyHandler {
        final List<String> seen;
        final String name;

        Recorder(String name, List<String> seen) {
            this.name = name;
            this.seen = seen;
        }

        public void onKickedFromGroup(String groupId) {
            seen.add(name + ":kicked:" + groupId);
        }

        public void onGroupForceExit() {
        }

        public void onGroupNameChanged(String newName) {
            seen.add(name + ":name:" + newName);
        }

        public void onApplied(int unreadCount) {
        }

        public void onCurrentGroupInfoChanged(List<V2TIMGroupChangeInfo> changeInfos) {
        }

        public void notifyJoinGroup(String members) {
        }

        public void receiveMessage(MessageInfo msg) {
        }

        public void notifyMembersChange(String msg, V2TIMGroupMemberInfo opMember, List<V2TIMGroupMemberInfo> members) {
        }
    }

    @Test
    public void eventsFanOutToTheHandlersAdded() {
        List<String> seen = new ArrayList<>();
        Recorder first = new Recorder("first", seen);
        Recorder second = new Recorder("second", seen);
        GroupHandlerHolder holder = GroupHandlerHolder.getInstance();
        holder.addGroupNotifyHandler(first);
        holder.addGroupNotifyHandler(second);

        holder.onGroupNameChanged("Order 42");
        holder.removeGroupNotifyHandler(first);
        holder.onKickedFromGroup("g1");
        holder.removeGroupNotifyHandler(second);

        List<String> expected = new ArrayList<>();
        expected.add("first:name:Order 42");
        expected.add("second:name:Order 42");
        expected.add("second:kicked:g1");
        assertEquals(expected, seen);
    }
}

/*
 * Checks the GroupHandlerHolder singleton in two ways: by calling its event methods directly, and
 * by letting the IM SDK raise a real member removal. Recorder handlers append tagged strings to
 * one shared list, so a single list comparison proves which handlers saw which event and in what
 * order. Every handler added is removed again before the asserts. The holder outlives each test,
 * so a leftover handler would keep recording into later tests.
 */
package com.wellaria.zenverex.im.utils;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.wellaria.zenverex.im.ImOptions;
import com.wellaria.zenverex.im.tuikit.TUIKit;
import com.wellaria.zenverex.im.tuikit.modules.chat.GroupChatManagerKit;
import com.wellaria.zenverex.im.tuikit.modules.conversation.ConversationManagerTest;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** IM-H4: group events reach every handler added, in order, and no removed one; the kit hands the IM's group events to the holder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GroupHandlerHolderTest {

    /**
     * Records only kicks and name changes, as name:event:argument; the other callbacks are left
     * empty because no test here raises them.
     */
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

        // Both handlers get the rename, first before second, which matches the order they were
        // added in.
        holder.onGroupNameChanged("Order 42");
        // After this removal only second must see the kick that follows.
        holder.removeGroupNotifyHandler(first);
        holder.onKickedFromGroup("g1");
        holder.removeGroupNotifyHandler(second);

        List<String> expected = new ArrayList<>();
        expected.add("first:name:Order 42");
        expected.add("second:name:Order 42");
        expected.add("second:kicked:g1");
        assertEquals(expected, seen);
    }

    @Test
    public void memberRemovedByTheImIsKicked() {
        // Starts from a logged-out SDK, so a login left over from an earlier test does not carry
        // into this one.
        V2TIMManager.getInstance().logout(null);
        TUIKit.init(RuntimeEnvironment.getApplication(), false, 1, new ImOptions());
        TUIKit.login("h4_driver", "sig", new ConversationManagerTest.Result());
        // The owner logs in after the driver, so the group below is created while the owner is
        // signed in, with the driver as its one initial member.
        TUIKit.login("h4_owner", "sig", new ConversationManagerTest.Result());
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupID("g_h4");
        V2TIMCreateGroupMemberInfo member = new V2TIMCreateGroupMemberInfo();
        member.setUserID("h4_driver");
        V2TIMManager.getInstance().getGroupManager().createGroup(info, Collections.singletonList(member), new V2TIMValueCallback<String>() {
            public void onSuccess(String id) {
            }

            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }
        });
        // The driver logs back in, so the removal is seen from the removed member's side.
        TUIKit.login("h4_driver", "sig", new ConversationManagerTest.Result());
        List<String> seen = new ArrayList<>();
        Recorder driver = new Recorder("driver", seen);
        GroupHandlerHolder.getInstance().addGroupNotifyHandler(driver);

        // Removing the driver is the event expected to reach the holder as a kick from g_h4.
        V2TIMManager.getInstance().getGroupManager().removeMembers("g_h4", Collections.singletonList("h4_driver"));
        // Runs the tasks queued on the main looper, so an event delivered through it reaches the
        // recorder before the handler is removed and the list is compared.
        shadowOf(Looper.getMainLooper()).idle();
        GroupHandlerHolder.getInstance().removeGroupNotifyHandler(driver);

        assertEquals(Collections.singletonList("driver:kicked:g_h4"), seen);
    }
}

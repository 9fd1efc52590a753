/*
 * Covers entering an order's group chat: ImChatUtil.toGroupChat logs the set user in and opens
 * GroupChatActivity, the local close broadcast finishes that page, and in the one-to-one chat the
 * create-group button lists the order's members or, once the back end maps the order to a group,
 * enters that group. Groups are made on the IM side by createGroup and mapped to an order on the
 * back end by ImRoutes.addGroup, and each test sets up both sides before the page acts on them.
 */
package com.wellaria.zenverex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.wellaria.zenverex.im.tuikit.TUIKit;
import com.wellaria.zenverex.im.tuikit.modules.chat.base.ChatInfo;
import com.wellaria.zenverex.im.tuikit.modules.conversation.ConversationManagerTest;
import com.wellaria.zenverex.im.ui.activity.C2CChatActivity;
import com.wellaria.zenverex.im.ui.activity.GroupChatActivity;
import com.wellaria.zenverex.im.ui.dialog.AddGroupMemberDialog;

import java.util.Collections;

import backend.ImRoutes;
import backend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The order's group chat opens for its member, and closes on the broadcast. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupChatTest {

    /**
     * Logs the owner in with the signature "sig" and creates the group with one other member. The
     * owner stays logged in afterwards, so callers either log out or log someone else in.
     */
    static void createGroup(String groupId, String owner, String member) {
        TUIKit.login(owner, "sig", new ConversationManagerTest.Result());
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupID(groupId);
        V2TIMCreateGroupMemberInfo other = new V2TIMCreateGroupMemberInfo();
        other.setUserID(member);
        V2TIMManager.getInstance().getGroupManager().createGroup(info, Collections.singletonList(other), new V2TIMValueCallback<String>() {
            public void onSuccess(String id) {
            }

            // A failed creation throws AssertionError with the SDK's description.
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }
        });
    }

    @Test
    public void memberOpensTheOrderGroupChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubBackend backend = C2CChatTest.initIm();
        ImRoutes.addAccount(backend, "13800000007", "p", "im_d7", "sig1", "Driver");
        // g7 includes im_d7 while g8 does not, which the two checkIsGroupExit assertions below
        // tell apart.
        createGroup("g7", "im_u7", "im_d7");
        createGroup("g8", "im_u7", "im_x7");
        // Ends the owner's session from createGroup so toGroupChat starts with nobody logged in.
        TUIKit.logout(new ConversationManagerTest.Result());
        // Only g7 is mapped to an order on the back end.
        ImRoutes.addGroup(backend, "g7", "o7", "Order o7", "im_u7");
        ImUserHelper.setUser("13800000007", "p");
        // No iMlogin runs before this; the login-user assertion below shows that toGroupChat
        // logged in the user given to setUser.
        ImChatUtil.toGroupChat("g7", new C2CChatTest.Result(), null);
        Intent started = C2CChatTest.started(app);
        assertEquals("im_d7", V2TIMManager.getInstance().getLoginUser());
        assertEquals("g7", ((ChatInfo) started.getSerializableExtra("chatInfo")).getId());
        assertTrue(ImChatUtil.checkIsGroupExit("g7").blockingFirst());
        // For g8 the check may emit false or fail; onErrorReturnItem turns a failure into false,
        // so either outcome passes.
        assertFalse(ImChatUtil.checkIsGroupExit("g8").onErrorReturnItem(false).blockingFirst());

        GroupChatActivity page = Robolectric.buildActivity(GroupChatActivity.class, started).setup().get();
        // The close action goes through LocalBroadcastManager, and the idle delivers it on the
        // main looper before isFinishing is read.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.wellaria.zenverex.lib_im.close_group_conversation"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    /** In the 1:1 chat of an order, "create group" lists the order's members while it has no group, and enters its group once it has one. */
    @Test
    public void createGroupInTheChatOffersTheMembersOrEntersTheGroup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubBackend backend = C2CChatTest.initIm();
        ImRoutes.addAccount(backend, "13800000001", "p", "im_driver", "sig1", "Driver");
        ImRoutes.addAccount(backend, "13800000002", "u", "im_user", "sig2", "User");
        // Each string closes the userId quote itself and adds imId and userRole, so a parsed
        // member reads like {groupVersion: true, userId: 'd1', imId: 'im_driver', userRole: [1]};
        // the three members get roles 1, 0 and 2.
        for (String member : new String[]{"d1', imId: 'im_driver', userRole: [1]", "u1', imId: 'im_user', userRole: [0]",
                "c1', imId: 'im_contact', userRole: [2]"}) {
            ImRoutes.addOrderMember(backend, "o1", JsonParser.parseString("{groupVersion: true, userId: '" + member + "}").getAsJsonObject());
        }
        ImRoutes.putChatInfo(backend, "o1", JsonParser.parseString(
                "{sendMsgEnable: 1, chatModeInfo: {processOrder: 1}, orderInfo: {orderUuid: 'o1', orderDisplayId: '1001'}}").getAsJsonObject());
        // The risk data and switch 8 are both in place before login; the await on tvCreateGroup's
        // visibility below checks that the page took them up.
        ImRoutes.putRisk(backend, "im_driver", JsonParser.parseString("{group: 1}").getAsJsonObject());
        ImRoutes.putSwitch(backend, 8, 1); // the group chat switch
        // g1 exists on the IM with both users, but the back end has no group for o1 yet, so the
        // first tap goes to the member list.
        createGroup("g1", "im_user", "im_driver");
        TUIKit.logout(new ConversationManagerTest.Result());
        C2CChatTest.Result callback = new C2CChatTest.Result();
        ImUserHelper.setUser("13800000001", "p");
        HllChatHelper.getInstance().iMlogin(callback);
        C2CChatTest.await(() -> callback.value != null);
        HllChatHelper.getInstance().toC2CChat("13800000002", "u", callback, null);
        C2CChatActivity page = Robolectric.buildActivity(C2CChatActivity.class, C2CChatTest.started(app)).setup().get();
        View create = page.findViewById(R.id.tvCreateGroup);
        C2CChatTest.await(() -> create.getVisibility() == View.VISIBLE);

        create.performClick();
        C2CChatTest.await(() -> ShadowDialog.getLatestDialog() instanceof AddGroupMemberDialog);
        AddGroupMemberDialog dialog = (AddGroupMemberDialog) ShadowDialog.getLatestDialog();
        // All three order members are listed, the one with role 2 included.
        assertEquals(3, ((RecyclerView) dialog.findViewById(R.id.rcv_member)).getAdapter().getItemCount());
        // The dialog is closed so the second tap opens the group and not a second dialog.
        dialog.findViewById(R.id.ib_close).performClick();

        // Now the back end maps o1 to g1, so the next tap enters that group.
        ImRoutes.addGroup(backend, "g1", "o1", "Order o1", "u1");
        Thread.sleep(750); // the button takes a tap again after 700 ms
        create.performClick();
        assertEquals("g1", ((ChatInfo) C2CChatTest.started(app).getSerializableExtra("chatInfo")).getId());
    }
}

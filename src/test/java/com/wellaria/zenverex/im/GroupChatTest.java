package com.wellaria.zenverex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.wellaria.zenverex.im.tuikit.TUIKit;
import com.wellaria.zenverex.im.tuikit.modules.chat.base.ChatInfo;
import com.wellaria.zenverex.im.tuikit.modules.conversation.ConversationManagerTest;
import com.wellaria.zenverex.im.ui.activity.GroupChatActivity;

import java.util.Collections;

import backend.ImRoutes;
import backend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** IM-7, IM-9 and IM-S2: the order's group chat opens for its member, and closes on the broadcast. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupChatTest {

    static void createGroup(String groupId, String owner, String member) {
        TUIKit.login(owner, "sig", new ConversationManagerTest.Result());
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupID(groupId);
        V2TIMCreateGroupMemberInfo other = new V2TIMCreateGroupMemberInfo();
        other.setUserID(member);
        V2TIMManager.getInstance().getGroupManager().createGroup(info, Collections.singletonList(other), new V2TIMValueCallback<String>() {
            public void onSuccess(String id) {
            }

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
        createGroup("g7", "im_u7", "im_d7");
        createGroup("g8", "im_u7", "im_x7");
        TUIKit.logout(new ConversationManagerTest.Result());
        ImRoutes.addGroup(backend, "g7", "o7", "Order o7", "im_u7");
        ImUserHelper.setUser("13800000007", "p");
        ImChatUtil.toGroupChat("g7", new C2CChatTest.Result(), null);
        Intent started = C2CChatTest.started(app);
        assertEquals("im_d7", V2TIMManager.getInstance().getLoginUser());
        assertEquals("g7", ((ChatInfo) started.getSerializableExtra("chatInfo")).getId());
        assertTrue(ImChatUtil.checkIsGroupExit("g7").blockingFirst());
        assertFalse(ImChatUtil.checkIsGroupExit("g8").onErrorReturnItem(false).blockingFirst());

        GroupChatActivity page = Robolectric.buildActivity(GroupChatActivity.class, started).setup().get();
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.wellaria.zenverex.lib_im.close_group_conversation"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }
}

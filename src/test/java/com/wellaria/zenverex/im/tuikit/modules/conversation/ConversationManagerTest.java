/*
 * Runs conversation flows through TUIKit and the IM SDK, with users logging in and out in turn, so
 * a test can send as one user and then read as another. The first test shows that an empty user id
 * is refused, then loads the customer's conversation with one unread message, marks it read and
 * logs out. The second has two peers message the driver, clears the manager, loads the first page
 * and checks that it is complete and newest first. Apart from the page load, which is delivered on
 * the main looper, the assertions rely on callbacks having run before each call returns.
 */
package com.wellaria.zenverex.im.tuikit.modules.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.wellaria.zenverex.im.bean.ConversationsWrap;
import com.wellaria.zenverex.im.tuikit.TUIKit;
import com.wellaria.zenverex.im.tuikit.base.CameraResultCallback;
import com.wellaria.zenverex.im.tuikit.modules.conversation.base.ConversationInfo;
import com.wellaria.zenverex.im.tuikit.modules.conversation.interfaces.ILoadConversationPageCallback;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Through the chat kit: log in and out, open a conversation, mark it read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConversationManagerTest {

    /**
     * Keeps the last success payload, or the error as "module:code", so tests can assert on a
     * single value.
     */
    public static class Result implements CameraResultCallback {
        Object data;
        String error;

        public void onSuccess(Object data) {
            this.data = data;
        }

        public void onError(String module, int errCode, String errMsg) {
            error = module + ":" + errCode;
        }
    }

    /**
     * Switches the current IM user. It only checks that no error was reported, which holds only if
     * the callback ran before login returned.
     */
    private static void login(String user) {
        Result result = new Result();
        TUIKit.login(user, "sig", result);
        assertEquals(null, result.error);
    }

    @Test
    public void conversationIsOpenedAndMarkedRead() {
        Result refused = new Result();
        // An empty user id is rejected with module tx_im and code 6017.
        TUIKit.login("", "sig", refused);
        assertEquals("tx_im:6017", refused.error);

        login("im8_customer");
        // Sent while logged in as the customer, so the driver later sees one unread message from
        // im8_customer.
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("Where are you?"),
                "im8_driver", null, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    public void onProgress(int progress) {
                    }

                    public void onSuccess(V2TIMMessage message) {
                    }

                    public void onError(int code, String desc) {
                        throw new AssertionError(desc);
                    }
                });
        login("im8_driver");
        Result opened = new Result();
        // The conversation id carries a c2c_ prefix before the peer id; the getId assertion shows
        // that convert yields the bare peer id.
        ConversationManager.getInstance().loadConversation("c2c_im8_customer", opened);
        ConversationInfo info = ConversationManager.getInstance().convert((V2TIMConversation) opened.data);
        assertEquals("im8_customer", info.getId());
        assertFalse(info.isGroup());
        assertEquals(1, info.getUnRead());

        final boolean[] marked = {false};
        ConversationManager.getInstance().markC2CMessageAsRead("im8_customer", new V2TIMCallback() {
            public void onSuccess() {
                marked[0] = true;
            }

            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }
        });
        // Asserted right after the call, so the mark-read callback must run before
        // markC2CMessageAsRead returns.
        assertEquals(true, marked[0]);
        // The conversation object loaded earlier now reads zero unread.
        assertEquals(0, ((V2TIMConversation) opened.data).getUnreadCount());

        Result out = new Result();
        TUIKit.logout(out);
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGOUT, V2TIMManager.getInstance().getLoginStatus());
    }

    /** IM-H2: a page of conversations, newest first, reaches the app's list holder's LiveData with its paging state. */
    @Test
    public void conversationPageReachesTheLiveData() {
        // h2_old sends first and h2_new second, which gives the order that the newest-first check
        // relies on.
        for (String peer : new String[]{"h2_old", "h2_new"}) {
            login(peer);
            V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("hi"),
                    "h2_driver", null, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                        public void onProgress(int progress) {
                        }

                        public void onSuccess(V2TIMMessage message) {
                        }

                        public void onError(int code, String desc) {
                        }
                    });
        }
        login("h2_driver");
        // Clearing the manager drops conversations held from earlier tests, so the page holds only
        // these two.
        ConversationManager.getInstance().clear();
        Object[] page = new Object[2];
        // Sequence 0 asks for the first page. page[1] holds either the finished flag or the error
        // text, so an error fails the Boolean check.
        ConversationManager.getInstance().loadConversations(0, new ILoadConversationPageCallback() {
            public void onSuccess(MutableLiveData<ConversationsWrap> data, boolean isFinished, long nextSeq) {
                page[0] = data;
                page[1] = isFinished;
            }

            public void onError(String module, int errCode, String errMsg) {
                page[1] = errMsg;
            }
        });
        // The page is delivered through the main looper, so the looper is idled before the result
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, page[1]);
        List<ConversationInfo> list = ((MutableLiveData<ConversationsWrap>) page[0]).getValue().getConversationInfos();
        assertEquals(2, list.size());
        // Two peers give two conversations, and the later sender, h2_new, comes first.
        assertEquals("h2_new", list.get(0).getId());
    }
}

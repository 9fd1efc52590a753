/*
 * Exercises HllChatHelper's entry points against the StubBackend: opening a chat by IM id from the
 * local account store, asking the server about an IM id the store lacks, marking a peer's messages
 * read and logging out. loggedIn prepares each test by setting the IM up through
 * C2CChatTest.initIm, adding a driver and a peer account and logging the driver in, so each test
 * starts with a live driver session. Each test passes its own pair of IM ids.
 */
package com.wellaria.zenverex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;
import com.wellaria.zenverex.im.db.ImDatabase;
import com.wellaria.zenverex.im.tuikit.TUIKit;
import com.wellaria.zenverex.im.tuikit.modules.conversation.ConversationManager;
import com.wellaria.zenverex.im.tuikit.modules.conversation.ConversationManagerTest;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import backend.ImRoutes;
import backend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The IM jobs through the host's entry HllChatHelper. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HllChatHelperTest {

    /** IM set up, the driver logged in; the peer's account is on the back end. */
    private static StubBackend loggedIn(String driverImId, String peerImId) throws Exception {
        StubBackend backend = C2CChatTest.initIm();
        ImRoutes.addAccount(backend, "13800000011", "p", driverImId, "sig1", "Driver");
        ImRoutes.addAccount(backend, "13800000012", "u", peerImId, "sig2", "User");
        ImUserHelper.setUser("13800000011", "p");
        C2CChatTest.Result login = new C2CChatTest.Result();
        HllChatHelper.getInstance().iMlogin(login);
        C2CChatTest.await(() -> login.value != null);
        // A failed login would leave a String in value, which this equality check rejects.
        assertEquals(Boolean.TRUE, login.value);
        return backend;
    }

    /** A notification's IM id opens the chat with the peer that the account store knows. */
    @Test
    public void chatOpensByTheImIdOfAKnownPeer() throws Exception {
        loggedIn("im6_driver", "im6_user");
        AccountInfo peer = new AccountInfo();
        peer.setPhone("13800000012");
        peer.setBizType("u");
        peer.setImId("im6_user");
        peer.setSign("sig2");
        // The peer is saved to ImDatabase before the lookup; the phone that turns up in the
        // intent's other_phone is this record's.
        ImDatabase.getInstance().saveAccountInfo(peer);

        C2CChatTest.Result opened = new C2CChatTest.Result();
        HllChatHelper.getInstance().toC2CChatByImid("im6_user", opened, null);
        Intent started = C2CChatTest.started(RuntimeEnvironment.getApplication());
        assertEquals("im6_user", started.getStringExtra("chat_im_id"));
        assertEquals("13800000012", started.getStringExtra("other_phone"));
        // The success callback is awaited separately from the intent, since it can arrive after
        // the page is started.
        C2CChatTest.await(() -> Boolean.TRUE.equals(opened.value));
    }

    /** An IM id that the store lacks goes to the server RSA-encrypted; none found opens nothing. */
    @Test
    public void anUnknownImIdIsAskedForEncryptedAndOpensNothing() throws Exception {
        StubBackend backend = loggedIn("im6b_driver", "im6b_user");
        C2CChatTest.Result opened = new C2CChatTest.Result();
        // im6b_stranger is neither in ImDatabase nor among the back end's accounts.
        HllChatHelper.getInstance().toC2CChatByImid("im6b_stranger", opened, null);
        C2CChatTest.await(() -> opened.value != null);
        // A String value means onError fired.
        assertTrue(opened.value instanceof String);

        String asked = null;
        // Each request under /api wraps its payload in a string field named data; bodies naming
        // batchQueryAccountInfo hold URL-encoded JSON whose first imIdList entry is the id asked
        // about. If several such requests were sent, the last one is kept.
        for (StubBackend.Request request : backend.requests("/api")) {
            String data = JsonParser.parseString(request.body).getAsJsonObject().get("data").getAsString();
            if (request.body.contains("batchQueryAccountInfo")) {
                asked = JsonParser.parseString(URLDecoder.decode(data, StandardCharsets.UTF_8.name())).getAsJsonObject()
                        .getAsJsonArray("imIdList").get(0).getAsString();
            }
        }
        // 256 hex digits are the hex form of 128 bytes, so the id did not go out as plain text.
        assertTrue(asked.matches("[0-9A-Fa-f]{256}"));
        // No account came back, so no chat page may have been started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The peer's unread message is marked read; logout ends the IM session. */
    @Test
    public void messagesAreMarkedReadAndLogoutEndsTheSession() throws Exception {
        loggedIn("im8h_driver", "im8h_user");
        // the peer writes from its own login on this process's IM
        TUIKit.login("im8h_user", "sig2", new ConversationManagerTest.Result());
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("Arrived?"),
                "im8h_driver", null, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    public void onProgress(int progress) {
                    }

                    public void onSuccess(V2TIMMessage message) {
                    }

                    public void onError(int code, String desc) {
                        throw new AssertionError(desc);
                    }
                });
        TUIKit.login("im8h_driver", "sig1", new ConversationManagerTest.Result());
        ConversationManagerTest.Result conversation = new ConversationManagerTest.Result();
        // Conversation ids are c2c_ plus the peer's IM id; the loaded V2TIMConversation sits in
        // the result's private data field and is read by reflection.
        ConversationManager.getInstance().loadConversation("c2c_im8h_user", conversation);
        V2TIMConversation unread = ReflectionHelpers.getField(conversation, "data");
        assertEquals(1, unread.getUnreadCount());

        C2CChatTest.Result read = new C2CChatTest.Result();
        HllChatHelper.getInstance().markC2CMessageAsRead("im8h_user", read);
        C2CChatTest.await(() -> read.value != null);
        assertEquals(Boolean.TRUE, read.value);
        // The count is read again from the object loaded before marking, so it must have changed
        // on that instance.
        assertEquals(0, unread.getUnreadCount());

        C2CChatTest.Result out = new C2CChatTest.Result();
        HllChatHelper.getInstance().logout(out);
        C2CChatTest.await(() -> out.value != null);
        assertEquals(Boolean.TRUE, out.value);
        // Both the SDK's login status and the helper's own flag must show the session ended.
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGOUT, V2TIMManager.getInstance().getLoginStatus());
        assertFalse(HllChatHelper.getInstance().isImLogin());
    }
}

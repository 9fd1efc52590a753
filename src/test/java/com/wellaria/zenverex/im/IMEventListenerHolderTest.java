/*
 * Checks that an ImObserver added to the IMEventListenerHolder singleton before the chat kit is
 * set up receives the kit's events once a user logs in. The observer appends a token for each
 * event to one shared StringBuilder, so the final string shows both which events arrived and in
 * what order. The listener is added first, the holder is then handed to TUIKit, and only then is
 * init called. After that the driver logs in, and the customer logs in and sends the driver a
 * text.
 */
package com.wellaria.zenverex.im;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.wellaria.zenverex.im.tuikit.TUIKit;
import com.wellaria.zenverex.im.tuikit.base.ImObserver;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An IM listener added to the holder when the kit is set up, before any login, hears the connection, new messages and conversations of the user who logs in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IMEventListenerHolderTest {
    /**
     * Login callback that fails the test with the SDK's error text, so a refused login shows up as
     * an AssertionError rather than as a missing event.
     */
    private static final V2TIMCallback OK = new V2TIMCallback() {
        public void onSuccess() {
        }

        public void onError(int code, String desc) {
            throw new AssertionError(desc);
        }
    };

    @Test
    public void listenerHearsTheChatKitsEvents() {
        // Logs out first, with no callback, so the test starts with no user logged in.
        V2TIMManager.getInstance().logout(null);
        final StringBuilder heard = new StringBuilder();
        IMEventListenerHolder.getInstance().addIMEventListener(new ImObserver() {
            public void onConnected() {
                heard.append("connected ");
            }

            public void onNewMessage(V2TIMMessage message) {
                heard.append("message:").append(message.getTextElem().getText()).append(' ');
            }

            public void onRefreshConversation(List<V2TIMConversation> conversations) {
                // Only the first conversation of a refresh is read, so after one message the token
                // reads unread:1.
                heard.append("unread:").append(conversations.get(0).getUnreadCount()).append(' ');
            }
        });
        TUIKit.setEventHolder(IMEventListenerHolder.getInstance());
        TUIKit.init(RuntimeEnvironment.getApplication(), false, 1, new ImOptions());
        V2TIMManager.getInstance().login("im4_driver", "sig", OK);

        V2TIMManager.getInstance().login("im4_customer", "sig", OK);
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("At gate 2"),
                "im4_driver", null, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    public void onProgress(int progress) {
                    }

                    public void onSuccess(V2TIMMessage message) {
                    }

                    public void onError(int code, String desc) {
                        throw new AssertionError(desc);
                    }
                });
        // other tests of this process may have set the kit up before, adding the sender's own events
        assertTrue(heard.toString(), heard.toString().startsWith("connected "));
        // Checked with contains because the message token and the unread token must sit side by
        // side, so the refresh comes straight after the new message.
        assertTrue(heard.toString(), heard.toString().contains("message:At gate 2 unread:1 "));
    }
}

/*
 * Logs the driver into a stubbed IM back end through the app's helpers, registers a new-message
 * listener on HllChatManager and has a second account send texts to the driver. The first message
 * must reach the listener. After HllChatManager.logout the second must not, and the unchanged list
 * is the proof that logout cleared the listener.
 */
package com.wellaria.zenverex.cdriver.common.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.tencent.imsdk.v2.V2TIMManager;
import com.wellaria.driver.common.utils.log.ConsoleLogImpl;
import com.wellaria.driver.common.utils.log.LogUtils;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.wellaria.zenverex.cdriver.common.im.listener.ImListeners;
import com.wellaria.zenverex.im.C2CChatTest;
import com.wellaria.zenverex.im.HllChatHelper;
import com.wellaria.zenverex.im.ImUserHelper;
import com.wellaria.zenverex.im.tuikit.TUIKit;
import com.wellaria.zenverex.im.tuikit.modules.conversation.ConversationManagerTest;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

import backend.ImRoutes;
import backend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's IM entry hands new messages to its listeners until logout clears them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HllChatManagerTest {

    /**
     * Switches the shared IM session to the peer account, sends one text to the driver, then
     * switches back, so the driver is logged in again on return. A send failure throws and fails
     * the test.
     */
    private static void peerSays(String text) {
        TUIKit.login("api_user", "sig2", new ConversationManagerTest.Result());
        // The arguments after the receiver mean no group, priority 0, not online-only and no
        // offline push info.
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage(text),
                "api_driver", null, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    public void onProgress(int progress) {
                    }

                    public void onSuccess(V2TIMMessage message) {
                    }

                    public void onError(int code, String desc) {
                        throw new AssertionError(desc);
                    }
                });
        TUIKit.login("api_driver", "sig1", new ConversationManagerTest.Result());
    }

    @Test
    public void newMessagesReachTheListenersUntilLogout() throws Exception {
        LogUtils.init(new ConsoleLogImpl(), new ConsoleLogImpl());
        V2TIMManager.getInstance().logout(null); // the app sets IM up before any login
        StubBackend backend = C2CChatTest.initIm();
        HllChatManager.INSTANCE.getRegistry().initListener();
        ImRoutes.addAccount(backend, "13800000021", "p", "api_driver", "sig1", "Driver");
        ImUserHelper.setUser("13800000021", "p");
        C2CChatTest.Result login = new C2CChatTest.Result();
        HllChatHelper.getInstance().iMlogin(login);
        // Waits until the login result is exactly TRUE, not just any answer.
        C2CChatTest.await(() -> Boolean.TRUE.equals(login.value));

        List<Object> heard = new ArrayList<>();
        HllChatManager.addNewMessageListener(new ImListeners.MessageCallback() {
            public void onNewMessage(MessageInfo messageInfo) {
                // Records the message's extra. The assertion below expects the sent text to be
                // found here.
                heard.add(messageInfo.getExtra());
            }
        });
        peerSays("At the dock");
        // This is checked straight after sending with no wait, so delivery must happen before
        // peerSays returns.
        assertEquals("[At the dock]", heard.toString());

        C2CChatTest.Result out = new C2CChatTest.Result();
        HllChatManager.logout(out, false);
        C2CChatTest.await(() -> out.value != null);
        assertFalse(HllChatHelper.getInstance().isImLogin());
        // peerSays logs the driver back in directly through TUIKit, so a message can arrive again.
        // The list staying the same shows that logout removed the listener.
        peerSays("Still there?");
        assertEquals("[At the dock]", heard.toString());
    }
}

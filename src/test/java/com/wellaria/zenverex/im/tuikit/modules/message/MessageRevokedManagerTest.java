/*
 * Checks that, after TUIKit.init, a message revoked by its sender reaches the handlers registered
 * on MessageRevokedManager. bob logs in and registers a handler that collects revoked message ids;
 * then alice logs in, sends bob a text and revokes it. The handler must have received exactly that
 * message id. The SDK calls here complete before they return, so the assertions follow them
 * directly.
 */
package com.wellaria.zenverex.im.tuikit.modules.message;

import static org.junit.Assert.assertEquals;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.wellaria.zenverex.im.ImOptions;
import com.wellaria.zenverex.im.tuikit.TUIKit;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** IM-H3: once the kit is set up, a message the peer revokes reaches every revoke handler. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageRevokedManagerTest {
    /**
     * A shared callback that ignores success and turns any error into a test failure.
     */
    private static final V2TIMCallback NONE = new V2TIMCallback() {
        public void onSuccess() {
        }

        public void onError(int code, String desc) {
            throw new AssertionError(desc);
        }
    };

    @Test
    public void peerRevokeIsFannedOut() {
        List<String> revoked = new ArrayList<>();
        // Logging out first ends any session left by earlier tests before the kit is set up.
        V2TIMManager.getInstance().logout(null);
        TUIKit.init(RuntimeEnvironment.getApplication(), false, 1, new ImOptions());
        V2TIMManager.getInstance().login("bob", "sig", NONE);
        // The handler is added while bob is logged in and, as the assertions show, still receives
        // after the login switches to alice.
        MessageRevokedManager.getInstance().addHandler(revoked::add);

        V2TIMManager.getInstance().login("alice", "sig", NONE);
        final V2TIMMessage[] sent = new V2TIMMessage[1];
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("wrong address"),
                "bob", null, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    public void onProgress(int progress) {
                    }

                    public void onSuccess(V2TIMMessage message) {
                        sent[0] = message;
                    }

                    public void onError(int code, String desc) {
                        throw new AssertionError(desc);
                    }
                });
        // sent[0] is set only if the send callback has already run, so this line relies on sending
        // completing synchronously.
        V2TIMManager.getMessageManager().revokeMessage(sent[0], NONE);

        assertEquals(1, revoked.size());
        assertEquals(sent[0].getMsgID(), revoked.get(0));
    }
}

/*
 * Checks that the chat card extra picks, from a card's list of items, the profiles text whose
 * imIds include the logged-in user, and returns null when no item names that user.
 */
package com.wellaria.zenverex.im.tuikit.modules.message.custom.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A chat card shows each reader the part addressed to their IM id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomMsgChatCardExtraTest {
    /**
     * Two items, each addressed to one IM id, so the returned text depends only on who is logged
     * in.
     */
    private static final String CARD = "{\"customMsgExt\":{\"customMsgItems\":["
            + "{\"imIds\":[\"driver_1\"],\"profiles\":\"Your order is ready\"},"
            + "{\"imIds\":[\"user_2\"],\"profiles\":\"The driver is coming\"}]}}";

    private static void login(String user) {
        V2TIMManager.getInstance().login(user, "sig", new V2TIMCallback() {
            public void onSuccess() {
            }

            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }
        });
    }

    @Test
    public void eachReaderGetsTheirOwnText() {
        CustomMsgChatCardExtra extra = new CustomMsgChatCardExtra(RuntimeEnvironment.getApplication());
        login("user_2");
        // user_2 matches the second item, not the first.
        assertEquals("The driver is coming", extra.createExtra(CARD, null));
        login("someone_else");
        // No item lists someone_else, so the result is null rather than some default text.
        assertNull(extra.createExtra(CARD, null));
    }
}

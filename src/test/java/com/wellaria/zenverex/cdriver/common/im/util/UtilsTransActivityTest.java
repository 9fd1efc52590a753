/*
 * Logs a driver into the stubbed IM back end and stores the sender's account in the IM database.
 * It then launches the trampoline activity with the notification's action and the sender's IM id.
 * The trampoline is expected to finish at once and start the chat with that id.
 */
package com.wellaria.zenverex.cdriver.common.im.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.wellaria.zenverex.im.C2CChatTest;
import com.wellaria.zenverex.im.HllChatHelper;
import com.wellaria.zenverex.im.ImUserHelper;
import com.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;
import com.wellaria.zenverex.im.db.ImDatabase;
import com.wellaria.zenverex.im.ui.activity.C2CChatActivity;

import backend.ImRoutes;
import backend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** UI-IMTRANS: a tapped IM notification passes through the trampoline into the chat with its sender. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsTransActivityTest {

    @Test
    public void notificationOpensTheChatWithItsSender() throws Exception {
        StubBackend backend = C2CChatTest.initIm();
        ImRoutes.addAccount(backend, "13800000031", "p", "trans_driver", "sig1", "Driver");
        ImUserHelper.setUser("13800000031", "p");
        C2CChatTest.Result login = new C2CChatTest.Result();
        HllChatHelper.getInstance().iMlogin(login);
        // Any login answer is enough here. The test only waits for the login attempt to finish.
        C2CChatTest.await(() -> login.value != null);
        AccountInfo sender = new AccountInfo();
        sender.setPhone("13800000032");
        sender.setBizType("u");
        sender.setImId("trans_user");
        // Saved so that the IM id carried by the notification matches a stored account with a
        // phone and biz type.
        ImDatabase.getInstance().saveAccountInfo(sender);

        // The action and package address the intent to this app, and im_id is the only extra the
        // trampoline receives.
        Intent tapped = new Intent("hll.intent.action.transform").setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("im_id", "trans_user");
        UtilsTransActivity trampoline = Robolectric.buildActivity(UtilsTransActivity.class, tapped).setup().get();
        // setup has already run create, start and resume, so finishing here means the trampoline
        // closed itself during startup.
        assertTrue(trampoline.isFinishing());
        // The started chat intent is read through the shared test helper on the application.
        Intent chat = C2CChatTest.started(RuntimeEnvironment.getApplication());
        assertEquals(C2CChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("trans_user", chat.getStringExtra("chat_im_id"));
    }
}

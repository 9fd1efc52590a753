package com.wellaria.zenverex.im.tuikit.modules.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.wellaria.zenverex.im.order.ImOrderManagerImpl;
import com.wellaria.zenverex.im.utils.Utils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The text rules of a chat: an empty or oversized text is not sent; a sent text carries the order, and is shown without it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextMessageHandlerTest {

    @Test
    public void emptyAndOversizedTextsAreRefused() {
        Utils2.init((Application) RuntimeEnvironment.getApplication());
        TextMessageHandler handler = TextMessageHandler.getInstance();
        assertFalse(handler.check(""));
        assertEquals("不能发送空文字", ShadowToast.getTextOfLatestToast());
        assertFalse(handler.check(new String(new char[8001]).replace('\0', 'a')));
        assertTrue(handler.check("on my way"));
    }

    @Test
    public void textIsPrefixedWithTheOrderOfTheChat() {
        ImOrderManagerImpl.getInstance().setOrderId("123");
        assertEquals("123_hi", TextMessageHandler.getInstance().addPrefix("hi"));
        assertEquals("on_time", TextMessageHandler.getInstance().deletePrefix("123_on_time"));
        ImOrderManagerImpl.getInstance().clear();
        assertEquals("hi", TextMessageHandler.getInstance().addPrefix("hi"));
        // with no order no prefix was added, so an underscore of the text itself stays
        assertEquals("on_time", TextMessageHandler.getInstance().deletePrefix("on_time"));
    }
}

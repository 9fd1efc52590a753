/*
 * Binds tip holders to custom messages built from JSON and checks their views. The warm tip shows
 * its content field, or a default text when the payload is empty. The notice tip picks the item
 * for the logged-in driver_1 and shows its text. It turns the styled pattern into a clickable span
 * whose click reports the style's action and area 7 through the id-based callback.
 */
package com.wellaria.zenverex.im.tuikit.modules.message.custom.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.bean.CustomHolderContract;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Custom cards: tips show their text, and a tapped call-back link reports its action. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomTipHoldersTest {

    /**
     * Wraps raw JSON bytes as a custom message inside a MessageInfo, the form the holders bind.
     */
    private static MessageInfo custom(String json) {
        MessageInfo info = new MessageInfo();
        info.setTimMessage(V2TIMManager.getMessageManager().createCustomMessage(json.getBytes(StandardCharsets.UTF_8)));
        return info;
    }

    @Test
    public void warmTipShowsItsContent() {
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        new CustomWarmTipHolder(RuntimeEnvironment.getApplication())
                .onBindHolderView(null, null, container, custom("{\"content\":\"Load the goods on time\"}"), 0);
        assertEquals("Load the goods on time", ((TextView) container.findViewById(R.id.chat_tips_content_tv)).getText().toString());

        // Clearing the container makes the next findViewById return the view from the second bind,
        // not the first.
        container.removeAllViews();
        // An empty payload still binds and falls back to the default text.
        new CustomWarmTipHolder(RuntimeEnvironment.getApplication()).onBindHolderView(null, null, container, custom(""), 0); // no payload
        assertTrue(((TextView) container.findViewById(R.id.chat_tips_content_tv)).getText().toString().startsWith("示例平台提醒您"));
    }

    @Test
    public void noticeTipCallBackLinkReportsItsAction() {
        // The notice tip selects its item by the logged-in id, so driver_1 logs in first.
        V2TIMManager.getInstance().login("driver_1", "sig", new V2TIMCallback() {
            public void onSuccess() {
            }

            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }
        });
        // The style's pattern matches the last word of the text, so exactly one span covers it.
        MessageInfo tip = custom("{\"customMsgExt\":{\"customMsgItems\":[{\"imIds\":[\"driver_1\"],"
                + "\"text\":[\"Missed call, 回拨\"],\"styles\":[{\"pattern\":\"回拨\",\"color\":\"#FF6600\","
                + "\"action\":{\"phone\":\"170\"}}]}]}}");
        final StringBuilder actions = new StringBuilder();
        CustomNoticeTipHolder holder = new CustomNoticeTipHolder(RuntimeEnvironment.getApplication());
        holder.setCallback(new CustomHolderContract.HolderListener() {
            public void onAction(MessageInfo messageInfo, String param, int area) {
                // Writes a marker, so a report through the wrong callback shows up in the string.
                actions.append("message ");
            }

            public void onAction(String msgId, String param, int area) {
                actions.append(param).append(' ').append(area);
            }
        });
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        holder.onBindHolderView(null, null, container, tip, 0);

        TextView text = container.findViewById(R.id.chat_tips_tv);
        assertEquals("Missed call, 回拨", text.getText().toString());
        // The link is a span inside the text, not a view, so it is found on the Spanned text and
        // clicked directly.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(text);
        // The param is the style's action as raw JSON; area 7 comes from the holder, not the JSON.
        assertEquals("{\"phone\":\"170\"} 7", actions.toString());
    }
}

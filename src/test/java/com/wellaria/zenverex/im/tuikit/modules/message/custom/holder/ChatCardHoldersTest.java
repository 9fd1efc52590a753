/*
 * Binds three kinds of card message holders to cards built from JSON and checks what they show and
 * report. Every card starts with an item addressed to someone_else, so each holder must pick the
 * item for the logged-in card_driver. A shared listener appends each reported action to one
 * string: the message-based callback writes param and area, and the id-based one writes the
 * message id before them. Setup logs in and sets the app theme before every test.
 */
package com.wellaria.zenverex.im.tuikit.modules.message.custom.holder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.tuikit.modules.chat.layout.message.download.MessageChatCardHolder;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.bean.CustomHolderContract;
import com.wellaria.zenverex.im.ui.activity.preview.PreviewItems;
import com.wellaria.zenverex.im.ui.activity.preview.PreviewPhotoActivity;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Card messages: each shows the part addressed to the user and reports the action tapped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatCardHoldersTest {
    /**
     * Collects reports as "param area;" or "msgId param area;", so both the order and the count of
     * reports show in one string.
     */
    private final StringBuilder actions = new StringBuilder();
    private final CustomHolderContract.HolderListener listener = new CustomHolderContract.HolderListener() {
        public void onAction(MessageInfo messageInfo, String param, int area) {
            actions.append(param).append(' ').append(area).append(';');
        }

        public void onAction(String msgId, String param, int area) {
            actions.append(msgId).append(' ').append(param).append(' ').append(area).append(';');
        }
    };
    private Context context;

    /**
     * Puts the given items after a decoy item for someone_else, so a holder that took the first
     * item would show "Not mine".
     */
    private static MessageInfo card(String items) {
        MessageInfo info = new MessageInfo();
        info.setTimMessage(V2TIMManager.getMessageManager().createCustomMessage(
                ("{\"customMsgExt\":{\"customMsgItems\":[{\"imIds\":[\"someone_else\"],\"title\":\"Not mine\"}," + items + "]}}")
                        .getBytes(StandardCharsets.UTF_8)));
        return info;
    }

    @Before
    public void logIn() {
        context = RuntimeEnvironment.getApplication();
        // The holders inflate their layouts from this context, so the theme is set on it before
        // any holder is built.
        context.setTheme(com.wellaria.zenverex.cdriver.common.R.style.hll_app_common_im_theme_blue);
        V2TIMManager.getInstance().login("card_driver", "sig", new V2TIMCallback() {
            public void onSuccess() {
            }

            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }
        });
    }

    @Test
    public void systemNoticeShowsItsTextsAndReportsItsAction() {
        CustomSystemCardHolder holder = new CustomSystemCardHolder(context);
        holder.setCallback(listener);
        FrameLayout container = new FrameLayout(context);
        // Two text lines are given; the second, "Toll 5", goes to the second content view.
        holder.onBindHolderView(null, null, container, card("{\"imIds\":[\"card_driver\"],\"theme\":0,\"title\":\"Fee changed\","
                + "\"text\":[\"Waiting fee 20\",\"Toll 5\"],\"actions\":[{\"name\":\"View bill\",\"area\":2,\"param\":{\"bill\":7}}]}"), 0);

        assertEquals("Fee changed", ((TextView) container.findViewById(R.id.chat_card_title_tv)).getText().toString());
        assertEquals("Toll 5", ((TextView) container.findViewById(R.id.chat_card_content_tv2)).getText().toString());
        // Tapping the action row reports the action's param as raw JSON, with its area 2, through
        // the message-based callback.
        container.findViewById(R.id.chat_card_action_ll).performClick();
        assertEquals("{\"bill\":7} 2;", actions.toString());
    }

    @Test
    public void privacyDialShowsItsResultAndReportsByMessage() {
        CustomPrivacyNumberDialHolder holder = new CustomPrivacyNumberDialHolder(context);
        holder.setCallback(listener);
        FrameLayout container = new FrameLayout(context);
        // Theme 2, and the action has no area in its JSON.
        MessageInfo dial = card("{\"imIds\":[\"card_driver\"],\"theme\":2,\"text\":[\"Call not answered\"],"
                + "\"actions\":[{\"param\":{\"phone\":\"170\"}}]}");
        holder.onBindHolderView(null, null, container, dial, 0);

        assertEquals("Call not answered", ((TextView) container.findViewById(R.id.chat_dia_status_tv)).getText().toString());
        container.findViewById(R.id.chat_dial_ll).performClick();
        // The dial holder reports through the id-based callback with area 6, even though the JSON
        // gave no area.
        assertEquals(dial.getTimMessage().getMsgID() + " {\"phone\":\"170\"} 6;", actions.toString());
    }

    @Test
    public void chatCardButtonsReportAndItsImagesOpenThePreview() {
        // Inflated without being attached, as a list row would be, then handed to the holder
        // together with the listener.
        View item = LayoutInflater.from(context).inflate(R.layout.im_message_item_content, new FrameLayout(context), false);
        MessageChatCardHolder holder = new MessageChatCardHolder(context, item, listener);
        holder.bindData(card("{\"imIds\":[\"card_driver\"],\"title\":\"Goods photos\",\"images\":[\"a.jpg\",\"b.jpg\"],"
                + "\"actions\":[{\"name\":\"Reject\",\"layout\":0,\"area\":3,\"param\":{\"ok\":0}},"
                + "{\"name\":\"Confirm\",\"layout\":2,\"area\":4,\"param\":{\"ok\":1}}]}"), 0);

        assertEquals("Goods photos", ((TextView) item.findViewById(R.id.chat_card_title_tv)).getText().toString());
        // The right button takes the action with layout 2, so Confirm's param and area 4 are
        // reported, not Reject's.
        item.findViewById(R.id.action_right_btn).performClick();
        assertEquals("{\"ok\":1} 4;", actions.toString());

        ((ViewGroup) item.findViewById(R.id.chat_card_img_nine_grid_view)).getChildAt(1).performClick();
        // Tapping the second image starts the photo preview through the application context.
        Intent preview = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(PreviewPhotoActivity.class.getName(), preview.getComponent().getClassName());
        // The preview opens on the tapped image, index 1, which is b.jpg.
        assertEquals("b.jpg", ((PreviewItems) preview.getSerializableExtra("PreviewPhotos")).getCurrentPhoto());
    }
}

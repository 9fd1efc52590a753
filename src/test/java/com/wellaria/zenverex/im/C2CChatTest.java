/*
 * Drives the one-to-one chat end to end: initIm resets the StubBackend and sets HllChatHelper up
 * again, the driver logs in, toC2CChat starts the chat page, and the test builds that activity
 * from the captured intent and works its views. The peer's side is played by logging the peer into
 * the same process's IM and sending through V2TIMManager directly, so both ends share one SDK
 * instance. await, started, find and Result are static helpers that the other chat tests in this
 * package reuse. Every test calls initIm before anything else, because that is where the back
 * end's data and routes are set up afresh.
 */
package com.wellaria.zenverex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.wellaria.zenverex.im.bean.IMConfig;
import com.wellaria.zenverex.im.net.LibSwitchStore;
import com.wellaria.zenverex.im.order.ImOrderManagerImpl;
import com.wellaria.zenverex.im.tuikit.TUIKit;
import com.wellaria.zenverex.im.tuikit.modules.conversation.ConversationManagerTest;
import com.wellaria.zenverex.im.tuikit.base.IMlBack;
import com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity;
import com.wellaria.zenverex.im.tuikit.modules.chat.base.ChatInfo;
import com.wellaria.zenverex.im.tuikit.modules.chat.layout.message.MessageAdapter;
import com.wellaria.zenverex.im.tuikit.modules.chat.layout.message.MessageLayout;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;
import com.wellaria.zenverex.im.ui.activity.C2CChatActivity;
import com.wellaria.zenverex.im.ui.dialog.ItemDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import backend.ImRoutes;
import backend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** A text typed on the chat page reaches the peer, and the peer's reply shows (a phone number in it a link). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class C2CChatTest {

    /**
     * Polls at most 200 times, each round draining the main looper and then sleeping 25 ms, so a
     * condition gets roughly five seconds of sleep plus whatever the queued work takes, and the
     * loop stops early once it holds. The closing assertTrue evaluates the condition once more, so
     * a timeout fails the test at this call rather than at a later assertion.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The activity the IM starts, once its calls have run. */
    public static Intent started(Application app) throws InterruptedException {
        // One-element array because the lambda cannot assign a local; it carries the found intent
        // out of await.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent from the shadow's queue, so the left-hand
        // check stops further calls once one is found; without it, await's final re-evaluation
        // would pop the queue again and see null or a different intent.
        await(() -> started[0] != null || (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Depth-first search that returns the view itself when it matches, otherwise the first match
     * among its children in child order, or null when nothing in the tree matches; for a plain
     * View the loop never runs because the instanceof check fails.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Keeps the last callback's outcome in value: a Boolean on success, or module, code and
     * message joined into one String on error, so tests tell the two apart by type. value stays
     * null until a callback lands, which is what the await calls wait on, and an instance reused
     * for a second call still holds the first result until the second one replaces it.
     */
    public static class Result implements IMlBack<Boolean> {
        public Object value;

        public void onSuccess(Boolean data) {
            value = data;
        }

        public void onError(String module, int errCode, String errMsg) {
            value = module + errCode + errMsg;
        }

        /**
         * Start and finish carry no result and are ignored.
         */
        public void onStart() {
        }

        public void onFinish() {
        }
    }

    /** IM init as the host's ChatLoginHelper sets it up, its IM back end the stand-in. */
    public static StubBackend initIm() throws Exception {
        // reset comes before ImRoutes.install so the routes are registered on the freshly reset
        // instance; callers add accounts, order members and switches only after this returns.
        StubBackend backend = StubBackend.get();
        backend.reset();
        ImRoutes.install(backend);
        // each test's Application gets the IM set up anew (only the first init of a process runs)
        ReflectionHelpers.<AtomicBoolean>getField(HllChatHelper.getInstance(), "initialized").set(false);
        // The IM server address is backend.baseUrl(), so the library's requests go to the
        // StubBackend; app type "p" matches the biz type the tests pass to ImUserHelper.setUser
        // for the driver.
        HllChatHelper.getInstance().init(new IMConfig.Builder().withAppType("p").withPage(10).withImIp(backend.baseUrl())
                .withAppId(1400025537).withApplication(RuntimeEnvironment.getApplication())
                .withTheme(com.wellaria.zenverex.cdriver.common.R.style.hll_app_common_im_theme_blue).build());
        return backend;
    }

    @Test
    public void typedTextReachesThePeerAndTheReplyShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubBackend backend = initIm();
        // Arguments are phone, biz type, IM id, signature and name, which lets login and toC2CChat
        // resolve each side's IM id from a phone and biz type.
        ImRoutes.addAccount(backend, "13800000001", "p", "im_driver", "sig1", "Driver");
        ImRoutes.addAccount(backend, "13800000002", "u", "im_user", "sig2", "User");
        ImRoutes.putSwitch(backend, 9, 1); // phone numbers in texts are links
        // Both IM ids become members of order o5521, which the getOrderId await further down
        // depends on; Gson parses the single-quoted, unquoted-key JSON leniently.
        for (String imId : new String[]{"im_driver", "im_user"}) {
            ImRoutes.addOrderMember(backend, "o5521", JsonParser.parseString("{userId: '" + imId + "', imId: '" + imId + "', userRole: [1]}").getAsJsonObject());
        }
        ImRoutes.putChatInfo(backend, "o5521", JsonParser.parseString("{sendMsgEnable: 1, orderInfo: {orderUuid: 'o5521'}}").getAsJsonObject());

        // One Result serves both login and toC2CChat; after login its value is already TRUE, so
        // the chat start is confirmed through started() and not through this callback.
        Result callback = new Result();
        ImUserHelper.setUser("13800000001", "p");
        HllChatHelper.getInstance().iMlogin(callback);
        await(() -> callback.value != null);
        assertEquals(Boolean.TRUE, callback.value);
        assertEquals("im_driver", V2TIMManager.getInstance().getLoginUser());

        HllChatHelper.getInstance().toC2CChat("13800000002", "u", callback, null);
        Intent started = started(app);
        assertEquals("im_user", started.getStringExtra("chat_im_id"));
        // The page is built from the captured intent because under Robolectric startActivity only
        // records the intent and launches nothing.
        C2CChatActivity page = Robolectric.buildActivity(C2CChatActivity.class, started).setup().get();
        await(() -> LibSwitchStore.getInstance().enabled); // the page asked for the switch
        await(() -> "o5521".equals(ImOrderManagerImpl.getInstance().getOrderId())); // the chat knows its order
        View root = page.getWindow().getDecorView();
        RecyclerView list = find(root, MessageLayout.class);
        EditText input = root.findViewById(R.id.etInput);
        // The common-words button is a container, so its label is read from the first TextView
        // found inside it.
        assertEquals("常用语", find(root.findViewById(R.id.btnCommonWord), TextView.class).getText().toString());

        // Sending with the input still empty must add no row: the count stays at 1, the list's
        // leading header row.
        root.findViewById(R.id.btnSend).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        input.setText("On my way");
        root.findViewById(R.id.btnSend).performClick();
        await(() -> list.getAdapter().getItemCount() == 2);
        // The idle lets a layout pass run so a holder for position 1 exists;
        // findViewHolderForAdapterPosition returns null for rows not yet laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("On my way", ((TextView) list.findViewHolderForAdapterPosition(1).itemView).getText().toString());

        // the peer logs in on this process's IM, as on its own device
        TUIKit.login("im_user", "sig2", new ConversationManagerTest.Result());
        // Holder array for the callback; the assertion after the call reads it without waiting, so
        // the history callback must already have run when getC2CHistoryMessageList returns.
        V2TIMMessage[] got = new V2TIMMessage[1];
        V2TIMManager.getMessageManager().getC2CHistoryMessageList("im_driver", 10, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            public void onSuccess(List<V2TIMMessage> messages) {
                got[0] = messages.get(0);
            }

            public void onError(int code, String desc) {
            }
        });
        // On the wire the text carries the order id and an underscore in front of what was typed,
        // while the driver's row shows only the typed text.
        assertEquals("o5521_On my way", got[0].getTextElem().getText());
        // Sent as the peer, who is the logged-in user at this point; the callbacks are empty
        // because success is checked as a third row on the driver's page.
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("See you, 13900139000"),
                "im_driver", null, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    public void onProgress(int progress) {
                    }

                    public void onSuccess(V2TIMMessage message) {
                    }

                    public void onError(int code, String desc) {
                    }
                });
        await(() -> list.getAdapter().getItemCount() == 3);
        // The third item is the peer's reply: getExtra holds its text and isSelf is false.
        MessageInfo reply = ((MessageAdapter) list.getAdapter()).getItem(2);
        assertEquals("See you, 13900139000", reply.getExtra());
        assertFalse(reply.isSelf());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the rows out
        Spanned text = (Spanned) ((TextView) list.findViewHolderForAdapterPosition(2).itemView).getText();
        // Only the first ClickableSpan is checked, and the text it covers is trimmed before
        // comparing, so whitespace inside the span's bounds does not count.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("13900139000", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString().trim());
        // onClick is called on the span itself, with the list as the clicked view, and must leave
        // an ItemDialog as the latest dialog.
        links[0].onClick(list);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ItemDialog); // call or copy the number
    }

    /** The peer's chat card shows as its holder draws it and its button enters the group; the peer's picture opens the viewer. */
    @Test
    public void peersCardAndPictureShowAndAct() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubBackend backend = initIm();
        // Ends any session an earlier test left so the driver's login below starts from none.
        TUIKit.logout(new ConversationManagerTest.Result());
        ImRoutes.addAccount(backend, "13800000003", "p", "im_d3", "sig1", "Driver");
        ImRoutes.addAccount(backend, "13800000004", "u", "im_u3", "sig2", "User");
        ImRoutes.addGroup(backend, "g3", "o3", "Order o3", "im_u3");
        Result callback = new Result();
        ImUserHelper.setUser("13800000003", "p");
        HllChatHelper.getInstance().iMlogin(callback);
        await(() -> callback.value != null);
        HllChatHelper.getInstance().toC2CChat("13800000004", "u", callback, null);
        C2CChatActivity page = Robolectric.buildActivity(C2CChatActivity.class, started(app)).setup().get();
        RecyclerView list = find(page.getWindow().getDecorView(), MessageLayout.class);

        // the peer, on its own device, makes the order's group and sends a card and a picture
        GroupChatTest.createGroup("g3", "im_u3", "im_d3");
        // An empty temp file is enough here: only its path is checked, when it reaches the viewer.
        File picture = File.createTempFile("goods", ".png");
        // A custom message with msg_type 10 and one item addressed to im_d3 through imIds, with a
        // title and one action whose param names group g3; the title and the action's button are
        // what the assertions read back.
        String card = "{\"msg_type\":10,\"customMsgExt\":{\"customMsgItems\":[{\"imIds\":[\"im_d3\"],\"title\":\"Goods loaded\","
                + "\"actions\":[{\"name\":\"进入群聊\",\"area\":2,\"param\":{\"groupId\":\"g3\"}}]}]}}";
        // Card first, then picture, so after the header they land at positions 1 and 2.
        for (V2TIMMessage message : new V2TIMMessage[]{V2TIMManager.getMessageManager().createCustomMessage(card.getBytes(StandardCharsets.UTF_8)),
                V2TIMManager.getMessageManager().createImageMessage(picture.getPath())}) {
            V2TIMManager.getMessageManager().sendMessage(message, "im_d3", null, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                public void onProgress(int progress) {
                }

                public void onSuccess(V2TIMMessage message) {
                }

                public void onError(int code, String desc) {
                }
            });
        }
        // The driver logs back in so the open page receives both messages; the await expects the
        // header plus two rows.
        TUIKit.login("im_d3", "sig1", new ConversationManagerTest.Result());
        await(() -> list.getAdapter().getItemCount() == 3);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the rows out
        View cardRow = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Goods loaded", ((TextView) cardRow.findViewById(R.id.chat_card_title_tv)).getText().toString());
        list.getAdapter().notifyDataSetChanged(); // the row is drawn again, as when a message arrives
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The holder is fetched again because notifyDataSetChanged can rebind or swap the row's
        // view.
        cardRow = list.findViewHolderForAdapterPosition(1).itemView;
        // After the rebind the action container must still hold exactly one button, so binding the
        // row a second time does not add the card's action again.
        assertEquals(1, ((ViewGroup) cardRow.findViewById(R.id.chat_card_action_ll)).getChildCount());
        ((ViewGroup) cardRow.findViewById(R.id.chat_card_action_ll)).getChildAt(0).performClick();
        // The action's click starts the group chat, whose ChatInfo extra carries the groupId from
        // the card's param.
        assertEquals("g3", ((ChatInfo) started(app).getSerializableExtra("chatInfo")).getId());

        ((ViewGroup) list.findViewHolderForAdapterPosition(2).itemView).getChildAt(0).performClick();
        // The picture row's first child took the click; the started intent must name
        // PhotoViewActivity and carry the temp file's path.
        Intent viewer = started(app);
        assertEquals(PhotoViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(picture.getPath(), viewer.getStringExtra("image_preview_path"));
        // Logged out at the end so the next test does not start inside im_d3's session.
        TUIKit.logout(new ConversationManagerTest.Result());
    }
}

/*
 * Sends a photo from the one-to-one chat: the back end gives the driver the picture feature, the
 * shadows get camera permission and one camera, and the test follows a tap on the chat's camera
 * entry into CameraActivity and back to a new row in the chat list. It reuses C2CChatTest's
 * initIm, await, started, find and Result, so login and page building go the same way as there.
 */
package com.wellaria.zenverex.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wellaria.zenverex.im.tuikit.component.video.CameraActivity;
import com.wellaria.zenverex.im.tuikit.TUIKit;
import com.wellaria.zenverex.im.tuikit.component.video.CameraActivityTest;
import com.wellaria.zenverex.im.tuikit.modules.conversation.ConversationManagerTest;
import com.wellaria.zenverex.im.tuikit.modules.chat.layout.input.InputLayout;
import com.wellaria.zenverex.im.tuikit.modules.chat.layout.message.MessageAdapter;
import com.wellaria.zenverex.im.tuikit.modules.chat.layout.message.MessageLayout;
import com.wellaria.zenverex.im.ui.activity.C2CChatActivity;

import backend.ImRoutes;
import backend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

/** With the picture feature open for the driver, a photo taken from the C2C chat is sent as an image message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatCameraTest {

    /**
     * Builds an order member with role list [1] from single-quoted JSON, which Gson parses
     * leniently.
     */
    private static JsonObject member(String userId, String imId) {
        return JsonParser.parseString("{userId: '" + userId + "', imId: '" + imId + "', userRole: [1]}").getAsJsonObject();
    }

    @Test
    public void photoTakenInTheChatIsSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubBackend backend = C2CChatTest.initIm();
        TUIKit.logout(new ConversationManagerTest.Result()); // no user left logged in by another test
        ImRoutes.addAccount(backend, "13800000005", "p", "im_d5", "sig1", "Driver");
        ImRoutes.addAccount(backend, "13800000006", "u", "im_u5", "sig2", "User");
        ImRoutes.addOrderMember(backend, "o1", member("d1", "im_d5"));
        ImRoutes.addOrderMember(backend, "o1", member("u1", "im_u5"));
        ImRoutes.putChatInfo(backend, "o1", JsonParser.parseString(
                "{sendMsgEnable: 1, chatModeInfo: {processOrder: 1}, orderInfo: {orderUuid: 'o1', orderDisplayId: '1001'}}").getAsJsonObject());
        // Risk data for im_d5 with picture set to 1, put in place before login; the ismPicEnable
        // await below waits until the input layout has taken it up.
        ImRoutes.putRisk(backend, "im_d5", JsonParser.parseString("{picture: 1}").getAsJsonObject());
        // Camera permission and a camera with id 0 are set up on the shadows before the camera
        // page is built.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());

        C2CChatTest.Result callback = new C2CChatTest.Result();
        ImUserHelper.setUser("13800000005", "p");
        HllChatHelper.getInstance().iMlogin(callback);
        C2CChatTest.await(() -> callback.value != null);
        HllChatHelper.getInstance().toC2CChat("13800000006", "u", callback, null);
        C2CChatActivity page = Robolectric.buildActivity(C2CChatActivity.class, C2CChatTest.started(app)).setup().get();
        View root = page.getWindow().getDecorView();
        InputLayout input = C2CChatTest.find(root, InputLayout.class);
        // The picture entry turns on asynchronously after the page opens, so the tap waits for the
        // flag.
        C2CChatTest.await(input::ismPicEnable);

        root.findViewById(R.id.tvTakeCamera).performClick();
        // The camera entry's tap starts an activity, which must be CameraActivity carrying
        // camera_type 257.
        Intent cameraIntent = C2CChatTest.started(app);
        assertEquals(CameraActivity.class.getName(), cameraIntent.getComponent().getClassName());
        assertEquals(257, cameraIntent.getIntExtra("camera_type", 0));
        // CameraActivity is built from the captured intent, since Robolectric only records the
        // start.
        CameraActivity shooting = Robolectric.buildActivity(CameraActivity.class, cameraIntent).setup().get();
        ViewGroup view = shooting.findViewById(R.id.jcameraview);
        SurfaceView preview = (SurfaceView) view.getChildAt(0);
        // The fake surface holder never reports a surface on its own, so each registered callback
        // is told surfaceCreated by hand, as a device would do once the preview surface exists.
        for (SurfaceHolder.Callback surface : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            surface.surfaceCreated(preview.getHolder());
        }
        // The shot is taken through CameraActivityTest.tap on the shooting page; its result goes
        // back to the chat, which sends it.
        CameraActivityTest.tap(shooting, "拍摄");

        RecyclerView list = C2CChatTest.find(root, MessageLayout.class);
        // the list's header, then the message
        C2CChatTest.await(() -> list.getAdapter().getItemCount() == 2);
        // The sent photo is the item at position 1 and its message type must equal 32.
        assertEquals(32, ((MessageAdapter) list.getAdapter()).getItem(1).getMsgType());
    }
}

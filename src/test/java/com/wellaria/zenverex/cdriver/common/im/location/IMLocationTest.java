/*
 * Drives the chat's location screens against a stub back end and the shadow location service. In
 * the sending test, a plain activity opens the parser route for a result, and the parser opens the
 * sender. A simulated GPS fix then triggers a reverse geocode that the stub answers, and the
 * sender's result is fed back into the parser to check what reaches the chat. A second test opens
 * the show-position route with a place and reads its labels. A third checks that a snapshot whose
 * path cannot be written is never passed to the callback.
 */
package com.wellaria.zenverex.cdriver.common.im.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.cdriver.map.abi.MapAbi;
import com.wellaria.zenverex.cdriver.system.RoutesOnThisApp;
import com.wellaria.zenverex.im.bean.IMLocation;
import com.wellaria.zenverex.im.bean.LocationInfo;
import com.wellaria.zenverex.map.common.util.ImageUtil2;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mb.sharelocation.SharedLocInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.StubBackend;

/**
 * The chat's location routes. Sending centres the map on the
 * device's fix, lists the places the back end names there and hands the first back with a
 * snapshot of the map; showing puts a shared place's name and address on its map screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IMLocationTest {

    @BeforeClass
    public static void pointTheAppAtTheStandIn() {
        // The base URL setting sends the geocoder request to the stub in every test of this class.
        System.setProperty(ApiClient.BASE_URL_SETTING, StubBackend.get().baseUrl());
    }

    @AfterClass
    public static void clearTheSetting() {
        // Cleared so later test classes reach their own back end.
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    @Test
    public void sendingMyLocationHandsTheNearbyPlaceBackToTheChat() throws Exception {
        // The seeded answer names one place, Civic Centre, which the later assertions expect as
        // the place handed back.
        StubBackend.get().seed("/baidu/geocoder/reverse", "{\"address\":\"1 Shennan Rd\",\"adcode\":440304,\"cityCode\":340,"
                + "\"location\":{\"latitude\":22.54,\"longitude\":114.06},\"addressDetail\":{\"city\":\"Shenzhen\"},"
                + "\"poiList\":[{\"uid\":\"p1\",\"name\":\"Civic Centre\",\"address\":\"Fuzhong Rd\",\"distance\":12}]}");
        RoutesOnThisApp.attach();
        Application app = RuntimeEnvironment.getApplication();
        // Location permissions and an enabled GPS provider let the sender screen request updates
        // and receive the fix simulated below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        ARouter.getInstance().navigation(MapAbi.class); // the main screen's location poll starts the map module so
        Activity chat = Robolectric.setupActivity(Activity.class);
        // Request code 500 makes this a start for result, so the parser's intent is read from the
        // started-for-result queue.
        ARouter.getInstance().build("/im/ImParseLocationActivity").navigation(chat, 500);
        Intent toParser = shadowOf(chat).getNextStartedActivityForResult().intent;
        IMParseLocationActivity parser = Robolectric.buildActivity(IMParseLocationActivity.class, toParser).setup().get();
        // The parser in turn opens the sender for a result. This intent is reused later to deliver
        // the sender's answer back.
        Intent toSender = shadowOf(parser).getNextStartedActivityForResult().intent;
        IMLocationActivity sender = Robolectric.buildActivity(IMLocationActivity.class, toSender).setup().get();
        assertEquals("我的位置", ((TextView) sender.findViewById(R.id.locate_me)).getText().toString());
        assertFalse(sender.findViewById(R.id.im_cleartext).isShown()); // the search box is empty
        assertFalse(sender.findViewById(R.id.im_slide_down).isShown()); // the sheet is down

        // The fix is placed at the seeded coordinates and stamped with the current time.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(114.06);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        // Advances the main looper clock by 100 ms at a time, at most 50 times, until the stub has
        // recorded the reverse geocode request.
        for (int i = 0; i < 50 && StubBackend.get().requests("/baidu/geocoder/reverse").isEmpty(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // The answer comes back over the network, so real sleeps are needed besides idling. This
        // waits up to about 5 s for the send button to become enabled.
        for (int i = 0; i < 50 && !sender.findViewById(R.id.location_send).isEnabled(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        sender.findViewById(R.id.im_slide_down).performClick(); // the sheet slid down: the map and send stay
        assertTrue(sender.findViewById(R.id.location_send).isShown());
        sender.findViewById(R.id.location_send).performClick();
        // Advances the clock 500 ms and sleeps 100 ms on each pass, until the sender is finishing
        // or 50 passes run out.
        for (int i = 0; i < 50 && !sender.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }

        SharedLocInfo sent = (SharedLocInfo) shadowOf(sender).getResultIntent().getSerializableExtra("LocationInfo");
        assertEquals("Civic Centre", sent.getLocationName());
        // The snapshot path must point to a file that was actually written.
        assertTrue(new File(sent.getSnapshotImgPath()).exists());
        // Delivers the sender's result to the parser as if the sender had returned, under the
        // intent the parser started it with.
        shadowOf(parser).receiveResult(toSender, Activity.RESULT_OK, shadowOf(sender).getResultIntent());
        // The parser answers the chat with a LocationInfo under the lower-case key, and it carries
        // the same place name as the SharedLocInfo it received.
        LocationInfo forChat = (LocationInfo) shadowOf(parser).getResultIntent().getSerializableExtra("locationInfo");
        assertEquals("Civic Centre", forChat.getLocationName());
        // Latitude is checked to within 0.01 of the fix.
        assertEquals(22.54, forChat.getLocation().getLat(), 0.01);
    }

    @Test
    public void aSharedLocationOpensOnItsMapScreen() {
        RoutesOnThisApp.attach();
        LocationInfo shared = new LocationInfo();
        shared.setLocationName("Civic Centre");
        shared.setLocationAddress("Fuzhong Rd");
        IMLocation point = new IMLocation();
        point.setLat(22.54);
        point.setLon(114.06);
        shared.setLocation(point);
        // Navigation without a context starts the screen from the application, so the intent is
        // read from the application's shadow.
        ARouter.getInstance().build("/im/IMShowPositionActivity").withSerializable("LocationInfo", shared).navigation();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        IMShowPositionActivity screen = Robolectric.buildActivity(IMShowPositionActivity.class, opened).setup().get();
        assertEquals("Civic Centre", ((TextView) screen.findViewById(R.id.location_name)).getText().toString());
        assertEquals("Fuzhong Rd", ((TextView) screen.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("返回", ((TextView) screen.findViewById(R.id.location_back)).getText().toString());
    }

    @Test
    public void aSnapshotThatCannotBeWrittenIsNotHandedBack() throws Exception {
        // createTempFile makes a regular file, so the path below treats a file as a folder and the
        // write cannot succeed.
        File notAFolder = File.createTempFile("image", null, RuntimeEnvironment.getApplication().getCacheDir());
        List<String> handedBack = new ArrayList<>();
        ImageUtil2.saveBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), notAFolder + "/img_1.jpg", handedBack::add);
        // When saving fails, the callback must never be called with a path.
        assertEquals(List.of(), handedBack);
    }
}

/*
 * Runs one end-to-end flow under Robolectric with seeded StubBackend answers. The order detail
 * opens through the navigator, and the driver's goods-record bar starts the point-loading screen
 * with loading type 0. The test first submits with no photo to check the unmet-requirement tips,
 * then submits again with an album photo and a remark. Two helpers carry the flow: until pumps the
 * main looper while feeding location fixes and fails if its budget runs out, and shown finds the
 * visible view with a given id. The base-URL property set before the class and cleared after it
 * points the app's client at StubBackend for the whole class.
 */
package com.wellaria.zenverex.cdriver.order.page.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.wellaria.driver.common.R;
import com.wellaria.driver.common.compress.CompressManager;
import com.wellaria.driver.common.device.KvEngine;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.cdriver.order.abi.BillDetailNavigator;
import com.wellaria.zenverex.cdriver.order.databinding.PointLoadingBinding;
import com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailActivity;
import com.wellaria.zenverex.cdriver.system.RoutesOnThisApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.StubBackend;

/** At the first stop of an order under way, the goods-record bar opens the record (loading type 0), and a goods photo and a remark are submitted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PointLoadingScreenTest {

    @BeforeClass
    public static void pointAtBackend() {
        // Set once before any test, so every request the app makes in this class goes to
        // StubBackend's address.
        System.setProperty(ApiClient.BASE_URL_SETTING, StubBackend.get().baseUrl());
    }

    @AfterClass
    public static void stopPointing() {
        // Cleared so that later test classes do not inherit the address.
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    /** Runs the main looper on while the back end answers off it; the device reports a fix meanwhile. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // A single fixed GPS position, reused on every round.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(114.06);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // At most 300 rounds of about 20 ms, so roughly 6 s before the final assert fails; the
        // loop stops as soon as done holds.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            // Restamped each round, so each simulated fix carries the current time rather than the
            // first round's.
            fix.setTime(System.currentTimeMillis());
            shadowOf(locations).simulateLocation(fix);
            // The sleep lets back-end answers that arrive off the main thread post their
            // callbacks, which the idle below then runs.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test when the budget ran out with done still false.
        assertTrue(done.getAsBoolean());
    }

    /** The view of that id that the screen shows (the driver's bar; the leader's is hidden). */
    private static View shown(View root, int id) {
        // Depth-first in child order: the first view whose id matches and that is shown (visible
        // along with all its ancestors) wins, and a hidden match is skipped while its subtree is
        // still searched.
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        // The loop condition doubles as the type check, because a plain View has no children and
        // the search ends there.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        // Null when no shown view carries the id, which is what the until conditions test against.
        return null;
    }

    @Test
    public void aGoodsRecordAtTheFirstStopIsSubmitted() throws Exception {
        StubBackend backend = StubBackend.get();
        // Reset before seeding, so seeds and recorded requests from earlier tests don't carry over
        // into this test's asserts.
        backend.reset();
        // the driver's order under way, arrived at its first stop
        backend.seed("/query/freightOrder/getOrderDetailInfo", "{\"ret\":\"0\",\"data\":{\"freightNo\":\"F1\",\"fulfillmentNo\":\"FN1\",\"driverId\":\"1001\","
                + "\"useTime\":\"2026-12-01 09:00:00\",\"currentTime\":\"2026-12-01 10:00:00\",\"freightStatus\":2,\"businessType\":1,\"currentPoint\":\"P1\",\"points\":[{\"pointNo\":\"P1\",\"pointType\":1,\"pointStatus\":2},"
                + "{\"pointNo\":\"P2\",\"pointType\":2,\"pointStatus\":0}]}}");
        // Seeded so the detail screen's car-info request gets a success answer.
        backend.seed("/base/carInfo", "{\"ret\":\"0\",\"data\":{}}");
        // The upload token and the /luna/api answer serve the photo upload; uploadPointData is the
        // submit itself, checked at the end.
        backend.seed("/outer/file/resource/upload/token", "{\"ret\":\"0\",\"data\":{\"uploadToken\":\"ut-1\"}}");
        backend.seed("/luna/api", "{\"ret\":\"0\",\"data\":{\"fileLink\":\"http://127.0.0.1/f/goods.jpg\"}}");
        backend.seed("/fulfill/uploadPointData", "{\"ret\":\"0\",\"data\":\"ok\"}");
        Application app = RuntimeEnvironment.getApplication();
        // Location and storage permissions granted up front, so the screen's location and album
        // paths run without prompts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The GPS provider must be enabled for the simulated fixes in until to be delivered.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // FileProvider's roots and the compressor's folder are kept from an earlier test's App.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        ReflectionHelpers.setField(ReflectionHelpers.getField(CompressManager.getInstance(), "compressor"), "cachePath", null);
        // A real 40x30 JPEG in the cache folder; its file Uri is handed back later as the album
        // pick.
        File photo = new File(app.getCacheDir(), "goods.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // its detail, and the goods-record bar
        KvEngine.withDefault().put("account_driver_id", "1001");
        // Routes are attached before the navigator call, which resolves the detail screen through
        // them.
        RoutesOnThisApp.attach();
        BillDetailNavigator.GoodsRecordNavigator.openOrderDetail("F1", "FN1");
        // The navigator only records a start intent; building the activity from that intent is
        // what runs the screen.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View root = detail.getWindow().getDecorView();
        // Waits for the detail answer to lay out the bar; shown skips the leader's hidden copy
        // that has the same id.
        until(() -> shown(root, com.wellaria.zenverex.cdriver.order.R.id.tv_operator) != null);
        shown(root, com.wellaria.zenverex.cdriver.order.R.id.tv_operator).performClick();
        Intent record = shadowOf(app).getNextStartedActivity();
        // The -1 default makes a missing extra fail the assert instead of passing as 0.
        assertEquals(0, record.getIntExtra("loading_type", -1));
        PointLoadingActivity screen = Robolectric.buildActivity(PointLoadingActivity.class, record).setup().get();
        PointLoadingBinding page = screen.getBinding();

        // one album photo in the goods slot, then the remark
        ComponentName album = new ComponentName("com.example.album", "com.example.album.Pick");
        // Registers an activity that answers ACTION_GET_CONTENT for images, so the album button's
        // intent has something to resolve to.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(album);
        IntentFilter pick = new IntentFilter(Intent.ACTION_GET_CONTENT, "image/*");
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(album, pick);
        // Drains the starts recorded so far, so the later peek sees only the gallery intent.
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // the screens started so far are kept in the same list
        }
        assertTrue("the goods photo slot, which the check requires, shows", page.goodsLayout.isShown());
        // Polls the location layout while until keeps feeding fixes, before any submit is
        // attempted.
        until(page.locationLayout::checkRefresh);
        page.submitButton.performClick(); // no photo yet: one requirement unmet, and the goods slot says so
        // The failed submit shows its tips in a popup window; the latest one is read.
        TextView tips = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(com.wellaria.zenverex.cdriver.order.R.id.tv_order_loading_error);
        assertEquals("还有1项未完成", tips.getText().toString());
        TextView error = page.goodsLayout.findViewById(com.wellaria.zenverex.cdriver.order.R.id.tv_upload_image_error_tips);
        assertTrue(error.isShown() && error.getText().length() > 0);
        // Tapping the add slot brings up the picker that holds the album button.
        page.goodsLayout.findViewById(com.wellaria.zenverex.cdriver.order.R.id.cl_upload_img_add).performClick();
        // Idled so the picker fragment is attached before its view is read.
        shadowOf(Looper.getMainLooper()).idle();
        // get(0) takes the picker to be the screen's only fragment.
        screen.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.btn_album_choose).performClick();
        until(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Hands the JPEG's Uri back as the pick result; the screen then uploads it through the
        // seeded token and upload answers.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // A non-empty uploaded file name means the upload answer has reached the goods slot.
        until(() -> !page.goodsLayout.getUploadSuccessFileName().isEmpty());
        page.remarkLayout.getEtRemark().setText("共8箱");
        assertTrue(page.pointTypeGroup.isShown());

        page.submitButton.performClick();
        // Waits for the submit request itself, not for the screen's reaction to it.
        until(() -> !backend.requests("/fulfill/uploadPointData").isEmpty());
        String sent = backend.requests("/fulfill/uploadPointData").get(0).body;
        // The body must carry the remark, the first stop's point type (P1 was seeded with type 1)
        // and the photo's file type; sent is also the failure message, so a mismatch prints the
        // body.
        assertTrue(sent, sent.contains("共8箱") && sent.contains("\"pointType\":1") && sent.contains("\"fileType\":1"));
        // Finishing is the screen's reaction to the seeded ok answer.
        until(screen::isFinishing);
    }
}

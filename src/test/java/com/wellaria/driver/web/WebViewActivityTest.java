/*
 * Opens the app's web activity by its route, hands its page a faceID call, and waits until the
 * activity's WebView loads a javascript: URL for the named callback. The stub backend serves
 * verify_url, so the ret and msg seeded there become the callback's arguments.
 */
package com.wellaria.driver.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import backend.StubBackend;
import com.wellaria.zenverex.cdriver.common.web.CommonWebActivityTest;
import com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity;
import com.wellaria.zenverex.hllwebkit.view.HllWebViewActivityTest;

/** WEB-J8: the app's web page, opened by its route, starts the face check from a page's faceID call (App from the manifest, own sandbox). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebViewActivityTest {

    @Test
    public void faceIdActionRunsTheFaceCheckAndAnswersWithTheServersVerdict() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        StubBackend backend = StubBackend.get();
        backend.reset();
        backend.seed("/face/verify", "{\"ret\":1000,\"msg\":\"passed\"}");
        HllWebViewActivity activity = CommonWebActivityTest.openByRoute("http://127.0.0.1:1/page", "", false);
        HllWebViewActivityTest.page(activity).webcall("{\"action\":\"faceID\",\"callback\":\"onFace\",\"driver_join_id\":\"j1\",\"token\":\"t1\",\"verify_url\":\""
                + backend.baseUrl() + "/face/verify\"}");
        // Polls up to 300 times at 10 ms, running main-looper work between waits. String.valueOf
        // turns a null URL into "null", so the loop keeps going until the callback URL is loaded.
        for (int i = 0; i < 300 && !String.valueOf(shadowOf(HllWebViewActivityTest.system(activity)).getLastLoadedUrl()).startsWith("javascript:onFace"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // ret 1000 and msg "passed" from the seed are passed as the callback's two arguments.
        assertEquals("javascript:onFace(1000,\"passed\")", shadowOf(HllWebViewActivityTest.system(activity)).getLastLoadedUrl());
        // driver_join_id "j1" from the page's call is sent in the verification request's body.
        assertTrue(backend.requests("/face/verify").get(0).body.contains("j1"));
    }

}

/*
 * Sends one request of each gateway family to a stub back end and checks the hll-appid header each
 * one carries. The base URL is set as a system property for the whole class. Each header is read
 * from the back end's record of the first request on that request's path.
 */
package com.wellaria.zenverex.cdriver.common.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.cdriver.common.record.api.AccessTokenRequest;
import com.wellaria.zenverex.cdriver.common.wallet.GetWalletLinkRequest;

import backend.StubBackend;
import io.reactivex.observers.TestObserver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With App from the manifest: a request's base class routes it to its gateway
 * (fulfillment, settle), which the request carries as that gateway's app id.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRouteTest {

    @BeforeClass
    public static void pointAtBackend() {
        // This setting sends every request in the class to the local stub instead of a real host.
        System.setProperty(ApiClient.BASE_URL_SETTING, StubBackend.get().baseUrl());
    }

    @AfterClass
    public static void stopPointing() {
        // Cleared so later test classes don't inherit the stub address.
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    @Test
    public void fulfillmentAndSettleRequestsGoToTheirGateways() throws InterruptedException {
        StubBackend backend = StubBackend.get();
        // Reset first so that get(0) below can only be a request made by this test.
        backend.reset();
        backend.seed("/security/upload/access_token", "{\"ret\":0,\"data\":{}}");
        backend.seed("/outer/api/driver/getH5Url", "{\"ret\":0,\"data\":\"http://127.0.0.1/wallet\"}");
        TestObserver<?> fulfillment = ApiClient.getInstance().get(new AccessTokenRequest(), Object.class).test();
        TestObserver<?> settle = ApiClient.getInstance().post(new GetWalletLinkRequest("wallet"), String.class).test();
        // Polls up to 500 times at 20 ms, about 10 s, until both observers have ended in a value
        // or an error. Idling the main looper on each pass lets results delivered there arrive.
        for (int i = 0; i < 500 && (fulfillment.valueCount() + fulfillment.errorCount() == 0
                || settle.valueCount() + settle.errorCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Only the recorded header is asserted, so the outcome of each response does not affect
        // the test.
        assertEquals("YOUR_FULFILLMENT_APP_ID", backend.requests("/security/upload/access_token").get(0).header("hll-appid"));
        assertEquals("YOUR_SETTLE_APP_ID", backend.requests("/outer/api/driver/getH5Url").get(0).header("hll-appid"));
    }
}

/*
 * Saves a login, sends a city-list request to a stub back end and checks every decoration on the
 * recorded request. It checks the gateway app id header and a User-Agent beginning with Cdriver;.
 * It checks the driver id and phone MD5 headers taken from the saved login, and token, subDistrict
 * and os in the query.
 */
package com.wellaria.zenverex.cdriver.common.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.wellaria.driver.common.utils.HllMd5Util;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.cdriver.common.manager.AccountManager;
import com.wellaria.zenverex.cdriver.common.resident.CityListRequest;
import com.wellaria.zenverex.cdriver.common.resident.PublicCityListResponse;
import com.wellaria.zenverex.cdriver.ucenter.abi.entity.LoginBySmsCodeResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.StubBackend;
import io.reactivex.observers.TestObserver;

/**
 * With App from the manifest: a capacity request carries its gateway's app id, the
 * user agent, the driver headers of HllDynamicHeaderProvider and the common query parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestDecorationTest {
    /**
     * Set once in the class setup and shared by the test.
     */
    private static StubBackend backend;

    @BeforeClass
    public static void pointAtBackend() {
        backend = StubBackend.get();
        System.setProperty(ApiClient.BASE_URL_SETTING, backend.baseUrl());
    }

    @AfterClass
    public static void stopPointing() {
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    @Test
    public void capacityRequestIsDecorated() throws InterruptedException {
        // Reset first so that get(0) below is this test's request.
        backend.reset();
        backend.seed("/public/map/city/list", "{\"ret\":\"0\",\"data\":[]}");
        LoginBySmsCodeResponse login = new LoginBySmsCodeResponse();
        login.setToken("tk-1");
        login.setUserFid("fid-9");
        login.setPhoneNo("13800000000");
        // The headers and token checked below come from this saved login: fid-9 as the driver id,
        // the phone's MD5, and tk-1 as the token.
        AccountManager.INSTANCE.saveLoginInfo(login);

        TestObserver<?> observer = ApiClient.getInstance().getList(new CityListRequest(), PublicCityListResponse.class).test();
        // Polls at 20 ms for up to about 10 s until the observer gets a value or an error. Idling
        // the main looper lets deliveries posted there run.
        for (int i = 0; i < 500 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        observer.assertNoErrors();
        StubBackend.Request request = backend.requests("/public/map/city/list").get(0);
        assertEquals("YOUR_CAPACITY_APP_ID", request.header("hll-appid"));
        assertTrue(request.header("User-Agent").startsWith("Cdriver;"));
        assertEquals("fid-9", request.header("x-hll-driver-id"));
        // The expected value is computed with the same MD5 utility, so this checks that the saved
        // phone number is what gets hashed.
        assertEquals(HllMd5Util.encodeToMD5("13800000000"), request.header("x-hll-phone-md5"));
        // The query is passed as the failure message, so a miss shows the whole query string.
        assertTrue(request.query, request.query.contains("token=tk-1"));
        assertTrue(request.query, request.query.contains("subDistrict=3"));
        assertTrue(request.query, request.query.contains("os="));
    }
}

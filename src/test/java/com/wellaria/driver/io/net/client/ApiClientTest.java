/*
 * ApiClient is driven against a local StubBackend. setUp resets the stub, points ApiClient's base
 * URL setting at it through a system property and initialises networking, so requests are recorded
 * by the stub under their path whatever host they name. Each test seeds a path with a body, calls
 * get, post or getAsList, and waits with await for a value or an error. It then checks both the
 * parsed response and what the stub recorded: method, query, headers and body. tearDown clears the
 * property again.
 */
package com.wellaria.driver.io.net.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.wellaria.driver.io.HllIoInit;
import com.wellaria.driver.io.net.annotation.ClassInfo;
import com.wellaria.driver.io.net.annotation.FieldAlias;
import com.wellaria.driver.io.net.annotation.FieldDefault;
import com.wellaria.driver.io.net.annotation.FieldName;
import com.wellaria.driver.io.net.annotation.FieldOption;
import com.wellaria.driver.io.net.annotation.FieldRequired;
import com.wellaria.driver.io.net.builder.ApiClientBuilder;
import com.wellaria.driver.io.net.exception.ApiException;
import com.wellaria.driver.io.net.exception.NetworkException;
import com.wellaria.driver.io.net.request.BaseRequest;
import com.wellaria.driver.io.net.response.BaseResponse2;

import org.junit.After;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.StubBackend;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

/** A request class goes through ApiClient to the back end and parses into its response. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiClientTest {

    /** A request of the capacity service, on a host the app names, as the app's requests are. */
    @ClassInfo(name = "/outer/v3/drivers/{driverId}/account_info")
    static class AccountInfoRequest extends BaseRequest {
        /**
         * Fills the {driverId} placeholder of the path; the slash in "d/7" is kept, so the stub
         * sees /outer/v3/drivers/d/7/account_info, the path every test here seeds.
         */
        @FieldRequired(name = "driverId")
        String driverId = "d/7";
        /**
         * On a GET this becomes the whole query string, "city=1001"; the path and header fields
         * add nothing to it.
         */
        @FieldDefault(name = "city")
        String city = "1001";
        /**
         * Goes out as the x-token header rather than as a parameter.
         */
        @FieldAlias(name = "x-token")
        String token = "tk";

        /**
         * Prefixes a service host to the superclass's base URL; the assertions still find the
         * request at the stub by its path.
         */
        @Override
        public String getBaseUrl() {
            return "https://sdp-capacity-cgw.cargo.example" + super.getBaseUrl();
        }
    }

    /**
     * A full URL in ClassInfo takes the place of a getBaseUrl override; both forms reach the stub.
     */
    @ClassInfo(name = "https://sdp-fulfillment-cgw.cargo.example/outer/orders/sign_in")
    static class SignInRequest extends BaseRequest {
        /**
         * An unannotated field goes into the JSON body under its own name, "orderId".
         */
        String orderId = "o-1";
        /**
         * Expected absent from the JSON body, while remark below, with the same option off, is
         * sent, so the two differ only in their values.
         */
        @FieldOption(name = "lat", enabled = false)
        Integer lat = -1;
        @FieldOption(name = "remark", enabled = false)
        String remark = "ok";
    }

    /**
     * Same endpoint as SignInRequest, but this post is sent as a form: the body is "order_id=o-2",
     * under the FieldName and not the field's name.
     */
    @ClassInfo(name = "https://sdp-fulfillment-cgw.cargo.example/outer/orders/sign_in")
    static class SignInFormRequest extends BaseRequest {
        @FieldName(name = "order_id")
        String orderId = "o-2";
    }

    /**
     * Fields are filled from the keys of the seeded data object with the same names.
     */
    static class AccountInfo {
        String name;
        int balance;
    }

    private StubBackend backend;

    @Before
    public void setUp() {
        // The stub is a shared instance, so it is reset to drop seeds and recorded requests left
        // by earlier tests.
        backend = StubBackend.get();
        backend.reset();
        // Set before initNetWork runs, so the network layer built there already sees the stub's
        // address.
        System.setProperty(ApiClient.BASE_URL_SETTING, backend.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        HllIoInit.getInstance().initNetWork(app, new ApiClientBuilder(app).setBaseUrl("https://dapi-stg.example/"));
    }

    @After
    public void tearDown() {
        // Cleared so the setting does not carry over to later tests in the same JVM.
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    /**
     * Polls up to 500 times at 20 ms, about 10 s, running queued main-looper work between waits.
     * It returns on the first value or error; after the limit it returns with neither, and the
     * caller's assertions then fail.
     */
    private static <T> TestObserver<T> await(Observable<T> observable) throws InterruptedException {
        TestObserver<T> observer = observable.test();
        for (int i = 0; i < 500 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return observer;
    }

    @Test
    public void requestReachesBackendAndParsesIntoItsResponse() throws Exception {
        backend.seed("/outer/v3/drivers/d/7/account_info", "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":{\"name\":\"Li\",\"balance\":12}}");

        TestObserver<BaseResponse2<AccountInfo>> observer =
                await(ApiClient.getInstance().get(new AccountInfoRequest(), AccountInfo.class));

        observer.assertNoErrors();
        BaseResponse2<AccountInfo> response = observer.values().get(0);
        assertEquals("0", response.getRet());
        assertEquals("Li", response.getData().name);
        assertEquals(12, response.getData().balance);
        // Exactly one recorded request: a single call makes a single round trip.
        List<StubBackend.Request> requests = backend.requests("/outer/v3/drivers/d/7/account_info");
        assertEquals(1, requests.size());
        assertEquals("GET", requests.get(0).method);
        assertEquals("city=1001", requests.get(0).query);
        // The FieldAlias value arrives as a header.
        assertEquals("tk", requests.get(0).header("x-token"));
    }

    @Test
    public void serverErrorReachesCallerAsNetworkException() throws Exception {
        // A ret other than "0" fails the stream instead of emitting a value.
        backend.seed("/outer/v3/drivers/d/7/account_info", "{\"ret\":\"10002\",\"msg\":\"司机不存在\",\"data\":null}");

        TestObserver<BaseResponse2<AccountInfo>> observer = await(ApiClient.getInstance().get(new AccountInfoRequest(), AccountInfo.class));

        observer.assertNoValues();
        // The server's ret and msg become the exception's code and message, and the ApiException
        // is kept as its cause.
        NetworkException error = (NetworkException) observer.errors().get(0);
        assertEquals("10002", error.getCode());
        assertEquals("司机不存在", error.getMessage());
        assertTrue(error.getCause() instanceof ApiException);
    }

    @Test
    public void postSendsJsonFieldsOrAFormAndSkipsUnsetOptionalOnes() throws Exception {
        // One seed answers both posts; the stub records them in call order, index 0 then 1.
        backend.seed("/outer/orders/sign_in", "{\"ret\":\"0\",\"data\":\"done\"}");

        await(ApiClient.getInstance().post(new SignInRequest(), String.class)).assertValue(r -> "done".equals(r.getData()));
        await(ApiClient.getInstance().post(new SignInFormRequest(), String.class)).assertNoErrors();

        List<StubBackend.Request> requests = backend.requests("/outer/orders/sign_in");
        assertEquals("POST", requests.get(0).method);
        // The request without FieldName fields is posted as JSON.
        assertTrue(requests.get(0).header("Content-Type").startsWith("application/json"));
        JSONObject body = new JSONObject(requests.get(0).body);
        assertEquals("o-1", body.getString("orderId"));
        assertEquals("ok", body.getString("remark"));
        assertFalse(body.has("lat"));
        assertTrue(requests.get(1).header("Content-Type").startsWith("application/x-www-form-urlencoded"));
        assertEquals("order_id=o-2", requests.get(1).body);
    }

    @Test
    public void listAnswerParsesIntoListAndBrokenBodyIsParseError() throws Exception {
        // getAsList parses a data array into a list and keeps its order, so index 1 is "B".
        backend.seed("/outer/v3/drivers/d/7/account_info", "{\"ret\":\"0\",\"data\":[{\"name\":\"A\"},{\"name\":\"B\"}]}");
        TestObserver<BaseResponse2<List<AccountInfo>>> list =
                await(ApiClient.getInstance().getAsList(new AccountInfoRequest(), AccountInfo.class));
        assertEquals("B", list.values().get(0).getData().get(1).name);

        // Reseeding the same path replaces its answer; a body that is not JSON fails with code
        // "PARSE_ERROR".
        backend.seed("/outer/v3/drivers/d/7/account_info", "<html>bad gateway</html>");
        TestObserver<BaseResponse2<AccountInfo>> broken = await(ApiClient.getInstance().get(new AccountInfoRequest(), AccountInfo.class));
        assertEquals("PARSE_ERROR", ((NetworkException) broken.errors().get(0)).getCode());
    }
}

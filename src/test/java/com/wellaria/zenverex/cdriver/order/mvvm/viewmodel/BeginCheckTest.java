/*
 * Seeds the begin-check endpoint for freight F1 with one ret code at a time, runs queryBeginCheck
 * on a new OrderDetailViewModel and reads its success, failure and error-code LiveData.
 * StubNetwork starts before each test and stops after it. The check helper waits until any one of
 * the three outputs holds a value, and then idles the looper once more.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.wellaria.zenverex.cdriver.order.entity.request.BeginCheckRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.StubBackend;

/**
 * Starting an order sends the begin check; its answer codes take three paths (20018/20019
 * only the code, 22008 the code and the message, any other the message).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeginCheckTest {

    private StubBackend backend;

    @Before
    public void setUp() {
        backend = StubNetwork.start();
    }

    @After
    public void tearDown() {
        StubNetwork.stop();
    }

    /**
     * The msg is built as "m" plus the code; for example, ret 22008 gives "m22008", so the
     * assertions can tell the message came from that answer. A new view model per call keeps
     * earlier outputs from carrying over, and each call seeds the same path again.
     */
    private OrderDetailViewModel check(String ret) throws InterruptedException {
        backend.seed("/fulfill/beginCheck/F1", "{\"ret\":\"" + ret + "\",\"msg\":\"m" + ret + "\",\"data\":{}}");
        OrderDetailViewModel viewModel = new OrderDetailViewModel();
        BeginCheckRequest request = new BeginCheckRequest();
        request.setFreightNo("F1");
        viewModel.queryBeginCheck(request);
        // The loop runs up to 250 rounds of 20 ms (about 5 s) and stops at the first output set,
        // whichever of the three it is.
        for (int i = 0; i < 250 && viewModel.getMakeOrderCheckSuccess().getValue() == null
                && viewModel.getMakeOrderCheckFailure().getValue() == null
                && viewModel.getMakeOrderCheckErrorCode().getValue() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle delivers outputs posted just after the first one, such as the message that
        // follows the code for 22008.
        shadowOf(Looper.getMainLooper()).idle();
        return viewModel;
    }

    @Test
    public void answerCodesTakeTheirPaths() throws Exception {
        OrderDetailViewModel ok = check("0");
        // Only the first request is checked for GET. Later checks add further requests to the same
        // path, since the back end is not reset between them.
        assertEquals("GET", backend.requests("/fulfill/beginCheck/F1").get(0).method);
        assertNull(ok.getMakeOrderCheckFailure().getValue());
        assertNotNull(ok.getMakeOrderCheckSuccess().getValue());

        // 20018 sets only the code and leaves the failure message empty.
        OrderDetailViewModel unfinished = check("20018");
        assertEquals("20018", unfinished.getMakeOrderCheckErrorCode().getValue());
        assertNull(unfinished.getMakeOrderCheckFailure().getValue());

        OrderDetailViewModel tracked = check("22008");
        assertEquals("22008", tracked.getMakeOrderCheckErrorCode().getValue());
        assertEquals("m22008", tracked.getMakeOrderCheckFailure().getValue());

        // An unlisted code such as 500 sets only the message.
        OrderDetailViewModel other = check("500");
        assertNull(other.getMakeOrderCheckErrorCode().getValue());
        assertEquals("m500", other.getMakeOrderCheckFailure().getValue());
    }
}

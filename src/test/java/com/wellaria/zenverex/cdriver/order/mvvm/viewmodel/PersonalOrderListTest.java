/*
 * Checks that PersonalOrderViewModel sends type and page in the JSON body of its order-page
 * request. It also checks that the last argument picks which LiveData pair answers: false fills
 * the load-more channel and true the refresh channel. A reply with a failing ret reports its msg
 * on the refresh failure channel.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.StubBackend;

/** A page of my orders is asked by type and page; a refresh and a load-more answer on their own channels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersonalOrderListTest {

    private static final String PATH = "/query/freightOrder/getOrderPage";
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
     * Waits up to 250 rounds of 20 ms until any of the four result LiveData gets a value, draining
     * the main looper each round. Unlike the assert-based waits in the other tests, it never fails
     * by itself, so the assertions after it decide the result.
     */
    private static void settle(PersonalOrderViewModel vm) throws InterruptedException {
        for (int i = 0; i < 250 && vm.orderRefreshReusable.getValue() == null && vm.orderLoadMoreReusable.getValue() == null
                && vm.refreshFailed.getValue() == null && vm.refreshLoadMoreFailed.getValue() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void refreshAndLoadMoreAnswerApart() throws Exception {
        backend.seed(PATH, "{\"ret\":\"0\",\"data\":{\"currentPage\":3,\"total\":41,\"records\":[{},{}]}}");
        PersonalOrderViewModel more = new PersonalOrderViewModel();
        // 2 and 3 must show up in the request body as type and currentPage, and false routes the
        // reply to the load-more channel.
        more.getPersonalOrderList(2, 3, 20, null, false);
        settle(more);
        String body = backend.requests(PATH).get(0).body;
        assertTrue(body, body.contains("\"type\":2") && body.contains("\"currentPage\":3"));
        assertEquals(2, more.orderLoadMoreReusable.getValue().getData().getRecords().size());
        // A load-more answer must leave the refresh channel untouched.
        assertNull(more.orderRefreshReusable.getValue());

        // Re-seeding the same path replaces the reply; this one has a failing ret whose msg, busy,
        // must come back as the refresh failure.
        backend.seed(PATH, "{\"ret\":\"40001\",\"msg\":\"busy\"}");
        // A fresh view model keeps the first call's values out of the second set of checks.
        PersonalOrderViewModel refresh = new PersonalOrderViewModel();
        refresh.getPersonalOrderList(1, 1, 20, null, true);
        settle(refresh);
        assertEquals("busy", refresh.refreshFailed.getValue());
        assertNull(refresh.refreshLoadMoreFailed.getValue());
    }
}

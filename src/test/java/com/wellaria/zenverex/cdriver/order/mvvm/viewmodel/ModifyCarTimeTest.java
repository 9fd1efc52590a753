/*
 * Drives OrderDetailViewModel against the seeded back end. It fetches one freight order's use-car
 * time change and reads the change's id and value from the result. It then agrees to that change
 * and checks that the agree request carries the id as ticketId. The view model's calls finish off
 * the test thread, so each step polls until its LiveData holds a value.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.wellaria.zenverex.cdriver.order.entity.response.ModifyCarTimeResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import backend.StubBackend;

/** The customer's use-car time change is fetched for the order, and agreeing sends its ticket. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModifyCarTimeTest {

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
     * Polls up to 250 rounds with a 20 ms sleep each, about 5 seconds in all. Each round drains
     * the main looper so that posted LiveData values land. The test fails if the condition is
     * still false after the last round.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void changeIsFetchedAndAgreedWithItsTicket() throws Exception {
        backend.seed("/ticket/userModifyCarTime/info", "{\"ret\":\"0\",\"data\":{\"id\":77,\"rearChangeValue\":1797400000000}}");
        backend.seed("/ticket/userModifyCarTime/driver/agree", "{\"ret\":\"0\",\"data\":{}}");
        OrderDetailViewModel viewModel = new OrderDetailViewModel();
        // Empty forever-observers make both results active, as a screen's observers would, for the
        // whole test.
        viewModel.getAlterCarUseTimeResult().observeForever(v -> { });
        viewModel.getAlterCarUseTimeAgreeResult().observeForever(v -> { });

        viewModel.fetchModifyCarTimeInfo("F1");
        until(() -> viewModel.getAlterCarUseTimeResult().getValue() != null);
        ModifyCarTimeResponse change = viewModel.getAlterCarUseTimeResult().getValue();
        // Only the first query pair is checked, so freightNo must come first in the query; with F1
        // that pair reads freightNo=F1.
        assertEquals("freightNo=F1", backend.requests("/ticket/userModifyCarTime/info").get(0).query.split("&")[0]);
        assertEquals(Long.valueOf(1797400000000L), change.getRearChangeValue());

        // The id 77 from the seeded info reply is passed on, so the agree query must contain
        // ticketId=77.
        viewModel.agreeModifyCarTime("F1", "FN1", change.getId());
        until(() -> viewModel.getAlterCarUseTimeAgreeResult().getValue() != null);
        StubBackend.Request agree = backend.requests("/ticket/userModifyCarTime/driver/agree").get(0);
        assertEquals("POST", agree.method);
        assertTrue(agree.query, agree.query.contains("ticketId=77"));
    }
}

/*
 * Checks that updateOrderNow(true) on the MemberStateObservable singleton notifies its observers
 * with state 4 and the order-now flag set.
 */
package com.wellaria.zenverex.im.observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** IM-H6: an order-now update reaches the observers with state 4. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MemberStateObservableTest {

    @Test
    public void orderNowUpdateIsObserved() {
        // -1 and false differ from the expected values, so an observer that is never called fails
        // both checks.
        final int[] states = {-1};
        final boolean[] orderNow = {false};
        Observer observer = (o, arg) -> {
            states[0] = ((MemberStateObservable) o).getState();
            orderNow[0] = ((MemberStateObservable) o).getOrderNow();
        };
        MemberStateObservable.getInstance().addObserver(observer);
        MemberStateObservable.getInstance().updateOrderNow(true);
        // Removed straight away so the singleton keeps no observer from this test.
        MemberStateObservable.getInstance().deleteObserver(observer);

        assertEquals(4, states[0]);
        assertTrue(orderNow[0]);
    }
}

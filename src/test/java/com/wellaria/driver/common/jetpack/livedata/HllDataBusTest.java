/*
 * Checks the named bus returned by HllDataBus.with. A value posted under a name reaches the
 * observers registered on that name, but only observeSticky with true replays a value posted
 * before registration. Delivery goes through the main looper, so every step idles it before
 * asserting. The tests also show the bus for a name is dropped when its only observing owner is
 * destroyed, and kept while another observing owner is alive.
 */
package com.wellaria.driver.common.jetpack.livedata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A posted value reaches the observers of its name; only sticky ones get an earlier one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HllDataBusTest {

    /**
     * A lifecycle owner that is RESUMED from construction, so observers added to it count as
     * active at once.
     */
    static class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        Owner() {
            registry.setCurrentState(Lifecycle.State.RESUMED);
        }

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void postReachesObserversAndOnlyStickyOnesSeeTheEarlierValue() {
        List<String> plain = new ArrayList<>();
        List<String> sticky = new ArrayList<>();
        Owner owner = new Owner();

        // Posted before anyone observes, so the plain observer must miss "first" and only the
        // sticky observer can receive it.
        HllDataBus.<String>with("event_token_invalid").post("first");
        shadowOf(Looper.getMainLooper()).idle();
        HllDataBus.<String>with("event_token_invalid").observe(owner, plain::add);
        HllDataBus.<String>with("event_token_invalid").observeSticky(owner, true, sticky::add);
        // Idling here delivers the sticky replay before "second" is posted, which is why the
        // sticky list reads first, second.
        shadowOf(Looper.getMainLooper()).idle();
        HllDataBus.<String>with("event_token_invalid").post("second");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("second"), plain);
        assertEquals(List.of("first", "second"), sticky);

        // The owner's end drops the bus: a new one starts with nothing to replay.
        owner.registry.setCurrentState(Lifecycle.State.DESTROYED);
        List<String> later = new ArrayList<>();
        // A fresh sticky observer gets nothing, so the earlier "second" went away with the
        // destroyed owner's bus rather than staying held under the name.
        HllDataBus.<String>with("event_token_invalid").observeSticky(new Owner(), true, later::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), later);
    }

    @Test
    public void oneOfTwoObservingScreensEndingKeepsTheBusForTheOther() {
        List<Boolean> survivor = new ArrayList<>();
        Owner leaving = new Owner();
        // This observer discards its values; it exists only so that its owner's end can be checked
        // against the other observer.
        HllDataBus.<Boolean>with("refresh_driver_information").observeSticky(leaving, true, value -> { });
        HllDataBus.<Boolean>with("refresh_driver_information").observeSticky(new Owner(), true, survivor::add);

        leaving.registry.setCurrentState(Lifecycle.State.DESTROYED);
        HllDataBus.<Boolean>with("refresh_driver_information").post(true);
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one value arrives. Nothing was posted before the survivor registered, so the
        // sticky replay adds none. The later post still reaches it, so the bus outlived the first
        // owner.
        assertEquals(List.of(true), survivor);
    }
}

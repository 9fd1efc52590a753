package com.wellaria.driver.common.jetpack;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.wellaria.driver.common.utils.log.ConsoleLogImpl;
import com.wellaria.driver.common.utils.log.LogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A view model's one-off event (a toast, a navigation) reaches one observer once, and a
 * screen that comes back does not see it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SingleLiveEventTest {

    static class Screen implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        Screen() {
            registry.setCurrentState(Lifecycle.State.RESUMED);
        }

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void anEventIsDeliveredOnceToOneObserver() {
        LogUtils.init(new ConsoleLogImpl(), new ConsoleLogImpl());
        SingleLiveEvent<String> event = new SingleLiveEvent<>();
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        Screen screen = new Screen();
        event.observe(screen, first::add);
        event.observe(screen, second::add);

        event.setValue("go_login");
        assertEquals(1, first.size() + second.size());

        // The screen stops and starts again: the held value is not delivered a second time.
        screen.registry.setCurrentState(Lifecycle.State.CREATED);
        screen.registry.setCurrentState(Lifecycle.State.RESUMED);
        assertEquals(1, first.size() + second.size());

        event.setValue("show_toast");
        assertEquals(2, first.size() + second.size());
    }
}

/*
 * Checks both halves of the push relay. ThirdPushRepeater turns a vendor callback into an intent
 * aimed at a receiver service, and BaseThirdPushReceiver turns that intent back into a
 * ThirdPushMsg for its handler methods. relay registers the nested Receiver as a service with an
 * intent filter for one action, runs the transmit, and returns the intent Robolectric recorded as
 * started. Tests then either feed that intent to the receiver or read its extra directly. A
 * separate test sets Build.MANUFACTURER by reflection to check how RomUtils names the ROM.
 */
package com.wellaria.zenverex.factory_push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.wellaria.zenverex.factory_push.core.ThirdPushContext;
import com.wellaria.zenverex.factory_push.core.ThirdPushRepeater;
import com.wellaria.zenverex.factory_push.entity.ThirdPushMsg;
import com.wellaria.zenverex.factory_push.receiver.BaseThirdPushReceiver;
import com.wellaria.zenverex.factory_push.util.RomUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThirdPushTest {

    /**
     * Records each callback as one line in got, so tests compare plain strings. got is static and
     * shared across tests, so it is cleared before use.
     */
    public static class Receiver extends BaseThirdPushReceiver {
        static final List<String> got = new ArrayList<>();

        /**
         * Exposes the protected onHandleIntent so the test can hand the intent over directly.
         */
        void handle(Intent intent) {
            onHandleIntent(intent);
        }

        @Override
        public void onReceiveMessage(Context context, ThirdPushMsg message) {
            // Joins platform, title and raw payload into one line, so a single assert checks all
            // three.
            got.add("message " + message.getPushPlatform() + " " + message.getTitle() + " " + message.getOriginalData());
        }

        @Override
        public void onReceiveNotification(Context context, ThirdPushMsg message) {
            got.add("notification " + message.getTitle());
        }

        @Override
        public void onReceiveNotificationClick(Context context, ThirdPushMsg message) {
            got.add("click " + message.getTitle());
        }
    }

    private Intent relay(Runnable transmit, String action) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName receiver = new ComponentName(app, Receiver.class);
        // Registers Receiver as a service in the shadow package manager; addServiceIfNotPresent
        // lets relay run once per test without duplicating it.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(receiver);
        IntentFilter filter = new IntentFilter(action);
        filter.setPriority(1); // before the app's own receiver, which the manifest names for the same actions
        shadowOf(app.getPackageManager()).addIntentFilterForService(receiver, filter);
        transmit.run();
        // The intent the transmit started and the filter above resolved to Receiver; null if
        // nothing was started.
        return shadowOf(app).getNextStartedService();
    }

    /** A vendor's pass-through message reaches the app's receiver as a ThirdPushMsg. */
    @Test
    public void messageReachesTheReceiver() throws Exception {
        // ThirdPushContext.I is a shared singleton, so each test sets this flag itself. With it
        // on, the first test expects the raw payload at the end of the message line.
        ThirdPushContext.I.setOriginal(true);
        final String payload = "{\"title\":\"New order\",\"content\":\"Go\"}";
        Intent intent = relay(() -> ThirdPushRepeater.transmitMessage(RuntimeEnvironment.getApplication(), "t", payload, null, "xiaomi"),
                BaseThirdPushReceiver.ACTION_RECEIVE_MESSAGE);
        assertEquals(Receiver.class.getName(), intent.getComponent().getClassName());
        Receiver.got.clear();
        // Robolectric does not deliver a started service's intent by itself, so the service is
        // created and given the intent by hand.
        org.robolectric.Robolectric.buildService(Receiver.class, intent).create().get().handle(intent);
        // The title "New order" comes from the payload's title field.
        assertEquals("message xiaomi New order " + payload, Receiver.got.get(0));
    }

    /** A payload that is not JSON still reaches the receiver, as an empty message of the platform. */
    @Test
    public void badPayloadGivesAnEmptyMessage() {
        // Flag off, and a payload that is not JSON: the message still arrives, with the platform
        // set and no title or raw data.
        ThirdPushContext.I.setOriginal(false);
        Intent intent = relay(() -> ThirdPushRepeater.transmitNotificationClick(RuntimeEnvironment.getApplication(), 3, "t", "c", "not json", null, "oppo"),
                BaseThirdPushReceiver.ACTION_RECEIVE_NOTIFICATION_CLICK);
        // The message travels as the parcelable extra third_push_data, read here straight from the
        // intent without running the receiver.
        ThirdPushMsg msg = intent.getParcelableExtra("third_push_data");
        assertEquals("oppo", msg.getPushPlatform());
        assertNull(msg.getTitle());
        assertNull(msg.getOriginalData());
    }

    /** The ROM is told by the manufacturer; Huawei by a part of the name, the others whole. */
    @Test
    public void romIsToldByManufacturer() {
        // Build.MANUFACTURER is a static final field, so it is set by reflection. A name followed
        // by a dash and a suffix still matches its vendor, while the last value, a name with a
        // digit appended, does not match its vendor.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "HUAWEI-honor");
        assertTrue(RomUtils.isHuaweiRom());
        assertFalse(RomUtils.isMiuiRom());
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        assertTrue(RomUtils.isMiuiRom());
        assertFalse(RomUtils.isHuaweiRom());
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "vivo2");
        assertFalse(RomUtils.isVivoRom());
    }
}

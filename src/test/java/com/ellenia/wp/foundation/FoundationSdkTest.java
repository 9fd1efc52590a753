/*
 * Checks FoundationSdk start-up: the application context it keeps, key-value storage by module
 * name, network status changes sent to listeners, and the lenient Gson it provides. setUp clears
 * Foundation's process-wide flags and cached fields by reflection, so that each test can call init
 * again on the fresh Robolectric application.
 */
package com.ellenia.wp.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import com.ellenia.wp.foundation.application.AppEnvironment;
import com.ellenia.wp.foundation.network.WPFNetWorkMonitor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FoundationSdkTest {

    /** Foundation keeps process-wide state; each test starts it afresh on its own application. */
    @Before
    public void setUp() {
        // Clears the started flag so that init does not treat the SDK as already running.
        ReflectionHelpers.<AtomicBoolean>getStaticField(FoundationSdk.class, "started").set(false);
        ReflectionHelpers.setField(AppEnvironment.getInstance(), "cachedAppContext", null);
        ReflectionHelpers.setField(AppEnvironment.getInstance(), "lifecycleCallbackRegistry", null);
        // The network monitor has its own initialized flag and callback, so both are cleared as
        // well; otherwise it would keep the callback from the previous application.
        ReflectionHelpers.<AtomicBoolean>getField(WPFNetWorkMonitor.getInstance(), "initialized").set(false);
        ReflectionHelpers.setField(WPFNetWorkMonitor.getInstance(), "callbackMonitor", null);
    }

    @Test
    public void initSetsUpContextStorageAndNetworkStatus() {
        Application app = RuntimeEnvironment.getApplication();
        FoundationSdk.init(app, true);
        assertSame(app, FoundationSdk.getApplicationModule().getContext());

        // Writes through one module lookup and reads through a second lookup of the same name, so
        // the value must come from storage and not from a single object.
        FoundationSdk.getFoundationModule("driver_prefs", false).encode(String.class, "city", "Shenzhen");
        assertEquals("Shenzhen", FoundationSdk.getFoundationModule("driver_prefs", false).decode(String.class, "city", ""));

        List<String> changes = new ArrayList<>();
        // The listener records each change as "previous>current".
        FoundationSdk.getNetworkService().registerListener((previous, current, name) -> changes.add(previous + ">" + current));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = ShadowNetwork.newInstance(1);
        // Every callback the SDK registered with ConnectivityManager first loses and then regains
        // the same network.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onLost(network);
            callback.onAvailable(network);
        }
        // The status starts as CONNECT, so exactly two changes are expected: a drop and a
        // recovery.
        assertEquals("[CONNECT>NOT_CONNECTED, NOT_CONNECTED>CONNECT]", changes.toString());
    }

    /**
     * A target type whose list and Integer fields receive JSON objects in the test below.
     */
    static class Loose {
        List<String> items;
        Integer count;
    }

    // An object where a list or a number is expected reads as empty or 0; the rest still parses.
    @Test
    public void gsonReadsAnObjectInAListOrIntegerFieldAsEmptyOrZero() {
        // Both fields hold objects; the call must still return without throwing.
        Loose loose = FoundationSdk.getGson().fromJson("{\"items\":{\"a\":1},\"count\":{\"b\":2}}", Loose.class);
        assertEquals(0, loose.items.size());
        assertEquals(Integer.valueOf(0), loose.count);
    }
}

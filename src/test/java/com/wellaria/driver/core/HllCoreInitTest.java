package com.wellaria.driver.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wellaria.driver.common.device.KvEngine;
import com.wellaria.driver.common.utils.TimeUtil;
import com.wellaria.driver.core.manager.DeviceIdCoreManager;
import com.wellaria.driver.core.manager.RealTimeManager;
import com.wellaria.zenverex.cdriver.system.RoutesOnThisApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the App's own sandbox
public class HllCoreInitTest {

    // The app's start puts the NTP clock behind TimeUtil; after consent the device id comes
    // from Hdid through the app's provider, keeping the id cached under the old key.
    @Test
    public void startSetsTheClockAndConsentSetsTheDeviceIdUp() {
        RoutesOnThisApp.attach();
        assertTrue(ReflectionHelpers.getStaticField(TimeUtil.class, "timeProvider") instanceof RealTimeManager);

        KvEngine.withDefault().putBoolean("agreement_status", true);
        KvEngine.withDefault().putString("mmkv_deviceid", "cached-7");
        HllCoreInit.getInstance().initDeviceId();

        assertEquals("cached-7", DeviceIdCoreManager.getInstance().getValue());
    }
}

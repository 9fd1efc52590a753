package cn.zenverex.wp.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FoundationTest {

    // After init the package data comes from the app, and the device id is made once and
    // kept, unless an id is set from outside.
    @Test
    public void initGivesThePackageDataAndAKeptDeviceId() {
        Foundation.init(RuntimeEnvironment.getApplication());

        assertEquals("com.wellaria.zenverex.cdriver", Application.getPackageName());
        assertEquals("1.0", Application.getVersionName());
        String id = Device.getFoundationDeviceId();
        assertNotEquals("", id);
        assertEquals(id, DeviceUUID.get());
        assertEquals(id, Device.getAppUUID());
        Device.setFoundationDeviceId("outside-id");
        assertEquals("outside-id", Device.getFoundationDeviceId());
        Device.setFoundationDeviceId(null);
    }
}

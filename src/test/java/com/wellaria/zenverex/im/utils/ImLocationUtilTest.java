/*
 * Walks one location round trip. A registered LocationCallback is asked for a place, and the
 * picker's result comes back through handleActivityResult. The util then builds a location message
 * and hands it to the send callback, and getLocationInfoByIm reads the place back from that
 * message. Shared state (Utils2, the kit and an order id) is set up first, and the order manager
 * and the util's instance for this owner are cleared at the end.
 */
package com.wellaria.zenverex.im.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.LifecycleOwner;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.wellaria.zenverex.im.ImOptions;
import com.wellaria.zenverex.im.bean.IMLocation;
import com.wellaria.zenverex.im.bean.LocationInfo;
import com.wellaria.zenverex.im.order.ImOrderManagerImpl;
import com.wellaria.zenverex.im.tuikit.TUIKit;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Location: the host picks a place, it becomes a location message, and reads back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImLocationUtilTest {

    @Test
    public void pickedPlaceIsSentAsALocationMessage() {
        Application app = (Application) RuntimeEnvironment.getApplication();
        Utils2.init(app);
        TUIKit.init(app, false, 1, new ImOptions().build());
        ImOrderManagerImpl.getInstance().setOrderId("order_7");
        final List<Map<String, Object>> asked = new ArrayList<>();
        ImLocationUtil.setLocationProvider(new LocationCallback() {
            public void showCurrentLocation(LocationInfo location) {
            }

            public void getCurrentLocation(Map<String, Object> pMap, Object command) {
                asked.add(pMap);
            }
        });
        final List<MessageInfo> sent = new ArrayList<>();
        // In this test the owner serves only as the key passed to getInstance and later to remove.
        LifecycleOwner owner = () -> null;
        ImLocationUtil util = ImLocationUtil.getInstance(owner);
        // The request map is handed to the provider, as the next assert checks, and sent::add
        // collects the message the util builds.
        util.getCurrentLocation(Collections.<String, Object>singletonMap("from", "chat"), null, sent::add);
        assertEquals("chat", asked.get(0).get("from"));

        LocationInfo picked = new LocationInfo();
        IMLocation where = new IMLocation();
        where.setLon(114.05);
        where.setLat(22.54);
        picked.setLocation(where);
        picked.setLocationName("Warehouse 3");
        picked.setLocationAddress("Harbour Road 1");
        // Passing back the util's own requestCode with RESULT_OK and a LocationInfo extra is what
        // the util must accept, returning true and sending the message.
        assertTrue(util.handleActivityResult(util.requestCode, Activity.RESULT_OK, new Intent().putExtra("locationInfo", picked)));

        MessageInfo message = sent.get(0);
        // The test expects the kit's message type 96 together with the SDK's location element
        // type.
        assertEquals(96, message.getMsgType());
        assertEquals(V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION, message.getTimMessage().getElemType());
        assertEquals(114.05, message.getTimMessage().getLocationElem().getLongitude(), 1e-9);
        // With the attached LocationInfo cleared, the values read below have to come from the
        // message's own content.
        message.setLocationInfo(null);
        LocationInfo read = ImLocationUtil.getLocationInfoByIm(message);
        assertEquals("Warehouse 3", read.getLocationName());
        assertEquals("Harbour Road 1", read.getLocationAddress());
        assertEquals(22.54, read.getLocation().getLat(), 1e-9);
        // remove must hand back the same instance that getInstance created for this owner.
        assertSame(util, ImLocationUtil.remove(owner));
        ImOrderManagerImpl.getInstance().clear();
    }
}

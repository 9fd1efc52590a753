/*
 * Checks that a saved stop read from JSON without lat_lon still survives the round trip through
 * Convert2, first into a stop and then into the JSON object the route-update request sends.
 */
package com.wellaria.zenverex.mb.selectpoi.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.wellaria.zenverex.mb.uselectpoi.model.AddrInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** ROUTE-EDIT: a saved route's stops are written back for the update request, as RouteEditPage does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Convert2Test {

    @Test
    public void aSavedStopWithNoPointIsStillWritten() {
        // The saved JSON has a name, addr and city id but no lat_lon.
        AddrInfo saved = new Gson().fromJson("{\"name\":\"Depot\",\"addr\":\"Depot Rd\",\"city_id\":1001}", AddrInfo.class); // saved with no point
        // addrInfo2Stop takes an empty second argument, and both flags of stop2JsonObject are
        // false.
        JsonObject json = Convert2.stop2JsonObject(RuntimeEnvironment.getApplication(), Convert2.addrInfo2Stop(saved, ""), false, false);

        assertEquals("Depot Rd", json.get("addr").getAsString());
        // lat_lon_gcj is still written, as an empty object, rather than being left out or failing.
        assertEquals(0, json.getAsJsonObject("lat_lon_gcj").size());
    }
}

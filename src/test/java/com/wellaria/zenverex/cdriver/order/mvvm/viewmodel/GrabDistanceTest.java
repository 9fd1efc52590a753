/*
 * Runs GrabOrderViewModel's distance and grab-result calls against StubBackend through
 * StubNetwork. The distance test checks that a route answer gives the driving distance with the
 * item's position passed through, and that a failed answer gives a straight-line distance. The
 * other test checks that the grab start timestamp is read as a long. StubNetwork starts before
 * each test and stops after it.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.wellaria.zenverex.cdriver.order.entity.DistanceInfo;
import com.wellaria.zenverex.map.common.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.StubBackend;

/** Each hall item gets the driving distance of the route service, else the straight-line one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GrabDistanceTest {

    /**
     * This is the route service path. Seeding it again replaces the answer the second distance
     * call receives.
     */
    private static final String PATH = "/lbs-driving/map/plan_eta/v1";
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
     * Each call uses a new view model, with start and end points 0.1° of latitude apart on the
     * same longitude. The tag comes back as the result's position. The loop waits up to about 5 s
     * for the result.
     */
    private DistanceInfo distance(int tag) throws InterruptedException {
        GrabOrderViewModel viewModel = new GrabOrderViewModel();
        viewModel.calcGrabOrderDistance(null, new LatLng(22.5, 114.0), new LatLng(22.6, 114.0), tag);
        for (int i = 0; i < 250 && viewModel.getDistanceInfoResult().getValue() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return viewModel.getDistanceInfoResult().getValue();
    }

    @Test
    public void routeDistanceElseStraightLine() throws Exception {
        backend.seed(PATH, "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":{\"distance\":15321.7}}");
        DistanceInfo route = distance(3);
        // The fractional metres are dropped: 15321.7 becomes 15321.
        assertEquals(15321, route.getDistance());
        assertEquals(3, route.getPosition());
        // The request body carries both points as "lat,lng;lat,lng", start first.
        assertTrue(backend.requests(PATH).get(0).body.contains("22.5,114.0;22.6,114.0"));

        backend.seed(PATH, "{\"ret\":\"500\",\"msg\":\"no route\"}");
        int straight = distance(4).getDistance();
        // 0.1° of latitude is about 11.1 km, which is why the straight-line fallback is expected
        // between 11000 and 11200 metres.
        assertTrue(String.valueOf(straight), straight > 11000 && straight < 11200);
    }

    // The grab result carries its start as a millisecond timestamp, past the range of an int.
    @Test
    public void grabResultReadsAMillisecondStart() throws Exception {
        backend.seed("/grabOrderHall/getGrabOrderResult", "{\"ret\":\"0\",\"data\":{\"isAlreadyJoinGrab\":true,\"startGrabTimestamp\":1767225600000}}");
        GrabOrderViewModel viewModel = new GrabOrderViewModel();
        viewModel.queryOrderGrabResult("F1");
        // The loop stops on either a result or a failure, so a failed parse of the timestamp would
        // not hold up the test for the full wait.
        for (int i = 0; i < 250 && viewModel.getGrabOrderResultResult().getValue() == null && viewModel.getGrabOrderResultFailure().getValue() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 1767225600000 is above Integer.MAX_VALUE (2147483647), so only a long field holds it
        // exactly.
        assertEquals(Long.valueOf(1767225600000L), viewModel.getGrabOrderResultResult().getValue().getStartGrabTimestamp());
    }
}

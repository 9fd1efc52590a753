/*
 * Drives an AmapMapView through its HLLMap facade and checks each effect on the AMap underneath,
 * which setUp pulls out of the view's MapView. Each test gets a fresh view from setUp, calls the
 * facade (overlays, camera, taps, my-location, UI settings, snapshot), then reads the AMap's
 * overlays, settings or projection, or records in order what the facade's listeners receive. The
 * overlays helper filters the AMap's overlay list by class, so a test can find what one facade
 * call produced. Screen assertions assume a 1080 by 1920 view, the size the centre tap and the
 * bounds checks use.
 */
package com.wellaria.zenverex.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.TileOverlay;
import com.wellaria.zenverex.map.common.model.CoordinateType;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.model.CameraPosition2;
import com.wellaria.zenverex.map.model.HeatMap2;
import com.wellaria.zenverex.map.model.HeatMapOptions;
import com.wellaria.zenverex.map.model.LatLngBounds2;
import com.wellaria.zenverex.map.model.Marker2;
import com.wellaria.zenverex.map.model.MarkerOptions2;
import com.wellaria.zenverex.map.model.MyLocation;
import com.wellaria.zenverex.map.model.PolygonOptions2;
import com.wellaria.zenverex.map.model.PolylineOptions2;
import com.wellaria.zenverex.map.model.TextOptions;
import com.wellaria.zenverex.map.model.WeightedLatLng2;
import com.wellaria.zenverex.mapsdk.adapter.AmapMapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** View, overlays, camera, events, my-location, UI settings and snapshot through the AMap map view the factory makes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AmapMapViewTest {
    /**
     * Shared point for the camera and overlay tests; the click test relies on the view centre
     * mapping back to it.
     */
    private static final LatLng SHENZHEN = new LatLng(22.54, 114.06);
    private Context context;
    private AmapMapView view;
    private HLLMap map;
    private AMap amap;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Null saved state, so the map starts with its default camera; the first test passes a
        // Bundle instead to check restoring.
        view = new AmapMapView(context, null);
        map = view.getMap();
        // The AMap behind the facade, reached by casting getView to MapView; assertions read it to
        // confirm the facade's calls went through, rather than trusting the facade's own getters.
        amap = ((MapView) view.getView()).getMap();
    }

    /**
     * Keeps only overlays of the given class, in the AMap's order, so get(0) is the first of that
     * kind; an empty list means none remain.
     */
    private static <T> List<T> overlays(AMap amap, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Object o : amap.getOverlays()) {
            if (type.isInstance(o)) {
                found.add(type.cast(o));
            }
        }
        return found;
    }

    @Test
    public void mapViewLoadsOnResumeAndKeepsItsCameraAcrossSavedState() {
        // A one-element array lets the lambda set the flag, since a captured local must be
        // effectively final.
        final boolean[] loaded = {false};
        map.setOnMapLoadedListener(() -> loaded[0] = true);
        // The loaded listener fires during onResume itself, as the assertion right after shows
        // with no looper idling.
        view.onResume();
        assertTrue(loaded[0]);
        map.moveCamera(CameraUpdateFactory2.newLatLngZoom(SHENZHEN, 15f));
        Bundle state = new Bundle();
        // The camera at zoom 15 over SHENZHEN is written into state before onDestroy, and a second
        // view built from that Bundle must come back with the same target and zoom.
        view.onSaveInstanceState(state);
        view.onDestroy();

        CameraPosition2 restored = new AmapMapView(context, state).getMap().getCameraPosition();
        assertTrue(restored.getTarget().isSamePoint(SHENZHEN));
        assertEquals(15f, restored.getZoom(), 0);
    }

    @Test
    public void overlaysAreAddedChangedAndRemoved() {
        Marker2 marker = map.addMarker(new MarkerOptions2().setPosition(SHENZHEN).setTitle("start"));
        // Captured before the changes, so the visibility check below proves the wrapper forwards
        // setVisible to this same AMap marker.
        Marker amapMarker = overlays(amap, Marker.class).get(0);
        LatLng moved = new LatLng(22.55, 114.07);
        marker.setPosition(moved);
        marker.setVisible(false);
        assertTrue(marker.getPosition().isSamePoint(moved));
        assertEquals("start", marker.getTitle());
        assertFalse(amapMarker.isVisible());

        map.addPolyline(new PolylineOptions2().addAll(Arrays.asList(SHENZHEN, moved)));
        map.addPolygon(new PolygonOptions2().addAll(Arrays.asList(SHENZHEN, moved, new LatLng(22.56, 114.05))));
        // The heat map shows up on the AMap as a TileOverlay, which the count and the removal
        // check below look for.
        HeatMap2 heat = map.addHeatMap(new HeatMapOptions.Builder()
                .setData(Arrays.asList(new WeightedLatLng2(SHENZHEN, 3))).build());
        assertEquals(2, overlays(amap, Polyline.class).get(0).getPoints().size());
        assertEquals(3, overlays(amap, Polygon.class).get(0).getPoints().size());
        assertEquals(1, overlays(amap, TileOverlay.class).size());

        // The heat map and marker are removed one by one; clear must then empty everything left,
        // the polyline and polygon included.
        heat.remove();
        marker.remove();
        assertEquals(0, overlays(amap, TileOverlay.class).size());
        assertEquals(0, overlays(amap, Marker.class).size());
        map.clear();
        assertTrue(amap.getOverlays().isEmpty());
    }

    @Test
    public void cameraMovesFitsAndProjects() {
        // A requested zoom of 19 is clamped to this 17 ceiling.
        map.setMaxZoomLevel(17f);
        map.moveCamera(CameraUpdateFactory2.newLatLngZoom(SHENZHEN, 19f));
        assertEquals(17f, map.getCameraPosition().getZoom(), 0);

        LatLng sw = new LatLng(22.50, 114.00);
        LatLng ne = new LatLng(22.60, 114.10);
        // With 50 pixels of padding, both corners must land at least 50 pixels inside the view:
        // south-west at the left and bottom, north-east at the right and top.
        map.animateCamera(CameraUpdateFactory2.newLatLngBounds(new LatLngBounds2(sw, ne), 50));
        Projection projection = map.getProjection();
        Point swPoint = projection.toScreenLocation(sw);
        Point nePoint = projection.toScreenLocation(ne);
        assertTrue(swPoint.x >= 50 && nePoint.x <= 1080 - 50 && nePoint.y >= 50 && swPoint.y <= 1920 - 50);
        // Mapping the screen point back to a LatLng within 1e-3 degrees checks that the projection
        // inverts at this camera.
        LatLng back = projection.fromScreenLocation(swPoint);
        assertEquals(sw.getLatitude(), back.getLatitude(), 1e-3);
        assertEquals(sw.getLongitude(), back.getLongitude(), 1e-3);
    }

    @Test
    public void cameraPositionKeepsTiltAndBearingApart() {
        // CameraPosition2 takes target, zoom, tilt and bearing in that order; the distinct values
        // 30 and 90 show neither is swapped or dropped on the way.
        map.moveCamera(CameraUpdateFactory2.newCameraPosition(new CameraPosition2(SHENZHEN, 15f, 30f, 90f)));
        assertEquals(30f, map.getCameraPosition().getTilt(), 0);
        assertEquals(90f, map.getCameraPosition().getBearing(), 0);
    }

    /**
     * Both events share down time t and the up comes 50 ms later, so the view sees one short tap
     * at (x, y).
     */
    private void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tapsCameraChangesAndStableReachTheListeners() {
        // Moved before any listener is added, so this camera change leaves nothing in heard.
        map.moveCamera(CameraUpdateFactory2.newLatLngZoom(SHENZHEN, 14f));
        final List<Object> heard = new ArrayList<>();
        map.addOnMapClickListener(heard::add);
        map.addOnMarkerClickListener(marker -> heard.add(marker));
        map.addOnMapStableListener(() -> heard.add("stable"));
        // Only the finish callback records, giving one zoom entry per completed camera move.
        HLLMap.OnCameraChangeListener camera = new HLLMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition2 position) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition2 position) {
                heard.add(position.getZoom());
            }
        };
        map.addOnCameraChangeListener(camera);

        // 540, 960 is the centre of the 1080 by 1920 view, where the camera target lies, so the
        // click lands on SHENZHEN.
        tap(view.getView(), 540, 960);
        assertTrue(((LatLng) heard.get(0)).isSamePoint(SHENZHEN));

        Marker2 marker = map.addMarker(new MarkerOptions2().setPosition(new LatLng(22.545, 114.065)));
        Point p = map.getProjection().toScreenLocation(marker.getPosition());
        // The marker tap must add exactly one entry, the same Marker2 instance, and no map click,
        // since the animation below is expected to start at index 2.
        tap(view.getView(), p.x, p.y);
        assertSame(marker, heard.get(1));

        // A completed animation gives the finish callback (zoom 16) and then the stable callback,
        // in that order.
        map.animateCamera(CameraUpdateFactory2.newLatLngZoom(SHENZHEN, 16f));
        assertEquals(Arrays.asList(16f, "stable"), heard.subList(2, 4));
        map.removeOnCameraChangeListener(camera);
        // With the camera listener removed, moving to zoom 13 only adds another stable entry.
        map.moveCamera(CameraUpdateFactory2.newLatLngZoom(SHENZHEN, 13f));
        assertEquals(Arrays.asList(16f, "stable", "stable"), heard.subList(2, heard.size()));
    }

    @Test
    public void myLocationLayerFollowsTheDevicesFixes() {
        final List<MyLocation> heard = new ArrayList<>();
        map.addOnMyLocationChangeListener(heard::add);
        // The layer is enabled before the fix is simulated; idling the main looper then delivers
        // the fix.
        map.setMyLocationEnabled(true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(114.06);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, heard.size()); // in the map's GCJ-02, as the map draws the fix
        // The device fix is WGS-84, so the layer's position must equal CoordinateConverter's
        // WGS84-to-GCJ02 conversion of the point, not the raw coordinates.
        assertTrue(map.getMyLocation().getPosition().isSamePoint(CoordinateConverter.convert(CoordinateType.WGS84, CoordinateType.GCJ02, SHENZHEN)));
        map.setMyLocationEnabled(false);
        // Turning the layer off drops the last position, so getMyLocation goes back to null.
        assertNull(map.getMyLocation());
    }

    @Test
    public void uiSettingsAndCustomStyleReachTheMap() {
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setCompassEnabled(true);
        // Order matters: all gestures off and then scroll back on leaves rotate off but scroll on.
        map.getUiSettings().setAllGesturesEnabled(false);
        map.getUiSettings().setScrollGesturesEnabled(true);
        map.setTrafficEnabled(true);
        // The secondary text carries the style file path, which the AMap stores as styleDataPath;
        // the enable flag comes from the next call.
        map.setCustomMapStyle(new TextOptions().setPrimaryText("style-id").setSecondaryText("/data/style.json"));
        map.setCustomMapStyleEnable(true);

        com.amap.api.maps.UiSettings settings = amap.getUiSettings();
        assertFalse(settings.zoomControlsEnabled);
        assertTrue(settings.compassEnabled);
        assertFalse(settings.rotateGesturesEnabled);
        assertTrue(settings.scrollGesturesEnabled);
        assertTrue(amap.isTrafficEnabled());
        assertEquals("/data/style.json", amap.getCustomMapStyle().styleDataPath);
        assertTrue(amap.getCustomMapStyle().enable);
    }

    @Test
    public void snapshotHandsOverTheMapsArea() {
        final Bitmap[] shot = {null};
        // The callback runs before snapshot returns, as shot is checked straight after; the bitmap
        // is the view's full 1080-pixel width, not the 100-pixel rect.
        map.snapshot(new Rect(0, 0, 100, 100), bitmap -> shot[0] = bitmap);
        assertNotNull(shot[0]);
        assertEquals(1080, shot[0].getWidth());
    }
}

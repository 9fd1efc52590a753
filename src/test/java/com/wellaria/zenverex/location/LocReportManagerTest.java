package com.wellaria.zenverex.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellaria.zenverex.cdriver.map.abi.MapAbi;
import com.wellaria.zenverex.cdriver.map.service.MapReportService;
import com.wellaria.zenverex.cdriver.system.RoutesOnThisApp;
import com.wellaria.zenverex.location.client.LocationCache;
import com.wellaria.zenverex.map.DelegateHolderTest;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.uiwidgetkit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.Base64;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import backend.StubBackend;
import io.reactivex.disposables.Disposable;

/**
 * The report service's collector takes the device's fix on its schedule and uploads the gathered fixes to the map API,
 * also when another location user ran before it in the process; the service asks the screen on top for background location.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.wellaria.zenverex.location") // a sandbox of its own: the report core is a process singleton that keeps its location client running
public class LocReportManagerTest {

    /** A driver on duty, the app in view and reporting on: the location cache that the app's start hands the reporter. */
    public static LocationCache onDuty() {
        return new LocationCache() {
            public boolean isReportEnable() {
                return true;
            }

            public boolean isAppVisible() {
                return true;
            }

            public int getDriverWorkStatus() {
                return 1;
            }

            public void onLocationUpdate(HLLLocation location) {
            }

            public void onTokenInvalid() {
            }
        };
    }

    @Test
    public void collectedFixesAreUploaded() throws Exception {
        StubBackend backend = StubBackend.get();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        RoutesOnThisApp.attach();
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Disposable earlier = ARouter.getInstance().navigation(MapAbi.class).locationOnce(screen, 2, true, false, 1000).subscribe();
        shadowOf(Looper.getMainLooper()).idle();
        Location before = new Location(LocationManager.GPS_PROVIDER); // the earlier user's fix, seen by the app's location client
        before.setLatitude(22.54);
        before.setLongitude(114.17);
        before.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(before);
        shadowOf(Looper.getMainLooper()).idle();
        earlier.dispose();

        backend.seed("/lbs/lbs-collect/report/upload", "{\"ret\":0,\"msg\":\"\",\"data\":{}}");
        DelegateHolder.getInstance().init(app, new DelegateHolderTest.HostDelegate() {
            public String getAppKey() {
                return backend.baseUrl() + "/lbs/";
            }
        });
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(114.06);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        ReportManager.getInstance().initialize(app, onDuty()); // as the app's start does

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the sandbox's clock starts at 0; the device's is past the collector's 5 s rule
        LocReportManager collector = new LocReportManager(app); // as MapReportService does
        collector.onCreate();
        for (int i = 0; i < 400 && backend.requests("/lbs/lbs-collect/report/upload").isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the sandbox clock runs ahead so that only the real schedule paces the collector
        }
        collector.onDestroy();

        StubBackend.Request upload = backend.requests("/lbs/lbs-collect/report/upload").get(0);
        String args = URLDecoder.decode(URLDecoder.decode(upload.body.substring("args=".length()), "UTF-8"), "UTF-8"); // form field: gzip, Base64
        String points = new String(new GZIPInputStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(args))).readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(points, points.contains("114.06") && !points.contains("114.17"));
        assertEquals("POST", upload.method);
    }

    @Test
    public void theReportServiceAsksTheTopScreenForBackgroundLocation() {
        Robolectric.buildActivity(AppCompatActivity.class).setup(); // the screen on top, which the prompt is shown on
        ServiceController<MapReportService> service = Robolectric.buildService(MapReportService.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        service.destroy();

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt != null && prompt.isShowing());
        assertEquals("后台定位权限", ((TextView) prompt.findViewById(R.id.tv_title)).getText().toString());
    }
}

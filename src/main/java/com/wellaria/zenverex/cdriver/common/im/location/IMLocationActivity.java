/*
 * Hosts a map screen for choosing a location to send. onCreate asks MapBusinessFactory for the
 * layout and the API object tied to ILocationSend, configures the sender with
 * ShareLocationOptions, and hands it the inflated root view. The resume, pause and destroy
 * callbacks then forward to the sender, so its lifecycle tracks the activity's.
 * IMParseLocationActivity launches this screen for a result.
 */
package com.wellaria.zenverex.cdriver.common.im.location;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.wellaria.zenverex.map.common.model.CoordinateType;
import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.mb.api.MapBusinessFactory;
import com.wellaria.zenverex.mb.api.share.ILocationSend;
import com.wellaria.zenverex.mb.sharelocation.ShareLocationOptions;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class IMLocationActivity extends AppCompatActivity {

    /**
     * Assigned only in onCreate; the null checks in the later callbacks skip forwarding while it
     * is unset.
     */
    private ILocationSend locationSender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodTracer.begin(4481592, "com.wellaria.zenverex.cdriver.common.im.location.IMLocationActivity.onCreate");
        super.onCreate(savedInstanceState);
        // The layout id is looked up by the same interface class used to create the API below. The
        // root is inflated without a parent and cast to ViewGroup because the sender's onCreate
        // takes that view.
        int layoutId = MapBusinessFactory.getLayoutId(ILocationSend.class);
        ViewGroup mapView = (ViewGroup) LayoutInflater.from(this).inflate(layoutId, null);
        setContentView(mapView);

        locationSender = MapBusinessFactory.createApi(this, 11, ILocationSend.class);
        // Zoom 18, search radius 1000 and an empty order id; unlike the show screen, no
        // SharedLocInfo is set, so no location is preselected.
        ShareLocationOptions options = new ShareLocationOptions.Builder()
                .setMapZoom(18)
                .setAppSource(11)
                .setBdCoordType(CoordinateType.GCJ02)
                .setMapType(MapType.MAP_TYPE_BD)
                .setSearchRadius(1000)
                .setOrderId("")
                .setNeedCustomMap(true)
                .build();
        // initOptions must come before onCreate so the sender already has its configuration when
        // it receives the view and saved state.
        locationSender.initOptions(options);
        locationSender.onCreate(mapView, null, savedInstanceState);
        MethodTracer.end(4481592, "com.wellaria.zenverex.cdriver.common.im.location.IMLocationActivity.onCreate (Landroid.os.Bundle;)V");
    }

    @Override
    protected void onResume() {
        MethodTracer.begin(4484685, "com.wellaria.zenverex.cdriver.common.im.location.IMLocationActivity.onResume");
        super.onResume();
        // Guards against a sender that was never created.
        if (locationSender != null) {
            locationSender.onResume();
        }
        MethodTracer.end(4484685, "com.wellaria.zenverex.cdriver.common.im.location.IMLocationActivity.onResume ()V");
    }

    @Override
    protected void onPause() {
        MethodTracer.begin(4601595, "com.wellaria.zenverex.cdriver.common.im.location.IMLocationActivity.onPause");
        super.onPause();
        if (locationSender != null) {
            locationSender.onPause();
        }
        MethodTracer.end(4601595, "com.wellaria.zenverex.cdriver.common.im.location.IMLocationActivity.onPause ()V");
    }

    @Override
    protected void onDestroy() {
        MethodTracer.begin(4330156, "com.wellaria.zenverex.cdriver.common.im.location.IMLocationActivity.onDestroy");
        super.onDestroy();
        if (locationSender != null) {
            locationSender.onDestroy();
        }
        MethodTracer.end(4330156, "com.wellaria.zenverex.cdriver.common.im.location.IMLocationActivity.onDestroy ()V");
    }
}

/*
 * Displays a shared location on a map. It reads a LocationInfo from the launching intent under
 * "LocationInfo" and an order id under "order_uuid", and converts the LocationInfo into a
 * SharedLocInfo. Both go through ShareLocationOptions to an ILocationShow built by
 * MapBusinessFactory. Inflation, then initOptions, then onCreate follow the same order as
 * IMLocationActivity, and resume, pause and destroy are forwarded to the shower. The conversion is
 * the reverse of IMParseLocationActivity's: the text fields and image path are copied, and
 * IMLocation lat/lon become a LatLng.
 */
package com.wellaria.zenverex.cdriver.common.im.location;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.wellaria.zenverex.im.bean.IMLocation;
import com.wellaria.zenverex.im.bean.LocationInfo;
import com.wellaria.zenverex.map.common.model.CoordinateType;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.mb.api.MapBusinessFactory;
import com.wellaria.zenverex.mb.api.share.ILocationShow;
import com.wellaria.zenverex.mb.sharelocation.ShareLocationOptions;
import com.wellaria.zenverex.mb.sharelocation.SharedLocInfo;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class IMShowPositionActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate; the lifecycle callbacks check it for null before forwarding.
     */
    private ILocationShow locationShower;
    /**
     * Holds the incoming LocationInfo and stays null when the intent lacks that extra.
     */
    private LocationInfo locationInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodTracer.begin(4479529, "com.wellaria.zenverex.cdriver.common.im.location.IMShowPositionActivity.onCreate");
        super.onCreate(savedInstanceState);
        int layoutId = MapBusinessFactory.getLayoutId(ILocationShow.class);
        ViewGroup mapView = (ViewGroup) LayoutInflater.from(this).inflate(layoutId, null);
        setContentView(mapView);
        locationShower = MapBusinessFactory.createApi(this, 11, ILocationShow.class);
        // The hasExtra guard avoids the lookup when the extra is absent. If a Serializable of
        // another type is stored under this key, the cast throws ClassCastException.
        if (getIntent().hasExtra("LocationInfo")) {
            locationInfo = (LocationInfo) getIntent().getSerializableExtra("LocationInfo");
        }
        // This is null when the extra is missing, and that value is passed to setOrderId
        // unchanged.
        String orderId = getIntent().getStringExtra("order_uuid");
        // This local shadows the field. In this method, the bare name means the outgoing
        // SharedLocInfo, and this.locationInfo means the incoming LocationInfo.
        SharedLocInfo locationInfo = new SharedLocInfo();
        // With no incoming LocationInfo, an empty SharedLocInfo is still passed to the options.
        if (this.locationInfo != null) {
            /*快照图地址*/
            locationInfo.setSnapshotImgPath(this.locationInfo.getLocationImgPath());
            /*地点名称*/
            locationInfo.setLocationName(this.locationInfo.getLocationName());
            /*地点地址*/
            locationInfo.setLocationAddress(this.locationInfo.getLocationAddress());
            IMLocation mapLocation = this.locationInfo.getLocation();
            // The LatLng is set only when coordinates exist; for example, IMLocation lat 31.2, lon
            // 121.4 becomes LatLng(31.2, 121.4).
            if (mapLocation != null) {
                LatLng latLng = new LatLng(
                        mapLocation.getLat(),
                        mapLocation.getLon()
                );
                locationInfo.setLatLng(latLng);
            }
        }
        // Zoom, radius, map type, coordinate type and the custom-map flag match the send screen.
        // This screen also supplies the location to show and the order id.
        ShareLocationOptions options = new ShareLocationOptions.Builder()
                .setMapZoom(18)
                .setAppSource(11)
                .setMapType(MapType.MAP_TYPE_BD)
                .setBdCoordType(CoordinateType.GCJ02)
                .setSearchRadius(1000)
                .setSharedLocInfo(locationInfo)
                .setOrderId(orderId)
                .setNeedCustomMap(true)
                .build();
        // initOptions must come first so the shower has the location and order id before it binds
        // to the view.
        locationShower.initOptions(options);
        locationShower.onCreate(mapView, null, savedInstanceState);
        MethodTracer.end(4479529, "com.wellaria.zenverex.cdriver.common.im.location.IMShowPositionActivity.onCreate (Landroid.os.Bundle;)V");
    }

    @Override
    protected void onResume() {
        MethodTracer.begin(687341633, "com.wellaria.zenverex.cdriver.common.im.location.IMShowPositionActivity.onResume");
        super.onResume();
        // Skips forwarding if the shower was never created.
        if (locationShower != null) {
            locationShower.onResume();
        }
        MethodTracer.end(687341633, "com.wellaria.zenverex.cdriver.common.im.location.IMShowPositionActivity.onResume ()V");
    }

    @Override
    protected void onPause() {
        MethodTracer.begin(4618265, "com.wellaria.zenverex.cdriver.common.im.location.IMShowPositionActivity.onPause");
        super.onPause();
        if (locationShower != null) {
            locationShower.onPause();
        }
        MethodTracer.end(4618265, "com.wellaria.zenverex.cdriver.common.im.location.IMShowPositionActivity.onPause ()V");
    }

    @Override
    protected void onDestroy() {
        MethodTracer.begin(4557274, "com.wellaria.zenverex.cdriver.common.im.location.IMShowPositionActivity.onDestroy");
        super.onDestroy();
        if (locationShower != null) {
            locationShower.onDestroy();
        }
        MethodTracer.end(4557274, "com.wellaria.zenverex.cdriver.common.im.location.IMShowPositionActivity.onDestroy ()V");
    }
}

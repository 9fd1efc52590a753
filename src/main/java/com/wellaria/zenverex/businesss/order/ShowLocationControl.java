/*
 * Runs the screen that shows one shared location. The constructor picks the map's coordinate type.
 * The host then calls onViewCreated, and after it onResume, onPause and onDestroy, which pass
 * straight on to the map view. onViewCreated wires the back button and fills the name and address.
 * It adds the marker and centres the camera only when a point was shared.
 */
package com.wellaria.zenverex.businesss.order;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellaria.zenverex.map.CameraUpdateFactory2;
import com.wellaria.zenverex.map.HLLMap;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.common.model.CoordinateType;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.map.model.BitmapDescriptorFactory2;
import com.wellaria.zenverex.map.model.MarkerOptions2;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mb.selectpoi.utils.SpCoordConvertor;
import com.wellaria.zenverex.mb.sharelocation.ShareLocationOptions;
import com.wellaria.zenverex.mb.sharelocation.SharedLocInfo;

/**
 * Drives the screen that shows a shared location: the map centred on the point with its marker,
 * and the place's name and address. The host passes the lifecycle on.
 */
public class ShowLocationControl {
    public final Activity activity;
    public final ShareLocationOptions options;
    public HLLMapView mapView;

    public ShowLocationControl(Activity activity, ShareLocationOptions options) {
        this.activity = activity;
        this.options = options;
        // The same rule as the sending side: a Baidu map draws in the coordinate type asked for.
        CoordinateType coordinateType = CoordinateType.GCJ02;
        // BD09 is used only on a Baidu map whose options ask for BD09; every other case draws in
        // GCJ-02.
        if (options.getMapType() == MapType.MAP_TYPE_BD && options.getBdCoordType() == CoordinateType.BD09) {
            coordinateType = CoordinateType.BD09;
        }
        // This is a static field, so it applies to map views created after it, including the one
        // made in onViewCreated.
        HLLMapView.defaultCoordinateType = coordinateType;
    }

    public static int getLayoutId() {
        return R.layout.location_im_show_location;
    }

    public void onViewCreated(ViewGroup root, Bundle savedInstanceState) {
        // mapView is assigned only here, so the lifecycle methods below must not run before
        // onViewCreated.
        mapView = root.findViewById(R.id.im_map);
        mapView.onCreate(savedInstanceState, options.getMapType());
        root.findViewById(R.id.location_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        SharedLocInfo info = options.getSharedLocInfo();
        // Without shared info the map opens with no marker, and the name and address views keep
        // their layout text.
        if (info == null) {
            return;
        }
        ((TextView) root.findViewById(R.id.location_name)).setText(info.getLocationName());
        ((TextView) root.findViewById(R.id.tv_address)).setText(info.getLocationAddress());
        if (info.getLatLng() != null) {
            // The shared point is GCJ-02, as the sender hands it on.
            LatLng point = SpCoordConvertor.getMapLatLngFromGcj(info.getLatLng());
            HLLMap map = mapView.getMap();
            map.addMarker(new MarkerOptions2().setPosition(point)
                    .setIcon(BitmapDescriptorFactory2.fromResource(options.getMarkerImageResource())));
            // The camera is centred on the same converted point as the marker, at the zoom given
            // in the options.
            map.moveCamera(CameraUpdateFactory2.newLatLngZoom(point, options.getMapZoom()));
        }
    }

    public void onResume() {
        mapView.onResume();
    }

    public void onPause() {
        mapView.onPause();
    }

    public void onDestroy() {
        mapView.onDestroy();
    }
}

package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptorFactoryAccess;

/**
 * Stand-in for AMap's TextureMapView (AMap map SDK; its served jar loads Arm-only native code): an empty
 * view holding one AMap; touches on it go to the map; the camera survives a saved state.
 */
public class TextureMapView extends FrameLayout {
    private final AMap map;

    public TextureMapView(Context context) {
        super(context);
        map = new AMap(this);
        BitmapDescriptorFactoryAccess.setContext(context);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle bundle) {
        MapState.restore(map, bundle);
    }

    public void onResume() {
        map.onShown();
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.setMyLocationEnabled(false);
    }

    public void onSaveInstanceState(Bundle bundle) {
        MapState.save(map, bundle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return map.onTouch(event);
    }
}

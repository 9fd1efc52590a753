package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for Baidu's TextureMapView (Baidu map SDK, not served): an empty view holding one BaiduMap,
 * its controls and custom style as set; touches go to the map; the status survives a saved state.
 */
public class TextureMapView extends FrameLayout {
    private final BaiduMap map;
    public boolean zoomControlsShown = true;
    public boolean scaleControlShown = true;
    public LogoPosition logoPosition = LogoPosition.logoPostionleftBottom;
    public MapCustomStyleOptions customStyle;
    public boolean customStyleEnabled;

    public TextureMapView(Context context) {
        super(context);
        map = new BaiduMap(this);
        if (BitmapDescriptorFactory.context == null) {
            BitmapDescriptorFactory.context = context.getApplicationContext();
        }
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onCreate(Context context, Bundle bundle) {
        double[] s = bundle == null ? null : bundle.getDoubleArray("baidu_map_status");
        if (s != null) {
            map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus(new LatLng(s[0], s[1]), (float) s[2], (float) s[3], (float) s[4])));
        }
    }

    public void onResume() {
        map.onShown();
    }

    /**
     * onPause and onDestroy do nothing here, unlike the SDK, where they pause and release the
     * map's rendering.
     */
    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle bundle) {
        if (bundle != null) {
            MapStatus s = map.getMapStatus();
            bundle.putDoubleArray("baidu_map_status", new double[]{s.target.latitude, s.target.longitude, s.zoom, s.rotate, s.overlook});
        }
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public void showScaleControl(boolean show) {
        scaleControlShown = show;
    }

    public void setLogoPosition(LogoPosition position) {
        logoPosition = position;
    }

    /** Takes the style at once; the callback hears the path loaded. */
    public void setMapCustomStyle(MapCustomStyleOptions options, CustomMapStyleCallBack callBack) {
        customStyle = options;
        if (callBack != null && options != null) {
            callBack.onCustomMapStyleLoadSuccess(true, options.localCustomStylePath);
        }
    }

    public void setMapCustomStyleEnable(boolean enable) {
        customStyleEnabled = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return map.onTouch(event);
    }
}

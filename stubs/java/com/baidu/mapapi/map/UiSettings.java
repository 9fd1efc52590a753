package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu's UiSettings (Baidu map SDK, not served): gestures and compass, held as set.
 */
public class UiSettings {
    public boolean compassEnabled;
    public boolean zoomGesturesEnabled = true;
    public boolean rotateGesturesEnabled = true;
    public boolean overlookingGesturesEnabled = true;
    public boolean scrollGesturesEnabled = true;
    public boolean enlargeCenterWithDoubleClick;

    public void setCompassEnabled(boolean enabled) { compassEnabled = enabled; }
    public void setZoomGesturesEnabled(boolean enabled) { zoomGesturesEnabled = enabled; }
    public void setRotateGesturesEnabled(boolean enabled) { rotateGesturesEnabled = enabled; }
    public void setOverlookingGesturesEnabled(boolean enabled) { overlookingGesturesEnabled = enabled; }
    public void setEnlargeCenterWithDoubleClickEnable(boolean enabled) { enlargeCenterWithDoubleClick = enabled; }
    public void setScrollGesturesEnabled(boolean enabled) { scrollGesturesEnabled = enabled; }

    public void setAllGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
        rotateGesturesEnabled = enabled;
        overlookingGesturesEnabled = enabled;
        scrollGesturesEnabled = enabled;
    }
}

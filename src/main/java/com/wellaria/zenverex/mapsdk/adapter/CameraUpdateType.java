package com.wellaria.zenverex.mapsdk.adapter;

/**
 * Kinds of camera change a CameraUpdate carries.
 */
public enum CameraUpdateType {
    LAT_LNG,
    LAT_LNG_ZOOM,
    CAMERA_POSITION,
    BOUNDS_PADDING,
    BOUNDS_RECT,
    BOUNDS_WD,
    SCROLL,
    ZOOM_TO,
    ZOOM_BY_AMOUNT,
    ZOOM_BY_AMOUNT_AND_FOCUS,
    BEARING,
    TILT
}

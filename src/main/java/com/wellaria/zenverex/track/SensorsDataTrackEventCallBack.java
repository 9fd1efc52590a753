package com.wellaria.zenverex.track;

/**
 * The analytics SDK's track-event callback under this package's name; it is the served SDK's type.
 */
public interface SensorsDataTrackEventCallBack extends com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack {
}

package com.wellaria.zenverex.track;

/**
 * The click and dialog auto-track hooks under this package's name: the served SDK's helper does the work.
 */
public class SensorsDataAutoTrackHelper extends com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper {
}

package com.wellaria.zenverex.track.aop.push;

/**
 * The push auto-track hooks under this package's name: the served SDK's helper does the work.
 */
public class PushAutoTrackHelper extends com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper {
}

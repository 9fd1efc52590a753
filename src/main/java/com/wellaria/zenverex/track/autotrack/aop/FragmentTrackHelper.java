package com.wellaria.zenverex.track.autotrack.aop;

/**
 * The fragment auto-track hooks under this package's name: the served SDK's helper does the work.
 */
public class FragmentTrackHelper extends com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper {
}

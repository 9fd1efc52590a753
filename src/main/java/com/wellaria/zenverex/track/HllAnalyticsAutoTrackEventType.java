/*
 * Empty subtype of the Sensors Analytics auto-track event type interface; adds no members.
 */
package com.wellaria.zenverex.track;

import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType;

public class HllAnalyticsAutoTrackEventType implements SensorsAnalyticsAutoTrackEventType {}

package com.wellaria.driver.common.track.config;

/**
 * What the app gives HllDataTracker: where the Sensors and the app's own events go, whether the
 * SDK logs, the download channel, and whether events are collected at all.
 */
public interface IHllDataTrackerConfig {

    String getServerUrl();

    String getHllServerUrl();

    boolean isDebugMode();

    String getChannel();

    boolean isReportEnabled();
}

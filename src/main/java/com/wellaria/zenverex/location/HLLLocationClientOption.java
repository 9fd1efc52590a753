/*
 * A mutable bag of location request options with no checks of its own: each setter stores what it
 * is given, and the defaults (high accuracy, continuous fixes, a 2000 ms interval, no address, no
 * coordinate type) hold until a setter runs. The client reads the options back through the
 * getters, and the same object also carries the client's started flag.
 */
package com.wellaria.zenverex.location;

import android.app.Notification;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.wellaria.zenverex.map.common.model.CoordinateType;

/**
 * What a location client asks for: accuracy mode, one fix or a fix every timeInterval ms, address
 * or not, the coordinate type of the fixes, the looper they are delivered on, and the foreground
 * notification for background location. startLocation is the client's started flag.
 */
public class HLLLocationClientOption {

    /**
     * The accuracy a client asks for; HIGH_ACCURACY is what a new option holds until
     * setLocationMode replaces it.
     */
    public enum LocationMode {
        HIGH_ACCURACY,
        BATTERY_SAVING,
        DEVICE_SENSORS
    }

    /**
     * Public as well as behind its getter and setter, so it can be read or changed directly
     * without going through setStartLocation.
     */
    public boolean startLocation;
    private LocationMode locationMode = LocationMode.HIGH_ACCURACY;
    private boolean onceLocation;
    /**
     * Milliseconds between fixes, used only when onceLocation is false; the default of 2000 gives
     * one fix every two seconds.
     */
    private int timeInterval = 2000;
    private boolean needAddress;
    /**
     * Null until set; location CoordinateConverter.convert returns a fix unchanged for a null
     * target type, so fixes then keep the datum they arrived in.
     */
    private CoordinateType coordinateType;
    private Looper looper;
    private Handler handler;
    private Notification foregroundNotification;
    /**
     * Zero until set.
     */
    private int foregroundNotificationId;
    private WebView assistantLocationWebView;

    public boolean getStartLocation() {
        return startLocation;
    }

    public void setStartLocation(boolean startLocation) {
        this.startLocation = startLocation;
    }

    public LocationMode getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    /**
     * Stored without a range check, so zero or a negative value is passed on as it is.
     */
    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public CoordinateType getCoordinateType() {
        return coordinateType;
    }

    public void setCoordinateType(CoordinateType coordinateType) {
        this.coordinateType = coordinateType;
    }

    public Looper getLooper() {
        return looper;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public Notification getForegroundNotification() {
        return foregroundNotification;
    }

    public void setForegroundNotification(Notification foregroundNotification) {
        this.foregroundNotification = foregroundNotification;
    }

    public int getForegroundNotificationId() {
        return foregroundNotificationId;
    }

    public void setForegroundNotificationId(int foregroundNotificationId) {
        this.foregroundNotificationId = foregroundNotificationId;
    }

    public WebView getAssistantLocationWebView() {
        return assistantLocationWebView;
    }

    public void setAssistantLocationWebView(WebView assistantLocationWebView) {
        this.assistantLocationWebView = assistantLocationWebView;
    }

    @Override
    public String toString() {
        // Only the first six options are printed; looper, handler, notification and web view are
        // left out.
        return "HLLLocationClientOption{start=" + startLocation + ",mode=" + locationMode + ",once=" + onceLocation
                + ",interval=" + timeInterval + ",needAddress=" + needAddress + ",coordinateType=" + coordinateType + "}";
    }
}

/*
 * Holds a latitude and longitude as public doubles that are read and replaced through getters and
 * setters.
 */
package com.wellaria.zenverex.mb.uselectpoi.model;

import com.wp.apm.evilMethod.trace.MethodTracer;

public class Location {

    public double mLatitude;
    public double mLongitude;

    // The string argument is not parsed; the location starts at 0,0.
    public Location(String jsonString) {
        MethodTracer.methodEnter(2102991283, "com.wellaria.zenverex.mb.uselectpoi.model.Location.<init>");
        this.mLatitude = 0.0d;
        this.mLongitude = 0.0d;
        MethodTracer.methodExit(2102991283, "com.wellaria.zenverex.mb.uselectpoi.model.Location.<init> (Ljava.lang.String;)V");
    }

    /**
     * Stores the two values as given, with no range check, so any double, including NaN, is kept.
     */
    public Location(double latitude, double longitude) {
        MethodTracer.methodEnter(1525581065, "com.wellaria.zenverex.mb.uselectpoi.model.Location.<init>");
        this.mLatitude = 0.0d;
        this.mLongitude = 0.0d;
        this.mLatitude = latitude;
        this.mLongitude = longitude;
        MethodTracer.methodExit(1525581065, "com.wellaria.zenverex.mb.uselectpoi.model.Location.<init> (DD)V");
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    /**
     * The setters change the coordinates in place, so every holder of this same instance sees the
     * new values.
     */
    public void setLatitude(double mLatitude) {
        this.mLatitude = mLatitude;
    }

    public void setLongitude(double mLongitude) {
        this.mLongitude = mLongitude;
    }
}

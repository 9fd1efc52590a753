/* Stand-in for the Tencent IM SDK (native, not runnable on a JVM): an in-memory IM, see V2TIMManager. */
package com.tencent.imsdk.message;

public class LocationElement extends MessageBaseElement {
    public String description;
    private final double longitude;
    private final double latitude;

    public LocationElement(String description, double longitude, double latitude) {
        super(7);
        this.description = description;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}

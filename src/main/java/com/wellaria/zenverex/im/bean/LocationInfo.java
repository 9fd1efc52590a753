/*
 * Groups a place's coordinates with its name, address and image path into one Serializable object
 * filled through plain setters.
 */
package com.wellaria.zenverex.im.bean;

import java.io.Serializable;

/** A place sent in a chat: where, its name and address, its picture and the host's extra parameters. */
public class LocationInfo implements Serializable {
    /**
     * Serialized along with this object, which works because IMLocation is Serializable.
     */
    private IMLocation location;
    private String locationName;
    private String locationAddress;
    private String locationImgPath;
    /**
     * Typed as Object, so any value fits; serializing a LocationInfo fails with
     * NotSerializableException if the value stored here is not Serializable.
     */
    private Object extraPra;

    public IMLocation getLocation() {
        return location;
    }

    public void setLocation(IMLocation location) {
        this.location = location;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public String getLocationImgPath() {
        return locationImgPath;
    }

    public void setLocationImgPath(String locationImgPath) {
        this.locationImgPath = locationImgPath;
    }

    public Object getExtraPra() {
        return extraPra;
    }

    public void setExtraPra(Object extraPra) {
        this.extraPra = extraPra;
    }
}

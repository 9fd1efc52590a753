/*
 * Mutable, serializable holder for one shared location: its coordinates, address, name and a
 * snapshot image path. Each field has a plain getter and setter with no validation. Serializing an
 * instance also needs the LatLng it holds, when that is not null, to be serializable.
 */
package com.wellaria.zenverex.mb.sharelocation;

import com.wellaria.zenverex.map.common.model.LatLng;

import java.io.Serializable;

/**
 * Every field starts as null until its setter is called.
 */
public class SharedLocInfo implements Serializable {

    public LatLng mLatLng;
    public String mLocationAddress;
    public String mLocationName;
    public String mSnapshotImgPath;


    public LatLng getLatLng() {
        return mLatLng;
    }

    public void setLatLng(LatLng latLng) {
        this.mLatLng = latLng;
    }

    public String getLocationAddress() {
        return mLocationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.mLocationAddress = locationAddress;
    }

    public String getLocationName() {
        return mLocationName;
    }

    public void setLocationName(String locationName) {
        this.mLocationName = locationName;
    }

    public String getSnapshotImgPath() {
        return mSnapshotImgPath;
    }

    public void setSnapshotImgPath(String snapshotImgPath) {
        this.mSnapshotImgPath = snapshotImgPath;
    }
}

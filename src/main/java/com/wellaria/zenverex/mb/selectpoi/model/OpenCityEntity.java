package com.wellaria.zenverex.mb.selectpoi.model;

import java.io.Serializable;

/**
 * A city of the house-moving service: open for the cheap (do-it-yourself) mode when
 * cheapModeEnable is 1, for the package (set) mode when setModeEnable is 1.
 */
public class OpenCityEntity implements Serializable {

    public long cityId;
    public String name;
    public String nameEn;
    public LatLon latLon;
    public int cheapModeEnable;
    public int setModeEnable;

    public boolean isOpenDiy() {
        return cheapModeEnable == 1;
    }

    public boolean isOpenPackage() {
        return setModeEnable == 1;
    }

    /** One city is one city id: a newer entry of the same city replaces the older one. */
    @Override
    public boolean equals(Object o) {
        return o instanceof OpenCityEntity && ((OpenCityEntity) o).cityId == cityId;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(cityId);
    }
}

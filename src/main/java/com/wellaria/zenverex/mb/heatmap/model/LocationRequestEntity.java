package com.wellaria.zenverex.mb.heatmap.model;

/** One refresh of the heat map's data: the kind, the visible bounds and the city they lie in. */
public class LocationRequestEntity {

    public final int type;
    public String args;
    public String cityId;

    public LocationRequestEntity(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getArgs() {
        return args;
    }

    public void setArgs(String args) {
        this.args = args;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}

package com.wellaria.zenverex.mb.uselectpoi.model;

import java.util.List;

/**
 * The answer of a keyword search: the POIs, the service that answered and the optimal POI with
 * its type (1 or 2), when the service picked one.
 */
public class PoiSearchResult {

    public String apiType;
    public int optimalType;
    public PoiResultEntity optimalPoi;
    public List<PoiResultEntity> poi;

    public String getApiType() {
        return apiType;
    }

    public int getOptimalType() {
        return optimalType;
    }

    public PoiResultEntity getOptimalPoi() {
        return optimalPoi;
    }

    public List<PoiResultEntity> getPoi() {
        return poi;
    }
}

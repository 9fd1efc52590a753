/*
 * Pairs a list of GeoAddress results, given at construction, with a GeocodeQuery2 that is attached
 * afterward through setParams, which returns this for chaining.
 */
package com.wellaria.zenverex.search.model;

import com.wellaria.zenverex.map.common.model.GeoAddress;
import com.wellaria.zenverex.search.GeocodeQuery2;

import java.util.List;

public class GeocodeResult2 {

    public GeocodeQuery2 params;

    public List<GeoAddress> addresses;

    public GeocodeResult2(List<GeoAddress> geoAddresses) {
        this.addresses = geoAddresses;
    }
    
    public GeocodeResult2 setParams(GeocodeQuery2 params) {
        this.params = params;
        return this;
    }

}

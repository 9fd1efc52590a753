/*
 * Extends GeoAddress with three lists: address components, roads and points of interest. Each list
 * is null until its setter runs. Each setter keeps the given list reference and returns this for
 * chaining.
 */
package com.wellaria.zenverex.search.model;

import com.wellaria.zenverex.map.common.model.GeoAddress;

import java.util.List;

/**
 * 地址信息。
 *
 * RegeocodeAddress2继承自GeoAddress
 */
public class RegeocodeAddress2 extends GeoAddress {

    /**结构化地址信息*/
    public List<AddressComponent> addressComponents;

    /**道路信息*/
    public List<PlaceQuery> roads;

    /**兴趣点信息*/
    public List<SearchOption> pois;

    /**
     * Roads are typed as PlaceQuery, so each road entry carries only a location and a keyword.
     */
    public RegeocodeAddress2 setRoads(List<PlaceQuery> roads) {
        this.roads = roads;
        return this;
    }

    public List<AddressComponent> getAddressComponents() {
        return addressComponents;
    }

    public RegeocodeAddress2 setAddressComponents(List<AddressComponent> addressComponents) {
        this.addressComponents = addressComponents;
        return this;
    }

    public RegeocodeAddress2 setPois(List<SearchOption> pois) {
        this.pois = pois;
        return this;
    }
}

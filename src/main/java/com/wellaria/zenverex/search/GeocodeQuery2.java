package com.wellaria.zenverex.search;

/**
 * A forward geocode request: the place name, within a city.
 */
public class GeocodeQuery2 {
    private final String locationName;
    private final String city;

    public GeocodeQuery2(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }
}

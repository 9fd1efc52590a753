/*
 * Contract for a geocoding backend: register or unregister result listeners, start a reverse
 * geocode whose result reaches them, and release the backend.
 */
package com.wellaria.zenverex.geocode;

import com.wellaria.zenverex.search.GeocodeSearch2;
import com.wellaria.zenverex.search.RegeocodeQuery2;

public interface GeocodeSearcher {
    void addGeocodeListener(GeocodeSearch2.OnGeocodeSearchListener listener);
    void removeGeocodeListener(GeocodeSearch2.OnGeocodeSearchListener listener);
    void reverseGeocode(RegeocodeQuery2 query);
    void destroy();
}

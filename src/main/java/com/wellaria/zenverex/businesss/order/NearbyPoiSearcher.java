/*
 * Reverse-geocodes a point through a lazily created GeocodeSearch2 and reports up to ten entries
 * to a ResultCallback. searchAddress records the point and sends an asynchronous query. The
 * geocoder answers by calling onRegeocodeSearched on this object, which turns the answer's address
 * components into PoiResultEntity objects, each with a distance from the recorded point. stop or
 * release detaches and destroys the geocoder, and a later search builds a new one.
 */
package com.wellaria.zenverex.businesss.order;

import android.content.Context;

import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.map.common.util.DeviceUtils;
import com.wellaria.zenverex.map.common.util.DistanceUtils;
import com.wellaria.zenverex.map.common.util.Utils2;
import com.wellaria.zenverex.mb.sharelocation.model.PoiResultEntity;
import com.wellaria.zenverex.search.GeocodeSearch2;
import com.wellaria.zenverex.search.RegeocodeQuery2;
import com.wellaria.zenverex.search.enums.SearchErrCode;
import com.wellaria.zenverex.search.model.AddressComponent;
import com.wellaria.zenverex.search.model.GeocodeResult2;
import com.wellaria.zenverex.search.model.RegeocodeResult2;
import com.wp.apm.evilMethod.trace.AppMethodBeat;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近poi查询工具类
 */
public class NearbyPoiSearcher implements GeocodeSearch2.OnGeocodeSearchListener {

    public final Context context;
    public final ResultCallback callback;
    public final MapType mapType;
    /**
     * Null until the first search made while the network is available, and null again after stop
     * or release.
     */
    public GeocodeSearch2 geoSearch;
    /**
     * Read when the answer arrives, not when the query was sent, so with two searches in flight
     * both answers are measured from the later point.
     */
    public LatLng lastLocation;

    public NearbyPoiSearcher(Context context, ResultCallback resultCallback,
            MapType mapType) {
        AppMethodBeat.i(739214833, "com.wellaria.zenverex.businesss.a.y0.<init>");
        this.context = context;
        this.callback = resultCallback;
        this.mapType = mapType;
        AppMethodBeat.o(739214833, "com.wellaria.zenverex.businesss.a.y0.<init> (Landroid.content.Context;Lcom.wellaria.zenverex.businesss.a.y0$a;Lcom.wellaria.zenverex.map.common.model.MapType;)V");
    }

    /**
     * With no network nothing is sent, lastLocation is not updated and the callback is never
     * called.
     */
    public void searchAddress(LatLng ll, float range) {
        AppMethodBeat.i(4360226, "com.wellaria.zenverex.businesss.a.y0.a");
        if (DeviceUtils.isNetAvailable()) {
            if (this.geoSearch == null) {
                this.geoSearch = new GeocodeSearch2(this.context, this.mapType);
                // Registered only when the geocoder is created, so repeated searches do not add
                // more listeners.
                this.geoSearch.addOnGeocodeSearchListener(this);
            }

            this.lastLocation = ll;
            RegeocodeQuery2 query = new RegeocodeQuery2(ll);
            query.radius(range);
            this.geoSearch.getFromLocationAsync(query);
        }
        AppMethodBeat.o(4360226, "com.wellaria.zenverex.businesss.a.y0.a (Lcom.wellaria.zenverex.map.common.model.LatLng;F)V");
    }

    /** Stops the searches: the geocoder is released and later answers are not asked for. */
    public void stop() {
        if (this.geoSearch != null) {
            this.geoSearch.removeOnGeocodeSearchListener(this);
            this.geoSearch.destroy();
            this.geoSearch = null;
        }
    }

    /**
     * Only reverse queries are sent, so forward-geocoding answers are ignored.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult2 result, SearchErrCode code) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult2 result, SearchErrCode code) {
        AppMethodBeat.i(4505086, "com.wellaria.zenverex.businesss.a.y0.onRegeocodeSearched");
        // The error code is not consulted; only the contents of the result decide which code the
        // callback gets.
        if (result == null) {
            this.callback.onResult(1, null, null);
            AppMethodBeat.o(4505086, "com.wellaria.zenverex.businesss.a.y0.onRegeocodeSearched (Lcom.wellaria.zenverex.search.model.RegeocodeResult;Lcom.wellaria.zenverex.search.enums.SearchErrCode;)V");
        } else {
            List<AddressComponent> pois = result.getAddress().getAddressComponents();
            LatLng searchCenter = result.getInfo().getPoint();
            // A missing center, or a latitude or longitude of 0 or below, gives code 2 before the
            // components are looked at.
            if (searchCenter != null && !(searchCenter.getLongitude() <= 0.0D) && !(searchCenter.getLatitude() <= 0.0D)) {
                if (pois != null && pois.size() > 0) {
                    List<PoiResultEntity> lv = new ArrayList<>();
                    int count = pois.size();
                    // At most ten entries are reported: 15 components give 10 entities, and 4 give
                    // 4.
                    if (count > 10) {
                        count = 10;
                    }

                    for(int i = 0; i < count; ++i) {
                        AddressComponent addressComponent = pois.get(i);
                        PoiResultEntity entity = new PoiResultEntity();
                        // Fields are copied as the getters name them: city into name, street
                        // number into address, and town into city.
                        entity.name = addressComponent.getCity();
                        entity.address = addressComponent.getStreetNumber();
                        entity.city = addressComponent.getTown();
                        PoiResultEntity.Location location = new PoiResultEntity.Location();
                        if (addressComponent.getLocation() != null) {
                            location.lat = addressComponent.getLocation().getLatitude();
                            location.lon = addressComponent.getLocation().getLongitude();
                            // The distance is cast to an int before formatDis, so 12.9 becomes 12.
                            // Components without a location keep the default distance and a
                            // Location with unset coordinates.
                            entity.distance = Utils2.formatDis((int) DistanceUtils.getDistance(addressComponent.getLocation(), this.lastLocation));
                        }

                        entity.location = location;
                        // The first entry starts selected and all others start unselected.
                        entity.setSelect(i == 0);
                        lv.add(entity);
                    }

                    // Code 0 carries the geocoder's center rather than the point passed to
                    // searchAddress.
                    this.callback.onResult(0, searchCenter, lv);
                } else {
                    this.callback.onResult(3, null, null);
                }

                AppMethodBeat.o(4505086, "com.wellaria.zenverex.businesss.a.y0.onRegeocodeSearched (Lcom.wellaria.zenverex.search.model.RegeocodeResult;Lcom.wellaria.zenverex.search.enums.SearchErrCode;)V");
            } else {
                this.callback.onResult(2, null, null);
                AppMethodBeat.o(4505086, "com.wellaria.zenverex.businesss.a.y0.onRegeocodeSearched (Lcom.wellaria.zenverex.search.model.RegeocodeResult;Lcom.wellaria.zenverex.search.enums.SearchErrCode;)V");
            }
        }
    }

    /**
     * Does the same teardown as stop; a second call finds geoSearch null and does nothing.
     */
    public void release() {
        AppMethodBeat.i(2105730689, "com.wellaria.zenverex.businesss.a.y0.a");
        if (this.geoSearch != null) {
            this.geoSearch.removeOnGeocodeSearchListener(this);
            this.geoSearch.destroy();
            this.geoSearch = null;
        }
        AppMethodBeat.o(2105730689, "com.wellaria.zenverex.businesss.a.y0.a ()V");
    }

    /**
     * resultCode is 0 with a center and list on success, 1 for a null result, 2 for an unusable
     * center and 3 when no components came back. center and poiList are null for every non-zero
     * code.
     */
    public interface ResultCallback {
        void onResult(int resultCode, LatLng center, List<PoiResultEntity> poiList);
    }
}

/*
 * Sends a reverse-geocoding POST request and converts a parsed answer into the search module's
 * RegeocodeResult2 form. A caller builds the body with buildRequestParams, sends it with
 * requestReverseGeocode, and passes an already parsed ReverseGEOCodeBean to
 * convertToRegeocodeResult together with the queried point. The geocodeBean field is a plain
 * holder that none of these methods reads or writes.
 */
package com.wellaria.zenverex.businesss.order;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.delegate.CommonDelegate;
import com.wellaria.zenverex.map.common.model.CoordinateType;
import com.wellaria.zenverex.map.common.model.JsonResult;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.net.JsonServiceCallback;
import com.wellaria.zenverex.map.common.net.ServiceApi;
import com.wellaria.zenverex.mb.uselectpoi.model.ReverseGEOCodeBean;
import com.wellaria.zenverex.search.RegeocodeQuery2;
import com.wellaria.zenverex.search.model.AddressComponent;
import com.wellaria.zenverex.search.model.RegeocodeAddress2;
import com.wellaria.zenverex.search.model.RegeocodeResult2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReverseGeocoder {

    public ReverseGEOCodeBean geocodeBean;

    public ReverseGEOCodeBean getGeocodeBean() {
        return geocodeBean;
    }

    public void setGeocodeBean(ReverseGEOCodeBean geocodeBean) {
        this.geocodeBean = geocodeBean;
    }

    public void requestReverseGeocode(String baseUrl, Callback callback, HashMap<String, Object> params) {
        // With no callback the request is not sent at all, since its result could go nowhere.
        if (callback == null) {
            return;
        }
        CommonDelegate delegate = DelegateHolder.getInstance().getCommonDelegate();

        // The path is appended with no separator, so baseUrl must end with a slash.
        ServiceApi api = new ServiceApi.Builder()
                .setBaseUrl(baseUrl + "lbs-map/" + "map/reverse_geocoding/v1")
                .addHostMap(ApiParams.buildCommonParams())
                .setAppSource(delegate.getAppVersionCode())
                .setUserMd5(delegate.getAccessToken())
                .setToken(delegate.getLanguage())
                .setAddCommonParams(false)
                .setJsonBody(new Gson().toJson(params))
                .build();
        api.makePostRequest(new JsonServiceCallback<Object>() {
            @Override
            public void onServiceCallback(int method, int resType,
                                          JsonResult jsonResult, Object addInfo) {
                // resType 0 counts as success and passes the raw JsonResult on; any other value
                // calls error() without detail.
                if (resType == 0) {
                    callback.succeed(jsonResult);
                } else {
                    callback.error();
                }
            }
        });
    }

    /**
     * latLng, coordType and retCoordType must be non-null: latLng is dereferenced and a switch on
     * a null enum throws NullPointerException.
     */
    public HashMap<String, Object> buildRequestParams(LatLng latLng, String uid,
                                                      CoordinateType coordType,
                                                      CoordinateType retCoordType) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("lat", latLng.getLatitude());
        hashMap.put("lon", latLng.getLongitude());
        hashMap.put("userFid", uid);
        hashMap.put("channel_id", "10101");
        hashMap.put("access_token", DelegateHolder.getInstance().getCommonDelegate().getLanguage());
        // Input coordinate codes are WGS84 1, GCJ02 2 and BD09 3; any other type leaves coordtype
        // out.
        switch (coordType) {
            case BD09:
                hashMap.put("coordtype", 3);
                break;
            case WGS84:
                hashMap.put("coordtype", 1);
                break;
            case GCJ02:
                hashMap.put("coordtype", 2);
                break;
        }
        // Output codes differ from input ones: GCJ02 is 1 and BD09 2, while any other type, WGS84
        // included, omits ret_coordtype.
        switch (retCoordType) {
            case GCJ02:
                hashMap.put("ret_coordtype", 1);
                break;
            case BD09:
                hashMap.put("ret_coordtype", 2);
                break;
            default:
                break;
        }
        return hashMap;
    }

    /**
     * Returns null when ret is not 0 or when any conversion step throws, so callers must check the
     * result; result itself must be non-null.
     */
    public RegeocodeResult2 convertToRegeocodeResult(ReverseGEOCodeBean result, LatLng latLng) {
        RegeocodeResult2 regeocodeResult = null;
        if (result.getRet() == 0) {
            RegeocodeAddress2 regeocodeAddress = new RegeocodeAddress2();
            try {
                ReverseGEOCodeBean.DataDTO data = result.getData();
                ReverseGEOCodeBean.DataDTO.AddressComponentDTO component = data.getAddressComponent();
                regeocodeAddress.address(data.getFormattedAddress());
                // String concatenation turns these values into text; a null value would become the
                // text null.
                regeocodeAddress.cityCode(data.getCityCode() + "");
                regeocodeAddress.latlng(new LatLng(data.getLocation().getLat(), data.getLocation().getLng()));
                regeocodeAddress.adCode(component.getAdcode());
                regeocodeAddress.city(component.getCity());
                regeocodeAddress.country(component.getCountry() + "");
                regeocodeAddress.district(component.getDistrict());
                regeocodeAddress.province(component.getProvince());
                regeocodeAddress.street(component.getStreet());
                regeocodeAddress.streetNumber(component.getStreetNumber());
                regeocodeAddress.township(component.getTown());
                List<ReverseGEOCodeBean.DataDTO.PoisDTO> addressComponentList = data.getPois();
                List<AddressComponent> list = new ArrayList<>(8);
                // A null pois list throws here, and the catch then leaves the whole result null.
                for (ReverseGEOCodeBean.DataDTO.PoisDTO dto : addressComponentList) {
                    AddressComponent addressComponent = new AddressComponent();

                    // Each POI is stored in AddressComponent slots as follows: addr to
                    // streetNumber, direction to street, name to city, tag to district, tel to
                    // businessArea, uid to province and zip to citycode; readers must use the same
                    // slots.
                    addressComponent.setStreetNumber(dto.getAddr());
                    addressComponent.setStreet(dto.getDirection());
                    // A non-numeric distance throws NumberFormatException, which also ends in a
                    // null result.
                    addressComponent.setDistance(parseDistance(dto.getDistance()));
                    addressComponent.setCity(dto.getName());
                    addressComponent.setDistrict(dto.getTag());
                    ReverseGEOCodeBean.DataDTO.PoisDTO.PointDTO pointDTO = dto.getPoint();
                    // The point is optional; without it the component keeps no location.
                    if (pointDTO != null) {
                        addressComponent.setLocation(new LatLng(pointDTO.getLat(), pointDTO.getLng()));
                    }
                    addressComponent.setBusinessArea(dto.getTel());
                    addressComponent.setProvince(dto.getUid());
                    addressComponent.setCitycode(dto.getZip());
                    list.add(addressComponent);
                }
                regeocodeAddress.setAddressComponents(list);
                regeocodeResult = new RegeocodeResult2(regeocodeAddress);
                // The query records the caller's latLng, not the location returned by the service.
                RegeocodeQuery2 query = new RegeocodeQuery2(latLng);
                regeocodeResult.setInfo(query);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return regeocodeResult;
    }

    public final int parseDistance(String distance) {
        // Null or empty text counts as 0, while "125" gives 125.
        return TextUtils.isEmpty(distance) ? 0 : Integer.parseInt(distance);
    }

    /**
     * D is the success payload type; requestReverseGeocode delivers a JsonResult.
     */
    public interface Callback<D> {
        void succeed(D data);

        void error();
    }
}

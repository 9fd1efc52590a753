package com.wellaria.zenverex.mb.uselectpoi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.wellaria.zenverex.businesss.order.ApiParams;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.location.HLLLocationClient;
import com.wellaria.zenverex.map.CameraUpdateFactory2;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.common.db.ArriveCityDao;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.util.StringUtils;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mapbusiness.utils.SpLocationUtils;
import com.wellaria.zenverex.mapbusiness.utils.ViewUtils;
import com.wellaria.zenverex.mb.api.selectpoi.IUserPoiSelect;
import com.wellaria.zenverex.mb.commom.CoordConvertor;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.search.CustomSearchView;
import com.wellaria.zenverex.mb.uselectpoi.search.SearchResultView;
import com.wp.apm.evilMethod.trace.MethodTracer;
import java.util.List;
import java.util.Map;

/**
 * Map-based location picker. Location fixes drive both the current-position action and the first
 * entry of the history list.
 */
public class PickLocationView implements View.OnClickListener, PoiSearchAdapter.ChildPoiClickListener, IUserPoiSelect, SuggestLocCallback {
    public int RESULT;
    public double mCurrentLongitude;
    public double mCurrentLantitude;

    //定位
    public HLLLocationClient mLocClient;
    public MyLocationListener myListener;
    public int LOCATION_MODE;

    public RelativeLayout dispatchPlaceLayout;

    public HLLLocation myLocation;

    public IUserPickLocDelegate userDelegate;

    public CustomSearchView searchView;

    public HLLMapView aMapView;

    public Button btnConfirm;

    public SearchResultView mSearchResultView;

    public int fromIndex;

    public boolean isEmptyKeyWords;

    public Stop mStop;

    public List<SearchItem> historyItems;

    /**
     * 处理当前位置
     */
    private void handleLocation(HLLLocation location) {
        MethodTracer.enter(470918812, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.a");

        if(location == null || location.getErrorCode() != 0){
            // Each early return re-enables the confirm button, so no exit path leaves it disabled.
            btnConfirm.setEnabled(true);
            Toast.makeText(getContext(), getResources().getString(R.string.sorry_location_not_available), Toast.LENGTH_SHORT).show();
            // Every return path must call MethodTracer.exit with the same id as the enter call, so
            // the trace calls stay paired.
            MethodTracer.exit(470918812, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.a (Lcom.wellaria.zenverex.location.HLLLocation;)V");
            return;
        }
        LogUtils.debug("locationInfo", "点击右下角当前位置" + location.getLongitude() + "  " + location.getLatitude());

        // Only mode 2 goes on to move the map and rebuild the stop. Other modes just re-enable the
        // button.
        if (LOCATION_MODE != 2) {
            btnConfirm.setEnabled(true);
            MethodTracer.exit(470918812, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.a (Lcom.wellaria.zenverex.location.HLLLocation;)V");
            return;
        }

        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        if(aMapView == null || aMapView.getMap() == null) {
            btnConfirm.setEnabled(true);
            MethodTracer.exit(470918812, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.a (Lcom.wellaria.zenverex.location.HLLLocation;)V");
            return;
        }
        if (!"".equals(searchView.getEditSearch().toString().trim())) {
            searchView.getEditSearch().setText("");
        }

        LogUtils.debug("animateMapStatus " + latLng.getLatitude() + " " + latLng.getLongitude());
        myLocation = location;
        mCurrentLantitude = location.getLatitude();
        mCurrentLongitude = location.getLongitude();
        aMapView.getMap().setMyLocationEnabled(true);


        mStop = new Stop();
        String name = location.getPoiName();
        mStop.setPoiUid(location.getPoiId());
        // A fix without a POI id is ignored, and the rest of the stop is not filled in.
        if(TextUtils.isEmpty(mStop.getPoiUid())){
            btnConfirm.setEnabled(true);
            MethodTracer.exit(470918812, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.a (Lcom.wellaria.zenverex.location.HLLLocation;)V");
            return;
        }
        String address = StringUtils.join(false, new String[]{location.getDistrict(), location.getStreet(), location.getStreetNum()});
        // An empty resolved address means the location was filtered out, so nothing is shown or
        // suggested.
        if(TextUtils.isEmpty(ApiParams.resolveAddress(name, address))){
            LogUtils.info("PickLocationView", "当前位置被过滤" + name + address);
            btnConfirm.setEnabled(true);
            MethodTracer.exit(470918812, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.a (Lcom.wellaria.zenverex.location.HLLLocation;)V");
            return;
        }
        mStop.setAddress(ApiParams.resolveAddress(name,address));
        Location latLonGps = new Location("");
        latLonGps.setLatitude(location.getLatitude());
        latLonGps.setLongitude(location.getLongitude());
        // The incoming coordinates are treated as GCJ-02. The stop keeps GCJ-02, BD-09 and WGS-84
        // copies, and the location source below labels the WGS-84 one.
        Location latLonBD = SpLocationUtils.gcj02ToBd09(location.getLatitude(), location.getLongitude());
        mStop.setLocation_baidu(latLonBD);
        mStop.setLatLonGcj(latLonGps);
        Location latLonGps84 = SpLocationUtils.gcj02ToWgs84(location.getLatitude(), location.getLongitude());
        mStop.setLocation(latLonGps84);
        mStop.setName(name);

        if (!TextUtils.isEmpty(location.getCity())) {
            mStop.setCity(location.getCity());
        } else {
            // When the city is empty, the district stands in as the city only if the third and
            // fourth digits of the ad code are "90"; for example 429004 qualifies, and 420100
            // leaves the city unset. The length check keeps substring(2, 4) from throwing on codes
            // shorter than four digits.
            if (String.valueOf(location.getAdCode()).length() >= 4 &&
                    "90".equals(String.valueOf(location.getAdCode()).substring(2, 4))
            ) {
                mStop.setCity(location.getDistrict());
            }
        }
        mStop.setLocation_source("wgs84ll");
        mStop.setPoi_source("rgeo-baidu");
        mStop.setSrc_tag("reset");
        mStop.setRegion(location.getDistrict());
        mStop.setPlace_type("4");

        setSelectCity(location.getCity());

        // The map takes its own coordinate form, so the GCJ-02 point is converted before the
        // camera zooms to level 19.
        aMapView.getMap().animateCamera(CameraUpdateFactory2.newLatLngZoom(CoordConvertor.getMapLatLngFromGcj(latLng), 19));

        dispatchPlaceLayout.setVisibility(View.GONE);

        setInfoWindowContent(name, address, RESULT);
        getSuggestLoc(7, mStop, 2);
        MethodTracer.exit(470918812, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.a (Lcom.wellaria.zenverex.location.HLLLocation;)V");
    }

    /**
     * Receives location updates, updates the stored current position and, where applicable, the
     * history list.
     */
    public class MyLocationListener implements com.wellaria.zenverex.location.client.LocationListener2 {
        public MyLocationListener() {
            MethodTracer.enter(1248904073, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$g0.<init>");
            MethodTracer.exit(1248904073, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$g0.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.PickLocationView;)V");
        }

        @Override
        public synchronized void onLocationChanged(HLLLocation mapLocation) {
            MethodTracer.enter(4626907, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$g0.onLocationChanged");
            // The fix is handled later on the UI thread, so the synchronized modifier only covers
            // posting the task, not applyLocation itself.
            ViewUtils.runOnUiThread(() -> applyLocation(mapLocation));
            MethodTracer.exit(4626907, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$g0.onLocationChanged (Lcom.wellaria.zenverex.location.HLLLocation;)V");
        }

        @Override
        public void onProviderStatusChange(String providerName, int status, Bundle extras) {

        }

        private void applyLocation(HLLLocation location) {
            MethodTracer.enter(4807700, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$g0.a");
            // On a failed fix, a missing map or a finishing activity, the listener unregisters
            // itself so no further updates arrive. The null check on myListener keeps it from
            // unregistering twice.
            if (location == null || location.getErrorCode() != 0
                    || aMapView == null || getActivity().isFinishing()) {
                if (myListener != null) {
                    mLocClient.unRegisterLocationListener(myListener);
                    myListener = null;
                }
                MethodTracer.exit(4807700, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$g0.a (Lcom.wellaria.zenverex.location.HLLLocation;)V");
                return;
            }

            myLocation = location;

            mCurrentLantitude = location.getLatitude();
            mCurrentLongitude = location.getLongitude();
            aMapView.getMap().setMyLocationEnabled(true);
            // Only when fromIndex is 0 does a fix become a current-location entry in the history
            // list. Other values just record the position.
            if (fromIndex == 0) {
                final Stop mPickLocationStop = new Stop();
                String name = location.getPoiName();
                mPickLocationStop.setPoiUid(location.getPoiId());
                if (TextUtils.isEmpty(mPickLocationStop.getPoiUid())) {
                    MethodTracer.exit(4807700, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$g0.a (Lcom.wellaria.zenverex.location.HLLLocation;)V");
                    return;
                }
                String address = StringUtils.join(false, new String[]{location.getDistrict(), location.getStreet(), location.getStreetNum()});
                if(TextUtils.isEmpty(ApiParams.resolveAddress(name, address))){
                    LogUtils.info("PickLocationView", "当前位置被过滤" + name + address);
                    MethodTracer.exit(4807700, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$g0.a (Lcom.wellaria.zenverex.location.HLLLocation;)V");
                    return;
                }
                mPickLocationStop.setAddress(ApiParams.resolveAddress(name, address));
                Location latLonGps = new Location("");
                latLonGps.setLatitude(location.getLatitude());
                latLonGps.setLongitude(location.getLongitude());

                Location latLonBD = SpLocationUtils.gcj02ToBd09(location.getLatitude(), location.getLongitude());
                mPickLocationStop.setLocation_baidu(latLonBD);

                mPickLocationStop.setLatLonGcj(latLonGps);

                Location latLonGps84 = SpLocationUtils.gcj02ToWgs84(location.getLatitude(), location.getLongitude());
                mPickLocationStop.setLocation(latLonGps84);

                mPickLocationStop.setName(name);

                if (!TextUtils.isEmpty(location.getCity())) {
                    mPickLocationStop.setCity(location.getCity());
                } else {
                    // Same ad code rule as in handleLocation: the district stands in for an empty
                    // city only when digits three and four are "90", and codes under four digits
                    // are skipped.
                    if (String.valueOf(location.getAdCode()).length() >= 4
                            &&
                            "90".equals(String.valueOf(location.getAdCode()).substring(2, 4))) {
                        mPickLocationStop.setCity(location.getDistrict());
                    }

                }

                mPickLocationStop.setRegion(location.getDistrict());

                SearchItem item = new SearchItem();
                item.setAddress(mPickLocationStop.getAddress());
                item.setContactName(mPickLocationStop.getConsignor());
                item.setContactPhone(mPickLocationStop.getPhone());
                item.setName(mPickLocationStop.getName());
                item.setCity(mPickLocationStop.getCity());
                if (mPickLocationStop.getLocation_baidu() != null) {
                    item.setBaiduLat(mPickLocationStop.getLocation_baidu().getLatitude());
                    item.setBaiduLng(mPickLocationStop.getLocation_baidu().getLongitude());
                }
                if (mPickLocationStop.getLocation() != null) {
                    item.setLat(mPickLocationStop.getLocation().getLatitude());
                    item.setLng(mPickLocationStop.getLocation().getLongitude());
                }
                item.setCurrentLocation(true);
                item.setPoid(mPickLocationStop.getPoiUid());
                item.setRegion(mPickLocationStop.getRegion());

                // Slot 0 of the history list belongs to the current location. An existing
                // current-location entry is replaced rather than duplicated, and an empty list
                // gets the new item added. historyItems must not be null here.
                if (historyItems.size() > 0 && historyItems.get(0).isCurrentLocation()) {
                    historyItems.set(0, item);
                } else {
                    historyItems.add(0, item);
                }

                // The result view is refreshed after slot 0 changes, so it shows the new current
                // location.
                mSearchResultView.notifyData(2, isEmptyKeyWords, historyItems);
            }
            MethodTracer.exit(4807700, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$g0.a (Lcom.wellaria.zenverex.location.HLLLocation;)V");
        }
    }

    public void parentPoiClick(int index) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    // 将任意异常原样抛出，不受受检异常声明限制
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * 构建城市地图
     */
    private Map buildCityMap(Integer value) throws Exception {
        MethodTracer.enter(1485877587, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.a");
        Map cityMap;
        if (fromIndex == 0) {
            List<Location> ops = userDelegate.findVanOpenCity2();
            cityMap = ApiUtils.findCitysMap(ops);
            MethodTracer.exit(1485877587, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.a (Ljava.lang.Integer;)Ljava.util.Map;");
            return cityMap;
        }
        List<Location> citys = ArriveCityDao.getInstance().queryByType(1);
        cityMap = ApiUtils.findAllCitysMap(citys);
        MethodTracer.exit(1485877587, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.a (Ljava.lang.Integer;)Ljava.util.Map;");
        return cityMap;
    };

}

package com.wellaria.zenverex.mb.edselectpoi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.wellaria.zenverex.businesss.order.MapEventTracker;
import com.wellaria.zenverex.businesss.order.MapMarkerUtils;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.location.client.LocationListener2;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mapbusiness.utils.StringUtils;
import com.wellaria.zenverex.mapbusiness.utils.ViewUtils;
import com.wellaria.zenverex.mb.api.selectpoi.IEdPoiSelect;
import com.wellaria.zenverex.mb.edselectpoi.search.CustomSearchView;
import com.wellaria.zenverex.mb.edselectpoi.search.SearchResultView;
import com.wellaria.zenverex.mb.uselectpoi.SuggestLocCallback;
import com.wellaria.zenverex.mb.uselectpoi.model.MapAddressModel;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest;
import com.wellaria.zenverex.module.event.HashMapEvent;
import com.wellaria.zenverex.module.event.HashMapEvent_City;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EdPickLocationPage implements IEdPoiSelect,
        View.OnClickListener,
        PoiSearchAdapter.ChildPoiClickListener,
        SuggestLocCallback {

    public final Activity activity;
    public final Context context;
    public final int mAppSource;
    public IEdPickLocDelegate userDelegate;

    public View view;
    public ImageButton flLocateMe;
    public TextView tvLocation;

    public SearchResultView mSearchResultView;
    public CustomSearchView searchView;

    public TextView tv_address;
    public TextView tv_address_bottom;
    public TextView tv_address_detail;

    public int LOADING;
    public int NO_RESULT;
    public int LOCATION_MODE;

    public RelativeLayout dispatchPlaceLayout;

    public HLLMapView aMapView;

    public HLLLocation myLocation;
    public boolean toLocateMe;
    public String mCurrentPoiId;
    public double mCurrentLantitude;
    public double mCurrentLongitude;


    public int selectCityId;


    public int fromIndex;

    public boolean isEmptyKeyWords;
    public Stop mStop;
    public int page;
    public String lastReportQuery;
    public boolean isTouchMove;
    public boolean homeAddressNo;
    public List<SearchItem> historyItems;
    public String selectCity;

    @Override
    public void onGetSuggestLoc(int requestCode, SuggestRequest request, List<SuggestLocInfo.SuggestItem> pois, SearchItem mSearchItem, SuggestLocInfo pInfo, Stop pStop) {

    }

    @Override
    public void onGetSuggestLocFail(int requestCode, SuggestRequest request, SearchItem mSearchItem, Stop pStop) {

    }

    /**
     * No event is posted when selectCity is null. Because contains() is used, a selectCity that
     * merely includes the formatted name counts as the same city.
     */
    public void sendEventBusToNotifyCurrentCityChanged(String curCity) {
        String formatCity = StringUtils.formatCity(curCity);
        if (formatCity != null) {
            if (selectCity != null && !selectCity.contains(formatCity)) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("city", formatCity);
                EventBus.getDefault().post(new HashMapEvent("currentCityChanged", map));
            }
        }
    }

    public void parentPoiClick(int position) {
    }


    public class MyLocationListener implements LocationListener2 {

        public MyLocationListener() {
        }

        @Override
        public synchronized void onLocationChanged(final HLLLocation _location) {
            // The callback may arrive off the main thread; handleLocation touches views and shared
            // fields, so it runs on the UI thread.
            ViewUtils.runOnUiThread(() -> {
                handleLocation(_location);
            });
        }

        private void handleLocation(HLLLocation mlocation) {
            // The one-shot locate-me flag is consumed before the validity check, so the pin UI is
            // updated even for a null or failed fix.
            if (toLocateMe) {
                toLocateMe = false;
                setPinUI(mlocation);
            }
            if (mlocation == null || mlocation.getErrorCode() != 0 || aMapView == null || aMapView == null || activity.isFinishing()) {
                return;
            }
            if (mlocation != null) {
                // Only fixes with both coordinates positive are persisted; a zero or negative fix
                // is kept as myLocation but not saved.
                if (mlocation.getLongitude() > 0 && mlocation.getLatitude() > 0) {
                    ApiUtils.saveBDLocation(context, mlocation);
                    ApiUtils.saveBDLocation(context, new LatLng(mlocation.getLatitude(), mlocation.getLongitude()));
                    ApiUtils.saveRadius(context, mlocation.getRadius());
                }
            }
            myLocation = mlocation;
            mCurrentLantitude = myLocation.getLatitude();
            mCurrentLongitude = myLocation.getLongitude();

            // Only when fromIndex is 0 is the current location offered in the history list.
            if (fromIndex == 0) {
                String getPoiName = myLocation.getPoiName();
                // Without a POI id nothing is added, although myLocation and the coordinates above
                // are already updated.
                if (TextUtils.isEmpty(myLocation.getPoiId())) {
                    return;
                }
                String getAddress = StringUtils.concat(false, myLocation.getDistrict(), myLocation.getStreet(), myLocation.getStreetNum());
                String filtAddress = MapMarkerUtils.filterInvalidAddress(getPoiName, getAddress);
                // If the filter returns an empty address, the entry is dropped and logged rather
                // than shown blank.
                if (TextUtils.isEmpty(filtAddress)) {
                    LogUtils.info("EdPickLocationPage", "当前位置被过滤" + getPoiName + getAddress);
                    return;
                }
                SearchItem currentPoi = new SearchItem();
                // If the location has no city, the district is used as the city only when
                // isMunicipality holds; otherwise the city stays unset.
                if (!TextUtils.isEmpty(myLocation.getCity())) {
                    currentPoi.setCity(myLocation.getCity());
                } else if (isMunicipality(myLocation)) {
                    currentPoi.setCity(myLocation.getDistrict());
                }
                currentPoi.setName(getPoiName);
                currentPoi.setAddress(MapMarkerUtils.filterInvalidAddress(getPoiName, getAddress));
                currentPoi.setContactName("");
                currentPoi.setContactPhone("");
                alignSearchItemLatlngByLocation(myLocation, currentPoi);
                currentPoi.setCurrentLocation(true);
                String Poid = myLocation.getPoiId();
                currentPoi.setPoid(Poid);
                currentPoi.setRegion(myLocation.getDistrict());
                mCurrentPoiId = Poid;
                boolean find = false;
                // Only the first 20 history entries are checked for an existing current-location
                // entry. With 25 entries and one at index 22, it goes unseen and a second one is
                // inserted.
                if (historyItems.size() > 0) {
                    int appendCount = historyItems.size() < 20 ? historyItems.size() : 20;
                    for (int i = 0; i < appendCount; i++) {
                        SearchItem searchItem = historyItems.get(i);
                        if (searchItem != null && (searchItem.getIs_current_location() == 1 || searchItem.isCurrentLocation())) {
                            find = true;
                            break;
                        }
                    }
                }
                if (!find) {
                    // Inserted at index 0 so the current location is listed first.
                    historyItems.add(0, currentPoi);
                }
                mSearchResultView.notifyData(2, isEmptyKeyWords, historyItems);
            }
        }

        @Override
        public void onProviderStatusChange(String s, int i, Bundle bundle) {
        }
    }

    /**
     * Selects the text by mode. LOADING clears all three fields. NO_RESULT shows the load prompt
     * for fromIndex 0, the unload prompt for a positive fromIndex, and nothing for a negative one.
     */
    public void setInfoWindowContent(String address, String address_detail, int mode) {
        // LOADING 搜索中
        // NO_RESULT 找不到地图地址
        // 其他 显示地址
        if (mode == LOADING || mode == NO_RESULT) {
            if (mode == LOADING) {
                tv_address.setText("");
                tv_address_bottom.setText("");
                tv_address_detail.setText("");
            } else if (mode == NO_RESULT) {
                tv_address.setText("");
                tv_address_bottom.setText((fromIndex < 0 ? "" : (fromIndex == 0 ? "在哪装货" : "在哪卸货")));
                tv_address_detail.setText("");
                setPinLocationInfo(fromIndex < 0 ? "" : (fromIndex == 0 ? "在哪装货" : "在哪卸货"));
            }
        } else {
            if ("".equals(address) && "".equals(address_detail)) {
                tv_address.setText("");
                tv_address_bottom.setText("");
                tv_address_detail.setText("");
            } else if ("".equals(address)) {
                tv_address.setText("  ");
                if (TextUtils.isEmpty(address_detail)) {
                    tv_address_bottom.setText("  ");
                    tv_address_detail.setText("  ");
                } else {
                    tv_address_bottom.setText(address_detail);
                    tv_address_detail.setText(address_detail);
                }
            } else if ("".equals(address_detail)) {
                tv_address_bottom.setText(address);
                tv_address_detail.setText(address_detail);
            } else {
                // 正常显示
                if (fromIndex == 0) {
                    setPinLocationInfo(address);
                } else {
                    setPinLocationInfo(address);
                }
                tv_address_bottom.setText(address);
                tv_address_detail.setText(address_detail);
            }
        }
    }

    public void setPinLocationInfo(String sourcePlaceAddress) {
        // Text longer than 12 chars is cut to the first 11 plus "...". A 15-char address becomes
        // 14 chars, and one of exactly 12 is kept whole. Lengths are counted in UTF-16 units.
        if (!TextUtils.isEmpty(sourcePlaceAddress) && sourcePlaceAddress.length() > 12) {
            sourcePlaceAddress = sourcePlaceAddress.substring(0, 11) + "...";
        }
        tvLocation.setText(sourcePlaceAddress);
    }

    /**
     * 定位到我的位置
     */
    public void toLocateMe() {
        // Consumed by the next location callback, which then moves the pin to that fix.
        toLocateMe = true;
        LogUtils.debug("EdPickLocationPage", "toLocateMe()");
        LOCATION_MODE = 2;
    }

    public void toSelectCity(boolean isCreateorderpage) {
        StatReporter.reportEvent(context, "toChangeCity");
        LogUtils.debug("EdPickLocationPage", "toSelectCity() searchPage=" + isCreateorderpage + " mAppSource=" + mAppSource);
        // Only source 11 opens the city page; other sources only report and log.
        if (mAppSource == 11) {
            ARouter.getInstance().build(userDelegate.getSelectCityPageRouterPath()).navigation();
        }
    }

    private void dismissSearchResult(final boolean needDelay) {
        try {
            if (view != null) {
                // Footer removal failures are logged and swallowed, so dismissal always continues.
                SearchResultView.ViewHolder vh4 = (SearchResultView.ViewHolder) mSearchResultView.getMap().get(3);
                vh4.lvAddress.removeFooterView(view);
                view = null;
            }
        } catch (Exception e) {
            LogUtils.error("EdPickLocationPage", e.getMessage());
        }

        // Moves from 0 to 100% of its own height on Y, sliding the search view down out of sight.
        Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        translateAnimation.setDuration(400);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                searchView.setVisibility(View.GONE);
                homeAddressNo = false;
                lastReportQuery = null;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {

                // The edit box is hidden as soon as the slide starts.
                searchView.getConstraintEditSearch().setVisibility(View.INVISIBLE);
            }

        });

        // When needDelay is true the view hides at once with no animation. Otherwise the same
        // state reset happens only when the 400 ms animation ends.
        if (needDelay) {
            searchView.setVisibility(View.GONE);
            homeAddressNo = false;
            lastReportQuery = null;
        } else {
            searchView.startAnimation(translateAnimation);
        }
        searchView.setEditTextFocus(false);
        if (null != searchView) {
            hideInputMethod(searchView, activity);
        }
        view = null;
        // The info page show event is reported only when a stop exists. Tags 1 and 2 add an entry
        // type, and any other tag reports without one.
        if (mStop != null) {
            MapAddressModel model = getAddress(mStop);
            if (mStop != null && mStop.getAddr_tag() == 1) {
                model.setEnter_type("“使用xxx“的入口");
            } else if (mStop != null && mStop.getAddr_tag() == 2) {
                model.setEnter_type("“未找到地址,去地图页选取”的入口");
            }
            reportMapAddressSensorsReport("infopage_show", model);
        }
    }



    /**
     * 事件接收
     *
     * @param cityEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HashMapEvent_City cityEvent) {
        LogUtils.debug("EdPickLocationPage", "HashMapEvent_City onEvent() event=" + cityEvent.event);
        // Only "selectedCity" events are handled. The city is read, saved and then propagated, in
        // that order, before the dispatch layout is hidden.
        if (cityEvent.event.equals("selectedCity")) {
            isTouchMove = false;
            flLocateMe.setImageResource(R.drawable.mbsp_drawable_grey_reset2);
            getSelectCityInfo();
            saveSelectCityInfo();
            onCityChanged(selectCity);
            dispatchPlaceLayout.setVisibility(View.GONE);
        }
    }


    private void reportMapResetClick(Object vo) throws Exception {
        // While both the result list and the search view are visible, the click neither relocates
        // nor reports.
        if (mSearchResultView.getVisibility() == View.VISIBLE && searchView.getVisibility() == View.VISIBLE) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        if (fromIndex == 0) {
            map.put("extend1", "start");
        } else if (fromIndex > 0) {
            map.put("extend1", "end");
        }

        isTouchMove = false;
        // Also sets LOCATION_MODE to 2 and arms the flag, so the next fix repositions the pin.
        toLocateMe();

        StatReporter.reportEvent(context, "pickLocationInMap");
        HashMap<String, Object> addressType = new HashMap<>();
        addressType.put("address_type", "地图页面右下角定位按钮");
        addSetPoiSensorsReport(addressType);
        MapEventTracker.reportInfoPageProcessEvent("infopage_map_reset_click", fromIndex, selectCityId, "infopage", userDelegate.getSelectCity(context));
    }

    private void addSetPoiSensorsReport(HashMap<String, Object> addressType) {
    }


    private void clickNoExistAddressPlaceOrder() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

}

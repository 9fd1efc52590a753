package com.wellaria.zenverex.mb.edselectpoi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.zenverex.businesss.order.MapEventTracker;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.map.CameraUpdateFactory2;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.utils.LocationUtils;
import com.wellaria.zenverex.mapbusiness.utils.SpLocationUtils;
import com.wellaria.zenverex.mapbusiness.utils.StringUtils;
import com.wellaria.zenverex.mb.api.selectpoi.IEdPoiSelect;
import com.wellaria.zenverex.mb.edselectpoi.search.CustomSearchView;
import com.wellaria.zenverex.mb.edselectpoi.search.SearchResultView;
import com.wellaria.zenverex.mb.selectpoi.utils.SpUtils;
import com.wellaria.zenverex.mb.uselectpoi.SuggestLocCallback;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;
import com.wellaria.zenverex.mb.uselectpoi.model.PoiResultEntity;
import com.wellaria.zenverex.mb.uselectpoi.model.PoiSearchResult;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchPageModel;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Page for picking a point on a map or from POI search results. It keeps mStop in sync across
 * WGS-84, GCJ-02 and BD-09 coordinates.
 */
public class EdPickLocationPage implements View.OnClickListener, PoiSearchAdapter.ChildPoiClickListener, IEdPoiSelect, SuggestLocCallback {

    public final Context context;

    public HLLMapView aMapView;
    public IEdPickLocDelegate userDelegate;
    public SearchResultView mSearchResultView;
    public Dialog guideDialog;

    public CustomSearchView searchView;

    public Handler mMainhandler;
    public Runnable reverseGeoCodeRunnable;

    public boolean isTouchMove;//Whether the map was dragged
    public Stop mStop;//map selection point
    public int selectCityId;
    public List<SearchItem> historyItems;
    public int fromPage;
    public boolean isShowHistoryAndCommon;
    public int inputType;
    public boolean iskeychange;
    public int fromIndex;

    public final Activity activity;

    /**
     * Slides the search panel up from below and sets the list to history mode or empty search
     * mode. For fromPage 1 or 2 it also focuses the input field.
     */
    private void showSearchView() {
        MethodTracer.methodIn(4604010, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.showSearchView");
        // The Y offset goes from 1f to 0f relative to the view itself, so the panel starts one
        // full height below its resting place and slides up over 250 ms.
        TranslateAnimation visAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        visAnim.setDuration(250);

        searchView.setVisibility(View.VISIBLE);
        MapEventTracker.reportInfoPageProcessEvent("searchpage_his_show", fromIndex, selectCityId, "searchpage", userDelegate.getSelectCity(context));

        visAnim.setAnimationListener(new Animation.AnimationListener() {
            {
                MethodTracer.methodIn(400416490, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$i.<init>");
                MethodTracer.methodOut(400416490, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$i.<init> (Lcom.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage;)V");
            }

            @Override
            public void onAnimationStart(Animation animation) {
                MethodTracer.methodIn(4583186, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$i.onAnimationStart");
                // The edit box stays hidden while the panel moves and only reappears in
                // onAnimationEnd.
                searchView.getConstraintEditSearch().setVisibility(View.INVISIBLE);
                MethodTracer.methodOut(4583186, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$i.onAnimationStart (Landroid.view.animation.Animation;)V");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                MethodTracer.methodIn(4819601, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$i.onAnimationEnd");
                searchView.getConstraintEditSearch().setVisibility(View.VISIBLE);
                MethodTracer.methodOut(4819601, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$i.onAnimationEnd (Landroid.view.animation.Animation;)V");
            }
        });

        searchView.startAnimation(visAnim);

        if (isShowHistoryAndCommon) {
            mSearchResultView.showNormalMode();
        } else {
            mSearchResultView.showSearchMode();
            // Without history and common entries, the list is cleared with an empty type-3 result
            // instead of showing stale results.
            mSearchResultView.setListResult(3, true, new ArrayList<SearchItem>());
        }
        // A fresh search panel starts with no pending keyword change.
        iskeychange = false;
        reportMapAddressSensorsReport("infopage_address_click",getAddress(mStop));

        // The search-page report is sent only in history mode, with result_type 2 and the history
        // list as its payload.
        if (isShowHistoryAndCommon) {
            SearchPageModel model = new SearchPageModel();
            model.setQuery(searchView.getEditSearch().getText().toString());
            model.setQuery_source(inputType);
            model.setResult_type(2);
            model.setList(historyItems);
            model.setProcess(getProcess());
            model.setSelected_city_id(selectCityId);
            searchPageShowSensorsReport(model);
        }

        // Only these two entry pages open the keyboard at once. Other pages leave the field
        // unfocused.
        if (this.fromPage == 1 || this.fromPage == 2) {
            searchView.getEditSearch().performClick();
            searchView.editTextRequestFocus();
        }
        MethodTracer.methodOut(4604010, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.showSearchView ()V");
    }

    @Override
    public void childPoiClick(int position, SearchItem mSearchItem, int itemClickType) {
        MethodTracer.methodIn(4443282, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.childPoiClick");
        // A reverse-geocode queued by an earlier map move would otherwise run after this click and
        // overwrite the picked item.
        if (reverseGeoCodeRunnable != null) {
            mMainhandler.removeCallbacks(reverseGeoCodeRunnable);
        }
        // The new point comes from a list click, not a drag, so the drag flag is cleared before
        // the map moves.
        isTouchMove = false;
        // A null item is ignored, but the pending geocode has already been cancelled.
        if (mSearchItem != null) {
            setChickItemSensorsReport(mSearchItem, itemClickType, position);
            itemClickToMap(mSearchItem, itemClickType, position);
        }
        MethodTracer.methodOut(4443282, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.childPoiClick (ILcom.wellaria.zenverex.mb.uselectpoi.model.SearchItem;I)V");
    }

    /**
     * Shows the location guide as a full-screen dialog and records that it has been shown.
     */
    private void showGuideDialog() {
        MethodTracer.methodIn(4861018, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.showGuideDialog");
        // The dialog is also kept in guideDialog so that GuideButtonClickListener can dismiss it.
        Dialog dialog = guideDialog = new Dialog(activity, R.style.BottomViewTheme_Defalut);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.mbsp_dialog_guide, null);
        TextView mLocation_guidebtn;
        mLocation_guidebtn = (TextView) view.findViewById(R.id.location_guidebtn);
        mLocation_guidebtn.setOnClickListener(new GuideButtonClickListener());
        dialog.setContentView(view);
        // Dialog.show() can throw if the activity window is no longer valid. The error is logged
        // and the page carries on.
        try {
            dialog.show();
        } catch (Exception e) {
            LogUtils.error("EdPickLocationPage", e.getMessage());
        }
        // The flag is saved even when show() failed, so the guide is not offered again in that
        // case either.
        SpUtils.saveBoolean(getContext(), "has_show_locationguide", true);
        MethodTracer.methodOut(4861018, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.showGuideDialog ()V");
    }

    /**
     * Closes the guide dialog and forwards the click to both Sensors click trackers.
     */
    private class GuideButtonClickListener implements View.OnClickListener {
        GuideButtonClickListener() {
            MethodTracer.methodIn(4778083, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$g.<init>");
            MethodTracer.methodOut(4778083, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$g.<init> (Lcom.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage;)V");
        }

        @Override
        public void onClick(View view) {
            ArgusHookContractOwner.hookClick(view);
            MethodTracer.methodIn(4448057, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$g.onClick");
            guideDialog.dismiss();
            MethodTracer.methodOut(4448057, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$g.onClick (Landroid.view.View;)V");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }


    /**
     * Synchronized so that overlapping search callbacks update the list one at a time.
     */
    private synchronized void showResult(int type, boolean isEmptyKeywords, List<SearchItem> resultList) {
        MethodTracer.methodIn(4459433, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.showResult");
        LogUtils.debug("EdPickLocationPage", "showResult() type=" + type + " isEmptyKeywords=" + isEmptyKeywords);

        // With empty keywords the result list is hidden and the list contents are left untouched.
        if (isEmptyKeywords) {
            mSearchResultView.setVisibility(View.GONE);
            MethodTracer.methodOut(4459433, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.showResult (IZLjava.util.List;)V");
            return;
        }
        mSearchResultView.showSearchMode();
        // The second argument comes from the current query text, not from isEmptyKeywords, so it
        // reflects the box at display time.
        mSearchResultView.setListResult(type, StringUtils.isEmpty(searchView.getQueryText()), resultList);
        mSearchResultView.setVisibility(View.VISIBLE);

        // A type-3 result that is null or empty sends a separate "no result" event.
        if (type == 3 && (resultList == null || resultList.size() == 0)) {
            HashMap<String, Object> objectHashMap = new HashMap<>();
            objectHashMap.put("search_behavior","搜索POI无结果返回");
            addSetPoiSensorsReport(objectHashMap);
        }

        MethodTracer.methodOut(4459433, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.showResult (IZLjava.util.List;)V");
    }

    private void showSearchResult() {
        MethodTracer.methodIn(1335719751, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.showSearchResult");
        mSearchResultView.setVisibility(View.VISIBLE);
        MethodTracer.methodOut(1335719751, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.showSearchResult ()V");
    }



    /**
     * Appends one SearchItem per POI entry to resultList. Entries for which createSearchItem
     * returns null are dropped. result.getPoi() must not be null.
     */
    private void traversePoiResult(PoiSearchResult result, List<SearchItem> resultList) {
        MethodTracer.methodIn(4843985, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.traversePoiResult");
        for (PoiResultEntity entity : result.getPoi()) {
            SearchItem item = createSearchItem(result, entity);
            if (item != null) {
                resultList.add(item);
            }
        }
        MethodTracer.methodOut(4843985, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.traversePoiResult (Lcom.wellaria.zenverex.mb.uselectpoi.model.PoiSearchResult;Ljava.util.List;)V");
    }



    /**
     * Aligning latitude and longitude according to address latitude and longitude
     */
    public void alignLatlngByStop() {
        // Fills the two missing coordinate systems of mStop from the first usable one. Priority is
        // GCJ-02, then BD-09, then WGS-84. The source field is left as it is.
        MethodTracer.methodIn(4827248, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.alignLatlngByStop");
        if (mStop == null) {
            MethodTracer.methodOut(4827248, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.alignLatlngByStop ()V");
            return;
        }
        Location latLonGcj = mStop.getLatLonGcj();
        Location location_baidu = mStop.getLocation_baidu();
        Location location = mStop.getLocation();

        // A coordinate counts only if both latitude and longitude are above 0. Zero or negative
        // values are treated as absent, and if no system qualifies mStop is unchanged.
        if (mStop != null && latLonGcj != null && latLonGcj.getLatitude() > 0 && latLonGcj.getLongitude() > 0) {
            mStop.setLocation(SpLocationUtils.gcj02ToWgs84(latLonGcj.getLatitude(), latLonGcj.getLongitude()));
            mStop.setLocation_baidu(SpLocationUtils.gcj02ToBd09(latLonGcj.getLatitude(), latLonGcj.getLongitude()));
        } else if (mStop != null && location_baidu != null && location_baidu.getLatitude() > 0 && location_baidu.getLongitude() > 0) {
            mStop.setLocation(SpLocationUtils.bd09ToWgs84(location_baidu.getLatitude(), location_baidu.getLongitude()));
            mStop.setLatLonGcj(SpLocationUtils.bd09ToGcj02(location_baidu.getLatitude(), location_baidu.getLongitude()));
        } else if (mStop != null && location != null && location.getLatitude() > 0 && location.getLongitude() > 0) {
            mStop.setLocation_baidu(SpLocationUtils.wgs84ToBd09(location.getLatitude(), location.getLongitude()));
            mStop.setLatLonGcj(SpLocationUtils.wgs84ToGcj02(location.getLatitude(), location.getLongitude()));
        }
        MethodTracer.methodOut(4827248, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.alignLatlngByStop ()V");
    }

    /**
     * Filling stop based on HLLLocation
     * @param location
     */
    public void alignLatlngByLocation(HLLLocation location) {
        // Sets all three coordinate systems of mStop from the location's coordType. mStop must
        // already be set.
        MethodTracer.methodIn(4586011, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.alignLatlngByLocation");
        if (location == null) {
            MethodTracer.methodOut(4586011, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.alignLatlngByLocation (Lcom.wellaria.zenverex.location.HLLLocation;)V");
            return;
        }
        // Switching on a String throws NullPointerException when coordType is null. An
        // unrecognised type matches no case and leaves mStop unchanged.
        String coordType = location.getCoordType();
        switch (coordType) {
            //from wgs84
            case "wgs84":
                mStop.setLocation_baidu(SpLocationUtils.wgs84ToBd09(location.getLatitude(), location.getLongitude()));
                mStop.setLatLonGcj(SpLocationUtils.wgs84ToGcj02(location.getLatitude(), location.getLongitude()));
                mStop.setLocation(new Location(location.getLatitude(), location.getLongitude()));
                break;
            //from bd09
            case "bd09":
                mStop.setLocation(SpLocationUtils.bd09ToWgs84(location.getLatitude(), location.getLongitude()));
                mStop.setLatLonGcj(SpLocationUtils.bd09ToGcj02(location.getLatitude(), location.getLongitude()));
                mStop.setLocation_baidu(new Location(location.getLatitude(), location.getLongitude()));
                break;
            //from gcj02
            case "gcj02":
                mStop.setLocation(SpLocationUtils.gcj02ToWgs84(location.getLatitude(), location.getLongitude()));
                mStop.setLocation_baidu(SpLocationUtils.gcj02ToBd09(location.getLatitude(), location.getLongitude()));
                mStop.setLatLonGcj(new Location(location.getLatitude(), location.getLongitude()));
                break;
        }
        MethodTracer.methodOut(4586011, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.alignLatlngByLocation (Lcom.wellaria.zenverex.location.HLLLocation;)V");
    }

    /**
     * Populating SearchItems based on HLLLocation
     * @param location
     * @param searchItem
     */
    public void alignSearchItemLatlngByLocation(HLLLocation location, SearchItem searchItem) {
        // Writes all three coordinate pairs into searchItem, keeping the source pair as given and
        // converting the other two.
        MethodTracer.methodIn(4826733, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.alignSearchItemLatlngByLocation");
        if (location == null) {
            MethodTracer.methodOut(4826733, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.alignSearchItemLatlngByLocation (Lcom.wellaria.zenverex.location.HLLLocation;Lcom.wellaria.zenverex.mb.uselectpoi.model.SearchItem;)V");
            return;
        }
        // As in alignLatlngByLocation, a null coordType throws and an unknown type leaves
        // searchItem unchanged.
        String coordType = location.getCoordType();
        switch (coordType) {
            //from wgs84
            case "wgs84":
                Location baidu_location = SpLocationUtils.wgs84ToBd09(location.getLatitude(), location.getLongitude());
                // A failed conversion is stored as 0. alignLatlngBySearchItem then treats that
                // pair as absent, because it requires values above 0.
                searchItem.setBaiduLat(baidu_location == null ? 0 : baidu_location.getLatitude());
                searchItem.setBaiduLng(baidu_location == null ? 0 : baidu_location.getLongitude());

                Location gcj_location = SpLocationUtils.wgs84ToGcj02(location.getLatitude(), location.getLongitude());
                searchItem.setGcjLat(gcj_location == null ? 0 : gcj_location.getLatitude());
                searchItem.setGcjLng(gcj_location == null ? 0 : gcj_location.getLongitude());

                searchItem.setLat(location.getLatitude());
                searchItem.setLng(location.getLongitude());

                break;
            //from bd09
            case "bd09":
                Location wgs84_location = SpLocationUtils.bd09ToWgs84(location.getLatitude(), location.getLongitude());
                searchItem.setLat(wgs84_location == null ? 0 : wgs84_location.getLatitude());
                searchItem.setLng(wgs84_location == null ? 0 : wgs84_location.getLongitude());

                Location gcj_location1 = SpLocationUtils.bd09ToGcj02(location.getLatitude(), location.getLongitude());
                searchItem.setGcjLat(gcj_location1 == null ? 0 : gcj_location1.getLatitude());
                searchItem.setGcjLng(gcj_location1 == null ? 0 : gcj_location1.getLongitude());

                searchItem.setBaiduLat(location.getLatitude());
                searchItem.setBaiduLng(location.getLongitude());
                break;
            //from gcj02
            case "gcj02":
                Location wgs84_location2 = SpLocationUtils.gcj02ToWgs84(location.getLatitude(), location.getLongitude());
                searchItem.setLat(wgs84_location2 == null ? 0 : wgs84_location2.getLatitude());
                searchItem.setLng(wgs84_location2 == null ? 0 : wgs84_location2.getLongitude());

                Location baidu_location2 = SpLocationUtils.gcj02ToBd09(location.getLatitude(), location.getLongitude());
                searchItem.setBaiduLat(baidu_location2 == null ? 0 : baidu_location2.getLatitude());
                searchItem.setBaiduLng(baidu_location2 == null ? 0 : baidu_location2.getLongitude());

                searchItem.setGcjLat(location.getLatitude());
                searchItem.setGcjLng(location.getLongitude());
                break;
        }
        MethodTracer.methodOut(4826733, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.alignSearchItemLatlngByLocation (Lcom.wellaria.zenverex.location.HLLLocation;Lcom.wellaria.zenverex.mb.uselectpoi.model.SearchItem;)V");
    }

    /**
     * Populating Stop based on SearchItem
     * @param item
     */
    public void alignLatlngBySearchItem(SearchItem item) {
        // Copies the first usable pair from item into mStop and derives the other two systems. A
        // null item does nothing.
        MethodTracer.methodIn(4593401, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.alignLatlngBySearchItem");
        if (item == null) {
            MethodTracer.methodOut(4593401, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.alignLatlngBySearchItem (Lcom.wellaria.zenverex.mb.uselectpoi.model.SearchItem;)V");
            return;
        }

        // The priority here is GCJ-02, then WGS-84, then BD-09, unlike alignLatlngByStop which
        // tries BD-09 before WGS-84. A pair is usable only if both values are above 0.
        if (item.getGcjLat() > 0 && item.getGcjLng() > 0) {
            //According to gcj02 longitude and latitude to translate into wgs84 and baidu09 longitude and latitude
            mStop.setLatLonGcj(new Location(item.getGcjLat(), item.getGcjLng()));
            mStop.setLocation_baidu(SpLocationUtils.gcj02ToBd09(item.getGcjLat(), item.getGcjLng()));
            mStop.setLocation(SpLocationUtils.gcj02ToWgs84(item.getGcjLat(), item.getGcjLng()));
        } else if (item.getLat() > 0 && item.getLng() > 0) {
            //According to wgs84 longitude and latitude translated into gcj02 and baidu09 longitude and latitude
            mStop.setLocation(new Location(item.getLat(), item.getLng()));
            mStop.setLocation_baidu(SpLocationUtils.wgs84ToBd09(item.getLat(), item.getLng()));
            mStop.setLatLonGcj(SpLocationUtils.wgs84ToGcj02(item.getLat(), item.getLng()));
        } else if (item.getBaiduLat() > 0 && item.getBaiduLng() > 0) {
            //Converting to wgs84 and gcj02 longitude and latitude based on Baidu09 longitude and latitude
            mStop.setLocation_baidu(new Location(item.getBaiduLat(), item.getBaiduLng()));
            mStop.setLocation(SpLocationUtils.bd09ToWgs84(item.getBaiduLat(), item.getBaiduLng()));
            mStop.setLatLonGcj(SpLocationUtils.bd09ToGcj02(item.getBaiduLat(), item.getBaiduLng()));
        }
        MethodTracer.methodOut(4593401, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.alignLatlngBySearchItem (Lcom.wellaria.zenverex.mb.uselectpoi.model.SearchItem;)V");
    }

    /**
     * Expects WGS-84 input. The map camera works in GCJ-02, so the point is converted before the
     * camera moves.
     */
    public void animToSearchPicked(double latitude, double longitude) {
        MethodTracer.methodIn(4459148, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.animToSearchPicked");
        LatLng latLng = LocationUtils.wgs84ToGcj02ll(latitude, longitude);
        // Zoom 20.0 gives a close street-level view of the picked point.
        aMapView.getMap().animateCamera(CameraUpdateFactory2.newLatLngZoom(latLng, 20.0F));
        // The search is started with the same GCJ-02 point that the camera animates to.
        mapChangeSearch(latLng, true, 8);
        MethodTracer.methodOut(4459148, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.animToSearchPicked (DD)V");
    }
}

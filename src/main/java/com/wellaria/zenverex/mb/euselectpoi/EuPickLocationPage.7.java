package com.wellaria.zenverex.mb.euselectpoi;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import com.ellenia.wp.argus.android.tracker.ViewClickTracker;
import com.wellaria.zenverex.businesss.order.Callback2;
import com.wellaria.zenverex.businesss.order.MapEventTracker;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.businesss.order.RequestObserver;
import com.wellaria.zenverex.map.CameraUpdateFactory2;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mapbusiness.utils.StringUtils;
import com.wellaria.zenverex.mapbusiness.utils.ViewUtils;
import com.wellaria.zenverex.mb.api.selectpoi.INewCompanyPoiSelect;
import com.wellaria.zenverex.mb.uselectpoi.SuggestLocCallback;
import com.wellaria.zenverex.mb.uselectpoi.model.HistoryAddress;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;
import com.wellaria.zenverex.mb.uselectpoi.model.PoiSearchResult;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchHistory;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchPageModel;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.search.CustomSearchView;
import com.wellaria.zenverex.mb.uselectpoi.search.SearchResultView;
import com.wellaria.zenverex.search.enums.SearchErrCode;
import com.wellaria.zenverex.search.model.RegeocodeResult2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EuPickLocationPage implements View.OnClickListener, PoiSearchAdapter.ChildPoiClickListener, INewCompanyPoiSelect, SuggestLocCallback {
    public final Context context;
    /**
     * Footer currently attached to the search result list, key 3; null when none is attached.
     */
    public View view;
    public int RESULT;
    public boolean lbs_site_selection;
    public boolean address_report;

    //查询页列表
    public SearchResultView mSearchResultView;
    //查询页的布局
    public CustomSearchView searchView;
    //更多地址及补充地址
    public EditText mContactFloor;

    /**
     * Kept so later actions can use the last search result and keyword.
     */
    public PoiSearchResult mLastPoiSearchResult;

    public String mLastPoiKeyWord;

    public HLLMapView aMapView;

    /**
     * When null, search results are still reported, but no what 0 or what 1 message is sent.
     */
    public Handler handler;
    public ImageButton flLocateMe;
    public Stop mStop;

    public int vehicle_select_id;
    public String vehicle_select_name;
    public int fromPage;
    public int pageTotal;
    /**
     * Next history page to request; advanced only while more pages remain.
     */
    public int page;
    public int inputType;
    /**
     * Cleared at the start of each POI search result.
     */
    public List<SearchItem> searchItems;
    /**
     * Grows across history pages; see handleSearchHistoryList.
     */
    public List<SearchItem> historyItems;
    public PoiSearchAdapter searchAdapter;

    public String searchHllID;
    public IEuPickLocDelegate userDelegate;
    public boolean hasMore;    //标记是否加载更多
    public int selectCityId;
    public int fromIndex;
    public Map<String, Location> cityMap;

    private void handlePoiResult(PoiSearchResult mLastPoiSearchResult, String keyWord, final Callback2 callback2) {
        // Every return path must call MethodTracer.exit with the same id as this enter; each early
        // return below does so before leaving.
        MethodTracer.enter(1140360554, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handlePoiResult");
        this.mLastPoiSearchResult = mLastPoiSearchResult;
        this.mLastPoiKeyWord = keyWord;
        mSearchResultView.setLastPoiSearchResult(mLastPoiSearchResult);
        String queryText = searchView.getQueryText();
        searchItems.clear();
        // Key of the search result list in mSearchResultView's map; also passed to the adapter.
        final int flag = 3;
        int resultType = 2;
        try {
            if (view != null) {
                // If this removal throws, view keeps the old footer, so the branches below reuse
                // it instead of inflating and adding a second one.
                mSearchResultView.getMap().get(flag).lvAddress.removeFooterView(view);
                view = null;
            }
        } catch (Exception e) {
            LogUtils.error("EuPickLocationPage", e.getMessage());
        }

        // The footer branches run before the empty-result check. With one of them taken, an empty
        // result still goes on to the callback or list rendering below rather than to the
        // no-result path.
        if (lbs_site_selection && mLastPoiSearchResult != null && mLastPoiSearchResult.getOptimalType() == 2 && fromPage == 0) {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.mbsp_search_text, null, false);
                // Passing false for isSelectable keeps the footer from being selected like a list
                // item.
                mSearchResultView.getMap().get(flag).lvAddress.addFooterView(view, null, false);
                // Reported each time a new footer is inflated and added.
                reportSelectAddress2("searchpage_goto_infopage_show");
            }
            if (address_report && fromPage == 0) {
                handleNewAddressReport(view);
            }
            final TextView textView = (TextView) view.findViewById(R.id.text);
            textView.setText("未找到该地址，去地图页选取");
            textView.setOnClickListener(new View.OnClickListener() {
                {
                    MethodTracer.enter(1731179509, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$30.<init>");
                    MethodTracer.exit(1731179509, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$30.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
                }

                @Override
                public void onClick(View v) {
                    ViewClickTracker.trackClick(v);
                    MethodTracer.enter(721306373, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$30.onClick");
                    EuPickLocationPage.pickOnMapFromSearch(EuPickLocationPage.this);
                    MethodTracer.exit(721306373, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$30.onClick (Landroid.view.View;)V");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (lbs_site_selection && mLastPoiSearchResult != null && mLastPoiSearchResult.getOptimalType() == 1 && fromPage == 0) {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.mbsp_search_text, null, false);
                mSearchResultView.getMap().get(flag).lvAddress.addFooterView(view, null, false);
                reportSelectAddress2("searchpage_usexxx_show");
            }
            if (address_report && fromPage == 0) {
                handleNewAddressReport(view);
            }
            final TextView textView = (TextView) view.findViewById(R.id.text);
            // mLastPoiKeyWord was just set to keyWord above, so the label shows the current
            // keyword.
            textView.setText("使用“" + mLastPoiKeyWord + "”");
            textView.setOnClickListener(new View.OnClickListener() {
                {
                    MethodTracer.enter(4459360, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$31.<init>");
                    MethodTracer.exit(4459360, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$31.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
                }

                @Override
                public void onClick(View v) {
                    ViewClickTracker.trackClick(v);
                    MethodTracer.enter(335843558, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$31.onClick");
                    EuPickLocationPage.useKeywordFromSearch(EuPickLocationPage.this);
                    MethodTracer.exit(335843558, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$31.onClick (Landroid.view.View;)V");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (!lbs_site_selection && mLastPoiSearchResult != null && fromPage == 0 && address_report) {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.mbsp_search_text, null, false);
                mSearchResultView.getMap().get(flag).lvAddress.addFooterView(view, null, false);
                // This branch only shows the report part of the footer, so the add-address row is
                // hidden.
                view.findViewById(R.id.ll_foot_add_address).setVisibility(View.GONE);
            }
            handleNewAddressReport(view);
        } else if (mLastPoiSearchResult == null || mLastPoiSearchResult.getPoi() == null || mLastPoiSearchResult.getPoi().size() == 0) {
            HashMap<String, Object> paraMap2 = new HashMap<>();
            paraMap2.put("poi_noresult_type", "API正常返回无结果");
            addSetPoiSensorsReport(paraMap2);
            SearchPageModel pageModel = new SearchPageModel();
            pageModel.setQuery(queryText);
            pageModel.setQuery_source(inputType);
            // An empty query text reports result type 2; any other query reports 3, the value of
            // flag.
            resultType = TextUtils.isEmpty(queryText) ? 2 : flag;
            pageModel.setResult_type(resultType);
            pageModel.setProcess(getProcess());
            pageModel.setHllid("");
            pageModel.setSelected_city_id(selectCityId);
            searchPageShowSensorsReport(pageModel);
            // The no-result report is sent even when there is no handler; only the message is
            // skipped.
            if (handler == null) {
                MethodTracer.exit(1140360554, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handlePoiResult (Lcom.wellaria.zenverex.mb.uselectpoi.model.PoiSearchResult;Ljava.lang.String;Lcom.wellaria.zenverex.businesss.a.k1;)V");
                return;
            }
            // keyWord must not be null here. An empty keyword sends what 0 with no data; any other
            // keyword sends what 1 with the keyword in the bundle.
            if (keyWord.isEmpty()) {
                handler.sendEmptyMessage(0);
                MethodTracer.exit(1140360554, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handlePoiResult (Lcom.wellaria.zenverex.mb.uselectpoi.model.PoiSearchResult;Ljava.lang.String;Lcom.wellaria.zenverex.businesss.a.k1;)V");
                return;
            }
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("keyword", keyWord);
            message.setData(bundle);
            message.what = 1;
            handler.sendMessage(message);
            MethodTracer.exit(1140360554, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handlePoiResult (Lcom.wellaria.zenverex.mb.uselectpoi.model.PoiSearchResult;Ljava.lang.String;Lcom.wellaria.zenverex.businesss.a.k1;)V");
            return;
        }
        // When a callback2 is given, it receives the raw result instead. Nothing is rendered, no
        // handler message is sent and no page-show report is made here, so searchItems stays
        // empty.
        if (callback2 != null) {
            callback2.call(mLastPoiSearchResult);
        } else {
            traversePoiResult(mLastPoiSearchResult, searchItems);
            // A new adapter is built for every result and replaces the previous one.
            searchAdapter = new PoiSearchAdapter(context, flag, searchItems);
            searchAdapter.setChildPoiClickListener(EuPickLocationPage.this);
            mSearchResultView.setSearchAddressAdapter(searchAdapter);
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("keyword", keyWord);
            message.setData(bundle);
            message.what = 1;
            if (handler != null) {
                handler.sendMessage(message);
            }
            if (searchItems != null && searchItems.size() > 0) {
                // When the list is empty, searchHllID keeps the value from the previous search.
                searchHllID = searchItems.get(0).getHllId();
            }
            SearchPageModel pageModel = new SearchPageModel();
            pageModel.setQuery(queryText);
            pageModel.setQuery_source(inputType);
            resultType = TextUtils.isEmpty(queryText) ? 2 : flag;
            pageModel.setResult_type(resultType);
            pageModel.setList(searchItems);
            pageModel.setProcess(getProcess());
            pageModel.setHllid(searchHllID);
            pageModel.setSelected_city_id(selectCityId);
            searchPageShowSensorsReport(pageModel);
        }
        MethodTracer.exit(1140360554, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handlePoiResult (Lcom.wellaria.zenverex.mb.uselectpoi.model.PoiSearchResult;Ljava.lang.String;Lcom.wellaria.zenverex.businesss.a.k1;)V");
    }

    private void handleReverseGeoCodeResult(RegeocodeResult2 regeocodeResult2, SearchErrCode searchErrCode, int i) {
        MethodTracer.enter(169544334, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleReverseGeoCodeResult");
        // The result is applied later on the UI thread, so this returns before
        // handleReverseGeoCodeResult2 has run.
        ViewUtils.runOnUiThread(() -> handleReverseGeoCodeResult2(regeocodeResult2, searchErrCode, i));
        MethodTracer.exit(169544334, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleReverseGeoCodeResult (Lcom.wellaria.zenverex.search.model.RegeocodeResult;Lcom.wellaria.zenverex.search.enums.SearchErrCode;I)V");
    }

    /**
     * 查询历史
     */
    private void handleSearchHistoryList(int rCode, HistoryAddress historyAddress) {
        MethodTracer.enter(4470843, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleSearchHistoryList");
        if (rCode == 0 && historyAddress != null) {
            List<SearchHistory> searchHistoryList = historyAddress.getSearch_history();
            // An empty history page returns early, leaving pageTotal, page, hasMore and the list
            // untouched.
            if (CollectionUtil.isEmpty(searchHistoryList)) {
                MethodTracer.exit(4470843, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleSearchHistoryList (ILcom.wellaria.zenverex.mb.uselectpoi.model.HistoryAddress;)V");
                return;
            }
            pageTotal = historyAddress.getPage_total();
            for (int i = 0; i < searchHistoryList.size(); i++) {
                SearchHistory searchHistory = searchHistoryList.get(i);
                if (searchHistory == null || searchHistory.getAddr_info() == null) {
                    continue;
                }
                // An entry is kept only if it has a usable coordinate. That means lat_lon with
                // both values above zero, or else lat_lon_baidu2 with both above zero. For
                // example, lat_lon (0, 114.1) fails and falls back to lat_lon_baidu2.
                if (searchHistory.getAddr_info().getLat_lon() == null || (searchHistory.getAddr_info().getLat_lon().getLat() <= 0 || searchHistory.getAddr_info().getLat_lon().getLon() <= 0)) {
                    if (searchHistory.getAddr_info().getLat_lon_baidu2() == null || (searchHistory.getAddr_info().getLat_lon_baidu2().getLat() <= 0 || searchHistory.getAddr_info().getLat_lon_baidu2().getLon() <= 0))
                        continue;
                }
                SearchItem searchItem = new SearchItem();
                searchItem.setPoid(searchHistory.getPoiid());
                searchItem.setAddress(searchHistory.getAddr_info().getAddr());
                searchItem.setName(searchHistory.getAddr_info().getName());
                // The stored city name is kept only if it resolves to a nonzero city id; otherwise
                // the name is looked up from the city id.
                if (ApiUtils.findCityIdByStr(getContext(), searchHistory.getAddr_info().getCity_name()) != 0) {
                    searchItem.setCity(searchHistory.getAddr_info().getCity_name());
                } else {
                    searchItem.setCity(ApiUtils.findCityStr(getContext(), searchHistory.getAddr_info().getCity_id()));
                }
                searchItem.setIs_current_location(searchHistory.getAddr_info().getIs_current_location());
                searchItem.setIs_common_address(searchHistory.getAddr_info().getIs_common_address());
                searchItem.setContactName(searchHistory.getAddr_info().getContacts_name());
                searchItem.setContactPhone(searchHistory.getAddr_info().getContacts_phone_no());
                searchItem.setFloor(searchHistory.getAddr_info().getHouse_number());
                searchItem.setRegion(searchHistory.getAddr_info().getDistrict_name());
                if (searchHistory.getAddr_info().getLat_lon_baidu2() != null) {
                    searchItem.setBaiduLat(searchHistory.getAddr_info().getLat_lon_baidu2().getLat());
                    searchItem.setBaiduLng(searchHistory.getAddr_info().getLat_lon_baidu2().getLon());
                }
                if (searchHistory.getAddr_info().getLat_lon_gcj() != null) {
                    searchItem.setGcjLat(searchHistory.getAddr_info().getLat_lon_gcj().getLat());
                    searchItem.setGcjLng(searchHistory.getAddr_info().getLat_lon_gcj().getLon());
                }
                if (searchHistory.getAddr_info().getLat_lon() != null) {
                    searchItem.setLat(searchHistory.getAddr_info().getLat_lon().getLat());
                    searchItem.setLng(searchHistory.getAddr_info().getLat_lon().getLon());
                }
                //列表首项已是当前位置时，不再重复加入当前位置
                if (fromIndex == 0 && searchItem.getIs_current_location() == 1 && historyItems.get(0).isCurrentLocation()) {

                } else {
                    searchItem.setOriginalSearchHistoryItem(searchHistory);
                    historyItems.add(searchItem);
                }
            }
            if (searchView.getVisibility() == View.VISIBLE) {
                searchView.getEditSearch().performClick();
            }
            SearchResultView.ViewHolder viewHolder = mSearchResultView.getMap().get(2);
            // Paging rule: once page reaches page_total there are no more pages; otherwise page is
            // advanced for the next request. With page_total 3 and page 1, page becomes 2 and
            // hasMore is true; at page 3, hasMore becomes false and page stays put.
            if (page >= historyAddress.getPage_total()) {
                hasMore = false;
                // The cast assumes the history list, key 2, has a PoiSearchAdapter set.
                PoiSearchAdapter poiSearchAdapter1 = (PoiSearchAdapter) viewHolder.lvAddress.getAdapter();
                poiSearchAdapter1.setShowMore(false);
            } else {
                page++;
                hasMore = true;
                PoiSearchAdapter poiSearchAdapter1 = (PoiSearchAdapter) viewHolder.lvAddress.getAdapter();
                poiSearchAdapter1.setShowMore(true);
            }
            // historyItems is not cleared here, so each loaded page is appended to the entries
            // already shown.
            mSearchResultView.setListResult(2, false, historyItems);
            // The page-show report is only sent while the search view is visible.
            if (searchView.getVisibility() == View.VISIBLE) {
                SearchPageModel pageModel = new SearchPageModel();
                Editable editable = searchView.getEditSearch().getText();
                pageModel.setQuery(editable == null ? "" : editable.toString());
                pageModel.setQuery_source(inputType);
                pageModel.setResult_type(2);
                pageModel.setList(historyItems);
                pageModel.setProcess(getProcess());
                pageModel.setSelected_city_id(selectCityId);
                searchPageShowSensorsReport(pageModel);
            }
        } else {
            LogUtils.error("EuPickLocationPage", "获取搜索记录列表失败");
        }
        MethodTracer.exit(4470843, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleSearchHistoryList (ILcom.wellaria.zenverex.mb.uselectpoi.model.HistoryAddress;)V");
    }

    private void handleUseXXPlaceOrder() {
        MethodTracer.enter(4590705, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleUseXXPlaceOrder");
        if (mStop == null) {
            MethodTracer.exit(4590705, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleUseXXPlaceOrder ()V");
            return;
        }
        // The pin shows the stop name, or the address when the name is empty.
        setPinLocationInfo(TextUtils.isEmpty(mStop.getName()) ? mStop.getAddress() : mStop.getName());
        setInfoWindowContent(mStop.getName(), mStop.getAddress(), RESULT);
        // The contact floor field is filled with the keyword from the last POI search.
        mContactFloor.setText(mLastPoiKeyWord);
        mStop.setAddr_tag(1);
        // The locate button turns blue when the stop is the current location, whether by source
        // tag or by flag; otherwise it is grey.
        if ((!StringUtils.isEmpty(mStop.getSrc_tag()) && "rec_list_current_location".equals(mStop.getSrc_tag())) || mStop.isCurrentLocation()) {
            flLocateMe.setImageResource(R.drawable.mbsp_drawable_blue_reset);
        } else {
            flLocateMe.setImageResource(R.drawable.mbsp_drawable_grey_reset);
        }
        // The camera moves only when the stop has GCJ coordinates and the map is available;
        // otherwise it stays where it is.
        if (mStop != null && mStop.getLatLonGcj() != null) {
            LatLng latLng = new LatLng(mStop.getLatLonGcj().getLatitude(), mStop.getLatLonGcj().getLongitude());
            if (aMapView != null && aMapView.getMap() != null) {
                aMapView.getMap().moveCamera(CameraUpdateFactory2.newLatLng(latLng));
            }

        }
        MethodTracer.exit(4590705, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleUseXXPlaceOrder ()V");
    }

    private void infoPageAdditionalAddressClickSensorsReport(String event, int clickContent, String customTxt) {
        MethodTracer.enter(4580349, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.infoPageAdditionalAddressClickSensorsReport");
        // userDelegate must be set before any info-page report is sent.
        MapEventTracker.reportInfoPageContentEvent(event,clickContent,customTxt,selectCityId,userDelegate.getSelectCity(context));
        MethodTracer.exit(4580349, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.infoPageAdditionalAddressClickSensorsReport (Ljava.lang.String;ILjava.lang.String;)V");
    }

    /**
     * 神策定制的埋点
     */
    private void infoPageAddressQuitClickSensorsReport(int type) {
        MethodTracer.enter(1215147553, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.infoPageAddressQuitClickSensorsReport");
        // The vehicle id is reported as a string.
        MapEventTracker.reportInfoPageQuit(type,selectCityId, String.valueOf(vehicle_select_id), vehicle_select_name,userDelegate.getSelectCity(context));
        MethodTracer.exit(1215147553, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.infoPageAddressQuitClickSensorsReport (I)V");
    }

    private void initCityMap() {
        MethodTracer.enter(2068205262, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.initCityMap");
        // Observable.just reads fromIndex now, so later changes to it do not affect this load. The
        // map is built on a new thread and assigned on the main thread.
        Observable.just(fromIndex)
                .map(integer -> getCityMap2(integer))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<Map<String, Location>>() {
                    {
                        MethodTracer.enter(74085450, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$19.<init>");
                        MethodTracer.exit(74085450, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$19.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
                    }

                    @Override
                    public void onNext(Map<String, Location> cityMap) {
                        // Until this runs, cityMap keeps its previous value, which may be null.
                        EuPickLocationPage.this.cityMap = cityMap;
                    }
                });
        MethodTracer.exit(2068205262, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.initCityMap ()V");
    }

}

package com.wellaria.zenverex.mb.uselectpoi;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.net.ServiceApi;
import com.wellaria.zenverex.map.common.net.JsonServiceCallback;
import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.model.JsonResult;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mb.api.selectpoi.IUserPoiSelect;
import com.wellaria.zenverex.mb.commom.consts.DefineAction;
import com.wellaria.zenverex.mb.selectpoi.utils.SpUtils;
import com.wellaria.zenverex.mb.uselectpoi.model.HistoryAddress;
import com.wellaria.zenverex.mb.uselectpoi.model.MapAddressModel;
import com.wellaria.zenverex.mb.uselectpoi.model.PoiSearchResult;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchHistory;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchPageModel;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo;
import com.wellaria.zenverex.mb.uselectpoi.search.CustomSearchView;
import com.wellaria.zenverex.mb.uselectpoi.search.SearchResultView;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the state of the location pick page: search paging, contact inputs and the current stop,
 * which the callbacks below read and change.
 */
public class PickLocationView implements View.OnClickListener, PoiSearchAdapter.ChildPoiClickListener, IUserPoiSelect, SuggestLocCallback {
    public String BASE_URL;
    public final Activity activity;
    public String address;
    public String selectCity;
    public int selectCityId;
    public double mCurrentLongitude;
    public double mCurrentLantitude;
    public String USER_TOKEN;
    public String USER_MD5;
    public boolean absorbOperation;
    public Stop mStop;
    public int fromIndex;
    public CustomSearchView searchView;
    public int inputType;
    public int page;
    public int pageTotal;
    public List<SearchItem> historyItems;
    public boolean hasMore;
    public EditText mContactPhone, mContactName, mContactFloor;
    public SearchResultView mSearchResultView;
    public static int getLayoutId() {
        return R.layout.mbsp_activity_pick_location;
    }

    private Resources getResources() {
        // Every return path calls exit with the same id as its enter, so any new early return
        // needs a matching exit.
        MethodTracer.enter(1451007596, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getResources");
        Resources resources = activity.getResources();
        MethodTracer.exit(1451007596, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getResources ()Landroid.content.res.Resources;");
        return resources;
    }

    private List<SuggestLocInfo.SuggestItem> getPoiTypeMap(int pointType, float zoom, List<SuggestLocInfo.SuggestItem> data) {
        MethodTracer.enter(4792214, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getPoiTypeMap");
        // This is a new list over the same item objects, so hiding items below also hides them in
        // data.
        List<SuggestLocInfo.SuggestItem> list = new ArrayList<>(data);

        // Items are hidden only below zoom 17 with point type 0; otherwise the copy is returned
        // unchanged.
        if (zoom < 17 && pointType == 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setVisible(false);
            }
        }
        MethodTracer.exit(4792214, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getPoiTypeMap (IFLjava.util.List;)Ljava.util.List;");
        return list;
    }

    private void getOrangerAddress(Stop mapAddress, int from) {
        MethodTracer.enter(4878864, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getOrangerAddress");
        // The trimmed contact fields are written to mStop, not to the mapAddress argument.
        mStop.setPhone(mContactPhone.getEditableText().toString().trim());
        mStop.setConsignor(mContactName.getEditableText().toString().trim());
        mStop.setFloor(mContactFloor.getEditableText().toString().trim());
        MapAddressModel address = getAddress(mapAddress);
        // An empty poi_city_id is filled from selectCity; a non-empty one is kept.
        if (TextUtils.isEmpty(address.getPoi_city_id())) {
            address.setPoi_city_id(selectCity);
        }
        address.setOperation(setOperationValue(from));
        // The pin report goes out only for from values 6, 7 and 11 or when absorbOperation is set;
        // the infopage_show report below always goes out.
        if (from == 6 || from == 7 || from == 11 || absorbOperation) {
            mapPagePinSensorsReport(address);
        }
        reportMapAddressSensorsReport("infopage_show", address);
        MethodTracer.exit(4878864, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getOrangerAddress (Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;I)V");
    }

    private SearchItem getOriginPoint(Stop origin) {
        MethodTracer.enter(776249630, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getOriginPoint");
        SearchItem item = new SearchItem();
        item.setPoid(origin.getPoiUid());
        item.setCity(origin.getCity());
        item.setName(origin.getName());
        item.setRegion(origin.getRegion());
        // Each coordinate pair is copied only when its location is present; a missing one leaves
        // that pair at the item's default.
        if (origin.getLocation() != null) {
            item.setLat(origin.getLocation().getLatitude());
            item.setLng(origin.getLocation().getLongitude());
        }
        if (origin.getLocation_baidu() != null) {
            item.setBaiduLat(origin.getLocation_baidu().getLatitude());
            item.setBaiduLng(origin.getLocation_baidu().getLongitude());
        }
        if(origin.getLatLonGcj()!=null){
            item.setGcjLat(origin.getLatLonGcj().getLatitude());
            item.setGcjLng(origin.getLatLonGcj().getLongitude());
        }
        MethodTracer.exit(776249630, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getOriginPoint (Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;)Lcom.wellaria.zenverex.mb.uselectpoi.model.SearchItem;");
        return item;
    }

    private void getHistory(int historyType) {
        MethodTracer.enter(4865596, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getHistory");
        new ServiceApi.Builder().setBaseUrl(BASE_URL)
                .addHostKv("_m", "search_history_list")
                .setAppSource(DelegateHolder.getInstance().getDelegate().getAppSource())
                .setToken(USER_TOKEN)
                .setUserMd5(USER_MD5)
                .addHostKv("args", new Gson().toJson(getMapREC(historyType)))
                .build2().makeGetRequest(new JsonServiceCallback() {
            public void handleResult(int type, int code, JsonResult bbRes, HistoryAddress data) {
                MethodTracer.enter(4468560, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$y.a");
                if (code == 0 && data != null) {
                    List<SearchHistory> searchHistory = data.getSearch_history();
                    // An empty page leaves page, pageTotal, hasMore and the shown list untouched.
                    if (CollectionUtil.isEmpty(searchHistory)) {
                        MethodTracer.exit(4468560, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$y.a (IILcom.wellaria.zenverex.map.common.model.JsonResult;Lcom.wellaria.zenverex.mb.uselectpoi.model.HistoryAddress;)V");
                        return;
                    }
                    // pageTotal is taken before filtering, so it counts server pages even when
                    // every record on a page is skipped.
                    pageTotal = data.getPage_total();
                    for (int i = 0; i < searchHistory.size(); i++) {
                        SearchHistory history = searchHistory.get(i);
                        // A record is skipped when it or its addr_info is null, or when neither
                        // lat_lon nor lat_lon_baidu2 has both values above zero. lat_lon_gcj alone
                        // never keeps a record.
                        if (history == null || history.getAddr_info() == null ||
                                (history.getAddr_info().getLat_lon()==null||(history.getAddr_info().getLat_lon().getLat() <= 0 || history.getAddr_info().getLat_lon().getLon() <= 0)) && (history.getAddr_info().getLat_lon_baidu2()==null||(history.getAddr_info().getLat_lon_baidu2().getLat() <= 0 || history.getAddr_info().getLat_lon_baidu2().getLon() <= 0))) {
                            continue;
                        }
                        SearchItem searchItem = new SearchItem();
                        searchItem.setPoid(history.getPoiid());
                        searchItem.setAddress(history.getAddr_info().getAddr());
                        searchItem.setName(history.getAddr_info().getName());
                        // A city name the lookup does not know (id 0) is replaced by the name
                        // found from city_id.
                        if (ApiUtils.findCityIdByStr(getContext(), history.getAddr_info().getCity_name()) != 0) {
                            searchItem.setCity(history.getAddr_info().getCity_name());
                        } else {
                            searchItem.setCity(ApiUtils.findCityStr(getContext(), history.getAddr_info().getCity_id()));
                        }
                        searchItem.setContactName(history.getAddr_info().getContacts_name());
                        searchItem.setContactPhone(history.getAddr_info().getContacts_phone_no());

                        searchItem.setFloor(history.getAddr_info().getHouse_number());//楼层
                        searchItem.setRegion(history.getAddr_info().getDistrict_name());//行政区县

                        if (history.getAddr_info().getLat_lon_baidu2() != null) {
                            searchItem.setBaiduLat(history.getAddr_info().getLat_lon_baidu2().getLat());
                            searchItem.setBaiduLng(history.getAddr_info().getLat_lon_baidu2().getLon());
                        }
                        if (history.getAddr_info().getLat_lon_gcj() != null) {
                            searchItem.setGcjLat(history.getAddr_info().getLat_lon_gcj().getLat());
                            searchItem.setGcjLng(history.getAddr_info().getLat_lon_gcj().getLon());
                        }
                        if (history.getAddr_info().getLat_lon() != null) {
                            searchItem.setLat(history.getAddr_info().getLat_lon().getLat());
                            searchItem.setLng(history.getAddr_info().getLat_lon().getLon());
                        }
                        // Items are appended, never cleared here, so each later page grows the
                        // same list that is shown and reported.
                        historyItems.add(searchItem);
                    }
                    // Key 2 is the history result slot, the same one filled by setListResult(2,
                    // ...) and reported as result_type 2.
                    SearchResultView.ViewHolder holder = mSearchResultView.getMap().get(2);
                    // The page is compared before it is advanced. With page 1 and a page total of
                    // 3, page becomes 2 and hasMore stays true; once page reaches 3 the "more" row
                    // is hidden and page is not advanced again.
                    if (page == data.getPage_total()) {
                        hasMore = false;
                        ((PoiSearchAdapter) holder.lvAddress.getAdapter()).setShowMore(false);
                    } else {
                        page++;
                        hasMore = true;
                        ((PoiSearchAdapter) holder.lvAddress.getAdapter()).setShowMore(true);
                    }
                    mSearchResultView.setListResult(2, false, historyItems);
                    // The search page is reported only while the search view is visible.
                    if (searchView.getVisibility() == View.VISIBLE) {
                        SearchPageModel searchPageModel = new SearchPageModel();
                        searchPageModel.setQuery(searchView.getEditSearch().getText().toString());
                        searchPageModel.setQuery_source(inputType);
                        searchPageModel.setResult_type(2);
                        searchPageModel.setList(historyItems);
                        searchPageModel.setProcess(setProcess());
                        searchPageModel.setSelected_city_id(selectCityId);
                        reportSearchPageSensors(searchPageModel);
                    }
                } else {
                    // On failure only a log line is written; page, hasMore and the list stay as
                    // they were.
                    LogUtils.error("PickLocationView", "获取搜索记录列表失败");
                }
                MethodTracer.exit(4468560, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$y.a (IILcom.wellaria.zenverex.map.common.model.JsonResult;Lcom.wellaria.zenverex.mb.uselectpoi.model.HistoryAddress;)V");
            }

            @Override
            public void onServiceCallback(int type, int code, JsonResult bbRes, Object data) {
                MethodTracer.enter(4809038, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$y.onServiceCallback");
                handleResult(type, code, bbRes, (HistoryAddress) data);
                MethodTracer.exit(4809038, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$y.onServiceCallback (IILcom.wellaria.zenverex.map.common.model.JsonResult;Ljava.lang.Object;)V");
            }
        }, HistoryAddress.class);
        MethodTracer.exit(4865596, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getHistory (I)V");
    }

    private void getOrdinaryMapAddress(Stop mapAddress, int from) {
        MethodTracer.enter(4493897, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getOrdinaryMapAddress");
        mStop.setPhone(mContactPhone.getEditableText().toString().trim());
        mStop.setConsignor(mContactName.getEditableText().toString().trim());
        mStop.setFloor(mContactFloor.getEditableText().toString().trim());
        // Unlike getOrangerAddress, this builds a fresh model and sends the selected city id as a
        // string.
        MapAddressModel address = new MapAddressModel();
        address.setSelected_city_id(String.valueOf(selectCityId));
        address.setMapAddress(mapAddress);
        address.setOperation(setOperationValue(from));
        if (from == 6 || from == 7 || from == 11 || absorbOperation) {
            mapPagePinSensorsReport(address);
        }
        reportMapAddressSensorsReport("infopage_show", address);
        MethodTracer.exit(4493897, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getOrdinaryMapAddress (Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;I)V");
    }

    private int getOriginalSuggestListPosition(SuggestLocInfo.SuggestItem poiId, List<SuggestLocInfo.SuggestItem> data) {
        MethodTracer.enter(1795967738, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getOriginalSuggestListPosition");
        // Returns 0 both for an empty list and for no match, which cannot be told apart from a
        // match at index 0.
        if (data == null || data.size() == 0) {
            MethodTracer.exit(1795967738, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getOriginalSuggestListPosition (Lcom.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo$SuggestItem;Ljava.util.List;)I");
            return 0;
        }
        for (int i = 0; i < data.size(); i++) {
            SuggestLocInfo.SuggestItem item = data.get(i);
            // Requires a non-null name on poiId. Coordinates must be exactly equal as doubles, so
            // a rounded copy never matches.
            if (poiId.getName().equals(item.getName()) && poiId.getLat() == item.getLat() && poiId.getLon() == item.getLon()) {
                MethodTracer.exit(1795967738, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getOriginalSuggestListPosition (Lcom.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo$SuggestItem;Ljava.util.List;)I");
                return i;
            }
        }
        MethodTracer.exit(1795967738, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getOriginalSuggestListPosition (Lcom.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo$SuggestItem;Ljava.util.List;)I");
        return 0;
    }

    /**
     * 筛选POI
     *
     * @param city    城市
     * @param keyWord 关键词
     */
    private void getPoiResultFromAPI(String city, String keyWord) {
        MethodTracer.enter(1478825643, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getPoiResultFromAPI");
        // Only plain spaces are removed: "  Main  St " becomes "MainSt". A keyword of spaces only
        // sends nothing and leaves the view as it was.
        String keyword = keyWord.replaceAll(" ", "");
        Map<String, Object> args = new HashMap<>();
        LogUtils.debug("KEYWORD-->" + keyword);
        if (keyword.isEmpty()) {
            MethodTracer.exit(1478825643, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getPoiResultFromAPI (Ljava.lang.String;Ljava.lang.String;)V");
            return;
        }
        args.put("kw", keyword);
        args.put("city", city);
        // The position is sent only when both values are above zero, so an unset 0/0 position is
        // left out.
        if (mCurrentLantitude > 0 && mCurrentLongitude > 0) {
            args.put("lat", mCurrentLantitude);
            args.put("lon", mCurrentLongitude);
        }
        // fromIndex 0 sends place_type "1", any positive index sends "2", and a negative one sends
        // no place_type.
        if (fromIndex == 0) {//0默认
            args.put("place_type", "1");
        } else if (fromIndex >= 1) {
            args.put("place_type", "2");
        }
        args.put("paste", inputType);
        mSearchResultView.showSearchMode();
        mSearchResultView.showSearchAnimation(3);
        new ServiceApi.Builder().setBaseUrl(BASE_URL)
                .addHostKv("_m", "map_poi_search")
                .setAppSource(DelegateHolder.getInstance().getDelegate().getAppSource())
                .setToken(USER_TOKEN)
                .setUserMd5(USER_MD5)
                .addHostKv("args", new Gson().toJson(args))
                .build2().makeGetRequest(new JsonServiceCallback() {
            public void handleResult(int type, int code, JsonResult bbRes, PoiSearchResult data) {
                MethodTracer.enter(4565975, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$i.a");
                mSearchResultView.clearAnimation();
                if (code == 0) {
                    // The report gets the keyword as typed, not the stripped one sent in the
                    // request.
                    postSearchPageReport(data, keyWord);
                } else {
                    // On any non-zero code the page is still reported, with null results, and a
                    // no-result event is sent.
                    postSearchPageReport(null, keyWord);
                    HashMap map = new HashMap();
                    map.put("poi_noresult_type", "\u7F51\u7EDC\u6216\u63A5\u53E3\u5F02\u5E38\u65E0\u8FD4\u56DE");
                    submitEvent(map);
                }
                MethodTracer.exit(4565975, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$i.a (IILcom.wellaria.zenverex.map.common.model.JsonResult;Lcom.wellaria.zenverex.mb.uselectpoi.model.PoiSearchResult;)V");
            }

            @Override
            public void onServiceCallback(int type, int code, JsonResult bbRes, Object data) {
                MethodTracer.enter(1646703, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$i.onServiceCallback");
                handleResult(type, code, bbRes, (PoiSearchResult) data);
                MethodTracer.exit(1646703, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$i.onServiceCallback (IILcom.wellaria.zenverex.map.common.model.JsonResult;Ljava.lang.Object;)V");
            }
        }, PoiSearchResult.class);
        MethodTracer.exit(1478825643, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getPoiResultFromAPI (Ljava.lang.String;Ljava.lang.String;)V");
    }

    private Map<String, Object> getMapREC(int inputType) {
        MethodTracer.enter(4856211, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getMapREC");
        // Without a token the plain history arguments are always used, whatever the A/B flag says.
        if (TextUtils.isEmpty(ApiUtils.getToken(getContext()))) {
            Map<String, Object> preMap = setSearchHistoryListPre(inputType);
            MethodTracer.exit(4856211, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getMapREC (I)Ljava.util.Map;");
            return preMap;
        }
        int recFlagValue = SpUtils.getIntValue(getContext(), DefineAction.ABTEST_FREIGHT_MAP_REC, 0);
        // The rec variant needs flag value 1 and history type 2 together; the parameter here hides
        // the inputType field.
        if (recFlagValue == 1 && inputType == 2) {
            Map<String, Object> recPreMap = setSearchHistoryListRecPre(inputType, recFlagValue);
            MethodTracer.exit(4856211, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getMapREC (I)Ljava.util.Map;");
            return recPreMap;
        } else {
            Map<String, Object> preMap = setSearchHistoryListPre(inputType);
            MethodTracer.exit(4856211, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getMapREC (I)Ljava.util.Map;");
            return preMap;
        }

    }

    private String getLocationPoiSource(String poi_source) {
        MethodTracer.enter(4571562, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getLocationPoiSource");
        String s = "";
        // poi_source must be non-null. Codes 5 to 8 map to their labels and any other code gives
        // an empty string.
        if (poi_source.equals("5"))
            s = "实时检索";
        else if (poi_source.equals("7"))
            s = "历史地址里的当前位置";
        else if (poi_source.equals("6"))
            s = "历史地址（不包含当前位置）";
        else if (poi_source.equals("8"))
            s = "常用地址";
        MethodTracer.exit(4571562, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getLocationPoiSource (Ljava.lang.String;)Ljava.lang.String;");
        return s;
    }

}

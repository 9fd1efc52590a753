package com.wellaria.zenverex.mb.uselectpoi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import com.wellaria.zenverex.businesss.order.MapEventTracker;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.businesss.order.RequestObserver;
import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.location.HLLLocationClient;
import com.wellaria.zenverex.map.model.Marker2;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mb.api.selectpoi.IUserPoiSelect;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;
import com.wellaria.zenverex.mb.uselectpoi.model.PoiSearchResult;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchPageModel;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest;
import com.wellaria.zenverex.mb.uselectpoi.search.CustomSearchView;
import com.wellaria.zenverex.mb.uselectpoi.search.SearchResultView;
import com.wp.apm.evilMethod.trace.MethodTracer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Address picking view that handles POI search results, suggested points, the contacts picker and
 * the related tracking reports.
 */
public class PickLocationView
        implements View.OnClickListener, PoiSearchAdapter.ChildPoiClickListener, IUserPoiSelect,
        SuggestLocCallback {
    public int fromPage;
    public EditText mContactFloor;
    public SearchResultView mSearchResultView;
    public HLLLocation myLocation;
    public PoiSearchAdapter searchAdapter;
    public String searchHllID;
    public CustomSearchView searchView;
    public int selectCityId;
    public SuggestLocRequester suggestLocPresenter;
    public TextView tv_address;
    public IUserPickLocDelegate userDelegate;
    public int vehicle_select_id;
    public Map<String, Location> cityMap;
    public Stop mStop;
    public int fromIndex;
    public String selectCity;
    public List<SearchItem> searchItems;
    public boolean isShowResultAndShadeWhenEnter;
    public boolean isShowHistoryAndCommon;
    public String selectionBehavior;
    public int inputType;
    public Handler handler;
    public List<Marker2> overlays;

    private void go2Contacts() {
        // Every return path calls MethodTracer.exit with the same id as enter, so any new early
        // return needs its own exit call.
        MethodTracer.enter(2084584469, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.go2Contacts");
        Activity context = getActivity();
        if (context == null) {
            MethodTracer.exit(2084584469, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.go2Contacts ()V");
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(ContactsContract.Contacts.CONTENT_URI);
        // The chosen contact arrives in the activity's onActivityResult with request code 2.
        // Without an activity the pick is silently skipped.
        context.startActivityForResult(intent, 2);
        MethodTracer.exit(2084584469, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.go2Contacts ()V");
    }

    private void handlePoiResult(PoiSearchResult poiSearchResult, String searchStr) {
        MethodTracer.enter(4782135, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.handlePoiResult");
        String quest = searchView.getQueryText();
        // The shared list is cleared before the result is checked, so no items from the previous
        // query remain in it.
        searchItems.clear();

        if (poiSearchResult != null && poiSearchResult.getPoi() != null
                && poiSearchResult.getPoi().size() != 0) {
            setSearchItem1(poiSearchResult, quest, searchItems);
            searchAdapter.setItems(searchItems);

            Message showListDataMessage = new Message();
            Bundle showListDataBundle = new Bundle();
            showListDataBundle.putString("keyword", searchStr);
            showListDataMessage.setData(showListDataBundle);
            showListDataMessage.what = 1;
            handler.sendMessage(showListDataMessage);

            // The first item's hllId becomes searchHllID. If setSearchItem1 added nothing, the
            // previous id is kept and reported.
            if (searchItems != null && searchItems.size() > 0) {
                searchHllID = searchItems.get(0).getHllId();
            }
            SearchPageModel model = new SearchPageModel();
            model.setQuery(quest);
            model.setQuery_source(inputType);
            model.setResult_type(3);
            model.setList(searchItems);
            model.setProcess(setProcess());
            model.setHllid(searchHllID);
            model.setSelected_city_id(selectCityId);
            searchPageShowSensorsReport(model);
        } else {
            HashMap<String, Object> gdError = new HashMap<>();
            gdError.put("poi_noresult_type", "API正常返回无结果");
            addSetPoiSensorsReport(gdError);
            SearchPageModel model = new SearchPageModel();
            model.setQuery(quest);
            model.setQuery_source(inputType);
            model.setResult_type(3);
            model.setProcess(setProcess());
            // With no results, the report carries an empty hllid and no list.
            model.setHllid("");
            model.setSelected_city_id(selectCityId);
            searchPageShowSensorsReport(model);
            // searchStr must be non-null. An empty query sends message 0; a non-empty query with
            // no hits sends the same keyword message 1 as the hit path.
            if (searchStr.isEmpty()) {
                handler.sendEmptyMessage(0);
            } else {
                Message showListDataMessage = new Message();
                Bundle showListDataBundle = new Bundle();
                showListDataBundle.putString("keyword", searchStr);
                showListDataMessage.setData(showListDataBundle);
                showListDataMessage.what = 1;
                handler.sendMessage(showListDataMessage);
            }
        }
        MethodTracer.exit(4782135,
                "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.handlePoiResult (Lcom.wellaria.zenverex.mb.uselectpoi.model.PoiSearchResult;Ljava.lang.String;)V");
    }

    private void hideInputMethod(View view) {
        MethodTracer.enter(4844258, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.hideInputMethod");
        Context context = getContext();
        // No-op when there is no view or context, since the window token and service both need
        // them.
        if (view == null || context == null) {
            MethodTracer.exit(4844258, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.hideInputMethod (Landroid.view.View;)V");
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // 隐藏输入法
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        MethodTracer.exit(4844258, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.hideInputMethod (Landroid.view.View;)V");
    }

    private void infoPageAdditionalAddressClickSensorsReport(String jumpUrl, int buttonType,
            String searchId) {
        MethodTracer.enter(1966996070,
                "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.infoPageAdditionalAddressClickSensorsReport");
        // userDelegate must be non-null for the city name.
        MapEventTracker.reportInfoPageContentEvent(jumpUrl, buttonType, searchId, selectCityId,
                userDelegate.getSelectCity(getContext()));
        MethodTracer.exit(1966996070,
                "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.infoPageAdditionalAddressClickSensorsReport (Ljava.lang.String;ILjava.lang.String;)V");
    }

    private void infoPageAddressQuitClickSensorsReport(int button_type) {
        MethodTracer.enter(4589511, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.infoPageAddressQuitClickSensorsReport");
        // The vehicle id is sent as its decimal string.
        MapEventTracker.reportInfoPageQuit(button_type, selectCityId,
                vehicle_select_id + "", "",
                userDelegate.getSelectCity(getContext()));
        MethodTracer.exit(4589511, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.infoPageAddressQuitClickSensorsReport (I)V");
    }

    private String getSelectionBehavior() {
        MethodTracer.enter(4815140, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getSelectionBehavior");
        // A missing or unmapped place_type leaves the field unchanged, so the method returns
        // whatever behavior was last set.
        switch (mStop != null && mStop.getPlace_type() != null ? mStop.getPlace_type() : "") {
            case "9":
                selectionBehavior = "使用推荐点";
                break;
            case "3":
                selectionBehavior = "拖图";
                break;
            case "5":
                selectionBehavior = "检索";
                break;
            case "4":
                selectionBehavior = "点击右下角归位按钮";
                break;
            case "6":
                selectionBehavior = "历史地址（不含当前位置）";
                break;
            case "7":
                selectionBehavior = "历史地址下的当前位置";
                break;
            case "8":
                selectionBehavior = "常用地址";
                break;
            default:
                break;
        }
        String selectionBehavior = this.selectionBehavior;
        MethodTracer.exit(4815140, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getSelectionBehavior ()Ljava.lang.String;");
        return selectionBehavior;
    }

    private void getSuggestLoc(int type, Stop oldObject, int fromPage) {
        MethodTracer.enter(4793571, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getSuggestLoc");
        // The guard reads the field this.fromPage, not the parameter of the same name; the
        // parameter is only passed on as the request's poi type. Pages 1 and 2 never request
        // suggested points.
        if (this.fromPage == 2 || this.fromPage == 1) {
            MethodTracer.exit(4793571,
                    "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getSuggestLoc (ILcom.wellaria.zenverex.mb.uselectpoi.model.Stop;I)V");
            return;
        }

        if (oldObject == null) {
            MethodTracer.exit(4793571,
                    "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getSuggestLoc (ILcom.wellaria.zenverex.mb.uselectpoi.model.Stop;I)V");
            return;
        }

        int cityID = ApiUtils.findCityIdByStr(getContext(), oldObject.getCity());
        // A city id of 0 means the city name did not resolve. Only an empty recommended-points
        // event is reported, and no request is made.
        if (cityID == 0) {
            MapEventTracker.reportRecommendedPoints(0, "");
            MethodTracer.exit(4793571,
                    "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getSuggestLoc (ILcom.wellaria.zenverex.mb.uselectpoi.model.Stop;I)V");
            return;
        }
        SuggestRequest suggestRequest = new SuggestRequest();
        suggestRequest.setCityId(cityID);
        suggestRequest.setCoordType("wgs84ll");
        // oldObject.getLocation() must be non-null; its latitude and longitude become the request
        // coordinates.
        suggestRequest.setLat(oldObject.getLocation().getLatitude());
        suggestRequest.setLon(oldObject.getLocation().getLongitude());
        // fromIndex 0 sends type 1 and any positive index sends type 2; a negative index leaves
        // the type unset.
        if (fromIndex == 0) {
            suggestRequest.setType(1);
        } else if (fromIndex > 0) {
            suggestRequest.setType(2);
        }
        if (!TextUtils.isEmpty(oldObject.getName())) {
            suggestRequest.setName(oldObject.getName());
        } else {
            suggestRequest.setName(oldObject.getAddress());
        }
        suggestRequest.setPoiid(oldObject.getPoiUid());
        suggestRequest.setFence(getFence(suggestRequest.getLat(), suggestRequest.getLon()));
        suggestRequest.setPoiType(fromPage);
        suggestRequest.setAb_city_id(userDelegate.getAbCityId());
        suggestRequest.setTrigger(type);
        // mContactFloor must be non-null; its text is trimmed before being sent as the house
        // number.
        suggestRequest.setHouse_no(mContactFloor.getEditableText().toString().trim());
        // Device position prefers myLocation, then the last known fix. If both are missing, device
        // lat/lon stay unset, but the device coord type is still sent.
        if (myLocation != null) {
            suggestRequest.setDevice_lat(myLocation.getLatitude());
            suggestRequest.setDevice_lon(myLocation.getLongitude());
        } else {
            HLLLocation lastLocation = HLLLocationClient.getLastLocation();
            if (lastLocation != null) {
                suggestRequest.setDevice_lat(lastLocation.getLatitude());
                suggestRequest.setDevice_lon(lastLocation.getLongitude());
            }
        }
        suggestRequest.setDevice_coordType("gcj02ll");
        // mStop must be non-null here; it records oldObject as the old stop before the request is
        // sent.
        mStop.setOldStop(oldObject);
        Stop oldStop = getOriginPoint(oldObject);
        suggestLocPresenter.getSuggestLoc(type, suggestRequest, oldStop, oldObject);
        MethodTracer.exit(4793571,
                "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getSuggestLoc (ILcom.wellaria.zenverex.mb.uselectpoi.model.Stop;I)V");
    }

    private void hideOverlay(List<SuggestLocInfo.SuggestItem> list, int position) {
        MethodTracer.enter(4604722, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.hideOverlay");
        // position must be a valid index into list.
        SuggestLocInfo.SuggestItem suggestItem = list.get(position);
        // 只显示与选中推荐点对应的覆盖物
        for (int i = 0; i < overlays.size(); i++) {
            Bundle extraInfo = (Bundle) overlays.get(i).getTag();
            if (extraInfo != null) {
                SuggestLocInfo.SuggestItem markSuggestItem = (SuggestLocInfo.SuggestItem) extraInfo
                        .get("suggestItem");
                if (markSuggestItem != null) {
                    if (!markSuggestItem.getUuid().equals(suggestItem.getUuid())) {
                        overlays.get(i).setVisible(false);
                    } else {
                        overlays.get(i).setVisible(true);
                    }
                }
            }
        }
        MethodTracer.exit(4604722, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.hideOverlay (Ljava.util.List;I)V");
    }

    private void initCityMap() {
        MethodTracer.enter(4865370, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.initCityMap");
        PickLocationView view = this;
        // buildCityMap runs on a fresh thread and the result is assigned on the main thread, so
        // cityMap stays at its previous value, possibly null, until onNext fires.
        Observable.just(Integer.valueOf(fromIndex))
                .map(integer -> view.buildCityMap(integer))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestObserver() {
            {
                MethodTracer.enter(4506516, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$b.<init>");
                MethodTracer.exit(4506516,
                        "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$b.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.PickLocationView;)V");
            }

            @Override
            public void onNext(Object o) {
                MethodTracer.enter(328663670, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$b.onNext");
                // Bridge from the raw observer signature; it forwards to the typed overload, which
                // stores the map on the outer view.
                onNext((Map) o);
                MethodTracer.exit(328663670, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$b.onNext (Ljava.lang.Object;)V");
            }

            public void onNext(Map<String, Location> cityMap) {
                PickLocationView.this.cityMap = cityMap;
            }
        });
        MethodTracer.exit(4865370, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.initCityMap ()V");
    }

    private void initData() {
        MethodTracer.enter(813137584, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.initData");
        if (mStop != null && !TextUtils.isEmpty(mStop.getCity())) {
            // The city suffix is stripped from the stop's city before lookup; the order-city
            // fallback is looked up as returned.
            selectCity = mStop.getCity().replace("市", "");
            selectCityId = ApiUtils.findCityIdByStr(getContext(), selectCity);
        } else {
            selectCity = ApiUtils.getOrderCity(getContext());
            selectCityId = ApiUtils.findCityIdByStr(getContext(), selectCity);
        }


        // The hint depends on fromPage and, for pages 0 and 2, on whether this is the loading
        // point (index 0). Other page values keep the existing hint.
        switch (fromPage) {
            case 0:
            case 2:
                // 初始化tvAddress
                if (fromIndex == 0) { // 装货 都是装货
                    tv_address.setHint("从哪儿发货");
                } else { // 第一个卸货点 第二个卸货点
                    tv_address.setHint("货物发到哪儿去");
                }
                break;
            case 1:
                tv_address.setHint("请输入地址");
                break;
            default:
                break;
        }

        // The search panel opens on entry only when the flag is set and the stop has no name;
        // otherwise the results are dismissed.
        if (isShowResultAndShadeWhenEnter) {
            if (mStop == null || TextUtils.isEmpty(mStop.getName())) {
                searchView.setVisibility(View.VISIBLE);
                if (isShowHistoryAndCommon) {
                    mSearchResultView.showNormalMode();
                } else {
                    mSearchResultView.showSearchMode();
                }
                searchView.editTextRequestFocus();
            } else {
                dismissSearchResult();
            }
        } else {
            dismissSearchResult();
        }
        MethodTracer.exit(813137584, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.initData ()V");
    }

}

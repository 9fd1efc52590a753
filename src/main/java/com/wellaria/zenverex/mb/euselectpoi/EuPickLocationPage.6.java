package com.wellaria.zenverex.mb.euselectpoi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import com.wellaria.zenverex.businesss.order.MapEventTracker;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.map.CameraUpdateFactory2;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mapbusiness.utils.StringUtils;
import com.wellaria.zenverex.mb.api.selectpoi.INewCompanyPoiSelect;
import com.wellaria.zenverex.mb.selectpoi.model.LatLon;
import com.wellaria.zenverex.mb.uselectpoi.SuggestLocCallback;
import com.wellaria.zenverex.mb.uselectpoi.model.AddrInfo;
import com.wellaria.zenverex.mb.uselectpoi.model.NewAddrInfo;
import com.wellaria.zenverex.mb.uselectpoi.model.NewHistoryAddress;
import com.wellaria.zenverex.mb.uselectpoi.model.NewSearchHistory;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchHistory;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchPageModel;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest;
import com.wellaria.zenverex.mb.uselectpoi.search.CustomSearchView;
import com.wellaria.zenverex.mb.uselectpoi.search.SearchResultView;
import com.wp.apm.evilMethod.trace.MethodTracer;
import java.util.List;

/**
 * Map-based location picker page. It handles clicks, child POI clicks, company POI selection and
 * suggested-location callbacks. Every method pairs traceBegin with a traceEnd carrying the same id
 * on each return path, so any new early return needs its own traceEnd.
 */
public class EuPickLocationPage implements
        View.OnClickListener, PoiSearchAdapter.ChildPoiClickListener, INewCompanyPoiSelect, SuggestLocCallback  {

    public HLLMapView aMapView;
    public ImageButton flLocateMe;
    public SearchResultView mSearchResultView;
    public CustomSearchView searchView;
    public int selectCityId;
    public Stop mStop;
    public int fromIndex;
    public List<SearchItem> historyItems;
    public int inputType;
    public int RESULT;
    /**
     * Paging state for the search-history list. page is advanced only when the server reports more
     * pages, and hasMore mirrors the adapter's "show more" footer.
     */
    public int page;
    public boolean hasMore;
    public int pageTotal;
    public final Activity activity;
    public final Context context;

    /**
     * Dispatches on inputType after a suggestion hit. list.get(index) runs before any branch, so
     * index must be valid for every inputType. A null suggestRequest only matters in the fallback
     * branch, where it ends the method.
     */
    private void handleHitOrangeDot(SuggestRequest suggestRequest, List<SuggestLocInfo.SuggestItem> list, int index, int inputType) {
        MethodTracer.traceBegin(4328677, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleHitOrangeDot");
        SuggestLocInfo.SuggestItem suggestItem = list.get(index);
        if (inputType == 0) {
            onHitMakerClick(list, index, suggestItem);
            showSkipAndRippleAnim();
        } else if (inputType == 1) {
            setTargetMarker(list, index, true, true, "");
            showSkipAndRippleAnim();
        } else if (inputType == 2) {
            onHitMapStatusChangeFinish(list, index, suggestItem);
        } else {
            if (suggestRequest == null) {
                MethodTracer.traceEnd(4328677, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleHitOrangeDot (Lcom.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest;Ljava.util.List;II)V");
                return;
            }
            int trigger = suggestRequest.getTrigger();
            if (trigger == 9 || trigger == 10) {
                // Trigger 9 tags the stop with 1 and trigger 10 with 2. Neither plays the
                // skip/ripple animation, unlike the other triggers.
                mStop.setAddr_tag(trigger == 9 ? 1 : 2);
                setTargetMarker(list, index, true, true, "");
            } else {
                setTargetMarker(list, index, true, true, "");
                showSkipAndRippleAnim();
            }
        }
        MethodTracer.traceEnd(4328677, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleHitOrangeDot (Lcom.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest;Ljava.util.List;II)V");
    }

    /**
     * Input types 9 and 10 have dedicated handlers, and 4, 6, 7 and 8 reset and replay the skip
     * animation. Any other value does nothing.
     */
    private void handleDefaultOrangeDot(int inputType) {
        MethodTracer.traceBegin(4808982, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleDefaultOrangeDot");
        if (inputType == 9) {
            handleUseXXPlaceOrder();
        } else if (inputType == 10) {
            handleNoExistAddressPlaceOrder();
        } else if (inputType == 7 || inputType == 8 || inputType == 6 || inputType == 4) {
            cancelAllAnim();
            showSkipAnim();
        }
        MethodTracer.traceEnd(4808982, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleDefaultOrangeDot (I)V");
    }

    /**
     * For input types 2, 3 and 5, recentres on the stop's GCJ position and keeps the current zoom.
     * It returns quietly if the stop or its GCJ coordinates are missing.
     */
    private void handleCancelAndEmptyOrangeDot(int inputType){
        MethodTracer.traceBegin(4867564, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleCancelAndEmptyOrangeDot");
        if (inputType == 5 || inputType == 3 || inputType == 2) {
            if (mStop == null || mStop.getLatLonGcj() == null) {
                MethodTracer.traceEnd(4867564, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleCancelAndEmptyOrangeDot (I)V");
                return;
            }
            LatLng latLng = new LatLng(mStop.getLatLonGcj().getLatitude(), mStop.getLatLonGcj().getLongitude());
            aMapView.getMap().moveCamera(CameraUpdateFactory2.newLatLng(latLng));
        }
        MethodTracer.traceEnd(4867564, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleCancelAndEmptyOrangeDot (I)V");
    }

    private void handleNoHitOrangeDot(int inputType) {
        MethodTracer.traceBegin(4591152, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleNoHitOrangeDot");
        if (inputType == 5 || inputType == 3 || inputType == 2) {
            if (mStop == null || mStop.getLatLonGcj() == null) {
                MethodTracer.traceEnd(4591152, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleNoHitOrangeDot (I)V");
                return;
            }
            LatLng latLng = new LatLng(mStop.getLatLonGcj().getLatitude(), mStop.getLatLonGcj().getLongitude());
                     // Unlike the cancel/empty case, this also forces zoom level 20.
                     aMapView.getMap().moveCamera(CameraUpdateFactory2.newLatLngZoom(latLng, 20F));
        }
        MethodTracer.traceEnd(4591152, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleNoHitOrangeDot (I)V");
    }

    /**
     * Appends one page of search history to historyItems and refreshes result list 2. A type other
     * than 0, or a null response, is logged as a failure and changes nothing.
     */
    private void handleMapSearchHistoryList(int type, NewHistoryAddress historyAddressDao) {
        MethodTracer.traceBegin(4815801, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleMapSearchHistoryList");
        if (type != 0 || historyAddressDao == null) {
            LogUtils.error("EuPickLocationPage", "获取搜索记录列表失败");
            MethodTracer.traceEnd(4815801, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleMapSearchHistoryList (ILcom.wellaria.zenverex.mb.uselectpoi.model.NewHistoryAddress;)V");
            return;
        }

        List<NewSearchHistory> search_history = historyAddressDao.getSearch_history();
        // An empty page returns before pageTotal, page, hasMore and the list view are touched, so
        // the previous paging state remains.
        if (CollectionUtil.isEmpty(search_history)) {
            MethodTracer.traceEnd(4815801, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleMapSearchHistoryList (ILcom.wellaria.zenverex.mb.uselectpoi.model.NewHistoryAddress;)V");
            return;
        }
        pageTotal = historyAddressDao.getPage_total();
        for (int i = 0; i < search_history.size(); i++) {
            NewSearchHistory searchHistory = search_history.get(i);
            if (null == searchHistory || null == searchHistory.getAddr_info()) continue;
            NewAddrInfo addr_info = searchHistory.getAddr_info();
            NewAddrInfo.LanLonDao latLonGcj = addr_info.getLatLonGcj();
            NewAddrInfo.LanLonDao baiduLocation = addr_info.getLocation_baidu();
            NewAddrInfo.LanLonDao gcCj02LatLng = addr_info.getLocation();
            // Only entries with a usable position and a positive Baidu position are kept
            if (!((gcCj02LatLng != null && !(gcCj02LatLng.getMLatitude() <= 0.0) && !(gcCj02LatLng.getMLongitude() <= 0.0)
                    || latLonGcj != null && !(latLonGcj.getMLatitude() <= 0.0) && !(latLonGcj.getMLongitude() <= 0.0)
                    || baiduLocation != null)
                    && !(baiduLocation.getMLatitude() <= 0.0) && !(baiduLocation.getMLongitude() <= 0.0))) {
                continue;
            }
            SearchItem item = new SearchItem();
            item.setPoid(searchHistory.getPoiid());
            item.setAddress(addr_info.getAddress());
            item.setName(addr_info.getName());
            // The city is copied only when it resolves to a non-zero city id. Otherwise the item
            // carries no city.
            if (ApiUtils.findCityIdByStr(getContext(), addr_info.getCity()) != 0) {
                item.setCity(addr_info.getCity());
            }
            item.setIs_current_location(addr_info.isIsCurrentLocation() ? 1 : 0);
            item.setContactName(addr_info.getConsignor());
            item.setContactPhone(addr_info.getPhone());
            item.setFloor(addr_info.getFloor());
            item.setRegion(addr_info.getRegion());
            item.setBaiduLat(baiduLocation.getMLatitude());
            item.setBaiduLng(baiduLocation.getMLongitude());
            item.setGcjLat(latLonGcj.getMLatitude());
            item.setGcjLng(latLonGcj.getMLongitude());
            item.setLat(gcCj02LatLng.getMLatitude());
            item.setLng(gcCj02LatLng.getMLongitude());
            // On the first page, a current-location entry at the head of a list holding 1 to 19
            // items is removed. The incoming current-location item is then appended at the end, so
            // only one such entry remains.
            if (fromIndex == 0 && item.getIs_current_location() == 1 && historyItems.size() < 20 && historyItems.size() > 0 && historyItems.get(0).isCurrentLocation()) {
                historyItems.remove(0);
            }
            // Only the poi id is copied into the history record attached to the item.
            SearchHistory searchHistory1 = new SearchHistory();
            searchHistory1.setPoiid(searchHistory.getPoiid());

            AddrInfo addrInfo = new AddrInfo();
            addrInfo.setPoi_id(addr_info.getPoiUid());
            addrInfo.setAddr(addr_info.getAddress());
            addrInfo.setName(addr_info.getName());
            addrInfo.setCity_name(addr_info.getCity());
            addrInfo.setIs_current_location(addr_info.isIsCurrentLocation() ? 1 : 0);
            addrInfo.setContacts_name(addr_info.getConsignor());
            addrInfo.setContacts_phone_no(addr_info.getPhone());
            addrInfo.setHouse_number(addr_info.getFloor());
            addrInfo.setDistrict_name(addr_info.getRegion());

            LatLon baiduLL = new LatLon(baiduLocation.getMLatitude(), baiduLocation.getMLongitude());
            addrInfo.setLat_lon_baidu(baiduLL);

            LatLon latlonGcj = new LatLon(latLonGcj.getMLatitude(), latLonGcj.getMLongitude());
            addrInfo.setLat_lon_gcj(latlonGcj);

            LatLon latLon = new LatLon(gcCj02LatLng.getMLatitude(), gcCj02LatLng.getMLongitude());
            addrInfo.setLat_lon(latLon);

            item.setOriginalSearchHistoryItem(searchHistory1);
            historyItems.add(item);
        }

        if (searchView.getVisibility() == View.VISIBLE) {
            searchView.getEditSearch().performClick();
        }

        // Key 2 is the history list slot. The same key is used by setListResult and as result_type
        // in the report below.
        SearchResultView.ViewHolder holder = (SearchResultView.ViewHolder) mSearchResultView.getMap().get(2);
        // Example: with page 1 and a page total of 3, page becomes 2 and the "show more" footer is
        // shown. Once page reaches 3, the footer is hidden.
        if (page >= historyAddressDao.getPage_total()) {
            hasMore = false;
            ((PoiSearchAdapter) holder.lvAddress.getAdapter()).setShowMore(false);
        } else {
            page++;
            hasMore = true;
            ((PoiSearchAdapter) holder.lvAddress.getAdapter()).setShowMore(true);
        }
        mSearchResultView.setListResult(2, false, historyItems);

        // The page-show report is sent only while the search view is visible, and it uses the
        // query text currently typed.
        if (searchView.getVisibility() == View.VISIBLE) {
            SearchPageModel searchPageModel = new SearchPageModel();
            searchPageModel.setQuery(searchView.getEditSearch().getText().toString());
            searchPageModel.setQuery_source(inputType);
            searchPageModel.setResult_type(2);
            searchPageModel.setList(historyItems);
            searchPageModel.setProcess(getProcess());
            searchPageModel.setSelected_city_id(selectCityId);
            searchPageShowSensorsReport(searchPageModel);
        }
        MethodTracer.traceEnd(4815801, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleMapSearchHistoryList (ILcom.wellaria.zenverex.mb.uselectpoi.model.NewHistoryAddress;)V");
    }

    /**
     * Places the pin on the existing stop as a custom address. It does nothing when there is no
     * stop.
     */
    private void handleNoExistAddressPlaceOrder() {
        MethodTracer.traceBegin(4858072, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleNoExistAddressPlaceOrder");
        if (mStop == null) {
            MethodTracer.traceEnd(4858072, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleNoExistAddressPlaceOrder ()V");
            return;
        }
        // The pin label falls back to the address when the name is empty.
        setPinLocationInfo(TextUtils.isEmpty(mStop.getName()) ? mStop.getAddress() : mStop.getName());
        setInfoWindowContent(mStop.getName(), mStop.getAddress(), RESULT);
        // The icon is chosen before the src tag is overwritten below, so this check sees the
        // stop's original tag.
        if ((!StringUtils.isEmpty(mStop.getSrc_tag()) && "rec_list_current_location".equals(mStop.getSrc_tag())) || mStop.isCurrentLocation()) {
            flLocateMe.setImageResource(R.drawable.mbsp_drawable_blue_reset);
        } else {
            flLocateMe.setImageResource(R.drawable.mbsp_drawable_grey_reset);
        }
        // From here on the stop is tagged 2 / "customize" whatever its earlier source was.
        mStop.setAddr_tag(2);
        mStop.setSrc_tag("customize");

        if (mStop != null && mStop.getLatLonGcj() != null) {
            LatLng latLng = new LatLng(mStop.getLatLonGcj().getLatitude(), mStop.getLatLonGcj().getLongitude());
            if (aMapView != null && aMapView.getMap() != null) {
                aMapView.getMap().moveCamera(CameraUpdateFactory2.newLatLng(latLng));
            }
        }
        MethodTracer.traceEnd(4858072, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleNoExistAddressPlaceOrder ()V");
    }

    /**
     * Shows the "add address" footer inside the given view, which must contain both ids. An
     * exposure event is reported on every call.
     */
    private void handleNewAddressReport(View view) {
        MethodTracer.traceBegin(4848528, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleNewAddressReport");
        RelativeLayout rlFootAddAddress = view.findViewById(R.id.rl_foot_add_address);
        View tvFootAddAddressBtn = view.findViewById(R.id.tv_foot_add_address_btn);
        rlFootAddAddress.setVisibility(View.VISIBLE);
        MapEventTracker.reportAddPoiExposure(context);
        tvFootAddAddressBtn.setOnClickListener(v -> onAddressBookClick(v));
        MethodTracer.traceEnd(4848528, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleNewAddressReport (Landroid.view.View;)V");
    }

    /**
     * Opens the system contact picker. The chosen contact comes back through the activity's
     * onActivityResult with request code 2, so that code must match the handler there.
     */
    private void go2Contacts(){
        MethodTracer.traceBegin(1340932300, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.go2Contacts");
        Intent intent = new Intent();
        intent.setAction("android.intent.action.PICK");
        intent.setData(ContactsContract.Contacts.CONTENT_URI);
        activity.startActivityForResult(intent, 2);
        MethodTracer.traceEnd(1340932300, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.go2Contacts ()V");
    }

}

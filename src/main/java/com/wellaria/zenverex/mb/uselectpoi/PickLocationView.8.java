package com.wellaria.zenverex.mb.uselectpoi;

import android.app.Activity;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.jakewharton.rxbinding2.view.RxView;
import com.wellaria.zenverex.businesss.order.MapEventTracker;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.location.ReportManager;
import com.wellaria.zenverex.map.common.listener.ClickDelayListener;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.util.PhoneUtils;
import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.widget.CustomToast;
import com.wellaria.zenverex.mb.api.selectpoi.IUserPoiSelect;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchPageModel;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.search.CustomSearchView;
import com.wellaria.zenverex.mb.uselectpoi.search.SearchResultView;
import io.reactivex.functions.Consumer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * "选择地址" 页面视图，处理业务逻辑。
 */
public class PickLocationView implements View.OnClickListener, PoiSearchAdapter.ChildPoiClickListener, IUserPoiSelect,
        SuggestLocCallback {
    public ImageView imgPointer;
    public View flLocateMe;
    public ImageView typeIcon;
    public String address;
    public TextView tv_address;
    public TextView selectedCity;
    public String selectCity;
    public CustomSearchView searchView;
    public Button btnConfirm;
    public ImageView pick_back;

    public EditText mContactPhone, mContactName, mContactFloor;

    public int fromPage;
    public Stop mStop;
    public int fromIndex;

    public SearchResultView mSearchResultView;
    public List<SearchItem> commonItems;
    public List<SearchItem> historyItems;
    public List<SearchItem> searchItems;
    public PoiSearchAdapter commonAdapter;
    public PoiSearchAdapter historyAdapter;
    public PoiSearchAdapter searchAdapter;
    public boolean isShowHistoryAndCommon;
    public String keyword;
    public String strEt, strActNext;
    public int bdSearchNum;
    public boolean iskeychange;
    public boolean isTouchMove;
    public TextView contact;
    public String searchHllID;
    public String placeName;
    public boolean isEmptyKeyWords;
    public int selectCityId;
    public int inputType;
    public String pasteStr;
    public int locationPermissionCheck;
    // 定位或搜索开始的时间
    public long geoCoderStartTime;

    public Handler handler;

    public SearchResultView.OnSearchItemListener mOnSearchItemListener;

    public final Activity activity;


    private void initSearchResultPopView() {
        mSearchResultView.setOnSearchItemListener(mOnSearchItemListener);
        // The three adapters share the item lists passed in. They also route child POI clicks back
        // to this view.
        commonAdapter = new PoiSearchAdapter(getContext(),
                1, commonItems);
        historyAdapter = new PoiSearchAdapter(getContext(),
                2, historyItems);
        searchAdapter = new PoiSearchAdapter(getContext(),
                3, searchItems);
        commonAdapter.setChildPoiClickListener(this);
        historyAdapter.setChildPoiClickListener(this);
        searchAdapter.setChildPoiClickListener(this);
        mSearchResultView.setCommonAddressAdapter(commonAdapter);
        mSearchResultView.setHistoryAddressAdapter(historyAdapter);
        mSearchResultView.setSearchAddressAdapter(searchAdapter);
    }

    private void initUI() {

        // 初始状态不允许确定位置
        btnConfirm.setEnabled(false);
        bdSearchNum++;
        geoCoderStartTime = System.currentTimeMillis();
        LogUtils.info("cgf", "=======countTime=====" + (System.currentTimeMillis()));
        isTouchMove = false;
        tv_address.setOnClickListener(this);
        selectedCity.setOnClickListener(this);
        pick_back.setOnClickListener(this);
        // Page 1 uses the common-address hint and icons. On other pages, fromIndex 0 is the start
        // point and positive values are the destination. A negative fromIndex keeps the layout
        // defaults.
        if (fromPage == 1) {
            imgPointer
                    .setImageDrawable(getResources().getDrawable(R.drawable.mbsp_u_ic_map_address));
            searchView.getEditSearch().setHint("搜索地址");
            typeIcon.setImageResource(R.drawable.mbsp_u_ic_commonlyused);
        } else {
            if (fromIndex == 0) {
                searchView.getEditSearch().setHint("从哪儿发货");
                imgPointer.setImageDrawable(getResources().getDrawable(R.drawable.mbsp_u_ic_map_db_start));
                typeIcon.setImageResource(R.drawable.mbsp_u_ic_contact_add);
            } else if (fromIndex > 0) {
                imgPointer
                        .setImageDrawable(getResources().getDrawable(R.drawable.mbsp_u_ic_map_db_start));
                searchView.getEditSearch().setHint("货物发到哪儿去");
                typeIcon.setImageResource(R.drawable.mbsp_u_ic_contact_add);
            }
        }

        // 点击 定位按钮
        RxView.clicks(flLocateMe).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {

            @Override
            public void accept(Object o) {
                if (locationPermissionCheck == 0) {
                    ReportManager.getInstance().sendReportEvent(3);
                }

                Map<String, Object> map = new HashMap<>();
                // A negative fromIndex sends the event without extend1.
                if (fromIndex == 0) {
                    map.put("extend1", "start");
                } else if (fromIndex > 0) {
                    map.put("extend1", "end");
                }

                StatReporter.reportEvent("apporder_25", map);

                // Each new locate restarts the counter and the timer and clears the drag flag.
                // Confirm stays disabled until a new location result arrives.
                bdSearchNum++;
                geoCoderStartTime = System.currentTimeMillis();
                LogUtils.info("cgf", "=====locationtime===" + geoCoderStartTime);
                isTouchMove = false;

                // 初始状态不允许确定位置
                btnConfirm.setEnabled(false);
                startLocation();
                StatReporter.reportEvent(getContext(), "pickLocationInMap");

                HashMap map1 = new HashMap<>();
                map1.put("address_type", "地图页面右下角定位按钮");
                addZenverexPageRecord(map1);
            }
        });
        // 点击 确认位置
        btnConfirm.setOnClickListener(new ClickDelayListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //埋点
                if (fromIndex == 0) {
                    MapEventTracker.reportSingleParam("drapp_assign_driver_search_addr", "button_type", "确定发货地址");
                } else {
                    MapEventTracker.reportSingleParam("drapp_assign_driver_search_addr", "button_type", "确定收货地址");
                }

                // Confirm is refused only when both address and placeName are empty. Either one
                // alone is enough to go on.
                if (TextUtils.isEmpty(address) && TextUtils.isEmpty(placeName)) {
                    Toast.makeText(getContext(), "请选择正确的地址", Toast.LENGTH_SHORT).show();
                    LogUtils.debug("PickLocationView", "地址不正确");
                    return;
                }

                // The contact phone is optional. It is checked only when it is non-empty after
                // trimming, so "  " passes as no phone.
                String phone = mContactPhone.getEditableText().toString().trim();
                if (!TextUtils.isEmpty(phone)) {
                    if (!PhoneUtils.isValidPhone(phone)) {
                        CustomToast.makeShow(getContext(), "请输入正确的联系人电话", Toast.LENGTH_LONG);
                        LogUtils.debug("PickLocationView", "联系人电话不正确");
                        return;
                    }
                }

                onDSelectPOIFinished();
            }
        });
        setSelectCity(selectCity);

        searchView.setListener(new CustomSearchView.CustomSearchViewListener() {

            @Override
            public void onBackButtonClicked() {
                strActNext = "返回按钮";
                strEt = searchView.getEditSearch().getText().toString();
                reportBackAction();

                SearchPageModel model = new SearchPageModel();
                model.setQuery_source(inputType);
                model.setProcess(setProcess());
                model.setQuery(strEt);
                model.setHllid(searchHllID);
                model.setSelected_city_id(selectCityId);
                // The result type copies the current view type only for 1, 2 and 3. Any other type
                // leaves it unset.
                if (mSearchResultView.getCurrentType() == 3) {
                    model.setResult_type(3);
                } else if (mSearchResultView.getCurrentType() == 1) {
                    model.setResult_type(1);
                } else if (mSearchResultView.getCurrentType() == 2) {
                    model.setResult_type(2);
                }
                postSearchDetail(model);

                hideSoftInput(searchView);

                // Pages 1 and 2 always go back. Other pages go back only when the intent carries a
                // STOP extra, and otherwise go home.
                if (fromPage == 1 || fromPage == 2) {
                    onBackClick();
                } else {
                    if (activity.getIntent().hasExtra("STOP")) {
                        onBackClick();
                    } else {
                        onHomeClick();
                    }
                }
            }

            @Override
            public void onEditTextClicked() {
                // 判断是否可以刷新搜索历史和搜索结果列表
                if (!iskeychange
                        || TextUtils.isEmpty(searchView.getEditSearch().getText().toString())) {

                    if (isShowHistoryAndCommon) {
                        searchView.editTextRequestFocus();
                        getAddressHistoryAndCommon();

                        mSearchResultView.showNormalMode();
                    } else {
                        HashMap map = new HashMap<>();
                        map.put("search_behavior", "光标触碰搜索框");
                        addZenverexPageRecord(map);
                    }

                    HashMap map2 = new HashMap<>();
                    map2.put("search_behavior", "光标触碰搜索框");
                    addZenverexPageRecord(map2);
                }
                StatReporter.reportEvent(getContext(), "toSearchAdInText");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void onQueryChanged(String content) {
                keyword = content;
                if (!iskeychange) {
                    // A query only counts as a user edit when it is non-empty and differs from the
                    // preset stop's name. Once iskeychange is set, nothing in this method clears
                    // it again.
                    if (!(TextUtils.isEmpty(keyword)) && (mStop == null || !content.equals(mStop.getName()))) {
                        iskeychange = true;

                    }
                }
                // Until the user has really edited the query, no search runs and the search id
                // stays cleared.
                if (!iskeychange) {
                    searchHllID = "";
                    return;
                }

                LogUtils.error("<<<<=" + content);

                // 搜索内容为空时，重置搜索状态并上报
                if (content.isEmpty()) {
                    searchHllID = "";
                    isEmptyKeyWords = true;
                    handler.sendEmptyMessage(0);
                    SearchPageModel model = new SearchPageModel();
                    model.setQuery_source(inputType);
                    model.setResult_type(3);
                    model.setProcess(setProcess());
                    model.setHllid(searchHllID);
                    model.setSelected_city_id(selectCityId);
                    postSearch(model);
                    return;
                }
                isEmptyKeyWords = false;
                LogUtils.verbose("onQuery:" + content);
                // A paste session (inputType 1) is downgraded to 3 once the text differs from the
                // last pasted string. pasteStr must not be null here, since equals is called on
                // it. While pasteStr is empty, the downgrade is skipped and the current text
                // becomes the new paste reference.
                if (inputType == 1 && !pasteStr.equals(content) && !(TextUtils.isEmpty(pasteStr))) {
                    inputType = 3;
                }
                if (inputType == 1) {
                    pasteStr = content;
                }
                doKeySearchRequest(content);

                mSearchResultView.showSearchMode();
            }

            @Override
            public void onRightButtonClicked() {
                hideSoftInput(searchView);
                selectAddressMoveTo();
            }
        });

        // Prefills the query with the preset stop and puts the cursor at its end. getName must not
        // be null here.
        if (mStop != null)
        {
            searchView.getEditSearch().setText(mStop.getName());
            searchView.getEditSearch().setSelection(mStop.getName().length());
        }

        contact.setOnClickListener(this::onAddressBookClick);

        mContactFloor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Tracking fires only when a field gains focus, and it sends the field's trimmed
                // text along with fromIndex.
                if (hasFocus) {
                    String text = mContactFloor.getEditableText().toString().trim();
                    sensorsDataTrackEvent("infopage_additional_address_click", fromIndex, text);
                }
            }
        });

        mContactPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String text = mContactPhone.getEditableText().toString().trim();
                    sensorsDataTrackEvent("infopage_phone_click", fromIndex, text);
                }
            }
        });

        mContactName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String text = mContactName.getEditableText().toString().trim();
                    sensorsDataTrackEvent("infopage_contact_click", fromIndex, text);
                }
            }
        });
    }


}

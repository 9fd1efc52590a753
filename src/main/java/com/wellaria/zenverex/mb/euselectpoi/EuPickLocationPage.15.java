package com.wellaria.zenverex.mb.euselectpoi;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import com.ellenia.wp.argus.android.track.ClickTracker;
import com.jakewharton.rxbinding2.view.RxView;
import com.wellaria.zenverex.businesss.order.MapEventTracker;
import com.wellaria.zenverex.businesss.order.PhoneNumChecker;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.map.common.listener.NoDoubleClickListener;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mapbusiness.utils.StringUtils;
import com.wellaria.zenverex.mapbusiness.widget.CustomToast;
import com.wellaria.zenverex.mb.api.selectpoi.INewCompanyPoiSelect;
import com.wellaria.zenverex.mb.uselectpoi.SuggestLocCallback;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchPageModel;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.search.CustomSearchView;
import com.wellaria.zenverex.mb.uselectpoi.search.SearchResultView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class EuPickLocationPage implements View.OnClickListener,
        PoiSearchAdapter.ChildPoiClickListener, INewCompanyPoiSelect, SuggestLocCallback {
    public final Activity activity;
    public final Context context;
    public IEuPickLocDelegate userDelegate;
    public int fromPage;
    //上下车地点序号 0：装货地点  大于0表示卸货地点
    public int fromIndex;
    public TextView contact;
    public int selectCityId;
    public String selectCity;
    public final int mAppSource;
    //姓和名
    public String contactName;
    //手机号
    public String phone;
    //楼层
    public String floor;

    public int inputType;

    public Button btnConfirm;
    public ImageButton flLocateMe;
    public ImageView image_name_delete;
    public ImageView image_phone_delete;
    public ImageView imgPointer;
    public EditText mContactFloor;
    public EditText mContactName;
    public EditText mContactPhone;
    public SearchResultView mSearchResultView;
    public TextView mock_contact_phone_width;
    public TextView pick_back;
    public String searchHllID;
    public CustomSearchView searchView;
    public TextView selectedCityTV;
    public LinearLayout supply_info;
    public TextView tv_address;
    public TextView tv_address_bottom;
    public TextView tv_address_detail;
    public TextView tv_phone_recommend;
    public TextView tv_phonecheck;
    public Stop mStop;
    public String mPlaceName;
    public String mAddress;
    public boolean isShowResultAndShadeWhenEnter;
    public boolean isShowHistoryAndCommon;
    public String keyword;
    public boolean isTouchMove;
    public boolean iskeychange;
    public boolean isEmptyKeyWords;
    public View view;
    public Handler handler;

    public void initUI() {
        MethodTracer.enter(4486115, "");
        tv_address.setHint("");

        if (isShowResultAndShadeWhenEnter) {
            if (mStop != null && !TextUtils.isEmpty(mStop.getName())) {
                dismissSearchResult();
            } else {
                if (fromPage == 0 || fromPage == 3) {
                    searchView.setVisibility(View.VISIBLE);
                    supply_info.setVisibility(View.GONE);
                    MapEventTracker.reportInfoPageProcessEvent("searchpage_his_show", fromIndex, selectCityId, "searchpage", userDelegate.getSelectCity(context));
                    if (isShowHistoryAndCommon) {
                        mSearchResultView.showNormalMode();
                    } else {
                        mSearchResultView.showSearchMode();
                    }

                } else {
                    dismissSearchResult();
                }
            }
        } else {
            dismissSearchResult();
        }

        if (fromPage == 2 || fromPage == 1) {
            supply_info.setVisibility(View.GONE);
        } else {
            supply_info.setVisibility(View.VISIBLE);
            if (mStop != null) {
                selectCityId = ApiUtils.findCityIdByStr(context, mStop.getCity());
            }
            infoPageAdditionalAddressClickSensorsReport("contactpage_show", fromIndex, "");
        }
        mContactFloor.setText(floor);
        mContactPhone.setText(phone);
        mContactName.setText(contactName);

        //初始化复位按钮
        if (mStop == null || StringUtils.isEmpty(mStop.getSrc_tag())
                || !"rec_list_current_location".equals(mStop.getSrc_tag())) {
            if (mStop != null && mStop.isCurrentLocation()) {
                flLocateMe.setImageResource(R.drawable.mbsp_drawable_blue_reset);
            } else {
                flLocateMe.setImageResource(R.drawable.mbsp_drawable_grey_reset);
            }
        } else {
            flLocateMe.setImageResource(R.drawable.mbsp_drawable_blue_reset);
        }

        btnConfirm.setEnabled(false);
        if (mAppSource == 1) {
            btnConfirm.setBackground(ContextCompat.getDrawable(context, R.drawable.mbsp_btn_submit_c8_selector));

        } else {
            btnConfirm.setBackground(ContextCompat.getDrawable(context, R.drawable.mbsp_btn_submit_c8_selector_eapp));

        }

        isTouchMove = false;
        tv_address_bottom.setOnClickListener(this);
        tv_address_detail.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        selectedCityTV.setOnClickListener(this);
        pick_back.setOnClickListener(this);
        if (fromPage == 1) {
            imgPointer.setImageResource(R.drawable.mbsp_ic_map_address2);
        } else {
            if (fromIndex == 0) {
                imgPointer.setImageResource(R.drawable.mbsp_ic_map_load);
            } else if (fromIndex > 0) {
                imgPointer.setImageResource(R.drawable.mbsp_ic_map_unload);
            }
        }
        if (fromPage == 1 || fromPage == 2) {
            tv_address_bottom.setCompoundDrawables(null, null, null, null);
        }
        showReconmmendUserPhone();
        if (fromIndex == 0) {
            mContactName.setHint(context.getString(R.string.load_address_contact));
        } else if (fromIndex > 0) {
            mContactName.setHint(context.getString(R.string.unload_address_contact));
        }
        searchView.setPoiSearchIntervalTime(userDelegate.getPoiSearchIntervalTime());
        searchView.getEditSearch().setHint(context.getString(R.string.input_address));
        RxView.clicks(flLocateMe).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe((o)->{
            onLocateMeReset(o);
        });
        //确定按钮
        btnConfirm.setOnClickListener(new NoDoubleClickListener() {
            {
                MethodTracer.enter(4456019, "");
                MethodTracer.exit(4456019, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$8.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
            }

            @Override
            public void onNoDoubleClick(View v) {
                MethodTracer.enter(4879036, "");
                if (fromIndex == 0) {
                    HashMap<String, Object> paramMap = new HashMap<String, Object>();
                    paramMap.put("button_type", fromIndex == 0 ? "确认发货地信息" : "确认卸货地信息");
                    StatReporter.reportEvent("drapp_assign_driver_search_addr", paramMap);
                }

                if (!TextUtils.isEmpty(mAddress) || !TextUtils.isEmpty(mPlaceName)) {

                    String inputPhoneStr = mContactPhone.getEditableText().toString().trim();
                    // 检查输入手机号的有效性
                    if (!TextUtils.isEmpty(inputPhoneStr))
                        if (fromPage == 0 || fromPage == 3) {
                            if (!inputPhoneStr.startsWith("0") && !StringUtils.isValidPhoneNum(inputPhoneStr)) {
                                CustomToast.makeShow(context, "请输入正确的手机号", Toast.LENGTH_LONG);
                                MethodTracer.exit(4879036, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$8.onNoDoubleClick (Landroid.view.View;)V");
                                return;
                            }
                            if (inputPhoneStr.startsWith("0") && !StringUtils.isPhoneNum(inputPhoneStr)) {
                                CustomToast.makeShow(context, "请填写正确的区号和座机号码", Toast.LENGTH_LONG);
                                MethodTracer.exit(4879036, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$8.onNoDoubleClick (Landroid.view.View;)V");
                                return;
                            }
                        }

                    onConfirmAddress();

                } else {
                    Toast toast = Toast.makeText(context, "请选择正确的地址", Toast.LENGTH_SHORT);
                    toast.show();
                    LogUtils.debug("EuPickLocationPage", "");
                }
                MethodTracer.exit(4879036, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$8.onNoDoubleClick (Landroid.view.View;)V");
            }
        });

        setSelectCity(selectCity);

        searchView.setListener(new CustomSearchView.CustomSearchViewListener() {
            {
                MethodTracer.enter(4319019, "");
                MethodTracer.exit(4319019, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$9.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
            }

            @Override
            public void onBackButtonClicked() {
                MethodTracer.enter(4589648, "");
                searchView.getEditSearch().setText("");
                dismissSearchResult();
                // 强制隐藏键盘
                InputMethodManager imm =
                        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                }
                if (fromPage == 1 || fromPage == 2) {
                    exitPage();
                } else {
                    showContactInfo();
                }
                MethodTracer.exit(4589648, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$9.onBackButtonClicked ()V");
            }


            @Override
            public void onRightButtonClicked() {
                MethodTracer.enter(4455075, "");
                toSelectCity(true);
                MethodTracer.exit(4455075, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$9.onRightButtonClicked ()V");
            }


            @Override
            public void onEditTextClicked() {
                MethodTracer.enter(1849586480, "");
                if (!iskeychange || TextUtils.isEmpty(searchView.getEditSearch().getText().toString())) {

                    if (isShowHistoryAndCommon) {
                        searchView.editTextRequestFocus();
                        showSearchResult();
                        mSearchResultView.showNormalMode();
                    } else {
                        HashMap<String, Object> paramMap = new HashMap<String, Object>();
                        paramMap.put("search_behavior", "");
                        toSearchAdSensorClick(paramMap);
                    }
                    HashMap<String, Object> paramMap = new HashMap<String, Object>();
                    paramMap.put("search_behavior", "");
                    toSearchAdSensorClick(paramMap);
                }
                StatReporter.reportEventWithContext(context, "toSearchAdInText");
                MethodTracer.exit(1849586480, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$9.onEditTextClicked ()V");
            }

            @Override
            public void onQueryChanged(String keyword1) {
                MethodTracer.enter(4578044, "");
                keyword = keyword1;
                if (!iskeychange && !TextUtils.isEmpty(keyword) && !(mStop != null && keyword1.equals(mStop.getName()))) {
                    iskeychange = true;
                }
                if (!iskeychange) {
                    searchHllID = "";
                }
                LogUtils.error("<<<<=" + keyword1);
                if (keyword1.isEmpty()) {
                    searchHllID = "";
                    isEmptyKeyWords = true;
                    if (handler != null) {
                        handler.sendEmptyMessage(0);
                    }

                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        SearchPageModel model = new SearchPageModel();
                        model.setQuery_source(inputType);
                        model.setResult_type(2);
                        model.setProcess(getSearchC());
                        model.setHllid(searchHllID);
                        model.setSelected_city_id(selectCityId);
                        reportSearchPage(model);

                    }
                    MethodTracer.exit(4578044, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$9.onQueryChanged (Ljava.lang.String;)V");
                    return;

                } else {
                    isEmptyKeyWords = false;
                    doSearchQuery(keyword);
                    mSearchResultView.showSearchMode();
                }
                MethodTracer.exit(4578044, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$9.onQueryChanged (Ljava.lang.String;)V");
            }


            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        contact.setOnClickListener(view -> {onAddressBookClick(view);});

        mContactFloor.setOnFocusChangeListener((view, z) -> {reportAdditionalAddress(view, z);});


        mContactPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            {
                MethodTracer.enter(4814408, "");
                MethodTracer.exit(4814408, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$10.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                MethodTracer.enter(4829702, "");
                if (hasFocus) {
                    if (!TextUtils.isEmpty(mContactPhone.getText().toString())) {
                        image_phone_delete.setVisibility(View.VISIBLE);
                    }
                    infoPageAdditionalAddressClickSensorsReport("contactpage_phone_click", fromIndex, mContactPhone.getEditableText().toString().trim());
                } else {
                    image_phone_delete.setVisibility(View.INVISIBLE);
                }
                MethodTracer.exit(4829702, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$10.onFocusChange (Landroid.view.View;Z)V");
            }

        });
        mContactName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            {
                MethodTracer.enter(553292114, "");
                MethodTracer.exit(553292114, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$11.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                MethodTracer.enter(561409170, "");
                if (hasFocus) {
                    if (!TextUtils.isEmpty(mContactName.getText().toString())) {
                        image_name_delete.setVisibility(View.VISIBLE);
                    }
                    infoPageAdditionalAddressClickSensorsReport("contactpage_contact_click", fromIndex, mContactName.getEditableText().toString().trim());
                } else {
                    image_name_delete.setVisibility(View.INVISIBLE);
                }
                MethodTracer.exit(561409170, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$11.onFocusChange (Landroid.view.View;Z)V");
            }

        });
        mContactName.addTextChangedListener(new TextWatcher() {
            {
                MethodTracer.enter(100938852, "");
                MethodTracer.exit(100938852, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$12.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                MethodTracer.enter(4607036, "");
                if (charSequence != null && charSequence.length() > 0 && mContactName.hasFocus()) {
                    image_name_delete.setVisibility(View.VISIBLE);
                } else {
                    image_name_delete.setVisibility(View.GONE);
                }
                MethodTracer.exit(4607036, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$12.onTextChanged (Ljava.lang.CharSequence;III)V");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


        mContactPhone.addTextChangedListener(new TextWatcher() {
            {
                MethodTracer.enter(1507232272, "");
                MethodTracer.exit(1507232272, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$13.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                MethodTracer.enter(1384794414, "");
                if (charSequence != null && charSequence.length() > 0) {
                    if (mContactPhone.hasFocus()) {
                        image_phone_delete.setVisibility(View.VISIBLE);
                    }
                    tv_phone_recommend.setVisibility(View.GONE);
                } else {
                    showReconmmendUserPhone();
                    image_phone_delete.setVisibility(View.GONE);
                }
                MethodTracer.exit(1384794414, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$13.onTextChanged (Ljava.lang.CharSequence;III)V");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                MethodTracer.enter(1092684954, "");
                mock_contact_phone_width.setText(editable.toString());
                if (mAppSource == 1) {
                    final PhoneNumChecker phoneChecker = new PhoneNumChecker(mContactPhone, tv_phonecheck);
                    if (mContactPhone.getText() != null && mContactPhone.getText().length() == 11) {
                        phoneChecker.checkPhoneNumber();
                    } else {
                        phoneChecker.cancelCheck();
                        tv_phonecheck.setVisibility(View.GONE);
                    }
                }
                if (mAppSource == 5) {
                    tv_phonecheck.setVisibility(View.GONE);
                }
                MethodTracer.exit(1092684954, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$13.afterTextChanged (Landroid.text.Editable;)V");
            }
        });


        image_name_delete.setOnClickListener(new View.OnClickListener() {
            {
                MethodTracer.enter(501080806, "");
                MethodTracer.exit(501080806, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$14.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
            }

            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                MethodTracer.enter(4795408, "");
                mContactName.setText("");
                MethodTracer.exit(4795408, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$14.onClick (Landroid.view.View;)V");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        image_phone_delete.setOnClickListener(new View.OnClickListener() {
            {
                MethodTracer.enter(1558151018, "");
                MethodTracer.exit(1558151018, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$15.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
            }

            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                MethodTracer.enter(61035586, "");
                mContactPhone.setText("");
                MethodTracer.exit(61035586, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$15.onClick (Landroid.view.View;)V");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_phone_recommend.setOnClickListener(new View.OnClickListener() {
            {
                MethodTracer.enter(790658861, "");
                MethodTracer.exit(790658861, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$16.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
            }

            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                MethodTracer.enter(1617971773, "");
                mContactPhone.setText(tv_phone_recommend.getText().toString());
                mContactPhone.requestFocus();
                mContactPhone.requestFocusFromTouch();
                tv_phone_recommend.setVisibility(View.GONE);
                MethodTracer.exit(1617971773, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$16.onClick (Landroid.view.View;)V");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        MethodTracer.exit(4486115, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.initUI ()V");
    }

}

package com.wellaria.zenverex.mb.euselectpoi;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.ellenia.wp.argus.android.click.ClickMonitor;
import com.google.gson.Gson;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.businesss.order.ReverseGeocoder;
import com.wellaria.zenverex.map.common.util.DeviceUtils;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.model.CoordinateType;
import com.wellaria.zenverex.map.common.model.JsonResult;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mb.api.selectpoi.INewCompanyPoiSelect;
import com.wellaria.zenverex.mb.uselectpoi.SuggestLocCallback;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;
import com.wellaria.zenverex.mb.uselectpoi.model.MapAddressModel;
import com.wellaria.zenverex.mb.uselectpoi.model.ReverseGEOCodeBean;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchPageClickModel;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager;
import com.wellaria.zenverex.mb.uselectpoi.search.CustomSearchView;
import com.wellaria.zenverex.search.model.RegeocodeResult2;
import com.wellaria.zenverex.search.enums.SearchErrCode;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EuPickLocationPage implements View.OnClickListener,
        PoiSearchAdapter.ChildPoiClickListener, INewCompanyPoiSelect, SuggestLocCallback {

    public Map<String, Location> cityMap;
    public final Context context;
    public final Activity activity;
    public final int mAppSource;

    public LinearLayout ll_pick_address;
    public EditText mContactName, mContactPhone;
    public Button btnConfirm;
    public TextView pick_back;
    public TextView tv_address;
    public TextView tv_address_detail;
    public TextView tv_address_bottom;

    public Handler mMainhandler;
    public String selectCity;//选中的城市
    public ReverseGeocoder mRGEOMapService;//通过api服务逆地址解析
    public IEuPickLocDelegate userDelegate;//代理模块
    public String mapApiUrl;//地图接口url
    public int LOCATION_MODE;//定位模式

    public Stop mStop;//地址模块
    public int inputType;
    public boolean isMove;
    public int fromIndex;
    public int fromPage;//从哪个页面来

    public int page;//翻页
    public int LOADING;

    public List<SearchItem> historyItems;//历史列表
    public String contactName;//联系人姓名

    public int selectCityId;
    public String searchClickSource;
    public boolean homeAddressNo;
    public boolean iskeychange;
    public Runnable reverseGeoCodeRunnable;
    public OrangeDotManager.MarkerLayer orangeDotController;
    public OrangeDotManager orangeDotManager;
    public CustomSearchView searchView;

    /**
     * historyItems must be non-null and each item must have a non-null poid. A null poid returns
     * false.
     */
    public boolean isPoiInHistory(String poid) {
        MethodTracer.enter(4823694, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.isPoiInHistory");
        for (SearchItem item : historyItems) {
            if (item.getPoid().equals(poid)) {
                MethodTracer.exit(4823694, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.isPoiInHistory (Ljava.lang.String;)Z");
                return true;
            }
        }
        MethodTracer.exit(4823694, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.isPoiInHistory (Ljava.lang.String;)Z");
        return false;
    }


    /**
     * 在地图上选择地址
     */
    public void locaiotnMap(int resultType) {
        MethodTracer.enter(1392567897, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.locaiotnMap");
        ll_pick_address.setVisibility(View.VISIBLE);
        dismissSearchResult();
        btnConfirm.setEnabled(true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("address_type", "在地图上选址");
        addSetPoiSensorsReport(map);
        // The flag is cleared only when the manager exists, so with no manager the cancel is tried
        // again on the next call.
        if (homeAddressNo) {
            if (orangeDotManager != null) {
                orangeDotManager.cancelDot(4, mStop, 2);
                homeAddressNo = false;
            }

        }
        SearchPageClickModel searchPageClickModel = new SearchPageClickModel();
        searchPageClickModel.setProcess(fromIndex);
        searchPageClickModel.setResult_type(resultType);
        searchPageClickModel.setQuery_source(inputType);
        // The query reported is whatever the search box holds right now.
        searchPageClickModel.setQuery(searchView.getEditSearch().getText().toString());
        searchPageClickModel.setChoose_on_map(true);
        searchPageClickModel.setSelected_city_id(selectCityId);
        searchPageClickSensorsReport(searchPageClickModel);
        MethodTracer.exit(1392567897, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.locaiotnMap (I)V");
    }

    //地图位置变化后，根据经纬度逆地址解析并刷新页面
    public void mapChangeSearch(final LatLng target, final boolean delayed, final int triggerType) {
        MethodTracer.enter(4787226, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.mapChangeSearch");
        // Without a handler nothing is scheduled, and the markers are left as they are.
        if (mMainhandler == null) {
            MethodTracer.exit(4787226, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.mapChangeSearch (Lcom.wellaria.zenverex.map.common.model.LatLng;ZI)V");
            return;
        }
        //清除上一个对象的回调
        if (reverseGeoCodeRunnable != null) {
            // Cancels a lookup that was posted earlier but has not run yet, so an older target can
            // never overwrite the result for the newest one.
            mMainhandler.removeCallbacks(reverseGeoCodeRunnable);
        }
        // Orange dots are cleared as soon as the map changes, even though the new lookup may run
        // up to 200 ms later.
        orangeDotController.clearMarkers();
        reverseGeoCodeRunnable = new Runnable() {
            @Override
            public void run() {
                MethodTracer.enter(4486124, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$25.run");
                // These checks run when the runnable fires, not when it is posted. A finishing
                // activity, or a map that is still moving, skips the lookup.
                if (EuPickLocationPage.this.activity.isFinishing()) {
                    MethodTracer.exit(4486124, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$25.run ()V");
                    return;
                }
                if (isMove) {
                    MethodTracer.exit(4486124, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$25.run ()V");
                    return;
                }
                // The mode is set before either branch, so both the API lookup and the fallback
                // see mode 3.
                LOCATION_MODE = 3;
                // userDelegate is only consulted when mAppSource is 1. For source 5 the API lookup
                // always runs. Every other source goes straight to searchReverseGeoCode.
                if (mAppSource == 5 || (mAppSource == 1 && userDelegate.mapRgeoOpen())) {
                    mRGEOMapService.requestReverseGeocode(mapApiUrl,
                            new ReverseGeocoder.Callback2(){
                                public void succeed(JsonResult result) {
                                    MethodTracer.enter(581281109, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$25$1.succeed");
                                    // Only ret 0 counts as success. A null result, a non-zero ret,
                                    // a parse exception or a null conversion all fall back to
                                    // searchReverseGeoCode. Each path therefore ends in exactly
                                    // one of that call or parseRGEOAdressResult.
                                    if (result != null && result.getRet() == 0) {
                                        RegeocodeResult2 retResult = null;
                                        try {
                                            Gson gson = new Gson();
                                            // Round-trips through JSON to turn the JsonResult into
                                            // a ReverseGEOCodeBean.
                                            ReverseGEOCodeBean beans = gson.fromJson(gson.toJson(result), ReverseGEOCodeBean.class);
                                            // The stored bean is replaced on every response, so
                                            // the conversion below reads this response and the
                                            // same target.
                                            mRGEOMapService.setGeocodeBean(beans);
                                            if (mRGEOMapService.getGeocodeBean() != null) {
                                                retResult = mRGEOMapService.convertToRegeocodeResult(mRGEOMapService.getGeocodeBean(), target);
                                            }
                                        } catch (Exception err) {
                                            searchReverseGeoCode(target, triggerType);
                                            MethodTracer.exit(581281109, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$25$1.succeed (Lcom.wellaria.zenverex.map.common.model.JsonResult;)V");
                                            return;
                                        }
                                        if (retResult != null) {
                                            parseRGEOAdressResult(retResult, SearchErrCode.NO_ERROR, triggerType);
                                        } else {
                                            searchReverseGeoCode(target, triggerType);
                                        }
                                        MethodTracer.exit(581281109, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$25$1.succeed (Lcom.wellaria.zenverex.map.common.model.JsonResult;)V");
                                        return;
                                    }
                                    searchReverseGeoCode(target, triggerType);
                                    MethodTracer.exit(581281109, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$25$1.succeed (Lcom.wellaria.zenverex.map.common.model.JsonResult;)V");
                                }

                                @Override
                                public void error() {
                                    MethodTracer.enter(4442113, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$25$1.error");
                                    searchReverseGeoCode(target, triggerType);
                                    MethodTracer.exit(4442113, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$25$1.error ()V");
                                }


                                @Override
                                public void succeed(Object result) {
                                    MethodTracer.enter(4508685, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$25$1.succeed");
                                    // The untyped callback forwards by cast, so it expects a
                                    // JsonResult. Any other type throws ClassCastException.
                                    succeed((JsonResult) result);
                                    MethodTracer.exit(4508685, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$25$1.succeed (Ljava.lang.Object;)V");
                                }
                            },
                            mRGEOMapService.buildRequestParams(target,
                                    ApiUtils.getFid(context),
                                    CoordinateType.GCJ02,
                                    CoordinateType.GCJ02));

                }else{
                    searchReverseGeoCode(target, triggerType);
                }

                MethodTracer.exit(4486124, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$25.run ()V");
            }
        };
        // The 200 ms delay only applies when delayed is true. Because the pending runnable is
        // removed first, rapid map moves trigger just one lookup. Three moves 50 ms apart run only
        // the last one, 200 ms after it was posted.
        mMainhandler.postDelayed(reverseGeoCodeRunnable, delayed ? 200 : 0);
        MethodTracer.exit(4787226, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.mapChangeSearch (Lcom.wellaria.zenverex.map.common.model.LatLng;ZI)V");
    }

    /**
     * 从通讯录选择联系人后回填姓名和电话
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodTracer.enter(4768891, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.onActivityResult");
        // Only an OK result (-1) for request code 2 is handled. Anything else just returns.
        if (resultCode == -1) {
            if (requestCode == 2) {
                if (data == null) {
                    MethodTracer.exit(4768891, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.onActivityResult (IILandroid.content.Intent;)V");
                    return;
                }
                Uri uri = data.getData();
                if (uri == null) {
                    MethodTracer.exit(4768891, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.onActivityResult (IILandroid.content.Intent;)V");
                    return;
                }
                ContentResolver reContentReolsever = context.getContentResolver();
                Cursor cursor = reContentReolsever.query(uri, null, null, null, null);
                if (cursor == null) {
                    MethodTracer.exit(4768891, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.onActivityResult (IILandroid.content.Intent;)V");
                    return;
                }
                String phoneNum = "";
                if (cursor.moveToFirst()) {
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                    String hasNum = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.HAS_PHONE_NUMBER));
                    String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    // HAS_PHONE_NUMBER counts as true only for the string "1" (case-insensitive).
                    // Any other value skips the phone query.
                    boolean isHasNum = Boolean.parseBoolean(hasNum.equalsIgnoreCase("1") ? "true" : "false");
                    if (isHasNum) {
                        Cursor phone = reContentReolsever.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                new String[]{String.valueOf(id)},
                                null);
                        // When the contact has several numbers, the last row wins. When it has
                        // none, phoneNum stays "" and the phone field is set from that empty
                        // string.
                        while (phone.moveToNext()) {
                            phoneNum = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }
                        phone.close();
                    }
                    cursor.close();
                    String phonenumNew = phoneNumberFormat(phoneNum);
                    LogUtils.info("xyz", "联系人：" + name + "--" + phoneNumberFormat(phonenumNew));
                    name = contactNameFormat(name);
                    // The formatted name is kept in contactName as well as shown in the field.
                    contactName = name;
                    mContactName.setText(name);
                    mContactPhone.setText(phonenumNew);
                    MapAddressModel addressModel = getAddress(mStop);
                    // enter_type is set only for address tag 1 or 2. For other tags it stays as
                    // getAddress returned it.
                    if (mStop!=null&&mStop.getAddr_tag()==1){
                        addressModel.setEnter_type("“使用xxx“的入口");
                    }else if(mStop!=null&&mStop.getAddr_tag()==2){
                        addressModel.setEnter_type("“未找到地址,去地图页选取”的入口");
                    }
                    reportMapAddressSensorsReport("infopage_show", addressModel);


                } else {
                    // An empty result for the picked URI is treated as missing contacts
                    // permission.
                    Toast.makeText(context, "您尚未开启示例APP通讯录授权，暂不能使用该功能，请到相关设置中开启", Toast.LENGTH_SHORT).show();
                }
            }
        }
        MethodTracer.exit(4768891, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.onActivityResult (IILandroid.content.Intent;)V");
    }

    public void onBackPressed() {
        MethodTracer.enter(2085416443, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.onBackPressed");
        // Reporting errors are swallowed so a back press never throws from here.
        try {
            reportQuitSensor();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodTracer.exit(2085416443, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.onBackPressed ()V");
    }

    /**
     * 根据选中的城市变更，地点信息变更
     *
     * @param city 城市名称
     */
    public void onCityChanged(final String city) {
        MethodTracer.enter(4837418, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.onCityChanged");
        // Without the city map nothing changes, not even the selected city.
        if (cityMap == null) {
            MethodTracer.exit(4837418, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.onCityChanged (Ljava.lang.String;)V");
            return;
        }
        // When offline the city is not switched, and only a toast is shown.
        if (! DeviceUtils.isNetAvailable()) {
            Toast.makeText(context, context.getString(R.string.general_network_error), Toast.LENGTH_SHORT).show();
            MethodTracer.exit(4837418, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.onCityChanged (Ljava.lang.String;)V");
            return;
        }
        //显示加载中，切换城市并移动到城市中心点
        setInfoWindowContent("", "", LOADING);
        // The loading state is shown first. The map only moves if the city has coordinates in
        // cityMap.
        setSelectCity(city);
        Location cityLoc = cityMap.get(city);
        if (cityLoc != null) {
            animToSearchPicked(cityLoc.getLatitude(), cityLoc.getLongitude());
        }
        // Searches with selectCity as it stands after setSelectCity, not with the city argument
        // directly. The search runs even when the city has no coordinates.
        getPoiResultFromAPI(selectCity, searchView.getQueryText(), null);
        MethodTracer.exit(4837418, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.onCityChanged (Ljava.lang.String;)V");
    }

    @Override
    public void onClick(View v) {
        ClickMonitor.trackClick(v);
        MethodTracer.enter(4466026, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.onClick");
        int i = v.getId();
        if (i == R.id.shade) {
            dismissSearchResult();
        } else if (i == R.id.selectedCity) {//选择地区
            toSelectCity(false);
        } else if (i == R.id.tv_address_bottom || i==R.id.tv_address_detail) {//显示搜索页面
            searchClickSource = "来自地图页-POI名称";
            showSearchView();
            final CharSequence text = tv_address_bottom.getText();
            // Prefills the search only with a real address. Empty text and the two prompt strings
            // are skipped.
            if (!TextUtils.isEmpty(text) && !"在哪装货".contentEquals(text) && !"在哪卸货".contentEquals(text)) {
                // The text is captured at click time. The 250 ms delay lets the search view show
                // before it is filled.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MethodTracer.enter(4486135, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$27.run");
                        // The activity or the view may be gone by the time the delay ends.
                        if (activity.isFinishing() || searchView == null) {
                            MethodTracer.exit(4486135, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$27.run ()V");
                            return;
                        }
                        // Set before setText, so the flag is already true when the text changes.
                        iskeychange = true;
                        searchView.getEditSearch().setText(text);
                        // Puts the cursor at the end of the prefilled text.
                        searchView.getEditSearch().setSelection(text.length());
                        searchView.getEditSearch().performClick();
                        searchView.editTextRequestFocus();
                        MethodTracer.exit(4486135, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$27.run ()V");
                    }
                }, 250);
            }
        }  else if (i == R.id.tv_address) {//显示搜索页面
            reportSearchClickPoint();
            showSearchView();
            searchView.getEditSearch().performClick();
            searchView.editTextRequestFocus();
            searchClickSource = "来自地图页-搜索框";
        } else if (i == R.id.pick_back) {//从指定页面进入时关闭整个页面，否则返回搜索页
            // fromPage 0, 1 or 2 close the whole page. Any other value returns to the search view.
            // The quit report is sent in both cases.
            if (fromPage == 2 || fromPage == 1 || fromPage == 0) {
                activity.finish();
            } else {
                showSearchView();
            }
            infoPageAddressQuitClickSensorsReport(fromIndex);
        }
        MethodTracer.exit(4466026, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.onClick (Landroid.view.View;)V");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}

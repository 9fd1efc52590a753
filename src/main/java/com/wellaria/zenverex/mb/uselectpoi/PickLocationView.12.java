package com.wellaria.zenverex.mb.uselectpoi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.zenverex.businesss.order.ApiParams;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.location.HLLLocationClient;
import com.wellaria.zenverex.location.HLLLocationClientOption;
import com.wellaria.zenverex.location.client.LocationListener2;
import com.wellaria.zenverex.map.CameraUpdateFactory2;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.utils.AnimUtils;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mapbusiness.utils.SpLocationUtils;
import com.wellaria.zenverex.mb.api.selectpoi.IUserPoiSelect;
import com.wellaria.zenverex.mb.commom.CoordConvertor;
import com.wellaria.zenverex.mb.commom.widget.RippleBackground;
import com.wellaria.zenverex.mb.commom.widget.TipDialog;
import com.wellaria.zenverex.mb.selectpoi.utils.SpUtils;
import com.wellaria.zenverex.mb.uselectpoi.model.CityInfoItem;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.mb.uselectpoi.model.SourceEnum;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo;
import com.wellaria.zenverex.mb.uselectpoi.model.VehicleItem;
import com.wellaria.zenverex.mb.uselectpoi.search.CustomSearchView;
import com.wellaria.zenverex.mb.uselectpoi.search.SearchResultView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import java.util.HashMap;
import java.util.List;

/**
 * 我的位置
 * 我的目的地
 */

public class PickLocationView implements View.OnClickListener, PoiSearchAdapter.ChildPoiClickListener, IUserPoiSelect, SuggestLocCallback {
    /**
     * Static, so it is shared by every instance. It decides which location client type toLocateMe
     * creates.
     */
    public static MapType MAP_TYPE = MapType.MAP_TYPE_BD;

    public final Activity activity;

    public Stop mStop;
    public LinearLayout llAddressInfo;
    public TextView tv_address;
    /**
     * Passed to setInfoWindowContent together with the picked name and address.
     */
    public int RESULT;
    public int LOCATION_MODE;
    public boolean isShowHistoryAndCommon;

    public SearchResultView mSearchResultView;

    public int fromIndex; //来自哪一个栏位的 index 从0开始

    public HLLMapView aMapView;
    public RelativeLayout dispatchPlaceLayout;
    public TextView dispatchPlaceDesc;
    public TipDialog bigCarTipDialog;
    public CustomSearchView searchView;
    public Dialog guideDialog;

    public List<SuggestLocInfo.SuggestItem> originalSuggestItems;
    public HLLLocation myLocation;

    public String placeName, address;

    public RippleBackground rippleBackground;

    private void showContactPromptDialog() {
        MethodTracer.enter(4608534, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.showContactPromptDialog");
        TipDialog tipDialog = new TipDialog(activity, getResources().getString(R.string.contact_permission_prompt));
        // The dialog is passed in, so the handler can act on or dismiss this exact instance.
        tipDialog.setOnClickListener(view -> onTipDialogAction(tipDialog, view));
        tipDialog.show();
        MethodTracer.exit(4608534, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.showContactPromptDialog ()V");
    }

    private void showGuideDialog() {
        MethodTracer.enter(635466061, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.showGuideDialog");
        guideDialog = new Dialog(activity, R.style.BottomViewTheme_Defalut);
        Window window = guideDialog.getWindow(); //得到dialog的窗体
        WindowManager.LayoutParams wl = window.getAttributes();
        // Stretches the dialog window to fill the screen in both directions.
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);

        View guideView = LayoutInflater.from(getContext()).inflate(R.layout.mbsp_dialog_guide, null);
        TextView tvButton = (TextView) guideView.findViewById(R.id.location_guidebtn);
        tvButton.setOnClickListener(new View.OnClickListener() {
            {
                MethodTracer.enter(538731437, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$w.<init>");
                MethodTracer.exit(538731437,
                        "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$w.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.PickLocationView;)V");
            }

            @Override
            public void onClick(View v) {
                ArgusHookContractOwner.trackViewClick(v);
                MethodTracer.enter(1452327092, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$w.onClick");
                guideDialog.dismiss();
                MethodTracer.exit(1452327092,
                        "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$w.onClick (Landroid.view.View;)V");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        guideDialog.setContentView(guideView);
        // Dialog.show() can throw when the activity's window is no longer valid. The failure is
        // logged, not rethrown.
        try {
            guideDialog.show();
        } catch (Exception e) {
            LogUtils.error("PickLocationView",e.getMessage());
        }
        // Written after the show attempt whether or not show() succeeded.
        SpUtils.saveBoolean(getContext(), "has_show_locationguide", true);
        MethodTracer.exit(635466061, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.showGuideDialog ()V");
    }

    /**
     * Synchronized on this view, so two result deliveries cannot interleave the mode switch and
     * the list update.
     */
    private synchronized void showResult(final int result, boolean showLoading, List<SearchItem> items) {
        MethodTracer.enter(4607673, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.showResult");
        // Normal mode (history and common places) is used only when loading is requested and that
        // mode is enabled. Everything else shows search mode.
        if (showLoading && isShowHistoryAndCommon) {
            mSearchResultView.showNormalMode();
        } else {
            mSearchResultView.showSearchMode();
        }
        // The list is told whether the query box is empty, so it can tell a cleared query from a
        // real search.
        mSearchResultView.setListResult(result, TextUtils.isEmpty(searchView.getQueryText()), items);
        // Only result code 3 with a null or empty list reports the no-result event.
        if (result == 3 && (items==null || items.size()==0)) {
            HashMap<String,Object> sdkProperties=new HashMap<>();
            sdkProperties.put("search_behavior","搜索POI无结果返回");
            addSetPoiSensorsReport(sdkProperties);
        }
        MethodTracer.exit(4607673, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.showResult (IZLjava.util.List;)V");
    }

    private void showSearchResult() {
        MethodTracer.enter(4810637, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.showSearchResult");
        mSearchResultView.setVisibility(View.VISIBLE);
        searchView.editTextRequestFocus();
        MethodTracer.exit(4810637, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.showSearchResult ()V");
    }

    /**
     * Does nothing when getActivity() returns null, e.g. when the view is no longer attached to an
     * activity.
     */
    private void startActivity(Intent intent) {
        MethodTracer.enter(4602516, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.startActivity");
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivity(intent);
        }
        MethodTracer.exit(4602516, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.startActivity (Landroid.content.Intent;)V");
    }

    private void tipTruck(CityInfoItem item, List<CityInfoItem> list) {
        MethodTracer.enter(4812522, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.tipTruck");
        List<VehicleItem> vehicleItems = item.getVehicleItems();
        // A null or empty vehicle list does nothing: there is no tip and no confirmation.
        if (vehicleItems != null && vehicleItems.size() != 0) {
            boolean hasBigVehicle = false;
            for (int i = 0; i < vehicleItems.size(); i++) {
                // One vehicle with is_big_vehicle == 1 is enough to allow confirmation.
                if (vehicleItems.get(i).getIs_big_vehicle() == 1) {
                    hasBigVehicle = true;
                    break;
                }
            }
            if (!hasBigVehicle) {
                // 该城市没有大车车型时提示，不继续确认
                bigCarTipDialog = new TipDialog(activity, getResources().getString(R.string.bigcar_nopass_tips),
                        new View.OnClickListener() {
                    {
                        MethodTracer.enter(920517546, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$t.<init>");
                        MethodTracer.exit(920517546,
                                "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$t.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.PickLocationView;)V");
                    }

                    @Override
                    public void onClick(View v) {
                        ArgusHookContractOwner.trackViewClick(v);
                        MethodTracer.enter(4591968, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$t.onClick");
                        bigCarTipDialog.dismiss();
                        MethodTracer.exit(4591968,
                                "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$t.onClick (Landroid.view.View;)V");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                bigCarTipDialog.show();
            } else {
                // The city list is saved before confirm() runs.
                savaAllItems3(list);
                confirm();
            }
        }
        MethodTracer.exit(4812522,
                "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.tipTruck (Lcom.wellaria.zenverex.mb.uselectpoi.model.CityInfoItem;Ljava.util.List;)V");
    }

    private void toLocateMe() {
        MethodTracer.enter(4863959, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.toLocateMe");
        // Set before either branch, so the mode is already 2 whether doToLocateMe runs now or
        // later from the location callback.
        LOCATION_MODE = 2;
        //距离当前时间两秒内则直接移动地图，否则重新定位
        if (myLocation != null && myLocation.getErrorCode() == 0
                && (System.currentTimeMillis() - myLocation.getTime()) < 2000) {
            doToLocateMe(myLocation);
        } else {
            // Client type is 1 when the static MAP_TYPE is MAP_TYPE_BD and 0 for any other map
            // type.
            HLLLocationClient locationClient = new HLLLocationClient(getContext(), MAP_TYPE == MapType.MAP_TYPE_BD ? 1 : 0);
            HLLLocationClientOption option = new HLLLocationClientOption();
            option.setNeedAddress(true);
            // One-shot request: each call creates its own client, and the listener below tears it
            // down after the first result.
            option.setOnceLocation(true);
            locationClient.setLocationClientOption(option);
            locationClient.registerLocationListener(new LocationListener2() {
                {
                    MethodTracer.enter(839332062, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$f0.<init>");
                    MethodTracer.exit(839332062,
                            "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$f0.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.PickLocationView;Lcom.wellaria.zenverex.location.HLLLocationClient;)V");
                }

                @Override
                public void onLocationChanged(HLLLocation amapLocation) {
                    MethodTracer.enter(1647309, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$f0.onLocationChanged");
                    // The first result is passed on whatever its error code. Then the client is
                    // stopped and destroyed, so no client outlives one request.
                    doToLocateMe(amapLocation);
                    locationClient.stopLocation();
                    locationClient.destroy();
                    MethodTracer.exit(1647309,
                            "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$f0.onLocationChanged (Lcom.wellaria.zenverex.location.HLLLocation;)V");
                }

                @Override
                public void onProviderStatusChange(String provider, int status, Bundle extras) {

                }
            });
            locationClient.startLocation();
        }
        MethodTracer.exit(4863959, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.toLocateMe ()V");
    }

    private void setTargetMarker(List<SuggestLocInfo.SuggestItem> suggestItems, int currentSuggestIndex, boolean animateToThePlace, boolean goToConfirm, String srcTag) {
        MethodTracer.enter(4845373, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.setTargetMarker");
        // When no animation is requested, nothing is updated: the marker, the panel and mStop all
        // keep their previous state.
        if (!animateToThePlace) {
            MethodTracer.exit(4845373,
                    "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.setTargetMarker (Ljava.util.List;IZZLjava.lang.String;)V");
            return;
        }

        // The dispatch-place hint applies only to poiType 1. Distance types 0 and 1 hide it; any
        // other distance type shows it.
        if (suggestItems.get(currentSuggestIndex).getPoiType() == 1) {
            if (suggestItems.get(currentSuggestIndex).getDistanceType() == 0
                    || suggestItems.get(currentSuggestIndex).getDistanceType() == 1) {
                dispatchPlaceLayout.setVisibility(View.GONE);
            }  else {
                dispatchPlaceLayout.setVisibility(View.VISIBLE);
                String name = suggestItems.get(currentSuggestIndex).getName();
                String desc;
                // fromIndex 0 gets the first wording and any index of 1 or more gets the second. A
                // negative index leaves desc empty, which hides the layout below.
                if (fromIndex == 0) {
                    desc = getResources().getString(R.string.dispatch_place_desc);
                } else if (fromIndex >= 1) {
                    desc = getResources().getString(R.string.dispatch_place_desc1);
                } else {
                    desc = "";
                }
                if (!TextUtils.isEmpty(desc)) {
                    desc += name;
                    SpannableString content = new SpannableString(desc);
                    // The highlight starts where name first occurs in desc. With a 5-char prefix
                    // and name "ABC", the span is [5, 8).
                    int start = desc.indexOf(name);
                    content.setSpan(new ForegroundColorSpan(Color.parseColor("#F16622")), start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    dispatchPlaceDesc.setText(content);
                } else {
                    dispatchPlaceLayout.setVisibility(View.GONE);
                }
            }
        }

        placeName = suggestItems.get(currentSuggestIndex).getName();
        address = suggestItems.get(currentSuggestIndex).getAddr();
        setInfoWindowContent(placeName, address, RESULT);

        tv_address.setText(suggestItems.get(currentSuggestIndex).getName());
        // 当从手机定位地图移动到目的地以后，增加移动的动画效果
        LatLng targetLatLng = CoordConvertor.getMapLatLngFromWgs(suggestItems.get(currentSuggestIndex).getLat(), suggestItems.get(currentSuggestIndex).getLon());
        aMapView.getMap().animateCamera(CameraUpdateFactory2.newLatLng(targetLatLng));
        float zoom = 0;
        LatLng latLng = targetLatLng;
        LogUtils.info("lock","zoom======" + zoom + "======latlng:" + latLng.getLatitude() + "===="+latLng.getLongitude());

            // Runs 300 ms after the camera animation starts; this delays the address-panel
            // animation and the ripple.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                {
                    MethodTracer.enter(4787100, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$p.<init>");
                    MethodTracer.exit(4787100,
                            "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$p.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.PickLocationView;)V");
                }

                @Override
                public void run() {
                    MethodTracer.enter(4490122, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$p.run");
                    AnimUtils.animAddressInfo(llAddressInfo);
                    showAnimation();
                    MethodTracer.exit(4490122, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$p.run ()V");
                }
            }, 300);

        // A recommended item (poiType 1) that carries a history item is filled from that history
        // entry. Any other item gets a new Stop built from the suggestion.
        SuggestLocInfo.SuggestItem suggestItem = suggestItems.get(currentSuggestIndex);
        if (suggestItem.getHistoryItem()!=null && suggestItem.getPoiType() == 1) {
            setStopInfo(suggestItem.getHistoryItem(), 2, suggestItems, srcTag);
            mStop.setPoi_type(1);
        } else {
            // Read from the current mStop before it is replaced, so the new Stop keeps the same
            // original suggestion list.
            originalSuggestItems = mStop.getOriginSuggestItems();

            // The previous Stop's old stop is carried over to the new one, and its src_tag seeds
            // the new tag below.
            Stop old = mStop.getOldStop();
            mStop = new Stop();
            mStop.setOldStop(old);
            Location location = new Location("");
            location.setLatitude(suggestItem.getLat());
            location.setLongitude(suggestItem.getLon());
            mStop.setLocation(location);
            // Both coordinate systems are stored: the WGS84 pair in location (hence "wgs84ll"
            // below) and the BD09 pair in location_baidu.
            Location location_baidu = SpLocationUtils.wgs84ToBd09(suggestItem.getLat(), suggestItem.getLon());
            mStop.setLocation_baidu(location_baidu);
            String city = ApiUtils.findCityStr(getContext(), suggestItem.getCityId());
            mStop.setCity(city);
            mStop.setRegion(suggestItem.getArea());
            mStop.setName(placeName);
            mStop.setAddress(ApiParams.resolveAddress(placeName, TextUtils.isEmpty(address) ? "" : address));
            mStop.setPlace_type("1");

            mStop.setPoiUid(suggestItem.getPoiId());

            mStop.setDistanceType(suggestItem.getDistanceType());
            mStop.setPoi_type(suggestItem.getPoiType());
            mStop.setSuggestItems(suggestItems);
            mStop.setOriginSuggestItems(originalSuggestItems);
            mStop.setLocation_source("wgs84ll");
            mStop.setPoi_source("示例物流");
            // An empty old tag stays empty. Otherwise "_to_rec" is appended, e.g. "home" becomes
            // "home_to_rec".
            mStop.setSrc_tag(TextUtils.isEmpty(old.getSrc_tag())?"":old.getSrc_tag()+"_to_rec");
        }
        // Source fields are applied after either branch, so the history path and the new-Stop path
        // are tagged the same way.
        if (suggestItem.getPoiType() == 1) {
            mStop.setAddr_source("rec");
            mStop.setSugSort(0);
            mStop.setSource(SourceEnum.RECOMMEND);
        } else if (suggestItem.getPoiType() == 2){
            mStop.setAddr_source("sug");
            mStop.setSource(SourceEnum.SUGGEST);
            // sugSort is 1-based, so the first entry of the original suggestion list gets 1.
            // Recommended and untyped items get 0.
            int originPosition = getOriginalSuggestListPosition(suggestItem, originalSuggestItems);
            mStop.setSugSort(originPosition + 1);
        }else{
            mStop.setAddr_source("");
            mStop.setSugSort(0);
            mStop.setSource("");
        }
        // Set again because the history branch does not copy the suggestion's distance type.
        mStop.setDistanceType(suggestItem.getDistanceType());
        MethodTracer.exit(4845373,
                "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.setTargetMarker (Ljava.util.List;IZZLjava.lang.String;)V");
    }

    private void showAnimation() {
        MethodTracer.enter(49320978, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.showAnimation");
        // subscribe runs on the main thread (subscribeOn), which the ripple view calls need. The
        // emission then starts the hide timer.
        Observable.create(new ObservableOnSubscribe<Object>() {
            {
                MethodTracer.enter(4782120, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$r.<init>");
                MethodTracer.exit(4782120,
                        "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$r.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.PickLocationView;)V");
            }

            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                MethodTracer.enter(1981504655, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$r.subscribe");
                rippleBackground.setVisibility(View.VISIBLE);
                rippleBackground.startRippleAnimation();
                e.onNext("");
                MethodTracer.exit(1981504655,
                        "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$r.subscribe (Lio.reactivex.ObservableEmitter;)V");
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            {
                MethodTracer.enter(4499494, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$q.<init>");
                MethodTracer.exit(4499494,
                        "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$q.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.PickLocationView;)V");
            }

            @Override
            public void accept(Object o) throws Exception {
                MethodTracer.enter(809157293, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$q.accept");
                // The ripple is stopped and hidden 1000 ms after it starts. Together with the 300
                // ms delay above, it ends about 1.3 s after the camera move begins.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    {
                        MethodTracer.enter(4792776, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$q$a.<init>");
                        MethodTracer.exit(4792776,
                                "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$q$a.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.PickLocationView$q;)V");
                    }

                    @Override
                    public void run() {
                        MethodTracer.enter(1613414061, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$q$a.run");
                        rippleBackground.stopRippleAnimation();
                        rippleBackground.setVisibility(View.GONE);
                        MethodTracer.exit(1613414061, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$q$a.run ()V");
                    }
                }, 1000);
                MethodTracer.exit(809157293, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$q.accept (Ljava.lang.Object;)V");
            }
        });
        MethodTracer.exit(49320978, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.showAnimation ()V");
    }

}

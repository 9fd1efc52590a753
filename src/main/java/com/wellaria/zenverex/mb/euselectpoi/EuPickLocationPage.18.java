package com.wellaria.zenverex.mb.euselectpoi;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.wellaria.zenverex.businesss.order.MapEventTracker;
import com.wellaria.zenverex.businesss.order.PoiHistoryStore;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.businesss.order.RequestObserver;
import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.location.HLLLocationClient;
import com.wellaria.zenverex.location.HLLLocationClientOption;
import com.wellaria.zenverex.location.client.LocationListener2;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mapbusiness.utils.StringUtils;
import com.wellaria.zenverex.mb.api.selectpoi.INewCompanyPoiSelect;
import com.wellaria.zenverex.mb.commom.widget.TipDialog;
import com.wellaria.zenverex.mb.uselectpoi.SuggestLocCallback;
import com.wellaria.zenverex.mb.uselectpoi.model.CityInfoItem;
import com.wellaria.zenverex.mb.uselectpoi.model.MapAddressModel;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.model.VehicleItem;
import com.wellaria.zenverex.mb.uselectpoi.search.CustomSearchView;
import com.wellaria.zenverex.mb.uselectpoi.search.SearchResultView;
import com.wellaria.zenverex.module.event.CityChangedEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Pickup or drop-off location page; fromIndex 0 is the first stop and larger values are later
 * stops, which picks the prompts and confirm-button labels.
 */
public class EuPickLocationPage implements View.OnClickListener, PoiSearchAdapter.ChildPoiClickListener, INewCompanyPoiSelect, SuggestLocCallback {

    public static MapType MAP_TYPE = MapType.MAP_TYPE_BD;
    public final Context context;
    public final Activity activity;
    public Button btnConfirm;
    public View view;
    public EditText mContactFloor;
    public Stop mStop;
    public CustomSearchView searchView;
    public SearchResultView mSearchResultView;
    @SuppressWarnings("FieldCanBeLocal")
    public TextView tv_address;
    @SuppressWarnings("FieldCanBeLocal")
    public TextView tv_address_bottom;
    @SuppressWarnings("FieldCanBeLocal")
    public TextView tv_address_detail;
    public int LOADING, LOCATION_MODE, NO_RESULT;
    public int page;
    public String selectCity;// 切换后的城市（地图UI上城市）
    public TextView tvLocation;
    public boolean homeAddressNo;

    public HLLMapView aMapView;

    public LinearLayout supply_info;
    public int selectCityId;// 切换后的城市(地图UI上城市)  id
    public List<SearchItem> historyItems;

    public TipDialog bigCarTipDialog;

    public String lastReportQuery;
    public int fromIndex;//是第几个点选址 0：第一个点，1：第二个点

    /** 判断是哪个页面跳转来的 */
    public int fromPage;

    public IEuPickLocDelegate userDelegate;

    public final int mAppSource;

    /**
     * The stop's own city wins over the order city, and the id is always looked up again from the
     * chosen name.
     */
    public void resetMapCity() {
        if (mStop != null && !StringUtils.isEmpty(mStop.getCity())) {
            // Removes every occurrence of "市" before the id lookup, not just a trailing one.
            selectCity = mStop.getCity().replace("市", "");
            selectCityId = ApiUtils.findCityIdByStr(context, selectCity);
        } else {
            String currentMapCity = ApiUtils.getOrderCity(context);
            selectCity = currentMapCity;
            selectCityId = ApiUtils.findCityIdByStr(context, currentMapCity);
        }
        setSelectCity(selectCity);
    }



    /**
     * Keyed by city_id, so a duplicate id keeps the last item; the saved vehicle items are reset
     * to an empty map at the same time.
     */
    public void savaAllItems3(List<CityInfoItem> mCityInfoItems) {
        Map<Integer, CityInfoItem> map = new HashMap<>();
        for (CityInfoItem cityInfoItem : mCityInfoItems) {
            map.put(cityInfoItem.getCity_id(), cityInfoItem);
        }
        ApiUtils.saveVehicleitems(context, new HashMap<>());
        ApiUtils.saveCityInfoItemsMap(context, map);
    }

    /**
     * 城市与当前所选城市不同时，通过 EventBus 通知城市变化
     *
     * @param cityName 城市名
     */
    public void sendEventBusToNotifyCurrentCityChanged(String cityName) {
        String city = StringUtils.formatCity(cityName);
        // This is a substring test, so a selectCity that already contains the formatted name posts
        // nothing; a null selectCity also posts nothing.
        if (city != null && (selectCity != null && !selectCity.contains(city))) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("city", city);
            EventBus.getDefault().post(new CityChangedEvent("currentCityChanged", data));
        }
    }

    /**
     * 设置底部的变化
     */
    public void setBtnConfirmLoading(int current, boolean loading) {
        // While loading, the button is disabled whatever the current state is.
        if (loading) {
            btnConfirm.setEnabled(false);
        } else {
            if (current == LOADING) {
                btnConfirm.setEnabled(false);
            } else if (current == NO_RESULT) {
                btnConfirm.setEnabled(false);
            } else {
                btnConfirm.setEnabled(true);
                // fromPage 1 or 2 always gets the generic label; otherwise a negative fromIndex
                // leaves the existing text unchanged.
                if (fromPage == 1 || fromPage == 2) {
                    btnConfirm.setText("确认地址");
                } else {
                    if (fromIndex == 0) {
                        btnConfirm.setText(getResources().getString(R.string.mb_confirm_start));
                    } else if (fromIndex > 0) {
                        btnConfirm.setText(getResources().getString(R.string.mb_confirm_dest));
                    }
                }
            }
        }
    }

    public void setInfoWindowContent(String addr_detail, String addr, int currentType) {

        // 当前显示的类型
        if (currentType == LOADING || currentType == NO_RESULT) {
            if (currentType == LOADING) {
                tv_address.setText("");
                tv_address_bottom.setText("");
                tv_address_detail.setText("");
            } else if (currentType == NO_RESULT) {
                tv_address.setText("");
                // A negative fromIndex gives an empty prompt, 0 asks where to load, and any larger
                // index asks where to unload.
                String string = fromIndex < 0 ? "" : fromIndex == 0 ? "在哪装货" : "在哪卸货";
                tv_address_bottom.setText(string);
                tv_address_detail.setText("");
                mContactFloor.setText("");
                setPinLocationInfo(fromIndex < 0 ? "" : fromIndex == 0 ? "在哪装货" : "在哪卸货");
            }
            setBtnConfirmLoading(currentType, false);
            return;
        }

        // Both parts empty counts as still loading, so the button stays disabled; a null part is
        // not equal to "" and falls through to the later branches.
        if ("".equals(addr_detail) && "".equals(addr)) {
            tv_address.setText("");
            tv_address_bottom.setText("");
            tv_address_detail.setText("");
            setBtnConfirmLoading(currentType, true);
            return;
        }

        if ("".equals(addr_detail)) {
            // Two spaces are written instead of an empty string.
            tv_address.setText("  ");
            if (TextUtils.isEmpty(addr)) {
                tv_address_bottom.setText("  ");
                String string = "  ";
                tv_address_detail.setText(string);
            } else {
                tv_address_bottom.setText(addr);

                String string = addr;
                tv_address_detail.setText(string);
            }
            setBtnConfirmLoading(currentType, false);
            return;
        }

        // On this path tv_address and the pin label are left as they were.
        if ("".equals(addr)) {
            tv_address_bottom.setText(addr_detail);
            tv_address_detail.setText(addr);
            setBtnConfirmLoading(currentType, false);
            return;
        }

        String addressBtm = addr_detail;
        if (fromIndex == 0) {
            setPinLocationInfo(addressBtm);
        } else {
            setPinLocationInfo(addressBtm);
        }
        tv_address_bottom.setText(addr_detail);

        String addressDetail = addr;
        tv_address_detail.setText(addressDetail);
        setBtnConfirmLoading(currentType, false);
    }

    public void setPinLocationInfo(String address) {
        // Addresses longer than 12 characters keep their first 11 plus "...". A 15-character
        // address shows as 14 characters, and a 12-character one is shown whole.
        address = (!TextUtils.isEmpty(address) && address.length() > 12) ? (address.substring(0, 11) + "...") : address;
        tvLocation.setText(address);
    }

    public void tipTruck(CityInfoItem item, List<CityInfoItem> allModelCityList) {
        List<VehicleItem> vehicleItems = item.getVehicleItems();
        // With no vehicle data, neither the tip nor confirm() runs.
        if (vehicleItems == null || vehicleItems.size() == 0) return;
        boolean includeBigCar = false;
        for (int i = 0; i < vehicleItems.size(); i++) {
            // One vehicle flagged 1 is enough to skip the tip.
            if (vehicleItems.get(i).getIs_big_vehicle() == 1) {
                includeBigCar = true;
                break;
            }
        }
        if (!includeBigCar) {
            // Kept in a field so the click listener can dismiss it; each call builds a new dialog.
            bigCarTipDialog = new TipDialog(activity, context.getResources().getString(R.string.bigcar_nopass_tips), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bigCarTipDialog.dismiss();
                }
            });
            bigCarTipDialog.show();
        } else {
            // The city cache is written before confirm() runs.
            savaAllItems3(allModelCityList);
            confirm();
        }
    }

    public void toLocateMe() {
        // Marks that the next location came from the locate-me button.
        LOCATION_MODE = 2;
        // Baidu maps ask for coordinate type 1, and every other map type asks for 0.
        int coordType = (MAP_TYPE == MapType.MAP_TYPE_BD) ? 1 : 0;
        final HLLLocationClient mLocationClient = new HLLLocationClient(getContext(), coordType);
        HLLLocationClientOption mLocationClientOption = new HLLLocationClientOption();
        //可选，是否需要地址信息
        mLocationClientOption.setNeedAddress(true);
        //可选，设置是否只定位一次
        mLocationClientOption.setOnceLocation(true);
        mLocationClientOption.setLocationMode(HLLLocationClientOption.LocationMode.DEVICE_SENSORS);
        mLocationClient.setLocationClientOption(mLocationClientOption);
        mLocationClient.registerLocationListener(new LocationListener2() {
            @Override
            public void onLocationChanged(HLLLocation hllLocation) {
                // Only error code 0 counts as a fix. The client is stopped and destroyed only
                // here, after a fix that arrives while the page is still alive.
                if (hllLocation != null && hllLocation.getErrorCode() == 0) {
                    if (aMapView != null && !activity.isFinishing()) {
                        startLocation(hllLocation);
                        mLocationClient.stopLocation();//停止定位
                        mLocationClient.destroy();//销毁定位客户端。
                    }

                }
            }

            @Override
            public void onProviderStatusChange(String s, int i, Bundle bundle) {
            }
        });
        mLocationClient.startLocation();
    }

    private void getHistory() {
        // Index 0 reads history type 1 and every later stop reads type 2. The read runs off the
        // main thread and the list is updated on it.
        Observable.just(fromIndex)
                .map(index -> PoiHistoryStore.getInstance().getRecentItems(index == 0 ? 1 : 2))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<List<SearchItem>>() {

                    @Override
                    public void onNext(List<SearchItem> history) {
                        if (history != null && !history.isEmpty()) {
                            // Appends rather than replaces, so repeated loads add to the items
                            // already held; the list is refreshed even when nothing new came back.
                            historyItems.addAll(history);
                        }
                        mSearchResultView.setListResult(2, false, historyItems);
                    }
                });
    }

    public void toSelectCity(boolean isFromSearch) {
        StatReporter.trackEvent(context, "toChangeCity");
        // Only app sources 1 and 5 navigate. Source 5 also passes the city list, and other sources
        // open nothing.
        if (mAppSource == 1) {
            ARouter.getInstance().build(userDelegate.getSelectCityPageRouterPath())
                    .withString("selectedCity", selectCity)
                    .withString("process", getProcess())
                    .withString("previous_page_id", isFromSearch ? "searchpage" : "infopage")
                    .withBoolean("isArrivePlace", fromIndex != 0)
                    .navigation();
        }
        if (mAppSource == 5) {
            ARouter.getInstance().build(userDelegate.getSelectCityPageRouterPath())
                    .withSerializable("citylist", userDelegate.getSelectCityList())
                    .withString("selectedCity", selectCity)
                    .withBoolean("isArrivePlace", fromIndex != 0)
                    .navigation();
        }

        // The click is reported for every app source, including those that did not navigate.
        final HashMap<String, Object> hashMap = new HashMap<>(32);
        hashMap.put("process", getProcess());
        hashMap.put("selected_city_id", selectCityId);
        MapEventTracker.appendCommonParams(hashMap, userDelegate.getSelectCity(getContext()));
        hashMap.put("act_type", "点击");
        hashMap.put("page_name", isFromSearch ? "选址检索页" : "地图信息页");
        hashMap.put("page_type", "全页");
        hashMap.put("module_type", "button");
        hashMap.put("result_type", isFromSearch ? "SUG" : "REC");
        hashMap.put("module_name", "城市按钮");
        hashMap.put("page_id", isFromSearch ? "searchpage" : "infopage");
        StatReporter.reportEvent(isFromSearch ? "searchpage_city_click" : "infopage_city_click", hashMap);
    }

    private void dismissSearchResult(boolean isFromViewCallBack) {
        // The supply info block comes back only for pages 0 and 3.
        if (fromPage == 0 || fromPage == 3) {
            supply_info.setVisibility(View.VISIBLE);
        }
        // A failure while removing the footer is only logged, so the rest of the dismissal still
        // runs.
        try {
            if (view != null) {
                mSearchResultView.getMap().get(3).lvAddress.removeFooterView(view);
                view = null;
            }
        } catch (Exception e) {
            LogUtils.error("EuPickLocationPage", e.getMessage());
        }

        // Slides the search view down by its own height over 400 ms.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(400);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                searchView.getConstraintEditSearch().setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                searchView.setVisibility(View.GONE);
                homeAddressNo = false;
                lastReportQuery = null;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Callbacks from the view hide it at once with the same resets the animation end would do.
        if (isFromViewCallBack) {
            searchView.setVisibility(View.GONE);
            homeAddressNo = false;
            lastReportQuery = null;
        } else {
            searchView.startAnimation(animation);
        }
        searchView.setEditTextFocus(false);
        if (searchView != null) {
            hideInputMethod(searchView, activity);
        }
        view = null;
        if (mStop != null) {
            MapAddressModel addressModel = getAddress(mStop);
            // Tag 1 and tag 2 record different entry types; any other tag is reported without one.
            if (mStop != null && mStop.getAddr_tag() == 1) {
                addressModel.setEnter_type("“使用xxx“的入口");
            } else {
                if (mStop != null && mStop.getAddr_tag() == 2) {
                    addressModel.setEnter_type("“未找到地址,去地图页选取”的入口");
                }
            }
            reportMapAddressSensorsReport("infopage_show", addressModel);
        }
    }

}

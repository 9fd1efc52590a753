/*
 * Shows the current user's saved common addresses in a list inside an activity that drives this
 * page through the IUserAddressList lifecycle callbacks, and lets the user add, edit, delete or
 * pick an entry. onCreate binds the views, reads the launch extras, reports a show event, adds a
 * toolbar add button and then loads the cached list. A SharedPreferences listener reloads that
 * list when the user's cache key changes, until onDestroy unregisters it. The app source value
 * picks the route for each action: source 1 uses an implicit intent and a GET delete, other
 * sources use ARouter and a POST delete, and adding opens a screen only for sources 1 and 5. A
 * delete changes the cache, the backing list and the adapter only after the server answers with
 * error code 0.
 */
package com.wellaria.zenverex.mb.selectpoi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.wellaria.zenverex.businesss.order.AddrListAdapter;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.delegate.CommonDelegate;
import com.wellaria.zenverex.map.common.net.JsonServiceCallback;
import com.wellaria.zenverex.map.common.net.ServiceApi;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wellaria.zenverex.map.common.model.JsonResult;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mapbusiness.widget.PopupList;
import com.wellaria.zenverex.mb.api.address.IUserAddressList;
import com.wellaria.zenverex.mb.commom.widget.TwoButtonDialog;
import com.wellaria.zenverex.mb.selectpoi.core.PickLocationPresenter;
import com.wellaria.zenverex.mb.selectpoi.utils.AddressCacheUtils;
import com.wellaria.zenverex.mb.selectpoi.utils.SpUtils;
import com.wellaria.zenverex.mb.uselectpoi.model.AddrInfo;
import com.wellaria.zenverex.module.event.EventMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddressListPage implements View.OnClickListener, IUserAddressList {

    public static final String TAG = "AddressListPage";
    /**
     * Cap enforced by addCommonAddress: with 30 stored addresses an add is refused with a toast,
     * while with 29 it goes ahead.
     */
    public static final int COMMON_ADDRESS_LIST_MAX = 30;
    public SharedPreferences sharedPreferences;
    public SharedPreferences.OnSharedPreferenceChangeListener listener;
    public int mAppSource;
    public ListView listCommonAddress;
    public LinearLayout llListEmpty;
    public TextView tvEmpty;
    public Button btnAddCommonAddress;
    /**
     * Backing list for the adapter, the popup menu and the delete flow. List view positions index
     * straight into it, so it must keep the adapter's order. It is null until initData runs, and
     * addCommonAddress does nothing while it is null.
     */
    public List<AddrInfo> stops = null;
    public AddrListAdapter commonAddrListAdapter;
    public TwoButtonDialog deleteDialog;
    /**
     * Launch extra, 0 when absent. It is reported as the process (0 loading, 1 unloading, anything
     * else other) and passed on to the edit screen.
     */
    public int fromIndex;
    public String selectCity;
    /**
     * Application context, used for toasts, the adapter and the preferences; the delete dialog and
     * activity starts use mActivity instead.
     */
    public final Context mContext;
    public final Activity mActivity;
    public CommonDelegate mBaseDelegate;
    /**
     * When true, tapping a row under a source other than 1 hands the address back to the caller
     * instead of opening the editor.
     */
    public boolean fromSelectPage;

    public static int getLayoutId() {
        return R.layout.mbsp_address_list;
    }

    public AddressListPage(final Activity activity, final int appSource) {
        mActivity = activity;
        mAppSource = appSource;
        mContext = activity.getApplicationContext();
        // Fetched once; it supplies the user id for the cache key and the values fed into every
        // ServiceApi builder in deleteAddr.
        mBaseDelegate = DelegateHolder.getInstance().getCommonDelegate();
    }

    private void initIntent() {
        Intent intent = mActivity.getIntent();
        if (intent != null) {
            // Missing extras leave fromIndex 0, selectCity null and fromSelectPage false. With no
            // intent at all, the fields keep the same defaults.
            fromIndex = intent.getIntExtra("fromIndex", 0);
            selectCity = intent.getStringExtra("selectCity");
            fromSelectPage = intent.getBooleanExtra("fromSelectPage", false);
        }
    }

    /**
     * Each call returns a new map, so callers can add keys such as poi_rank without touching
     * others. Example: fromIndex 1 with a city set gives process unloading plus selected_city_id
     * from ApiUtils. A null or empty city leaves that key out.
     */
    private HashMap<String, Object> getReportClickPoint() {
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("page_id", "regaddresspage");
        map.put("process", fromIndex == 0 ? "loading" : fromIndex == 1 ? "unloading" : "other");
        if (!TextUtils.isEmpty(selectCity)) {
            map.put("selected_city_id", ApiUtils.findCityIdByStr(mContext, selectCity));
        }
        return map;
    }

    private void initUI() {
        btnAddCommonAddress.setOnClickListener(this);
    }

    public void initData() {
        // The presenter request starts before the cache read, so the first list shown is what the
        // cache holds right now. Later writes to the user's cache key reach the list through the
        // listener registered below.
        PickLocationPresenter presenter = new PickLocationPresenter();
        presenter.getCommonAddress(mAppSource);
        stops = AddressCacheUtils.getCommonAddrs();

        String userId = mBaseDelegate.getUserId();
        sharedPreferences = SpUtils.getInstance(mContext);
        listener = (sharedPreferences, s) -> reloadCommonAddrs(userId, sharedPreferences, s);
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener);

        commonAddrListAdapter = new AddrListAdapter(mContext);
        listCommonAddress.setAdapter(commonAddrListAdapter);
        // stops may be null here; checkListEmpty decides whether the list or the empty panel is
        // shown.
        commonAddrListAdapter.replaceAddresses(stops);
        checkListEmpty();
        listCommonAddress.setOnItemClickListener((parent, view, position, id) -> onCommonAddressItemClick(parent, view, position, id));
    }

    // Reloads the list when the cached common addresses of this user change
    private void reloadCommonAddrs(String userId, SharedPreferences sharedPreferences1, String key) {
        // Only a change to this user's common-address key reloads the list. The key is built
        // from the user id captured when initData ran, so a later user id change is not
        // followed.
        if (sharedPreferences == sharedPreferences1 && ("sp_consign_common_addrs" + userId).equals(key)) {
            stops = AddressCacheUtils.getCommonAddrs();
            commonAddrListAdapter.replaceAddresses(stops);
            checkListEmpty();
        }
    }

    /**
     * Treats null and an empty list alike. The empty text is set only when the panel is shown.
     */
    private void checkListEmpty() {
        if(stops == null || stops.size() == 0) {
            llListEmpty.setVisibility(View.VISIBLE);
            listCommonAddress.setVisibility(View.GONE);
            tvEmpty.setText(R.string.mbsp_address_text_empty);
        }else {
            llListEmpty.setVisibility(View.GONE);
            listCommonAddress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on every onResume and binds a new PopupList to the list view with two entries: index 0
     * edits and index 1 asks to confirm a delete. Both read stops at contextPosition, the row the
     * popup was opened on.
     */
    private void refreshList() {
        PopupList popupList = new PopupList(mContext);

        List<String> texts = new ArrayList<>(2);
        texts.add("编辑");
        texts.add("删除");
        popupList.bind(listCommonAddress, texts, new PopupList.PopupListListener() {
            @Override
            public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                return true;
            }

            @Override
            public void onPopupListClick(View contextView, int contextPosition, int position) {
                if (position == 0) {
                    // Same routes as a row tap: source 1 sends an implicit intent with the address
                    // as JSON and ACTION_TYPE 2. Other sources use ARouter and also pass fromIndex
                    // and a selectCity that is never null.
                    if (mAppSource == 1) {
                        Intent intent = new Intent();
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setAction("com.mapsdk.mapbusiness.address.add");
                        intent.putExtra("STOP", new Gson().toJson(stops.get(contextPosition)));
                        intent.putExtra("ACTION_TYPE", 2);
                        mActivity.startActivity(intent);
                    } else {
                        ARouter.getInstance().build("/eMapAddress/AddressSdkEditActivity")
                                .withString("STOP", new Gson().toJson(stops.get(contextPosition)))
                                .withInt("ACTION_TYPE", 2)
                                .withInt("fromIndex", fromIndex)
                                .withString("selectCity", selectCity == null ? "" : selectCity)
                                .navigation();
                    }
                } else if (position == 1) {
                    // The dialog is built once and reused; later deletes only replace its tip. The
                    // click listener is replaced every time, so ok() acts on the row chosen last.
                    if (deleteDialog == null) {
                        String tip = "删除常用地址 \"" + stops.get(contextPosition).getName() + "\"";
                        deleteDialog = new TwoButtonDialog(mActivity, tip, "删除", "取消");
                    } else {
                        String tip = "删除常用地址 \"" + stops.get(contextPosition).getName() + "\"";
                        deleteDialog.setTip(tip);
                    }
                    deleteDialog.setDialogItemClickListener(new TwoButtonDialog.DialogItemListener() {
                        @Override
                        public void cancel() {
                            deleteDialog.dismiss();
                        }

                        @Override
                        public synchronized void ok() {
                            if (deleteDialog != null) {
                                deleteDialog.dismiss();
                            }
                            // The row is read when ok runs, not when the menu opened, so it is
                            // whatever sits at contextPosition at that moment.
                            AddrInfo stop = stops.get(contextPosition);
                            deleteAddr(stop);
                        }
                    });
                    deleteDialog.show();
                }
            }
        });
    }

    /**
     * The local cache, stops and adapter change only on error code 0. Any other code just shows a
     * failure toast and leaves all three as they were.
     */
    private void deleteAddr(final AddrInfo addrInfo) {
        if (mAppSource == 1) {
            // Source 1 puts the id inside a JSON args host value on a GET. It passes the app
            // version code as the app source.
            HashMap<String, Object> param = new HashMap<>(8);
            param.put("id", addrInfo.getId());
            ServiceApi service = new ServiceApi.Builder()
                    .setBaseUrl(mBaseDelegate.getAppKey())
                    .addHostKv("_m", "usual_address_del")
                    .setUserMd5(mBaseDelegate.getAccessToken())
                    .setToken(mBaseDelegate.getLanguage())
                    .setAppSource(DelegateHolder.getInstance().getCommonDelegate().getAppVersionCode())
                    .addHostKv("args", new Gson().toJson(param))
                    .build();
            service.makeGetRequest(new JsonServiceCallback<Object>() {
                @Override
                public void onServiceCallback(int callbackTag, int errorCode, JsonResult jsonResult, Object parsedObject) {
                    if (errorCode == 0) {
                        AddressCacheUtils.deleteCommonAddrs(addrInfo);
                        // Removes by equals; addrInfo came from stops, so its matching entry goes.
                        stops.remove(addrInfo);
                        commonAddrListAdapter.removeAddress(addrInfo);
                        Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // Other sources post the id as a string form field. They pass mAppSource itself as the
            // app source.
            ServiceApi service = new ServiceApi.Builder()
                    .setBaseUrl(mBaseDelegate.getAppKey())
                    .addHostKv("_m", "new_usual_address_del")
                    .setUserMd5(mBaseDelegate.getAccessToken())
                    .setToken(mBaseDelegate.getLanguage())
                    .setAppSource(mAppSource)
                    .addPostKv("id", String.valueOf(addrInfo.getId()))
                    .build();
            service.makePostRequest(new JsonServiceCallback<Object>() {
                @Override
                public void onServiceCallback(int callbackTag, int errorCode, JsonResult jsonResult, Object parsedObject) {
                    if (errorCode == 0) {
                        AddressCacheUtils.deleteCommonAddrs(addrInfo);
                        stops.remove(addrInfo);
                        commonAddrListAdapter.removeAddress(addrInfo);
                        Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(final ViewGroup viewGroup, final Toolbar toolbar, final Bundle savedInstanceState) {
        LogUtils.info(TAG, "onCreate viewGroup = " + viewGroup + ", toolbar = " + toolbar);
        listCommonAddress = mActivity.findViewById(R.id.list_commonaddress);
        llListEmpty = mActivity.findViewById(R.id.ll_list_empty);
        tvEmpty = mActivity.findViewById(R.id.tv_empty);
        btnAddCommonAddress = mActivity.findViewById(R.id.btn_add_common_address);
        initIntent();
        StatReporter.report("reg_address_list_show", getReportClickPoint());
        setToolbar(toolbar);
        initUI();
        initData();
    }

    /**
     * Inserts the inflated right-hand layout at index 0 of the toolbar with right gravity. The
     * toolbar text and the bottom button both reach addCommonAddress, but only the toolbar path
     * reports an add click.
     */
    private void setToolbar(Toolbar toolbar) {
        View view;
        view = mActivity.getLayoutInflater().inflate(R.layout.mbsp_toolbar_rightlayout, null);
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
        view.setLayoutParams(layoutParams);
        toolbar.addView(view, 0);
        TextView rightBtnText = view.findViewById(R.id.toolbar_righttext);
        rightBtnText.setText("添加");
        rightBtnText.setOnClickListener(view1 -> onToolbarAddClick(view1));
        btnAddCommonAddress.setText("添加常用地址");
    }

    private void onToolbarAddClick(View view) {
        StatReporter.report("reg_address_add_click", getReportClickPoint());
        addCommonAddress();
    }

    private void onCommonAddressItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mAppSource == 1) {
            Intent intent = new Intent();
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setAction("com.mapsdk.mapbusiness.address.add");
            intent.putExtra("STOP", new Gson().toJson(stops.get(position)));
            intent.putExtra("ACTION_TYPE", 2);
            mActivity.startActivity(intent);
        } else {
            // Opened from the select page: hand the chosen address back and close
            if (fromSelectPage) {
                HashMap<String, Object> reportClickPoint = getReportClickPoint();
                // poi_rank is 1-based: the first row, position 0, is reported as rank 1.
                reportClickPoint.put("poi_rank", position + 1);
                StatReporter.report("reg_address_click", reportClickPoint);
                Map<String, Object> eventParam = new HashMap<>();
                eventParam.put("item", new Gson().toJson(stops.get(position)));
                eventParam.put("position", position);
                // The caller gets the address as JSON under item and its row index under position
                // in a COMMON_LIST event. Then this activity closes.
                EventMessage eventMessage = new EventMessage("COMMON_LIST", eventParam);
                EventBus.getDefault().post(eventMessage);
                mActivity.finish();
            } else {
                ARouter.getInstance().build("/eMapAddress/AddressSdkEditActivity")
                        .withString("STOP", new Gson().toJson(stops.get(position)))
                        .withInt("ACTION_TYPE", 2)
                        .withInt("fromIndex", fromIndex)
                        .withString("selectCity", selectCity == null ? "" : selectCity)
                        .navigation();
            }
        }
    }

    /**
     * With a non-null list under the cap, source 1 sends an implicit intent with ACTION_TYPE 1
     * (add, where edit uses 2) and source 5 opens the ARouter editor. Any other source passes the
     * checks but opens nothing.
     */
    private void addCommonAddress() {
        if (stops == null) {
            return;
        }
        if (stops.size() >= COMMON_ADDRESS_LIST_MAX) {
            Toast.makeText(mContext, R.string.text_common_addresss_max, Toast.LENGTH_LONG).show();
            return;
        }
        if (mAppSource == 1) {
            Intent intent = new Intent();
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setAction("com.mapsdk.mapbusiness.address.add");
            intent.putExtra("ACTION_TYPE", 1);
            mActivity.startActivity(intent);
        }
        if (mAppSource == 5) {
            ARouter.getInstance().build("/eMapAddress/AddressSdkEditActivity")
                    .withInt("ACTION_TYPE", 1)
                    .navigation();
        }
    }

    /**
     * This and the other empty callbacks are required by IUserAddressList and do nothing on this
     * page.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
    }

    @Override
    public void onRestoreInstanceState(final Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    }

    @Override
    public void onResume() {
        // Rebinds the edit/delete popup each time the host resumes.
        refreshList();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        LogUtils.info(TAG, "onDestroy this = " + this);
        // Dismissing the dialog here, and unregistering the listener below, stops later callbacks
        // from touching the views of a destroyed activity.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        if(sharedPreferences != null && listener != null) {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
        }
    }

    @Override
    public void onClick(final View view) {
        // Only the bottom add button is registered with this listener, in initUI.
        if (view.getId() == R.id.btn_add_common_address) {
            addCommonAddress();
        }
    }


}

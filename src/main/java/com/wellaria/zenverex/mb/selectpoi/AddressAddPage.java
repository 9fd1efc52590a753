/*
 * Lets a user create, edit or delete one saved address on a host activity's screen, sends the
 * change to a remote service and mirrors it in a local address cache. onCreate reads the mode
 * (actionType) and any starting address from the activity's Intent, builds the toolbar action for
 * that mode and wires the form fields; lifecycle, result, permission and event callbacks then
 * arrive through the IUserAddressAdd methods. Place picking and contact picking run in other
 * activities, and their results come back through onActivityResult or onEvent, where a picked
 * place replaces mAddrInfo via stop2AddrInfo. mAddrInfo is the shared record: pickers fill it,
 * confirm copies the form into it, and the add, update and delete handlers cache it and finish the
 * activity on success. mAppSource chooses the request style (a GET carrying JSON "args" when it is
 * 1, a form POST otherwise) and the navigation style (an Intent action for 1, an ARouter path for
 * 5).
 */
package com.wellaria.zenverex.mb.selectpoi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.delegate.CommonDelegate;
import com.wellaria.zenverex.map.common.listener.ClickDelayListener;
import com.wellaria.zenverex.map.common.net.JsonServiceCallback;
import com.wellaria.zenverex.map.common.net.ServiceApi;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.util.Utils2;
import com.wellaria.zenverex.map.common.model.JsonResult;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mb.api.address.IUserAddressAdd;
import com.wellaria.zenverex.mb.commom.widget.TipDialog;
import com.wellaria.zenverex.mb.commom.widget.TwoButtonDialog;
import com.wellaria.zenverex.mb.selectpoi.model.LatLon;
import com.wellaria.zenverex.mb.selectpoi.utils.AddressCacheUtils;
import com.wellaria.zenverex.mb.selectpoi.utils.Convert2;
import com.wellaria.zenverex.mb.selectpoi.utils.SpUtils;
import com.wellaria.zenverex.mb.uselectpoi.model.AddrInfo;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds no views until onCreate runs, so every method that touches a view, and every picker
 * result, expects onCreate to have run first. Network callbacks and picker conversions also
 * dereference delegate, so initDelegate must have been called before them.
 */
public class AddressAddPage implements View.OnClickListener, IUserAddressAdd {

    public static final String TAG = "AddressAddPage";
    /**
     * Kept so dialogs, the layout inflater, navigation and startActivityForResult run against the
     * real activity, while mContext is used for toasts, colors, preferences and the input-method
     * service.
     */
    public final Activity mActivity;
    /**
     * Application context taken from the activity at construction time.
     */
    public final Context mContext;
    //地点
    public TextView tvPlace;
    //地址
    public TextView tvAddress;
    //楼号容器
    public LinearLayout ll_place;
    //楼号删除按钮
    public ImageView ivdelete;
    //楼号
    public EditText edtFloor;
    //联系人名字
    public EditText edtName;
    //名字删除按钮
    public ImageView ivDeleteName;
    //联系人电话
    public EditText edtPhone;
    //电话删除按钮
    public ImageView ivDeletePhone;

    //    寄件人按钮
    public LinearLayout layoutContact;
    /**
     * Its background color is chosen by mAppSource in onCreate, and in edit mode (actionType 2)
     * setToolbar relabels it "保存".
     */
    public TextView btnConfrim;
    /**
     * Taken from the Intent extra "fromIndex" (0 when absent) and carried through
     * onSaveInstanceState and onRestoreInstanceState.
     */
    public int fromIndex;
    /**
     * May be null when the Intent lacks "selectCity"; the address-list link sends "" in that case.
     */
    public String selectCity;
    /**
     * Common addresses read from AddressCacheUtils; reloaded whenever this user's cache key
     * changes, and in mode 3 its size decides whether the toolbar link is visible.
     */
    public List<AddrInfo> stops;
    /**
     * Right-hand toolbar text inflated in setToolbar: a delete action in mode 2, an address-list
     * link in mode 3, hidden otherwise.
     */
    public TextView textView;
    /**
     * The address being edited. It is null for a new address until a place is picked, is replaced
     * wholesale by each picked place, and has the form fields written into it by confirm just
     * before a request.
     */
    public AddrInfo mAddrInfo;
    /**
     * Read from the "ACTION_TYPE" extra, -1 when absent. 1 and 3 both add a new address on
     * confirm, 2 updates the existing one and offers delete; any other value matches no branch in
     * confirm, so nothing is sent.
     */
    public int actionType;
    public Toolbar mToolbar;
    /**
     * Contact cursor from the latest picker result; kept in a field so onDestroy can close it.
     */
    public Cursor cursor;
    /**
     * Only the values 1 and 5 are checked for navigation; for requests, 1 selects the GET style
     * and every other value selects POST.
     */
    public int mAppSource;

    /**
     * Set from a REQUEST_COMMON_ADDRESS_LIST result; -1 when the result omits "position".
     */
    public int position = -1;
    public boolean addStop;

    /**
     * Host-supplied helper used for the progress dialog and for city id/name lookups in both
     * directions.
     */
    public IUserAddressAdd.Delegate delegate;

    /**
     * Request codes matched in onActivityResult; each must stay distinct so results route to the
     * right case.
     */
    public final int REQUEST_CONTACT = 2;
    public final int REQUEST_COMMON_ADDRESS_LIST = 3;
    public final int REQUEST_MAP_STOP = 100;
    /**
     * Code passed with the READ_CONTACTS permission request.
     */
    public static final int REQUEST_CONTACTS_PERMISSIONS = 1;
    /**
     * Strong reference to the preference listener registered in onCreate and removed in onDestroy.
     */
    public SharedPreferences.OnSharedPreferenceChangeListener listener;
    public SharedPreferences sharedPreferences;

    /**
     * Only stores references; views, intent data and the cache are read later in onCreate.
     */
    public AddressAddPage(Activity activity, int appSource) {
        this.mActivity = activity;
        this.mContext = mActivity.getApplicationContext();
        this.mAppSource = appSource;
    }

    /**
     * The layout inflated into the ViewGroup given to onCreate; it must contain every id looked up
     * there.
     */
    public static int getLayoutId() {
        return R.layout.mbsp_address_add;
    }

    @Override
    public void initDelegate(Delegate delegate) {
        LogUtils.debug(TAG, "initDelegate delegate = " + delegate);
        this.delegate = delegate;
    }

    @Override
    public void onCreate(ViewGroup viewGroup, Toolbar toolbar, Bundle savedInstanceState) {
        LogUtils.debug(TAG, "onCreate viewGroup = " + viewGroup + ",toolbar = " + toolbar + ",savedInstanceState = " + savedInstanceState);
        mToolbar = toolbar;
        tvPlace = viewGroup.findViewById(R.id.tv_place);
        ll_place = viewGroup.findViewById(R.id.ll_place);
        tvAddress = viewGroup.findViewById(R.id.tv_address);
        ivdelete = viewGroup.findViewById(R.id.iv_delete);
        edtFloor = viewGroup.findViewById(R.id.edt_floor);
        edtName = viewGroup.findViewById(R.id.edt_name);
        ivDeleteName = viewGroup.findViewById(R.id.iv_delete_name);
        edtPhone = viewGroup.findViewById(R.id.edt_phone);
        ivDeletePhone = viewGroup.findViewById(R.id.iv_delete_phone);
        layoutContact = viewGroup.findViewById(R.id.contact_layout);
        btnConfrim = viewGroup.findViewById(R.id.btn_confirm);
        // Source 1 gets the orange button; every other source gets the blue one.
        if (mAppSource == 1) {
            btnConfrim.setBackgroundColor(ContextCompat.getColor(mContext, R.color.primary_orange));
        } else {
            btnConfrim.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_3C7DDD));
        }
        initIntent();
        stops = AddressCacheUtils.getCommonAddrs();
        setToolbar();
        initUI();

        // Used to build the cache key the preference listener watches.
        String userId = DelegateHolder.getInstance().getCommonDelegate().getUserId();
        sharedPreferences = SpUtils.getInstance(mContext);
        // SharedPreferences keeps change listeners only through weak references, so the lambda is
        // stored in a field. Otherwise it could be collected and reloads would stop. The user id
        // is captured once here, so the watched cache key stays fixed for this page's life.
        listener = (sharedPreferences, key) -> reloadCommonAddrs(userId, sharedPreferences, key);
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    //常用地址缓存变化时刷新地址列表
    private void reloadCommonAddrs(String userId, SharedPreferences sharedPreferences, String key) {
        // Only the common-address cache key for this user triggers a reload. Other keys in the
        // same preferences file are ignored. The toolbar link is toggled only for actionType 3,
        // the one mode that shows it.
        if (this.sharedPreferences == sharedPreferences && ("sp_consign_common_addrs" + userId).equals(key)) {
            // textView is already set here because setToolbar runs before the listener is
            // registered.
            stops = AddressCacheUtils.getCommonAddrs();
            if (actionType == 3) {
                textView.setVisibility(stops.size() > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only these two ints are saved; form text and mAddrInfo are not part of the bundle.
        outState.putInt("fromIndex", fromIndex);
        outState.putInt("actionType", actionType);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // getInt returns 0 for a missing key, so a bundle without these entries yields 0 for both.
        fromIndex = savedInstanceState.getInt("fromIndex");
        actionType = savedInstanceState.getInt("actionType");
    }

    /**
     * Gson returns null for a null "STOP" string, so a page opened without an address leaves
     * mAddrInfo null; malformed JSON is caught and also leaves mAddrInfo unchanged.
     */
    private void initIntent() {
        Intent intent = mActivity.getIntent();
        if (intent != null) {
            fromIndex = intent.getIntExtra("fromIndex", 0);
            selectCity = intent.getStringExtra("selectCity");
        }
        try {
            Intent activityIntent = mActivity.getIntent();
            String stop = activityIntent.getStringExtra("STOP");
            mAddrInfo = new Gson().fromJson(stop, AddrInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Defaults to -1, which matches none of the modes handled in setToolbar or confirm.
        actionType = mActivity.getIntent().getIntExtra("ACTION_TYPE", -1);
    }

    private void setToolbar() {
        // Inflated without a parent; the Toolbar layout params below pin it to the right edge
        // before it is added at index 0.
        final View view = mActivity.getLayoutInflater().inflate(
                R.layout.mbsp_address_add_toolbar, null);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
        view.setLayoutParams(params);
        mToolbar.addView(view, 0);
        textView = (TextView) view.findViewById(R.id.toolbar_righttext);
        // Hidden by default; only modes 2 and 3 can make it visible.
        textView.setVisibility(View.GONE);
        textView.setTextColor(Color.parseColor("#616161"));
        if (actionType == 1) {
            textView.setVisibility(View.GONE);

        } else if (actionType == 2) {
            textView.setText("删除");
            textView.setVisibility(View.VISIBLE);
            // Deleting always goes through the confirmation dialog first.
            textView.setOnClickListener(view1 -> showDeleteDialog());
            btnConfrim.setText("保存");
        } else if (actionType == 3) {
            // The link shows only when at least one common address is cached; reloadCommonAddrs
            // keeps this in step later.
            textView.setVisibility(stops.size() > 0 ? View.VISIBLE : View.GONE);
            textView.setText("地址列表");
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Source 1 opens the list through an implicit Intent action, source 5 through
                    // an ARouter path; other sources do nothing on click. Both pass fromIndex 2
                    // and a non-null city.
                    if (mAppSource == 1) {
                        Intent intent = new Intent();
                        intent.setAction("com.mapsdk.mapbusiness.address.list");
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.putExtra("selectCity", selectCity != null ? selectCity : "");
                        intent.putExtra("fromIndex", 2);
                        mActivity.startActivity(intent);
                    }
                    if (mAppSource == 5) {
                        ARouter.getInstance().build("/eMapAddress/AddressSdkActivity")
                                .withInt("fromIndex", 2)
                                .withString("selectCity",
                                        selectCity != null ? selectCity : "")
                                .navigation();
                    }
                }
            });
        }
    }

    /**
     * The delete-icon array is built first because showDeleteDrawable iterates it from the text
     * watchers and touch listeners set up below. This method also runs again after a
     * common-address list result, re-filling the fields from mAddrInfo.
     */
    private void initUI() {
        ImageView[] views = new ImageView[3];
        views[0] = ivdelete;
        views[1] = ivDeleteName;
        views[2] = ivDeletePhone;
        ivDeletes = views;
        // Prefills every field from the passed-in address; fields stay empty for a new one.
        if (mAddrInfo != null) {
            tvPlace.setText(mAddrInfo.getName());
            tvAddress.setText(mAddrInfo.getAddr());
            tvAddress.setVisibility(View.VISIBLE);
            edtFloor.setText(mAddrInfo.getHouse_number());
            edtName.setText(mAddrInfo.getContacts_name());
            edtPhone.setText(mAddrInfo.getContacts_phone_no());
            // Any passed-in address enables the confirm button, whether or not its name and
            // address are filled.
            btnConfrim.setEnabled(true);
            if (!TextUtils.isEmpty(mAddrInfo.getName()) && !TextUtils.isEmpty(mAddrInfo.getAddr())) {
                btnConfrim.setEnabled(true);
            }
        }

        //联系人
        layoutContact.setOnClickListener(this);
        // Hides the soft keyboard for the button's window, then runs the validation and submit
        // path in confirm.
        btnConfrim.setOnClickListener(new ClickDelayListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (v.getId() == R.id.btn_confirm) {
                    InputMethodManager imm = (InputMethodManager) mContext
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    confirm();
                }
            }
        });
        // All three clear icons start hidden; typing or touching a field reveals its own icon.
        for (int i = 0; i < ivDeletes.length; i++) {
            ivDeletes[i].setVisibility(View.GONE);
        }
        //楼号输入
        edtFloor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String contentName = edtFloor.getText().toString();
                if (!TextUtils.isEmpty(contentName)) {
                    showDeleteDrawable(ivdelete, true);
                } else {
                    ivdelete.setVisibility(View.GONE);
                }
            }
        });

        // On press, shows this field's icon if it has text and hides the other two either way.
        // Returning false leaves the event unconsumed, so the EditText still takes focus and
        // places the cursor.
        edtFloor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!TextUtils.isEmpty(edtFloor.getText())) {
                        showDeleteDrawable(ivdelete, true);
                    } else {
                        showDeleteDrawable(ivdelete, false);
                    }
                }
                return false;
            }
        });

        //删除图标的点击事件
        ivdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtFloor.setText("");
            }
        });

        //名字输入
        edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String contentName = edtName.getText().toString();
                if (!TextUtils.isEmpty(contentName)) {
                    showDeleteDrawable(ivDeleteName, true);
                } else {
                    ivDeleteName.setVisibility(View.GONE);
                }
            }
        });

        // Same touch rule as the floor field; returns false so normal editing still happens.
        edtName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!TextUtils.isEmpty(edtName.getText())) {
                        showDeleteDrawable(ivDeleteName, true);
                    } else {
                        showDeleteDrawable(ivDeleteName, false);
                    }
                }
                return false;
            }
        });

        //删除图标
        ivDeleteName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtName.setText("");
            }
        });

        // Same show/hide rule, applied to the phone's clear icon.
        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String contentName = edtPhone.getText().toString();
                if (!TextUtils.isEmpty(contentName)) {
                    showDeleteDrawable(ivDeletePhone, true);
                } else {
                    ivDeletePhone.setVisibility(View.GONE);
                }
            }
        });

        // Same touch rule; returns false so the phone field still receives the touch.
        edtPhone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!TextUtils.isEmpty(edtPhone.getText())) {
                        showDeleteDrawable(ivDeletePhone, true);
                    } else {
                        showDeleteDrawable(ivDeletePhone, false);
                    }
                }
                return false;
            }
        });

        //删除图标
        ivDeletePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtPhone.setText("");
            }
        });

        // Opens the place picker for REQUEST_MAP_STOP with history, common routes and popups
        // turned off. When an address already exists, it is converted to a Stop using the city
        // name looked up from its city id and sent as JSON under "STOP", so the picker can start
        // from it.
        ll_place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAppSource == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("showCommonRoute", false);
                    intent.putExtra("FROM_PAGE", 1);
                    intent.putExtra("isShowHistoryAndCommon", false);
                    intent.putExtra("isShowResultAndShadeWhenEnter", false);
                    intent.putExtra("showAppendPopup", false);
                    if (mAddrInfo != null) {
                        String city = delegate.findCityStr(mAddrInfo.getCity_id());
                        Stop stop = Convert2.addrInfo2Stop(mAddrInfo, city);
                        intent.putExtra("STOP", new Gson().toJson(stop));
                    }
                    intent.setAction("com.mapsdk.mapbusiness.poi.uselect");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    mActivity.startActivityForResult(intent, REQUEST_MAP_STOP);
                }
                // The ARouter route passes the same flags and requests a result with the same
                // code, so both sources return through onActivityResult.
                if (mAppSource == 5) {
                    Postcard postcard = ARouter.getInstance().build("/eMapSelect/PickLocationSdkActivity")
                            .withBoolean("showCommonRoute", false)
                            .withInt("FROM_PAGE", 1)
                            .withBoolean("isShowHistoryAndCommon", false)
                            .withBoolean("isShowResultAndShadeWhenEnter", false)
                            .withBoolean("showAppendPopup", false);
                    if (mAddrInfo != null) {
                        String city = delegate.findCityStr(mAddrInfo.getCity_id());
                        Stop stop = Convert2.addrInfo2Stop(mAddrInfo, city);
                        postcard.withString("STOP", new Gson().toJson(stop));
                    }
                    postcard.navigation(mActivity, REQUEST_MAP_STOP);
                }
            }
        });
    }

    /**
     * Opens the system contact picker; the chosen contact URI comes back under REQUEST_CONTACT.
     */
    private void go2Contacts() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(ContactsContract.Contacts.CONTENT_URI);
        mActivity.startActivityForResult(intent, REQUEST_CONTACT);
    }

    /**
     * Shows or keeps iv and hides every other icon, so at most one clear icon is visible after a
     * call with isShow true. With isShow false, iv keeps its current visibility while the rest
     * hide; for example, ivDeleteName with false hides the floor and phone icons only.
     */
    private void showDeleteDrawable(ImageView iv, boolean isShow) {
        for (ImageView imageView : ivDeletes) {
            if (imageView == iv) {
                if (isShow) {
                    imageView.setVisibility(View.VISIBLE);
                }
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The dialog is created once and reused, but its click listener is replaced on every call;
     * onDestroy dismisses it if it exists.
     */
    private void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new TwoButtonDialog(mActivity,
                    "确定删除此信息吗？", "删除", "取消");
        }
        deleteDialog.setDialogItemClickListener(new TwoButtonDialog.DialogItemListener() {
            @Override
            public synchronized void ok() {
                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                }
                // Runs after the dismiss; the delete uses the current mAddrInfo, including its id.
                deleteAddr(mAddrInfo);

            }

            @Override
            public void cancel() {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }


    /**
     * Phone is optional but must pass Utils2.isPhoneNum when present, and the address must carry a
     * plain coordinate (lat_lon), so mAddrInfo is expected to be non-null here. Values are
     * trimmed, so "  12A " is stored as "12A".
     */
    private void confirm() {
        String house_number = edtFloor.getText().toString().trim();
        String contacts_name = edtName.getText().toString().trim();
        String contacts_phone_no = edtPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(contacts_phone_no)) {
            if (!Utils2.isPhoneNum(contacts_phone_no)) {
                Toast.makeText(mContext, "请输入正确的联系人电话", Toast.LENGTH_LONG).show();
                return;
            }
        }
        if (mAddrInfo.getLat_lon() == null) {
            Toast.makeText(mContext, "当前地址不合法", Toast.LENGTH_LONG).show();
            return;
        }
        mAddrInfo.setHouse_number(house_number);
        mAddrInfo.setContacts_name(contacts_name);
        mAddrInfo.setContacts_phone_no(contacts_phone_no);
        // Every address saved from this page gets place type "8", replacing whatever the picker
        // supplied.
        mAddrInfo.setPlace_type("8");
        // Modes 1 and 3 add a new record; mode 2 updates the one whose id mAddrInfo carries.
        if (actionType == 1 || actionType == 3) {
            addCommonAddr(mAddrInfo);
        } else if (actionType == 2) {
            updateCommonAddr(mAddrInfo);
        }
    }

    /**
     * Shows progress, then sends the id either inside a JSON "args" value on a GET (source 1) or
     * as a POST field "id" (other sources). Both callbacks hide progress before handling the
     * return code.
     */
    private void deleteAddr(final AddrInfo addrInfo) {
        delegate.showProgressDialog();
        if (mAppSource == 1) {
            HashMap<String, Object> requestData = new HashMap<String, Object>();
            requestData.put("id", addrInfo.getId());

            new ServiceApi.Builder().
                    setBaseUrl(DelegateHolder.getInstance().getCommonDelegate().getAppKey()).
                    addHostKv("_m", "usual_address_del")
                    .setUserMd5(DelegateHolder.getInstance().getCommonDelegate().getAccessToken())
                    .setToken(DelegateHolder.getInstance().getCommonDelegate().getLanguage()).
                    setAppSource(mAppSource).
                    addHostKv("args", new Gson().toJson(requestData)).
                    build().makeGetRequest(new JsonServiceCallback<Object>() {
                        @Override
                        public void onServiceCallback(int requestId, int retCode, JsonResult jsonResult, Object extra) {
                            delegate.hideProgressDialog();
                            handleDeleteAddrResult(retCode, addrInfo);
                        }
                    });
        } else {
            new ServiceApi.Builder().
                    setBaseUrl(DelegateHolder.getInstance().getCommonDelegate().getAppKey()).
                    addHostKv("_m", "new_usual_address_del")
                    .setUserMd5(DelegateHolder.getInstance().getCommonDelegate().getAccessToken())
                    .setToken(DelegateHolder.getInstance().getCommonDelegate().getLanguage()).
                    setAppSource(mAppSource).
                    addPostKv("id", String.valueOf(addrInfo.getId())).
                    build().makePostRequest(new JsonServiceCallback<Object>() {
                @Override
                public void onServiceCallback(int requestId, int retCode, JsonResult jsonResult, Object extra) {
                    delegate.hideProgressDialog();
                    handleDeleteAddrResult(retCode, addrInfo);
                }
            });
        }
    }

    /**
     * Return code 0 counts as success: the address is removed from the local cache and the page
     * closes; any other code only shows a toast and leaves the page open.
     */
    private void handleDeleteAddrResult(int retCode, AddrInfo addrInfo) {
        if (retCode == 0) {
            Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
            AddressCacheUtils.deleteCommonAddrs(addrInfo);
            mActivity.finish();
        } else {
            Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Strips a leading "+86" or "86", removes every non-digit, then keeps at most 12 digits.
     * Example: "+86 123-4567-8901" loses "+86", becomes "12345678901". The prefix check runs
     * before digits are filtered, so "(+86)123" is not stripped and yields "86123"; an empty input
     * returns "".
     */
    private String phoneNumberFormat(String phone) {
        String result;
        if (phone.startsWith("+86")) {
            result = phone.substring(3);
        } else if (phone.startsWith("86")) {
            result = phone.substring(2);
        } else {
            result = phone;
        }
        int phoneLimit = 12;
        String regExp = "[^0-9]";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(result);
        result = m.replaceAll("").trim();
        if (result.length() > phoneLimit) {
            result = result.substring(0, phoneLimit);
        }
        return result;
    }

    /**
     * 姓名最多保留10个字符
     */
    private String contactNameFormat(String contactName) {
        if (TextUtils.isEmpty(contactName)) {
            return "";
        }
        int nameLimit = 10;
        char[] nameChars = contactName.toCharArray();
        int length = nameChars.length;
        int index = 0;
        int count = 0;
        for (int i = 0; i < length; i++) {
            count++;
            if (count >= nameLimit) {
                index = i;
                break;
            }
            if (i == length - 1) {
                index = i;
            }
        }
        contactName = contactName.substring(0, index + 1);
        return contactName;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.debug(TAG, "onActivityResult requestCode = " + requestCode + ",resultCode = " + resultCode + ",data = " + data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CONTACT:
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                if (uri == null) {
                    return;
                }
                // managedQuery ties the cursor to the activity; it is also stored so onDestroy can
                // close it.
                cursor = mActivity.managedQuery(uri, null, null, null, null);
                if (cursor == null) {
                    return;
                }
                String phoneResult = "";
                String nameResult;
                // Only the first row of the picked contact is read.
                if (cursor.moveToFirst()) {
                    String displayname = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    // HAS_PHONE_NUMBER holds "1" when the contact has at least one number; any
                    // other string counts as none.
                    boolean hasPhoneNumber = Boolean.parseBoolean((hasPhone.equalsIgnoreCase("1")) ? "true" : "false");
                    if (hasPhoneNumber) {
                        Cursor phones = mActivity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{String.valueOf(id)}, null);
                        // Walks every phone row for the contact, so with several numbers the last
                        // one read is kept.
                        while (phones.moveToNext()) {
                            phoneResult = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }
                        phones.close();
                    }
                    // A contact with no number leaves phoneResult as "", which formats to "" and
                    // clears the phone field.
                    phoneResult = phoneNumberFormat(phoneResult);
                    LogUtils.info("dev", "联系人：" + displayname + "--" + phoneNumberFormat(phoneResult));
                    nameResult = contactNameFormat(displayname);
                    edtName.setText(nameResult);
                    edtPhone.setText(phoneResult);
                } else {
                    Toast.makeText(mContext, "您尚未开启示例APP通讯录授权，暂不能使用该功能，请到相关设置中开启", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_MAP_STOP:
                // Only results tagged FROM_PAGE 1 are used; others fall through unchanged.
                int fromPage = data.getIntExtra("FROM_PAGE", -1);
                if (fromPage == 1) {
                    Stop stop = null;
                    try {
                        stop = new Gson().fromJson(data.getStringExtra("mapStop"), Stop.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (stop == null) {
                        return;
                    }
                    tvPlace.setText(stop.getName());
                    tvAddress.setVisibility(View.VISIBLE);
                    tvAddress.setText(stop.getAddress());
                    // Creates a placeholder only so the old id can be read; the converted Stop
                    // keeps that id, so an edit still targets the same record.
                    if (mAddrInfo == null) {
                        mAddrInfo = new AddrInfo();
                    }
                    mAddrInfo = stop2AddrInfo(stop, mAddrInfo.getId());
                    // The confirm button is enabled here only when both name and address are
                    // present; nothing in this class disables it.
                    if (!TextUtils.isEmpty(stop.getName()) && !TextUtils.isEmpty(stop.getAddress())) {
                        btnConfrim.setEnabled(true);
                    }
                }
                break;
            case REQUEST_COMMON_ADDRESS_LIST:
                // Records the list's chosen position and add flag, then reruns initUI to refill
                // the form from mAddrInfo.
                position = data.getIntExtra("position", -1);
                addStop = data.getBooleanExtra("addStop", false);
                initUI();
                break;
        }
    }

    /**
     * Builds a fresh AddrInfo; a null stop returns an empty one without the id. Each of the three
     * coordinate pairs is copied only when the stop has it, and a missing plain location leaves
     * lat_lon null, which confirm rejects. The city id comes from the delegate's lookup by city
     * name, and addressId is carried over so updates hit the existing record.
     */
    public AddrInfo stop2AddrInfo(Stop stop, int addressId) {
        AddrInfo addrInfo = new AddrInfo();
        if (stop == null) {
            return addrInfo;
        }
        if (stop.getLocation() != null) {
            LatLon latLon = new LatLon();
            latLon.setLat(stop.getLocation().getLatitude());
            latLon.setLon(stop.getLocation().getLongitude());
            addrInfo.setLat_lon(latLon);
        }
        if (stop.getLocation_baidu() != null) {
            LatLon lat_lon_baidu = new LatLon();
            lat_lon_baidu.setLat(stop.getLocation_baidu().getLatitude());
            lat_lon_baidu.setLon(stop.getLocation_baidu().getLongitude());
            addrInfo.setLat_lon_baidu(lat_lon_baidu);
        }
        if (stop.getLatLonGcj() != null) {
            LatLon latLonGcj = new LatLon();
            latLonGcj.setLat(stop.getLatLonGcj().getLatitude());
            latLonGcj.setLon(stop.getLatLonGcj().getLongitude());
            addrInfo.setLat_lon_gcj(latLonGcj);
        }
        addrInfo.setName(stop.getName());
        addrInfo.setAddr(stop.getAddress());
        addrInfo.setCity_id(delegate.findCityIdByStr(stop.getCity()));
        addrInfo.setDistrict_name(stop.getRegion());
        addrInfo.setPoiid(stop.getPoiUid());
        addrInfo.setCity_name(stop.getCity());
        // Stop's floor, phone and consignor map to the house number and contact fields, so picked
        // values overwrite whatever was typed.
        addrInfo.setHouse_number(stop.getFloor());
        addrInfo.setContacts_phone_no(stop.getPhone());
        addrInfo.setContacts_name(stop.getConsignor());
        addrInfo.setSex(stop.getSex());
        addrInfo.setPlace_type(stop.getPlace_type());
        addrInfo.setId(addressId);
        addrInfo.setReport_poi(stop.getReport_poi());
        addrInfo.setAddr_tag(stop.getAddr_tag());
        return addrInfo;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (verifyPermissions(grantResults)) {
            go2Contacts();
        } else {
            Toast.makeText(mContext, "您尚未开启示例APP通讯录授权，暂不能使用该功能，请到相关设置中开启", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests READ_CONTACTS with REQUEST_CONTACTS_PERMISSIONS; both branches of the rationale
     * check make the same request.
     */
    private void requestContactsPermissions() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity,
                Manifest.permission.READ_CONTACTS)) {

            ActivityCompat.requestPermissions(mActivity, PERMISSIONS_CONTACT, REQUEST_CONTACTS_PERMISSIONS);
        } else {
            ActivityCompat.requestPermissions(mActivity, PERMISSIONS_CONTACT, REQUEST_CONTACTS_PERMISSIONS);
        }
    }

    /**
     * Single-entry permission list passed to requestPermissions.
     */
    public final String[] PERMISSIONS_CONTACT = new String[]{android.Manifest.permission.READ_CONTACTS};

    /**
     * An empty result array, as delivered when a permission request is cancelled, counts as
     * denied; so does any entry that is not PERMISSION_GRANTED.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.contact_layout) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS)
                        != PackageManager.PERMISSION_GRANTED) {
                    showContactPromptDialog();
                } else {
                    go2Contacts();
                }
            } else {
                go2Contacts();
            }
        }
    }

    /**
     * Shows the explanation first; tapping it starts the system permission request and closes the
     * prompt, and the outcome arrives in onRequestPermissionsResult.
     */
    private void showContactPromptDialog() {
        TipDialog dialog = new TipDialog(mActivity, mContext.getResources().getString(R.string.contact_permission_prompt));
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestContactsPermissions();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Source 1 nests poiid and the whole AddrInfo object inside one JSON "args" value on a GET;
     * other sources POST poiid and the AddrInfo serialized to a JSON string as separate fields.
     * Both callbacks hide progress before handling the result.
     */
    private void addCommonAddr(final AddrInfo addrInfo) {
        delegate.showProgressDialog();
        CommonDelegate commonDelegate = DelegateHolder.getInstance().getCommonDelegate();
        if (mAppSource == 1) {
            HashMap<String, Object> requestData = new HashMap<String, Object>();
            requestData.put("poiid", addrInfo.getPoiid());
            requestData.put("addr_info", addrInfo);
            new ServiceApi.Builder().
                    setBaseUrl(commonDelegate.getAppKey()).
                    addHostKv("_m", "usual_address_add")
                    .setUserMd5(commonDelegate.getAccessToken())
                    .setToken(commonDelegate.getLanguage()).
                    setAppSource(mAppSource).
                    addHostKv("args", new Gson().toJson(requestData))
                    .build()
                    .makeGetRequest(new JsonServiceCallback() {
                        @Override
                        public void onServiceCallback(int requestId, int retCode, JsonResult result, Object extra) {
                            delegate.hideProgressDialog();
                            handleAddAddrResult(retCode, result);
                        }
                    });
        } else {
            new ServiceApi.Builder().
                    setBaseUrl(commonDelegate.getAppKey()).
                    addHostKv("_m", "new_usual_address_add")
                    .setUserMd5(commonDelegate.getAccessToken())
                    .setToken(commonDelegate.getLanguage())
                    .setAppSource(mAppSource).
                    addPostKv("poiid", addrInfo.getPoiid()).
                    addPostKv("addr_info", new Gson().toJson(addrInfo))
                    .build()
                    .makePostRequest(new JsonServiceCallback() {
                        @Override
                        public void onServiceCallback(int requestId, int retCode, JsonResult result, Object extra) {
                            delegate.hideProgressDialog();
                            handleAddAddrResult(retCode, result);
                        }
                    });
        }

    }

    /**
     * Success requires code 0 and a data object with an "id". That id is written into mAddrInfo
     * before caching, so the cached copy carries the server id. A missing or non-integer id shows
     * the exception toast and keeps the page open; a failure code prefers the server's own
     * message.
     */
    private void handleAddAddrResult(int retCode, JsonResult result) {
        if (retCode == 0) {
            if (result.getData() != null && result.getData().has("id")) {
                try {
                    mAddrInfo.setId(result.getData().get("id").getAsInt());
                    AddressCacheUtils.addCommonAddr(mAddrInfo);
                    Toast.makeText(mContext, "添加成功!", Toast.LENGTH_SHORT).show();
                    mActivity.finish();
                } catch (Exception e) {
                    Toast.makeText(mContext, "添加常用地址异常!", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, "添加常用地址异常!", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (result != null && !TextUtils.isEmpty(result.getMsg())) {
                Toast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, "添加常用地址失败!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same two request styles as adding, with the record's id sent as well so the service changes
     * that record instead of creating a new one.
     */
    private void updateCommonAddr(final AddrInfo addrInfo) {
        delegate.showProgressDialog();
        CommonDelegate commonDelegate = DelegateHolder.getInstance().getCommonDelegate();
        if (mAppSource == 1) {
            LatLon lat_lon = new LatLon();
            lat_lon.setLat(addrInfo.getLat_lon().getLat());
            lat_lon.setLon(addrInfo.getLat_lon().getLon());
            HashMap<String, Object> requestData = new HashMap<String, Object>();
            requestData.put("poiid", addrInfo.getPoiid());
            requestData.put("addr_info", addrInfo);
            requestData.put("id", addrInfo.getId());

            new ServiceApi.Builder().
                    setBaseUrl(commonDelegate.getAppKey()).
                    addHostKv("_m", "usual_address_update")
                    .setUserMd5(commonDelegate.getAccessToken())
                    .setToken(commonDelegate.getLanguage()).
                    setAppSource(mAppSource).
                    addHostKv("args", new Gson().toJson(requestData)).
                    build().makeGetRequest(new JsonServiceCallback<Object>() {
                        @Override
                        public void onServiceCallback(int requestId, int retCode, JsonResult jsonResult, Object extra) {
                            delegate.hideProgressDialog();
                            handleUpdateAddrResult(retCode);
                        }
                    });
        } else {
            new ServiceApi.Builder().
                    setBaseUrl(commonDelegate.getAppKey()).
                    addHostKv("_m", "new_usual_address_update")
                    .setUserMd5(commonDelegate.getAccessToken())
                    .setToken(commonDelegate.getLanguage()).
                    setAppSource(mAppSource).
                    addPostKv("poiid", addrInfo.getPoiid()).
                    addPostKv("addr_info", new Gson().toJson(addrInfo)).
                    addPostKv("id", String.valueOf(addrInfo.getId())).
                    build().makePostRequest(new JsonServiceCallback() {
                @Override
                public void onServiceCallback(int requestId, int retCode, JsonResult result, Object extra) {
                    delegate.hideProgressDialog();
                    handleUpdateAddrResult(retCode);
                }
            });
        }
    }

    /**
     * On code 0 the cached copy is replaced with mAddrInfo and the page closes without a toast;
     * any other code shows the failure toast.
     */
    private void handleUpdateAddrResult(int retCode) {
        if (retCode == 0) {
            AddressCacheUtils.updateCommonAddr(mAddrInfo);
            mActivity.finish();
        } else {
            Toast.makeText(mContext, "修改常用地址失败!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onEvent(HashMap<String, Object> map) {
        int fromPage = (int) map.get("FROM_PAGE");
        if (fromPage == 1) {
            // The pickers hand the picked Stop itself under "mapStop".
            Stop stop = (Stop) map.get("mapStop");
            if (stop == null) {
                return;
            }
            tvPlace.setText(stop.getName());
            tvAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(stop.getAddress());
            if (mAddrInfo == null) {
                mAddrInfo = new AddrInfo();
            }
            // Keeps the previous id so an edit still updates the same record after a new place is
            // picked.
            mAddrInfo = stop2AddrInfo(stop, mAddrInfo.getId());
            if (!TextUtils.isEmpty(stop.getName()) && !TextUtils.isEmpty(stop.getAddress())) {
                btnConfrim.setEnabled(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.info(TAG, "onDestroy this = " + this);
        if (cursor != null) {
            cursor.close();
        }
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
        // Both are null if onCreate never ran, so this check avoids unregistering nothing.
        if (sharedPreferences != null && listener != null) {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /**
     * The three clear icons in fixed order (floor, name, phone), filled at the start of initUI;
     * showDeleteDrawable matches them by identity.
     */
    public ImageView[] ivDeletes;

    /**
     * Created on first delete request, reused afterwards, and dismissed in onDestroy.
     */
    public TwoButtonDialog deleteDialog;
}

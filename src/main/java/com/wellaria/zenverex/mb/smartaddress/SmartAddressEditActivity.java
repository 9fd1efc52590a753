/*
 * Lets a user fill in or correct a loading or unloading address: the region (province, city,
 * district), the detailed address, a remark, and a contact name and phone. Text typed into the
 * address field is debounced through a Handler and sent as a POI keyword search, whose results
 * fill a dropdown list. Picking a result, or getting a result from the address analysis service,
 * fills the fields, records the region in the shared city array and caches the match in poiMap. On
 * confirm, the region plus address is first looked up in poiMap, and the service is called only on
 * a miss; a result with positive coordinates goes back to the caller through setResult. Bundled
 * region JSON feeds a three-level picker, the system contact picker fills name and phone, and most
 * actions send a tracking event tagged with the page and process.
 */
package com.wellaria.zenverex.mb.smartaddress;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.mypickerview.d.OnOptionsSelectChangeListener;
import com.google.gson.Gson;
import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.location.HLLLocationClient;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.delegate.CommonDelegate;
import com.wellaria.zenverex.map.common.listener.SingleClickListener;
import com.wellaria.zenverex.map.common.model.JsonResult;
import com.wellaria.zenverex.map.common.net.JsonServiceCallback;
import com.wellaria.zenverex.map.common.net.ServiceApi;
import com.wellaria.zenverex.map.common.util.DisplayUtils;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.widget.CustomToast;
import com.wellaria.zenverex.mb.commom.widget.DialogManager;
import com.wellaria.zenverex.mb.commom.widget.TipDialog;
import com.wellaria.zenverex.mb.smartaddress.adapter.AddressSearchListAdapter;
import com.wellaria.zenverex.mb.smartaddress.adapter.AddressSelectListAdapter;
import com.wellaria.zenverex.mb.smartaddress.bean.Area;
import com.wellaria.zenverex.mb.smartaddress.bean.PoiResult;
import com.wellaria.zenverex.mb.smartaddress.bean.Province;
import com.wellaria.zenverex.mb.smartaddress.bean.Result;
import com.wellaria.zenverex.mb.smartaddress.bean.SmartAddressInfo;
import com.wellaria.zenverex.mb.smartaddress.utils.ClipboardUtils;
import com.wellaria.zenverex.mb.smartaddress.utils.EditTextEnterFilter;
import com.wellaria.zenverex.mb.smartaddress.utils.FilterUtils;
import com.wellaria.zenverex.mb.smartaddress.utils.KeyboardUtils;
import com.wellaria.zenverex.mb.smartaddress.utils.SmartAddressUt;
import com.wellaria.zenverex.mb.smartaddress.utils.Utils;
import com.wellaria.zenverex.mb.smartaddress.view.AddressView;
import com.wellaria.zenverex.mb.smartaddress.view.BoldTextView;
import com.wellaria.zenverex.mb.smartaddress.view.PickLocationListDialog;
import com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog;
import com.wellaria.zenverex.mb.smartaddress.view.VerticalItemDecoration;
import com.wellaria.zenverex.mb.smartaddress.view.pickerview.AddressPickerView;
import com.wellaria.zenverex.mb.smartaddress.view.pickerview.SmartAddressPickerBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 智能识别地址编辑页
 */
public class SmartAddressEditActivity extends AppCompatActivity {

    /**
     * Base hosts for the address analysis request. getUrl picks PRE_HOST or STG_HOST when the app
     * key contains "pre" or "stg"; otherwise it uses a production host.
     */
    public static final String PRE_HOST = "https://map-api-pre.delivery.example";
    public static final String STG_HOST = "https://map-api-stg.delivery.example";
    public static final String PRD_HOST = "https://map-api.delivery.example";

    /**
     * Holds the intent's "fromIndex" plus one. A value of 1 selects the shipping title and the
     * "loading" process, and 2 selects the delivery title and "unloading"; anything else reports
     * "other". It is also sent as the request type and as place_type in POI searches.
     */
    public int mFromIndex;
    /**
     * Copied onto the confirmed top location in finishPoiResolve. It also decides source_tag in
     * the confirm report: 3 gives "detailed_address", anything else gives "smart_address".
     */
    public int mEntrance; //进入方式 1默认 2智能识别弹窗 3带入地址内容

    public BoldTextView tvTitle;
    public View lineAddress;
    public RecyclerView recyclerView;
    public AddressView addressView;
    public AppCompatEditText tvProvinceContent; //省市区
    public AppCompatEditText tvAddressContent; //具体地址
    public AppCompatEditText tvAddressRemarkContent; //地址备注
    public AppCompatEditText tvNameContent; //联系人姓名
    public AppCompatEditText tvPhoneContent; //手机号
    /**
     * Set to 12dp converted to pixels in initView. It is added to the address divider's top to
     * place the POI list just below it.
     */
    public int top;
    /**
     * Shown only while an analysis request is in flight. Its callback dismisses it whatever the
     * error code.
     */
    public Dialog loadingDialog;
    /**
     * Backs the POI dropdown. Every path that hides the list also submits null, so stale
     * suggestions never reappear when the list is shown again.
     */
    public AddressSearchListAdapter adapter;
    /**
     * Set only for the SMART_ADDRESS entrance. A recognition that returns a result or candidates
     * dismisses it and clears it to null, so later recognitions skip the dialog handling.
     */
    public SmartAddressDialog smartAddressDialog;

    /**
     * REQUEST_CONTACTS_PERMISSIONS is matched in onRequestPermissionsResult, and REQUEST_CONTACT
     * in onActivityResult after go2Contacts.
     */
    public final int REQUEST_CONTACTS_PERMISSIONS = 1, REQUEST_CONTACT = 2; //联系人权限请求状态码,选择联系人状态码
    public final String[] PERMISSIONS_CONTACT = {Manifest.permission.READ_CONTACTS};
    /**
     * Null unless the address field has focus and the A/B test type is 1 or 3. While it is null,
     * the watcher schedules no search, so typing never reaches searchPoi.
     */
    public Handler handler = null;
    /**
     * Sequence number of the latest POI request, used as its request id. It is raised on each
     * search, when the field is emptied and when focus is lost; a reply whose id no longer matches
     * is dropped. For example, if request 3 is in flight and the user clears the field, poiCode
     * becomes 4 and reply 3 is ignored.
     */
    public int poiCode = 0;
    //页面来源类型
    public static final int SMART_ADDRESS = 4,//弹出智能识别弹窗
            NO_POI_SEARCH = 5;//带入地址内容
    /**
     * Current region names as province, city and district, with missing parts stored as "". It is
     * filled by a POI click, a recognition result or the picker. city[1] narrows POI searches,
     * city[1] and city[2] preselect the picker, and all three go into the confirm request and
     * report.
     */
    public final String[] city = new String[3];
    /**
     * Maps a filtered string of region plus address to a synthetic result with mIsAddress 1. This
     * lets confirm finish without a network call when the fields still match a chosen POI or a
     * recognized address. A later entry with the same key replaces the earlier one.
     */
    public final HashMap<String, SmartAddressInfo> poiMap = new HashMap<>();
    public View mFlDefine;
    /**
     * Watches the detailed address field. Each change cancels any pending search, then either
     * resets the list (for empty text) or schedules a new search 250 ms later.
     */
    public final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Dropping every queued message is what does the debouncing. Each keystroke cancels
            // the search queued by the previous one, so only text left unchanged for 250 ms is
            // searched.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            // For empty text, raise poiCode so an in-flight reply is discarded. Then hide and
            // clear the list and restore the hint with a single line.
            if (TextUtils.isEmpty(editable.toString())) {
                poiCode++;
                recyclerView.setVisibility(View.GONE);
                adapter.submitList(null);
                tvAddressContent.setHint(R.string.hint_address);
                tvAddressContent.setMaxLines(1);
                return;
            }
            //延迟搜索POI
            tvAddressContent.setHint(null);
            // Non-empty text has no hint and may grow to any number of lines.
            tvAddressContent.setMaxLines(Integer.MAX_VALUE);
            if (handler != null) {
                // Message what 1 is the only case handled by SmartAddressEditHandler. The live
                // Editable is passed, so searchPoi reads the text as it stands when the message
                // fires, not when it was queued.
                Message msgSearchPoi = Message.obtain();
                msgSearchPoi.what = 1;
                msgSearchPoi.obj = editable;
                handler.sendMessageDelayed(msgSearchPoi, 250);
            }
        }

    };

    /**
     * Holds the activity only through a WeakReference, so a queued delayed message does not keep a
     * finished activity reachable. It is bound to the main looper by the focus listener, so
     * searchPoi runs on the UI thread.
     */
    public static class SmartAddressEditHandler extends Handler {
        public final WeakReference<SmartAddressEditActivity> weakReference;

        public SmartAddressEditHandler(@NonNull Looper looper, SmartAddressEditActivity smartAddressEditActivity) {
            super(looper);
            this.weakReference = new WeakReference<>(smartAddressEditActivity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            SmartAddressEditActivity activity = weakReference.get();
            // The activity has already been collected, so the message is dropped.
            if (activity == null) return;
            switch (msg.what) {
                case 1:
                    activity.searchPoi((Editable) msg.obj);
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_add_pick_location);

        findViews();
        initView();
        initFilter();
        initData();
    }

    /**
     * Binds the fields kept by the activity. It also attaches the shared single-click listener to
     * every tappable view; the listener tells them apart by id.
     */
    private void findViews() {
        tvTitle = findViewById(R.id.tv_title);
        View iv_empty_icon = findViewById(R.id.iv_empty_icon);
        View llPhoneRight = findViewById(R.id.ll_phone_right);
        lineAddress = findViewById(R.id.line_address);
        AppCompatTextView btnDefine = findViewById(R.id.btn_define);
        View llRoot = findViewById(R.id.ll_root);
        View flRoot = findViewById(R.id.fl_root);
        recyclerView = findViewById(R.id.recyclerview);
        addressView = findViewById(R.id.addressView);
        AppCompatImageView ivProvinceRight = findViewById(R.id.iv_province_right);
        tvProvinceContent = findViewById(R.id.tv_province_content);
        tvAddressContent = findViewById(R.id.tv_address_content);
        tvAddressRemarkContent = findViewById(R.id.tv_address_remark_content);
        tvNameContent = findViewById(R.id.tv_name_content);
        tvPhoneContent = findViewById(R.id.tv_phone_content);
        mFlDefine = findViewById(R.id.fl_define);
        llPhoneRight.setOnClickListener(mOnSingleClickListener);
        llRoot.setOnClickListener(mOnSingleClickListener);
        flRoot.setOnClickListener(mOnSingleClickListener);
        iv_empty_icon.setOnClickListener(mOnSingleClickListener);
        tvProvinceContent.setOnClickListener(mOnSingleClickListener);
        ivProvinceRight.setOnClickListener(mOnSingleClickListener);
        btnDefine.setOnClickListener(mOnSingleClickListener);
    }

    private void initView() {
        // Converts 12dp to pixels once; searchPoi reuses it for the list's top margin.
        top = DisplayUtils.dp2px(this, 12f);
        if (loadingDialog == null) {
            // Created only once and reused for every analysis request.
            loadingDialog = DialogManager.getInstance().createLoadingDialog(this);
        }
        //初始化列表相关
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new VerticalItemDecoration(this, 16f, 8f));
        // With no item animator, each submitted POI list replaces the previous one at once as the
        // user types.
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(true);
        adapter = new AddressSearchListAdapter();
        // Handles a tap on a POI suggestion: fills the region and address fields from the POI,
        // records the region, caches the pair for confirm, and closes the list.
        adapter.setOnItemClickListener(new AddressSearchListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, PoiResult.PoiDTO poiDTO) {
                // Clearing focus first makes the focus listener null the handler. Without it, the
                // setText below would fire the watcher and schedule a search for the text just
                // chosen.
                tvAddressContent.clearFocus();
                KeyboardUtils.hideSoftInput(SmartAddressEditActivity.this);

                //拼接具体地址填写
                StringBuilder addressContent = new StringBuilder();
                String province = poiDTO.getProvince();
                String city = poiDTO.getCity();
                String area = poiDTO.getArea();
                // Missing parts become "" so that neither the format nor the cache key contains
                // "null". For example, province "P", city null and area "A" give the region text
                // "P\t\tA" and the key prefix "PA".
                if (TextUtils.isEmpty(province)) {
                    province = "";
                }
                if (TextUtils.isEmpty(city)) {
                    city = "";
                }
                if (TextUtils.isEmpty(area)) {
                    area = "";
                }
                // Prefers addressNew followed by a tab and the POI name, and falls back to
                // getRealAddress when addressNew is empty.
                if (TextUtils.isEmpty(poiDTO.getAddressNew())) {
                    addressContent.append(poiDTO.getRealAddress());
                } else {
                    addressContent.append(poiDTO.getAddressNew()).append("\t").append(poiDTO.getName());
                }
                tvAddressContent.setText(addressContent.toString());
                // The key joins region and address with no separators. isExistPoiInfo builds its
                // lookup from the region field text plus the address, and both sides go through
                // FilterUtils.filterString before they are compared.
                addPoiDataToMap(province + city + area + addressContent, poiDTO);
                tvProvinceContent.setText(String.format("%s\t%s\t%s", province, city, area));
                SmartAddressEditActivity.this.city[0] = province;
                SmartAddressEditActivity.this.city[1] = city;
                SmartAddressEditActivity.this.city[2] = area;
                //隐藏列表
                recyclerView.setVisibility(View.GONE);
                // Clears the list so it is empty if it is shown again before the next search
                // returns.
                adapter.submitList(null);
            }
        });

        recyclerView.setAdapter(adapter);

        // 给地址栏加焦点改变监听器
        tvAddressContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On losing focus: raise poiCode so late replies are ignored, hide the list, then
                // cancel any queued search and drop the handler so unfocused edits never search.
                if (!hasFocus) {
                    poiCode++;
                    recyclerView.setVisibility(View.GONE);
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                        handler = null;
                    }
                } else {
                    // POI suggestions are on only for A/B test types 1 and 3; other types leave
                    // the handler null. A fresh handler is made each time the field regains focus.
                    int type = SmartAddressHelper.getAbtestType();
                    if (type == 1 || type == 3) {
                        handler = new SmartAddressEditHandler(Looper.getMainLooper(), SmartAddressEditActivity.this);
                    }
                }
            }
        });
        // 给地址栏加输入改变监听器
        tvAddressContent.addTextChangedListener(watcher);

        // Recognition started from the inline AddressView always runs in parse mode, so it fills
        // the fields instead of confirming.
        addressView.setListener(new AddressView.AddressViewListener() {
            @Override
            public void identifyAddress(String address) {
                sendParserRequest(address, false);
            }
        });
    }

    /**
     * Loads the region data first, then reads the intent. An empty region text returns early,
     * before the intent is read, so the title, prefilled content and show report are not applied
     * in that case.
     */
    private void initData() {
        InputStream resourceAsStream = getResources().openRawResource(R.raw.city3);
        if (resourceAsStream != null) {
            String s = loadTextFile(resourceAsStream);
            try {
                // loadTextFile does not close the stream, so it is closed here even when reading
                // failed.
                resourceAsStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(s)) return;
            initJsonData(s);
        }

        Intent intent = getIntent();
        // A missing extra gives -1, which becomes 0 and reports the process as "other".
        mFromIndex = intent.getIntExtra("fromIndex", -1);
        mFromIndex = mFromIndex + 1;
        if (mFromIndex == 1) {
            tvTitle.setText(R.string.shipping_address);
        } else if (mFromIndex == 2) {
            tvTitle.setText(R.string.delivery_address);
        }
        addressView.setFromIndex(mFromIndex);

        // Selects the entrance. SMART_ADDRESS opens the recognition dialog (entrance 2),
        // NO_POI_SEARCH prefills the address text (entrance 3), and any other value prefills from
        // a serialized SmartAddressInfo (entrance 1).
        int fromType = intent.getIntExtra("fromType", -1);
        String content = intent.getStringExtra("paste_content");
        if (fromType == SMART_ADDRESS) { //弹出智能识别弹窗
            // Confirming in the dialog runs recognition in parse mode and logs the text entered.
            // Quitting logs that text, or "" when it is null.
            smartAddressDialog = new SmartAddressDialog("", getLifecycle(), new SmartAddressDialog.AddressCopyDialogListener() {
                @Override
                public void identifyAddress(String phone, SmartAddressDialog editText) {
                    sendParserRequest(phone, false);

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("page_id", "addresspage");
                    map.put("process", mFromIndex == 1 ? "loading" : mFromIndex == 2 ? "unloading" : "other");
                    map.put("content", phone);
                    SmartAddressUt.sendSensorData("addresspage_address_recognition_popup_confirm_click", map);
                }

                @Override
                public void dismiss(Editable editText) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("page_id", "addresspage");
                    map.put("process", mFromIndex == 1 ? "loading" : mFromIndex == 2 ? "unloading" : "other");
                    map.put("content", editText == null ? "" : editText.toString());
                    SmartAddressUt.sendSensorData("addresspage_address_recognition_popup_quit_click", map);
                }
            });
            smartAddressDialog.show(getSupportFragmentManager(), "");

            HashMap<String, Object> map = new HashMap<>();
            map.put("page_id", "addresspage");
            map.put("process", mFromIndex == 1 ? "loading" : mFromIndex == 2 ? "unloading" : "other");
            SmartAddressUt.sendSensorData("addresspage_address_recognition_popup_show", map);

            mEntrance = 2;
            // The show report gets the pasted content but no result, because nothing has been
            // recognized yet.
            smartAddressPageShowReport(null, content, mEntrance);
        } else if (fromType == NO_POI_SEARCH) { //带入地址内容
            if (!TextUtils.isEmpty(content)) {
                tvAddressContent.setText(content);
            }
            mEntrance = 3;
            // With no info, every field in the show report is blank. Entrance 3 then overrides the
            // address with the text set just above.
            smartAddressPageShowReport(null, null, mEntrance);
        } else {
            addressView.setData(content);
            // May be null. resolveInfo returns early on null, and the show report writes blank
            // fields.
            smartAddressInfo = (SmartAddressInfo) intent.getSerializableExtra("smart_address");
            resolveInfo(smartAddressInfo);

            mEntrance = 1;
            smartAddressPageShowReport(smartAddressInfo, content, mEntrance);

            if (smartAddressInfo != null) {
                // mIsAddress 1 shows a success toast. 2 opens the candidate list, but only when it
                // is non-empty. Any other value shows nothing beyond the prefilled fields.
                if (smartAddressInfo.mIsAddress == 1) { //地址有结果
                    CustomToast.makeShow(this, getString(R.string.recognize_address_success), Toast.LENGTH_SHORT);
                } else if (smartAddressInfo.mIsAddress == 2) { //地址没有结果,但有可用结果
                    List<SmartAddressInfo.AddressInfo> mCandidateLocation = smartAddressInfo.mCandidateLocation;
                    if (mCandidateLocation != null && mCandidateLocation.size() > 0) {
                        showNoResolveSuccess(smartAddressInfo, mCandidateLocation);
                    }
                }
            }
        }
    }

    private void initFilter() {
        // Name is limited to 10 characters and remark to 30; both take letters, digits and the
        // listed Unicode range. Phone takes digits only, up to 12. How each pattern and limit
        // applies is decided by FilterUtils.getInputFilter.
        tvNameContent.setFilters(new InputFilter[]{FilterUtils.getInputFilter("^[\\u4e00-\\u9fa5a-zA-Z0-9]+$", 10)});
        tvAddressRemarkContent.setFilters(new InputFilter[]{FilterUtils.getInputFilter("^[\\u4e00-\\u9fa5a-zA-Z0-9]+$", 30)});
        tvPhoneContent.setFilters(new InputFilter[]{FilterUtils.getInputFilter("^[0-9]+$", 12)});
        // Replaces any default filters on the address field with EditTextEnterFilter alone.
        tvAddressContent.setFilters(new InputFilter[]{new EditTextEnterFilter()});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == REQUEST_CONTACT) {
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            if (uri == null) {
                return;
            }
            Cursor cursor = managedQuery(uri, null, null, null, null);
            if (cursor == null) {
                return;
            }
            //moveToFirst不为true时表示没有读写权限
            if (!cursor.moveToFirst()) {
                CustomToast.makeShow(this, getResources().getString(R.string.contact_permission_prompt));
                return;
            }
            String username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String tel = "";
            String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            String contactID = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // HAS_PHONE_NUMBER equal to "1" (ignoring case) parses to true; any other value,
            // including null, parses to false.
            if (Boolean.parseBoolean("1".equalsIgnoreCase(hasPhone) ? "true" : "false")) {
                Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[]{contactID}, null);
                // Each phone row overwrites tel, so when a contact has several numbers the last
                // row read is used.
                while (phones.moveToNext()) {
                    tel = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                phones.close();
            }
            // These run even when no phone was found, with tel still "".
            username = Utils.contactNameFormat(username);
            tel = Utils.phoneNumberFormat(tel);
            tvNameContent.setText(username);
            tvPhoneContent.setText(tel);
        }
    }

    /**
     * Shows the candidate addresses in a list dialog and reports the list as JSON along with
     * hllid. Picking a candidate fills the region and address through resolveAddressInfo, which
     * also caches it for confirm, and logs the candidate's uid.
     */
    private void showNoResolveSuccess(SmartAddressInfo smartAddressInfo, List<SmartAddressInfo.AddressInfo> addressInfos) {
        AddressSelectListAdapter adapter = new AddressSelectListAdapter();
        adapter.submitList(addressInfos);
        adapter.setOnItemClickListener(new AddressSelectListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, SmartAddressInfo.AddressInfo addressInfo) {
                resolveAddressInfo(addressInfo);

                HashMap<String, Object> map = new HashMap<>();
                map.put("page_id", "addresspage");
                map.put("process", mFromIndex == 1 ? "loading" : mFromIndex == 2 ? "unloading" : "other");
                map.put("poi_id", addressInfo.mUid);
                SmartAddressUt.sendSensorData("addresspage_address_list_result_click", map);
            }
        });

        // Each call builds a new adapter and dialog; this one does not reuse the search adapter
        // field.
        PickLocationListDialog listDialog = new PickLocationListDialog<>(getLifecycle(), adapter);
        adapter.setDialog(listDialog);
        listDialog.setListener(new PickLocationListDialog.PickLocationListListener() {
            @Override
            public void dismiss() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("page_id", "addresspage");
                map.put("process", mFromIndex == 1 ? "loading" : mFromIndex == 2 ? "unloading" : "other");
                SmartAddressUt.sendSensorData("addresspage_address_list_quit_click", map);
            }
        });
        listDialog.show(getSupportFragmentManager(), "");

        HashMap<String, Object> map = new HashMap<>();
        map.put("page_id", "addresspage");
        map.put("process", mFromIndex == 1 ? "loading" : mFromIndex == 2 ? "unloading" : "other");
        String poidiList = new Gson().toJson(addressInfos);
        // An empty JSON string is reported as "[]".
        map.put("poidi_list", TextUtils.isEmpty(poidiList) ? "[]" : poidiList);
        map.put("hllid", TextUtils.isEmpty(smartAddressInfo.mHllId) ? "" : smartAddressInfo.mHllId);
        SmartAddressUt.sendSensorData("addresspage_address_list_show", map);
    }

    /**
     * Holds the SmartAddressInfo from the intent and is read by the quit-click report. The
     * callback in sendParserRequest has a parameter of the same name, so network results do not
     * change this field.
     */
    public SmartAddressInfo smartAddressInfo;

    /**
     * Returns without touching the fields when the info or its top location is missing. Otherwise
     * it fills the region and address, then overwrites name and phone with the formatted values,
     * clearing them when the result has none. A recognition therefore replaces anything typed into
     * those two fields.
     */
    private void resolveInfo(SmartAddressInfo smartAddressInfo) {
        if (smartAddressInfo == null) return;

        SmartAddressInfo.AddressInfo addressInfo = smartAddressInfo.mTopLocation;
        if (addressInfo == null) return;

        resolveAddressInfo(addressInfo);

        String name = smartAddressInfo.mContactName;
        if (!TextUtils.isEmpty(name)) {
            name = Utils.contactNameFormat(name);
            tvNameContent.setText(name);
        } else {
            tvNameContent.setText("");
        }
        String phone = smartAddressInfo.mPhoneNum;
        if (!TextUtils.isEmpty(phone)) {
            phone = Utils.phoneNumberFormat(phone);
            tvPhoneContent.setText(phone);
        } else {
            tvPhoneContent.setText("");
        }
    }

    /**
     * Writes a recognized or candidate address into the fields and the city array, then caches it
     * under the region plus address as the key, the same way a POI tap does.
     */
    private void resolveAddressInfo(SmartAddressInfo.AddressInfo addressInfo) {
        String province = addressInfo.mProvince;
        String city = addressInfo.mCity;
        String area = addressInfo.mArea;
        if (TextUtils.isEmpty(province)) {
            province = "";
        }
        if (TextUtils.isEmpty(city)) {
            city = "";
        }
        if (TextUtils.isEmpty(area)) {
            area = "";
        }

        SmartAddressEditActivity.this.city[0] = province;
        SmartAddressEditActivity.this.city[1] = city;
        SmartAddressEditActivity.this.city[2] = area;
        // When all three parts are empty, the region field is cleared instead of showing two bare
        // tabs. The picker check on confirm then treats the region as missing.
        if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city) && TextUtils.isEmpty(area)) {
            tvProvinceContent.setText("");
        } else {
            tvProvinceContent.setText(String.format("%s\t%s\t%s", province, city, area));
        }

        String addressName = addressInfo.getRealAddress(true);
        tvAddressContent.setText(addressName);
        addPoiDataToMap(province + city + area + addressName, addressInfo);
    }

    /**
     * Reads the whole stream in 8 KB chunks and decodes it as UTF-8. The loop stops at the first
     * read that returns 0 or less. If any exception occurs while reading, it returns "" instead of
     * partial text, and callers treat "" as no data.
     */
    public static String loadTextFile(InputStream inputStream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024 * 8];
        int s;
        boolean isloaded = false;
        try {
            while ((s = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, s);
            }
            isloaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isloaded) {
            return new String(outputStream.toByteArray(), StandardCharsets.UTF_8);
        }
        return "";
    }

    /**
     * Builds the three parallel lists the picker needs, so that the indices line up.
     * options1Items[p] is a province, options2Items[p][c] is a city in it, and
     * options3Items[p][c][d] is a district of that city.
     */
    private void initJsonData(String json) {
        // Skips the rebuild when both lists are already filled. Otherwise the appends below would
        // add a second copy of every province's cities.
        if (options1Items != null && options1Items.size() > 0 && options2Items != null && options2Items.size() > 0) return;

        ArrayList<Province> list = parseData(json);

        options1Items = list;
        // 添加省
        for (int i = 0; i < list.size(); i++) {
            ArrayList<Province.City> cityList = new ArrayList<>(); // 该省的城市列表（第二级）
            ArrayList<ArrayList<Province.City.District>> districtList = new ArrayList<>();// 该省所有城市的地区列表

            // 添加城市
            for (int j = 0; j < list.get(i).getAreaList().size(); j++) {
                cityList.add(list.get(i).getAreaList().get(j));
                // Copies the district list so the picker data does not share the Province object's
                // own list.
                districtList.add(new ArrayList(list.get(i).getAreaList().get(j).getAreaList()));
            }
            options2Items.add(cityList);
            // 添加地区
            options3Items.add(districtList);
        }
    }

    public List<Province> options1Items = new ArrayList<>();
    public final ArrayList<ArrayList<Province.City>> options2Items = new ArrayList<>();
    public final ArrayList<ArrayList<ArrayList<Province.City.District>>> options3Items = new ArrayList<>();

    /**
     * Parses in two steps: first the outer Result, then its data field, which is itself JSON, into
     * Area. The provinces come from that inner object. Malformed JSON makes Gson throw.
     */
    public ArrayList<Province> parseData(String json) {// Gson解析
        Gson m = new Gson();
        //1、获取Result对象
        Result result = m.fromJson(json, Result.class);
        //2、Result对象获取正确data字符串,再次解析
        Area area = m.fromJson(result.getData(), Area.class);

        return area.getAreaData();
    }

    /**
     * Finds the picker's starting indices from a city name and a district name; the province name
     * is not used. All provinces are scanned for the city. A district match returns at once;
     * otherwise the scan goes on, so a later city with the same name overwrites the indices. For
     * example, city at [2][5] with district 3 gives {2,5,3}. No match gives {0,0,0}.
     */
    private int[] citySelectOptions(String mCity, String mSubCity) {
        int[] ints = new int[3];
        if (!TextUtils.isEmpty(mCity)) {
            List<Province> cityData = options1Items; //省
            for (int n = 0; n < cityData.size(); n++) {
                List<Province.City> cityData1Data = cityData.get(n).getAreaList();// 市
                for (int i = 0; i < cityData1Data.size(); i++) {
                    String name = cityData1Data.get(i).getName();
                    // Assumes every city in the region data has a name; a null name would throw
                    // here.
                    if (name.equals(mCity)) {
                        ints[0] = n;
                        ints[1] = i;

                        if (!TextUtils.isEmpty(mSubCity)) {
                            List<Province.City.District> districts = cityData1Data.get(i).getAreaList();
                            for (int j = 0; j < districts.size(); j++) {
                                String districtName = districts.get(j).getName();
                                if (districtName.equals(mSubCity)) {
                                    ints[2] = j;
                                    return ints;
                                }
                            }
                        }
                    }
                }
            }
        }
        return ints;
    }

    /**
     * Sends a POI keyword search tagged with the new poiCode as its request id. The reply is
     * applied only if that id is still current, so only the newest search can fill the list.
     */
    private void searchPoi(Editable editText) {
        if (editText == null) return;

        poiCode++;
        new ServiceApi.Builder()
                .setBaseUrl(DelegateHolder.getInstance().getCommonDelegate().getAppKey())
                .addHostKv("_m", "map_poi_search")
                .addHostKv("args", createPoiParams(city[1], editText.toString()))
                .setAppSource(1)
                .build()
                .makeGetRequest(poiCode, new JsonServiceCallback<PoiResult>() {
                    @Override
                    public void onServiceCallback(int requestId, int errorCode, JsonResult jsonResult, PoiResult poiResult) {
                        // Failed requests and empty bodies leave the list as it is.
                        if (errorCode != 0 || poiResult == null) {
                            return;
                        }

                        // A newer search, a cleared field or a focus loss has raised poiCode since
                        // this request was sent, so the reply is stale.
                        if (poiCode != requestId) {
                            return;
                        }

                        List<PoiResult.PoiDTO> poiDTOList = poiResult.getPoi();
                        if (poiDTOList != null && poiDTOList.size() > 0) {
                            adapter.submitList(poiDTOList);
                            // Places the list just under the address divider plus the 12dp gap,
                            // measured from the current layout, because the divider's position
                            // changes as the address field grows.
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                            params.setMargins(params.leftMargin, lineAddress.getTop() + top, params.rightMargin, params.bottomMargin);
                            recyclerView.setLayoutParams(params);

                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            adapter.submitList(null);
                        }
                    }
                }, PoiResult.class);
    }

    /**
     * Builds the JSON args for the POI search: keyword, city, and place_type as the string form of
     * mFromIndex. Latitude and longitude are added only when the last location has both values
     * positive. For example, keyword "abc" with no location gives an object with just kw, city and
     * place_type.
     */
    private String createPoiParams(String city, String kw) {
        Map<String, Object> map = new HashMap<>();
        map.put("kw", kw);
        map.put("city", city);
        HLLLocation lastLocation = HLLLocationClient.getLastLocation();
        if (lastLocation != null && lastLocation.getLatitude() > 0 && lastLocation.getLongitude() > 0) {
            map.put("lat", lastLocation.getLatitude());
            map.put("lon", lastLocation.getLongitude());
        }
        map.put("place_type", String.valueOf(mFromIndex));
        return new Gson().toJson(map);
    }

    /**
     * Shared by every clickable view from findViews and routed by id. After any branch that does
     * not return early, the POI list is hidden and cleared.
     */
    public SingleClickListener mOnSingleClickListener = new SingleClickListener(400) {
        @Override
        public void onViewSingleClick(View v) {
            int viewId = v.getId();
            // Confirm checks in this order: an empty region opens the picker; an address of 1 to 3
            // characters is too short; a phone that fails its check is rejected; an empty address
            // is reported missing; only then is the request sent. For example, with a region set
            // and the address "ab", it stops at the second check.
            if (viewId == R.id.btn_define) {
                Editable province = tvProvinceContent.getText();
                if (province == null || TextUtils.isEmpty(province.toString())) {
                    showPickView();
                    return;
                }

                Editable address = tvAddressContent.getText();
                // An empty address passes this check and is caught by the missing-address check
                // further down.
                if (address != null && address.length() > 0 && address.length() < 4) {
                    CustomToast.makeShow(SmartAddressEditActivity.this, getString(R.string.too_few_characters), Toast.LENGTH_LONG);
                    smartAddressToastReport(null, getString(R.string.too_few_characters));
                    return;
                }
                Editable phoneCont = tvPhoneContent.getText();
                if (phoneCont != null) {
                    String phone = phoneCont.toString();
                    if (!TextUtils.isEmpty(phone)) {
                        // Numbers starting with "1" are checked by isValidPhoneNum and all others
                        // by isPhoneNum. An empty phone is allowed.
                        if (phone.startsWith("1") && !Utils.isValidPhoneNum(phone)) {
                            CustomToast.makeShow(SmartAddressEditActivity.this, "请填写正确的电话", Toast.LENGTH_LONG);
                            return;
                        } else if (!phone.startsWith("1") && !Utils.isPhoneNum(phone)) {
                            CustomToast.makeShow(SmartAddressEditActivity.this, "请填写正确的电话", Toast.LENGTH_LONG);
                            return;
                        }
                    }
                }

                Editable addressContent = tvAddressContent.getText();
                if (addressContent == null || TextUtils.isEmpty(addressContent.toString())) {
                    CustomToast.makeShow(SmartAddressEditActivity.this, getString(R.string.address_missing), Toast.LENGTH_LONG);
                } else {
                    sendParserRequest(addressContent.toString(), true);
                }
            } else if (viewId == R.id.tv_province_content || viewId == R.id.iv_province_right) {
                showPickView();
            } else if (viewId == R.id.ll_phone_right) {
                clickContacts();
            } else if (viewId == R.id.iv_empty_icon) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("page_id", "addresspage");
                map.put("process", mFromIndex == 1 ? "loading" : mFromIndex == 2 ? "unloading" : "other");
                // hllid and poi_id come from the intent result only, and are blank when it is
                // absent.
                map.put("hllid", smartAddressInfo != null ? smartAddressInfo.mHllId : "");
                map.put("poi_id", smartAddressInfo != null && smartAddressInfo.mTopLocation != null ? smartAddressInfo.mTopLocation.mUid : "");
                SmartAddressUt.sendSensorData("addresspage_quit_click", map);
                SmartAddressEditActivity.this.finish();
            }

            // The early returns in the confirm branch skip these lines, so a confirm that fails
            // validation leaves the list as it was.
            recyclerView.setVisibility(View.GONE);
            adapter.submitList(null);
        }
    };

    /**
     * When noParse is true, this is the confirm path: a cached match in poiMap finishes at once
     * without a request. When false, it recognizes pasted text and fills the fields. The filtered
     * text must be non-empty and the common delegate present, or a missing-address toast is shown.
     */
    private void sendParserRequest(String content, boolean noParse) {
        if (noParse) { //确定按钮，判断是否有匹配数据
            Editable spinnerEditText = tvProvinceContent.getText();
            if (isExistPoiInfo(spinnerEditText == null ? "" : spinnerEditText.toString() + content)) {
                return;
            }
        }

        String addressName = FilterUtils.filterString(content);
        CommonDelegate baseDelegate = DelegateHolder.getInstance().getCommonDelegate();
        if (baseDelegate == null || TextUtils.isEmpty(addressName)) {
            CustomToast.makeShow(this, getString(R.string.address_missing), Toast.LENGTH_LONG);
            smartAddressToastReport(null, getString(R.string.too_few_characters));
            return;
        }

        // Clearing focus hides the POI list and drops the handler, so no pending suggestion search
        // can land on top of the result.
        tvAddressContent.clearFocus();

        HLLLocation hllLocation = HLLLocationClient.getLastLocation();
        Map<String, String> params = new HashMap<>(8);
        // The filtered text is URL-encoded before it is added as the query parameter.
        params.put("query", URLEncoder.encode(addressName));
        params.put("city_id", baseDelegate.getCityId());
        if (hllLocation != null) {
            params.put("lat", String.valueOf(hllLocation.getLatitude()));
            params.put("lon", String.valueOf(hllLocation.getLongitude()));
        }
        params.put("type", String.valueOf(mFromIndex));

        // Recognition sends blank region names. Confirm sends the current city array so the
        // service can use the region the user chose.
        if (!noParse) {
            params.put("province_name", "");
            params.put("city_name", "");
            params.put("area_name", "");
            params.put("source_type", "1"); //1自动填写//2编辑后点确定
        } else {
            params.put("source_type", "2"); //1自动填写//2编辑后点确定
            params.put("province_name", TextUtils.isEmpty(city[0]) ? "" : city[0]);
            params.put("city_name", TextUtils.isEmpty(city[1]) ? "" : city[1]);
            params.put("area_name", TextUtils.isEmpty(city[2]) ? "" : city[2]);
        }

        CharSequence clipboardText = ClipboardUtils.getText(this);
        // The flag is "true" only for recognition when the filtered text equals the clipboard text
        // exactly; confirm always sends "false".
        if (clipboardText.toString().equals(addressName) && !noParse) {
            params.put("flag", "true"); //识别内容与剪贴板内容一致
        } else {
            params.put("flag", "false");
        }

        loadingDialog.show();
        new ServiceApi.Builder()
                .setAppSource(baseDelegate.getAppVersionCode())
                .setBaseUrl(this.getUrl(baseDelegate.getAppKey()) + "/userAddr/v1/addressAnalysis")
                .setToken(baseDelegate.getLanguage())
                .addHostMap(params)
                .setUserMd5(baseDelegate.getAccessToken())
                .build().makeGetRequest(new JsonServiceCallback<SmartAddressInfo>() {
            @Override
            public void onServiceCallback(int requestId, int errorCode, JsonResult jsonResult, SmartAddressInfo smartAddressInfo) {
                // Dismissed before any branch, so failures and every mIsAddress value close the
                // loading dialog.
                loadingDialog.dismiss();
                if (errorCode == 0) {
                    // mIsAddress 1 means a usable address, 2 only candidates, and 0 no result.
                    // Recognition fills the fields for both 1 and 2. Confirm finishes only on 1;
                    // on 2 it just shows the candidates for the user to pick.
                    switch (smartAddressInfo.mIsAddress) {
                        case 1: //有有效地址结果
                            if (!noParse) { //识别
                                CustomToast.makeShow(SmartAddressEditActivity.this, getString(R.string.recognize_address_success), Toast.LENGTH_SHORT);
                                resolveInfo(smartAddressInfo);
                            } else { //确定按钮
                                finishPoiResolve(smartAddressInfo);
                            }
                            // After a successful recognition from the dialog, its text is copied
                            // into the inline AddressView and the dialog is closed and forgotten.
                            if (smartAddressDialog != null) {
                                AppCompatEditText edMapIdentify = smartAddressDialog.getEdMapIdentify();
                                if (edMapIdentify != null && edMapIdentify.getText() != null) {
                                    addressView.setData(edMapIdentify.getText().toString());
                                }
                                smartAddressDialog.dismiss(true);
                                smartAddressDialog = null;
                            }
                            break;
                        case 2: //只有候选结果
                            if (!noParse) {
                                resolveInfo(smartAddressInfo);
                            }
                            List<SmartAddressInfo.AddressInfo> addressInfos = smartAddressInfo.mCandidateLocation;
                            if (addressInfos != null && addressInfos.size() > 0) {
                                showNoResolveSuccess(smartAddressInfo, addressInfos);
                            }
                            if (smartAddressDialog != null) {
                                AppCompatEditText edMapIdentify = smartAddressDialog.getEdMapIdentify();
                                if (edMapIdentify != null && edMapIdentify.getText() != null) {
                                    addressView.setData(edMapIdentify.getText().toString());
                                }
                                smartAddressDialog.dismiss(true);
                                smartAddressDialog = null;
                            }
                            break;
                        case 0: //没有结果
                            if (!TextUtils.isEmpty(smartAddressInfo.mErrorInfo)) {
                                CustomToast.makeShow(SmartAddressEditActivity.this, smartAddressInfo.mErrorInfo, Toast.LENGTH_LONG);
                                smartAddressToastReport(smartAddressInfo, smartAddressInfo.mErrorInfo);
                            }
                            break;
                    }

                    // The confirm report is sent for every successful response, whatever
                    // mIsAddress is.
                    if (noParse) {
                        smartAddressDefineReport(smartAddressInfo);
                    }
                } else {
                    // The result is passed to the toast report as it arrived. That report handles
                    // a null result with blank fields.
                    CustomToast.makeShow(SmartAddressEditActivity.this, getString(R.string.network_err), Toast.LENGTH_LONG);
                    smartAddressToastReport(smartAddressInfo, getString(R.string.network_err));
                }
            }
        }, SmartAddressInfo.class);
    }


    // 根据环境选择域名
    private String getUrl(String appKey) {
        // "pre" is checked before "stg", so a key containing both resolves to PRE_HOST. A key with
        // neither uses the production host. A null appKey would throw here.
        String baseUrl = "https://map-api.delivery.example";
        if (appKey.contains("pre")) {
            baseUrl = PRE_HOST;
        } else if (appKey.contains("stg")) {
            baseUrl = STG_HOST;
        }
        return baseUrl;
    }


    /**
     * 智能识别页面曝光
     *
     * @param smartAddressInfo 当前智能填单的结果
     */
    private void smartAddressPageShowReport(SmartAddressInfo smartAddressInfo, String addressText, int mEntrance) {
        // Sends the addresspage_show event. When info is null, every field is blank, including
        // address_resolution, which replaces the text put in just above. When info is given, its
        // top location supplies the region and the filtered address.
        HashMap<String, Object> map = new HashMap<>();
        map.put("page_id", "addresspage");
        map.put("process", mFromIndex == 1 ? "loading" : mFromIndex == 2 ? "unloading" : "other");
        map.put("address_resolution", TextUtils.isEmpty(addressText) ? "" : addressText);
        map.put("entrance", mEntrance);
        if (smartAddressInfo != null) {
            map.put("hllid", TextUtils.isEmpty(smartAddressInfo.mHllId) ? "" : smartAddressInfo.mHllId);
            map.put("additional_address", TextUtils.isEmpty(smartAddressInfo.mAddressRemark) ? "" : smartAddressInfo.mAddressRemark);
            map.put("phone", TextUtils.isEmpty(smartAddressInfo.mPhoneNum) ? "" : smartAddressInfo.mPhoneNum);
            map.put("contact", TextUtils.isEmpty(smartAddressInfo.mContactName) ? "" : smartAddressInfo.mContactName);
            SmartAddressInfo.AddressInfo topLocation = smartAddressInfo.mTopLocation;
            if (topLocation != null) {
                map.put("province", TextUtils.isEmpty(topLocation.mProvince) ? "" : topLocation.mProvince);
                map.put("city", TextUtils.isEmpty(topLocation.mCity) ? "" : topLocation.mCity);
                map.put("ditrict", TextUtils.isEmpty(topLocation.mArea) ? "" : topLocation.mArea);
                map.put("address", TextUtils.isEmpty(topLocation.getRealAddress(true)) ? "" : FilterUtils.filterString(topLocation.getRealAddress(true)));
            } else {
                map.put("province", "");
                map.put("city", "");
                map.put("ditrict", "");
                map.put("address", "");
            }
        } else {
            map.put("hllid", "");
            map.put("additional_address", "");
            map.put("address_resolution", "");
            map.put("phone", "");
            map.put("contact", "");
            map.put("province", "");
            map.put("city", "");
            map.put("ditrict", "");
            map.put("address", "");
        }
        Editable editText = tvAddressContent.getText();
        // For entrance 3, the reported address is whatever the address field holds at that moment.
        if (mEntrance == 3 && editText != null) {
            map.put("address", editText.toString());
        }
        SmartAddressUt.sendSensorData("addresspage_show", map);
    }


    /**
     * 智能识别填单页toast提示
     *
     * @param smartAddressInfo 当前智能填单的结果
     */
    private void smartAddressToastReport(SmartAddressInfo smartAddressInfo, String mErrorInfo) {
        // Sends addresspage_toast_show with the message shown. poi_id comes from the top location
        // when there is one, and is blank otherwise.
        HashMap<String, Object> map = new HashMap<>();
        map.put("page_id", "addresspage");
        map.put("process", mFromIndex == 1 ? "loading" : mFromIndex == 2 ? "unloading" : "other");
        map.put("hllid", smartAddressInfo != null ? smartAddressInfo.mHllId : "");
        if (smartAddressInfo != null && smartAddressInfo.mTopLocation != null) {
            map.put("poi_id", smartAddressInfo.mTopLocation.mUid);
        } else {
            map.put("poi_id", "");
        }
        map.put("toast", TextUtils.isEmpty(mErrorInfo) ? "" : mErrorInfo);
        SmartAddressUt.sendSensorData("addresspage_toast_show", map);
    }

    /**
     * 智能识别填单页确定点击
     *
     * @param smartAddressInfo 当前智能填单的结果
     */
    private void smartAddressDefineReport(SmartAddressInfo smartAddressInfo) {
        // Sends addresspage_confirm_click. Region, address, remark, name and phone come from the
        // current fields and the city array, not from the server result. POI details come from the
        // result's top location, and are blank when it is missing.
        HashMap<String, Object> map = new HashMap<>();
        map.put("page_id", "addresspage");
        map.put("process", mFromIndex == 1 ? "loading" : mFromIndex == 2 ? "unloading" : "other");
        map.put("province", TextUtils.isEmpty(city[0]) ? "" : city[0]);
        map.put("city", TextUtils.isEmpty(city[1]) ? "" : city[1]);
        map.put("ditrict", TextUtils.isEmpty(city[2]) ? "" : city[2]);
        Editable editText = tvAddressContent.getText();
        map.put("address", editText != null ? FilterUtils.filterString(editText.toString()) : "");
        Editable texteditText = tvAddressRemarkContent.getText();
        map.put("additional_address", texteditText != null ? texteditText.toString() : "");
        // The resolution text is read from the inline AddressView's input, not from the dialog.
        editText = addressView.getEdMapIdentify().getText();
        map.put("address_resolution", editText != null ? editText.toString() : "");
        editText = tvNameContent.getText();
        map.put("contact", editText != null ? editText.toString() : "");
        editText = tvPhoneContent.getText();
        map.put("phone", editText != null ? editText.toString() : "");
        map.put("poi_location_source", "gcj02");
        if (smartAddressInfo != null && smartAddressInfo.mTopLocation != null) {
            map.put("hllid", TextUtils.isEmpty(smartAddressInfo.mHllId) ? "" : smartAddressInfo.mHllId);
            map.put("poi_name", TextUtils.isEmpty(smartAddressInfo.mTopLocation.mName) ? "" : smartAddressInfo.mTopLocation.mName);
            map.put("poi_address", TextUtils.isEmpty(smartAddressInfo.mTopLocation.getRealAddress(false)) ? "" : smartAddressInfo.mTopLocation.getRealAddress(false));
            // An empty JSON string is reported as "[]". When there is no top location, this field
            // is "" instead.
            String location = new Gson().toJson(smartAddressInfo.mTopLocation.mLocation);
            map.put("poi_location", TextUtils.isEmpty(location) ? "[]" : location);
            map.put("poi_source", TextUtils.isEmpty(smartAddressInfo.mTopLocation.mApiType) ? "" : smartAddressInfo.mTopLocation.mApiType);
            map.put("poi_id", TextUtils.isEmpty(smartAddressInfo.mTopLocation.mUid) ? "" : smartAddressInfo.mTopLocation.mUid);
            map.put("poi_city_id", TextUtils.isEmpty(smartAddressInfo.mTopLocation.mCityCode) ? "" : smartAddressInfo.mTopLocation.mCityCode);
            map.put("src_tag", TextUtils.isEmpty(smartAddressInfo.mTopLocation.mTag) ? "" : smartAddressInfo.mTopLocation.mTag);
        } else {
            map.put("hllid", "");
            map.put("poi_name", "");
            map.put("poi_address", "");
            map.put("poi_location", "");
            map.put("poi_source", "");
            map.put("poi_id", "");
            map.put("poi_city_id", "");
            map.put("src_tag", "");
        }
        map.put("source_tag", mEntrance == 3 ? "detailed_address" : "smart_address");
        SmartAddressUt.sendSensorData("addresspage_confirm_click", map);
    }

    /**
     * Copies the current name, phone and remark fields into the result object, changing it in
     * place. It then returns the result under "smart_address_result" with RESULT_OK and finishes,
     * but only when the top location has positive latitude and longitude in both the main and the
     * WGS84 coordinates. A latitude of 0, for example, falls through to the unrecognized-address
     * toast.
     */
    private void finishPoiResolve(SmartAddressInfo smartAddressInfo) {
        Editable name = tvNameContent.getText();
        Editable phone = tvPhoneContent.getText();
        Editable remark = tvAddressRemarkContent.getText();
        if (name != null) {
            smartAddressInfo.mContactName = name.toString();
        }
        if (phone != null) {
            smartAddressInfo.mPhoneNum = phone.toString();
        }
        if (remark != null) {
            smartAddressInfo.mAddressRemark = remark.toString();
        }
        SmartAddressInfo.AddressInfo mTopLocation = smartAddressInfo.mTopLocation;
        if (mTopLocation == null) {
            //没有识别到地址
            CustomToast.makeShow(SmartAddressEditActivity.this, getString(R.string.unrecognized_address), Toast.LENGTH_LONG);
            smartAddressToastReport(smartAddressInfo, getString(R.string.unrecognized_address));
            return;
        }
        // Tells the caller which entrance produced this address.
        mTopLocation.mEntrance = mEntrance;
        SmartAddressInfo.AddressInfo.LatLng location = mTopLocation.mLocation;
        SmartAddressInfo.AddressInfo.LatLng locationWgs84 = mTopLocation.mWgs84Location;
        if (location != null && location.lat > 0 && location.lon > 0 && locationWgs84 != null && locationWgs84.lat > 0 && locationWgs84.lon > 0) { //坐标有效
            Intent intent = new Intent();
            intent.putExtra("smart_address_result", smartAddressInfo);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            CustomToast.makeShow(this, getString(R.string.unrecognized_address), Toast.LENGTH_LONG);
            smartAddressToastReport(smartAddressInfo, getString(R.string.unrecognized_address));
        }
    }

    /**
     * Looks up the region plus address in poiMap after the same filtering used when storing. A hit
     * runs the finish path and the confirm report directly and returns true, so sendParserRequest
     * sends no request. An empty key returns false.
     */
    private boolean isExistPoiInfo(String addressName) {
        if (TextUtils.isEmpty(addressName)) {
            return false;
        }
        addressName = FilterUtils.filterString(addressName);
        if (poiMap.containsKey(addressName)) {
            SmartAddressInfo smartAddressInfo = poiMap.get(addressName);
            finishPoiResolve(smartAddressInfo);
            this.smartAddressDefineReport(smartAddressInfo);
            return true;
        }
        return false;
    }

    /**
     * Converts a POI suggestion into an AddressInfo through the builder and stores it through the
     * other overload. A null POI or an empty key is ignored.
     */
    private void addPoiDataToMap(String addressName, PoiResult.PoiDTO poiDTO) {
        if (poiDTO == null) return;
        if (TextUtils.isEmpty(addressName)) return;

        addPoiDataToMap(addressName, new SmartAddressInfo.AddressInfo.Builder().poiResult(poiDTO).build());
    }

    /**
     * Wraps the address as a result with mIsAddress 1 and this address as the top location, so
     * that finishPoiResolve can use it like a server result.
     */
    private void addPoiDataToMap(String addressName, SmartAddressInfo.AddressInfo addressInfo) {
        if (addressInfo == null) return;
        if (TextUtils.isEmpty(addressName)) return;

        SmartAddressInfo smartAddressInfo = new SmartAddressInfo();
        smartAddressInfo.mIsAddress = 1;
        smartAddressInfo.mTopLocation = addressInfo;
        addressName = FilterUtils.filterString(addressName);
        poiMap.put(addressName, smartAddressInfo);
    }

    /**
     * Opens the three-level region picker. It shows a failure toast instead when the region data
     * did not load.
     */
    private void showPickView() {
        if (options1Items.size() == 0) {
            CustomToast.makeShow(this, "获取city数据失败", Toast.LENGTH_LONG);
            return;
        }
        // Preselects from the current city and district names. For example, city[1] at [2][5] and
        // city[2] at index 3 start the wheels at 2, 5, 3.
        int[] options = citySelectOptions(city[1], city[2]);
        AddressPickerView pickerName = (AddressPickerView) new SmartAddressPickerBuilder(this, new com.bigkoo.mypickerview.d.OnOptionsSelectListener() {
            @Override
            public void editChanged(Editable s) {

            }

            @Override
            public void editClick() {

            }

            @Override
            public void onOptionsSelect(int provinceIndex, int cityIndex, int districtIndex, String options, View v) {
                //返回的分别是三个级别的选中位置
                Province province = null;
                Province.City city = null;
                Province.City.District district = null;
                // Guards against empty levels. A province with no cities leaves the city null, and
                // a city with no districts leaves the district null. Each missing name becomes ""
                // in both the field and the city array.
                if (options1Items.size() > 0) {
                    province = options1Items.get(provinceIndex);
                }
                if (options2Items.size() > 0 && options2Items.get(provinceIndex).size() > 0) {
                    city = options2Items.get(provinceIndex).get(cityIndex);
                }

                if (options2Items.size() > 0 && options3Items.get(provinceIndex).size() > 0 && options3Items.get(provinceIndex).get(cityIndex).size() > 0) {
                    district = options3Items.get(provinceIndex).get(cityIndex).get(districtIndex);
                }

                // The names are joined with tabs, the same layout POI taps and recognitions
                // produce.
                tvProvinceContent.setText((province != null ? province.getName() : "") + "\t" +
                        (city != null ? city.getName() : "") + "\t" +
                        (district != null ? district.getName() : ""));

                SmartAddressEditActivity.this.city[0] = province != null ? province.getName() : "";
                SmartAddressEditActivity.this.city[1] = city != null ? city.getName() : "";
                SmartAddressEditActivity.this.city[2] = district != null ? district.getName() : "";
            }

            @Override
            public void cancel() {
                // 取消
            }

            @Override
            public void skip() {
            }
        })
                .setTitleText("选择地址所在地区")
                .setDividerColor(Color.TRANSPARENT)
                .setTextColorCenter(ContextCompat.getColor(this, R.color.black_85_percent)) //设置选中项文字颜色
                .setContentTextSize(16)
                .setLineSpacingMultiplier(3.3f)
                .setOutSideCancelable(true)
                .setTextColorOut(ContextCompat.getColor(this, R.color.black_70_percent))
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                })
                .setSelectOptions(options[0], options[1], options[2])
                .isDialog(true)
                .build();
        // The three lists are passed in the parallel order built by initJsonData.
        pickerName.setPicker(options1Items, options2Items, options3Items);//添加数据源
        pickerName.show();
    }

    /**
     * On API 23 and above without the contacts permission, a prompt dialog is shown first, and its
     * button starts the permission request. Otherwise, and on older versions, the contact picker
     * opens directly.
     */
    private void clickContacts() {
        // 判断是否有读取联系人的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                //弹框提示
                showContactPromptDialog();
            } else {
                go2Contacts();
            }
        } else {
            go2Contacts();
        }
    }

    private void showContactPromptDialog() {
        TipDialog tipDialog = new TipDialog(this, getResources().getString(R.string.contact_permission_prompt));
        tipDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission result comes back in onRequestPermissionsResult, which opens the
                // picker on grant.
                requestContactsPermissions();
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
    }

    /**
     * 请求联系人读写权限
     */
    private void requestContactsPermissions() {
        ActivityCompat.requestPermissions(this, PERMISSIONS_CONTACT, REQUEST_CONTACTS_PERMISSIONS);
    }

    /**
     * 去联系人界面
     */
    private void go2Contacts() {
        // The chosen contact returns through onActivityResult under REQUEST_CONTACT.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, REQUEST_CONTACT);
    }

    /**
     * 处理权限申请的回调(系统的权限)
     *
     * @param requestCode  请求码
     * @param permissions  集合
     * @param grantResults 结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A grant opens the contact picker. A denial shows a toast asking for authorization. Other
        // request codes go to the superclass.
        if (requestCode == REQUEST_CONTACTS_PERMISSIONS) {  //联系人权限
            if (verifyPermissions(grantResults)) {
                go2Contacts();
            } else {
                CustomToast.makeShow(this, getString(R.string.smart_address_book_authorize));
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 检查权限结果集合是否都授权
     *
     * @param grantResults 授权结果
     * @return 是否都同意
     */
    private boolean verifyPermissions(int[] grantResults) {
        // An empty result array, which the system returns when a request is interrupted, counts as
        // not granted. So does any single denial.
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
    public void onResume() {
        // Registered here and unregistered in onPause, so the keyboard listener exists only while
        // the page is in the foreground.
        super.onResume();
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // The bottom confirm bar is hidden while the keyboard has any height, and shown
                // again with a fade animation when it closes.
                if (height > 0) { //键盘弹出时隐藏底部确认按钮
                    mFlDefine.setVisibility(View.GONE);
                } else {
                    mFlDefine.setVisibility(View.VISIBLE);
                    mFlDefine.setAnimation(AnimationUtils.loadAnimation(SmartAddressEditActivity.this, R.anim.view_gone_alpha));
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The bar is made visible on pause because, once the listener is removed, a keyboard
        // closing while the page is paused could no longer bring it back.
        KeyboardUtils.unregisterSoftInputChangedListener(getWindow());
        mFlDefine.setVisibility(View.VISIBLE);
        mFlDefine.setAnimation(AnimationUtils.loadAnimation(this, R.anim.view_gone_alpha));
    }



}

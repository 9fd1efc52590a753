/*
 * Loads a province, city and district table and shows it in a three-wheel picker. It also fetches
 * the user's common addresses into shared preferences and posts search-history entries. The table
 * comes from the cached "city" preference, or from a bundled JSON asset when that is empty, and is
 * flattened into three parallel name lists. showPickerView fills those lists on an io thread, then
 * builds the picker on the main thread, preselects the user's order city and reports picker events
 * to a Callback5 as integer codes. The name lists and the typed address text are shared state,
 * read again by every later picker event.
 */
package com.wellaria.zenverex.mb.selectpoi.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.mypickerview.d.OnOptionsSelectChangeListener;
import com.bigkoo.mypickerview.d.OnOptionsSelectListener;
import com.bigkoo.mypickerview.model.Province;
import com.bigkoo.mypickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.wellaria.zenverex.businesss.order.ApiParams;
import com.wellaria.zenverex.businesss.order.Callback5;
import com.wellaria.zenverex.businesss.order.RequestObserver;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.net.JsonServiceCallback;
import com.wellaria.zenverex.map.common.net.ServiceApi;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.model.JsonResult;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mb.selectpoi.utils.SpUtils;
import com.wellaria.zenverex.mb.uselectpoi.model.AddrInfo;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.model.UsualAddressItem;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PickLocationPresenter {
    /**
     * Text from the picker's edit field, written by editChanged and read through getAddressStr;
     * starts empty rather than null.
     */
    public String addressStr;
    /**
     * Index-aligned lists: options2Items.get(i) holds the city names of province i, and
     * options3Items.get(i).get(j) the district names of city j in province i.
     */
    public List<Province> options1Items;
    public ArrayList<ArrayList<String>> options2Items;
    public ArrayList<ArrayList<ArrayList<String>>> options3Items;
    /**
     * Same text as the preference key getJson reads the cached table from.
     */
    public static final String CITY = "city";

    public PickLocationPresenter() {
        this.addressStr = "";
        this.options1Items = new ArrayList();
        this.options2Items = new ArrayList();
        this.options3Items = new ArrayList();
    }

    /**
     * Parses only while the province or city list is still empty, so a second showPickerView
     * reuses the lists; every path returns null.
     */
    private Object initJsonData(Context context) {
        if (this.options1Items == null || this.options1Items.size() <= 0 || this.options2Items == null || this.options2Items.size() <= 0) {
            String JsonData = this.getJson(context, "city3.json");
            // A missing or empty table leaves all lists empty; the picker then opens with no rows
            // and the initial callback gets empty names.
            if (TextUtils.isEmpty(JsonData)) {
                return null;
            } else {
                ArrayList jsonBean = this.parseData(JsonData);
                this.options1Items = jsonBean;

                // Example: a province with city A (districts x, y) and city B (no districts)
                // appends [A, B] to options2Items and [[x, y], []] to options3Items.
                for (int i = 0; i < jsonBean.size(); ++i) {
                    ArrayList CityList = new ArrayList();
                    ArrayList Province_AreaList = new ArrayList();

                    for (int j = 0; j < ((Province) jsonBean.get(i)).getAreaList().size(); ++j) {
                        CityList.add(((Province.City) ((Province) jsonBean.get(i)).getAreaList().get(j)).getName());
                        ArrayList City_AreaList = new ArrayList();
                        ArrayList City_AreaList2 = new ArrayList();

                        for (int c = 0; c < ((Province.City) ((Province) jsonBean.get(i)).getAreaList().get(j)).getAreaList().size(); ++c) {
                            City_AreaList2.add(((Province.City.District) ((Province.City) ((Province) jsonBean.get(i)).getAreaList().get(j)).getAreaList().get(c)).getName());
                        }

                        // Each city gets a district list even when it has none, so city indices
                        // keep matching the district lists in options3Items.
                        City_AreaList.addAll(City_AreaList2);
                        Province_AreaList.add(City_AreaList);
                    }

                    this.options2Items.add(CityList);
                    this.options3Items.add(Province_AreaList);
                }

                return null;

            }
        } else {
            return null;
        }
    }//在ShowPickerView前先json解析数据

    /**
     * Reads the stream in 8 KB chunks until read reports no bytes, then decodes the whole buffer
     * as UTF-8.
     */
    public static String loadTextFile(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];

        while (true) {
            int count = -1;
            boolean byteArray = false;
            try {
                // A thrown exception leaves count at -1, so the next check ends the loop.
                count = inputStream.read(buffer);
            } catch (Exception e) {
                byteArray = true;
            }

            if (count <= 0) {
                // a failed read discards what was read so far
                if (!byteArray) {
                    // Decoding once at the end keeps multi-byte UTF-8 characters whole when they
                    // straddle two chunks.
                    return new String(byteArrayOutputStream.toByteArray(), StandardCharsets.UTF_8);
                }
                return "";
            }

            byteArrayOutputStream.write(buffer, 0, count);
        }
    }

    /**
     * Stores the server's common addresses as a JSON array under a preference key built from the
     * user id, then posts "COMMON_ADDR_UPDATE" on the EventBus.
     */
    private void saveCommonAddrsFromServer(List<UsualAddressItem> addressList) {
        Context context = DelegateHolder.getInstance().getContext();
        String phone = DelegateHolder.getInstance().getCommonDelegate().getUserId();
        if (addressList != null && addressList.size() != 0) {
            List<AddrInfo> addrInfos = new LinkedList<>();

            for (int i = 0; i < addressList.size(); ++i) {
                UsualAddressItem usualAddressItem = addressList.get(i);
                // Keeps an entry only when it is non-null, has an id of zero or more, and has
                // address info with coordinates; other entries are logged and dropped.
                if (usualAddressItem != null && usualAddressItem.getId() >= 0 && usualAddressItem.getAddr_info() != null && usualAddressItem.getAddr_info().getLat_lon() != null) {
                    AddrInfo addrInfo = usualAddressItem.getAddr_info();
                    // The inner address info takes the outer item's poiid when it has none, and
                    // always takes the outer id, so each stored entry carries both.
                    if (TextUtils.isEmpty(addrInfo.getPoiid())) {
                        addrInfo.setPoiid(usualAddressItem.getPoiid());
                    }

                    addrInfo.setId(usualAddressItem.getId());
                    addrInfos.add(addrInfo);
                } else {
                    LogUtils.debug("常用地址不合法，过滤");
                }
            }

            // If every entry was filtered out, this still stores an empty JSON array rather than
            // clearing the key.
            SpUtils.saveString(context, "sp_consign_common_addrs" + phone, (new Gson()).toJson(addrInfos).trim());
            EventBus.getDefault().post("COMMON_ADDR_UPDATE");
        } else {
            // A null or empty list clears the stored value; both branches post the same event so
            // listeners reload either way.
            SpUtils.saveString(context, "sp_consign_common_addrs" + phone, "");
            EventBus.getDefault().post("COMMON_ADDR_UPDATE");
        }
    }

    /**
     * Posts one search-history entry: the stop's poi id, the whole stop as JSON, and the address
     * type as a string.
     */
    public void addAddrToServer(String baseUrl, int appSource, Stop stop, int addrType) {
        // The empty callback discards both the response and any error.
        class IgnoredResultCallback implements JsonServiceCallback {

            IgnoredResultCallback() {
            }

            @Override
            public void onServiceCallback(int requestCode, int errorCode, JsonResult response, Object trackInfo) {
            }

        }

        // The shared parameters are added explicitly as host params, and setAddCommonParams(false)
        // turns off the builder's own copy.
        ServiceApi api = (new ServiceApi.Builder()).setBaseUrl(baseUrl + "userAddr/v1/addSearchHistory").setAppSource(appSource).addPostKv("poiid", stop.getPoiUid()).addPostKv("addr_info", (new Gson()).toJson(stop)).addPostKv("addr_type", addrType + "").addHostMap(ApiParams.buildCommonParams()).setAddCommonParams(false).build();
        api.makePostRequest(new IgnoredResultCallback());
    }

    public String getAddressStr() {
        return this.addressStr;
    }

    /**
     * Version 1 asks for "usual_address_list" and any other version for "new_usual_address_list";
     * the version is also sent as the app source.
     */
    public void getCommonAddress(int version) {

        ServiceApi api;

        if (version == 1) {
            api = (new ServiceApi.Builder()).setBaseUrl(DelegateHolder.getInstance().getCommonDelegate().getAppKey()).addHostKv("_m", "usual_address_list").setUserMd5(DelegateHolder.getInstance().getCommonDelegate().getAccessToken()).setToken(DelegateHolder.getInstance().getCommonDelegate().getLanguage()).setAppSource(version).build();
        } else {
            api = (new ServiceApi.Builder()).setBaseUrl(DelegateHolder.getInstance().getCommonDelegate().getAppKey()).addHostKv("_m", "new_usual_address_list").setUserMd5(DelegateHolder.getInstance().getCommonDelegate().getAccessToken()).setToken(DelegateHolder.getInstance().getCommonDelegate().getLanguage()).setAppSource(version).build();
        }

        // The reply is parsed and stored by CommonAddressCallback.
        api.makeGetRequest(new CommonAddressCallback());
    }

    /**
     * The cached preference wins, and fileName is opened only when it is empty. On an IOException
     * the empty preference value is returned, which initJsonData treats as no data.
     */
    public String getJson(Context context, String fileName) {
        String strProvince = null;

        try {
            strProvince = SpUtils.getStringValue(context, "city", "");
            if (TextUtils.isEmpty(strProvince)) {
                try (InputStream inputStream = context.getAssets().open(fileName)) {
                    strProvince = loadTextFile(inputStream);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return strProvince;
    }

    /**
     * Expects a JsonResult envelope whose data object is an AreaData. Malformed text throws
     * JsonSyntaxException, which is not caught here.
     */
    public ArrayList<Province> parseData(String result) {
        Gson gson = new Gson();
        JsonResult jsonResult = gson.fromJson(result, JsonResult.class);
        JsonObject data = jsonResult.getData();
        com.bigkoo.mypickerview.model.AreaData bean = gson.fromJson(data, com.bigkoo.mypickerview.model.AreaData.class);
        return bean.getAreaData();
    }

    @SuppressLint("CheckResult")
    public void showPickerView(final Context context, final String houseNumber, final Callback5 callback) {
        // Parsing runs on the io scheduler and the picker is built on the main thread. An
        // exception thrown in CityDataLoader reaches the observer as an error instead of onNext.
        Observable.create(new CityDataLoader(context)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PickerObserver(context, callback, houseNumber));
    }

    /**
     * Fills the shared lists, then emits one placeholder value whose only job is to trigger the
     * picker observer; onComplete is never called.
     */
    class CityDataLoader implements ObservableOnSubscribe<Object> {
        final Context context;

        CityDataLoader(Context context) {
            this.context = context;
        }

        public void subscribe(ObservableEmitter<Object> e) throws Exception {
            PickLocationPresenter.this.initJsonData(this.context);
            e.onNext("");
        }
    }

    class PickerObserver extends RequestObserver {
        final Context context;
        final Callback5 callback;
        final String houseNumber;

        PickerObserver(Context context, Callback5 callback, String houseNumber) {
            this.context = context;
            this.callback = callback;
            this.houseNumber = houseNumber;
        }

        /**
         * Picks the initial wheel positions from the user's order city. The district wheel always
         * starts at 0.
         */
        public void onNext(Object object) {
            int provinceSelect = 0;
            int citySelect = 0;
            String city = ApiUtils.getOrderCity(DelegateHolder.getInstance().getContext());
            if (!TextUtils.isEmpty(city)) {
                // Removes the character 市 so names with and without it compare equal, on both
                // sides of each comparison.
                city = city.replace("市", "");
                boolean is_match = false;

                int index;
                // The loop does not break, so the last matching province wins; with matches at 3
                // and 7, provinceSelect ends at 7.
                for (index = 0; index < PickLocationPresenter.this.options1Items.size(); ++index) {
                    if (((Province) PickLocationPresenter.this.options1Items.get(index)).getName().replace("市", "").equals(city)) {
                        provinceSelect = index;
                        is_match = true;
                    }
                }

                // Only when no province matches are city names searched; the last matching city
                // sets both the province and city indices.
                if (!is_match) {
                    for (index = 0; index < PickLocationPresenter.this.options2Items.size(); ++index) {
                        ArrayList<String> options3Items1 = (ArrayList) PickLocationPresenter.this.options2Items.get(index);

                        for (int i = 0; i < options3Items1.size(); ++i) {
                            if (((String) options3Items1.get(i)).replace("市", "").equals(city)) {
                                provinceSelect = index;
                                citySelect = i;
                            }
                        }
                    }
                }
            }

            // Confirm, edit, skip and cancel go to AddressSelectListener, and every wheel movement
            // goes to SelectChangeListener.
            OptionsPickerView pvOptions = (new com.bigkoo.mypickerview.b.OptionsPickerBuilder(this.context, new AddressSelectListener())).setTitleText("选择地址所在地区").setTitleColor(Color.BLACK).setConfirmColor(Color.BLACK).setContentTextSize(20).setOptionsSelectChangeListener(new SelectChangeListener()).setOutSideCancelable(true).build();
            pvOptions.setPicker(PickLocationPresenter.this.options1Items, PickLocationPresenter.this.options2Items, PickLocationPresenter.this.options3Items);
            pvOptions.setSelectOptions(provinceSelect, citySelect, 0);
            pvOptions.setHouseNumber(this.houseNumber);
            pvOptions.show();

            // Reports the preselected names with code 4; any exception here is printed and
            // swallowed, and the picker stays shown.
            try {
                String tx = PickLocationPresenter.this.options1Items.size() > 0 ? ((Province) PickLocationPresenter.this.options1Items.get(provinceSelect)).getName() : "";
                String cityTx = PickLocationPresenter.this.options2Items.size() > 0 && ((ArrayList) PickLocationPresenter.this.options2Items.get(provinceSelect)).size() > 0 ? (String) ((ArrayList) PickLocationPresenter.this.options2Items.get(provinceSelect)).get(citySelect) : "";
                // The district reported is the first one of the preselected city, matching the
                // district wheel's start position of 0.
                String districtTx = PickLocationPresenter.this.options2Items.size() > 0 && ((ArrayList) PickLocationPresenter.this.options3Items.get(provinceSelect)).size() > 0 && ((ArrayList) ((ArrayList) PickLocationPresenter.this.options3Items.get(provinceSelect)).get(citySelect)).size() > 0 ? (String) ((ArrayList) ((ArrayList) PickLocationPresenter.this.options3Items.get(provinceSelect)).get(citySelect)).get(0) : "";
                this.callback.call(4, tx, cityTx, districtTx, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Maps picker actions to callback codes: 1 for confirm with names and typed text, 6 for an
         * edit-field click, 2 for skip and 3 for cancel.
         */
        class AddressSelectListener implements OnOptionsSelectListener {
            AddressSelectListener() {
            }

            /**
             * Looks up names by the chosen wheel indices. Empty lists yield empty strings, and
             * addressStr here is the picker's own text.
             */
            public void onOptionsSelect(int options1, int options2, int options3, String addressStr, View v) {
                String tx = PickLocationPresenter.this.options1Items.size() > 0 ? ((Province) PickLocationPresenter.this.options1Items.get(options1)).getName() : "";
                String cityTx = PickLocationPresenter.this.options2Items.size() > 0 && ((ArrayList) PickLocationPresenter.this.options2Items.get(options1)).size() > 0 ? (String) ((ArrayList) PickLocationPresenter.this.options2Items.get(options1)).get(options2) : "";
                String districtTx = PickLocationPresenter.this.options2Items.size() > 0 && ((ArrayList) PickLocationPresenter.this.options3Items.get(options1)).size() > 0 && ((ArrayList) ((ArrayList) PickLocationPresenter.this.options3Items.get(options1)).get(options2)).size() > 0 ? (String) ((ArrayList) ((ArrayList) PickLocationPresenter.this.options3Items.get(options1)).get(options2)).get(options3) : "";
                PickerObserver.this.callback.call(1, tx, cityTx, districtTx, addressStr);
            }

            /**
             * A null Editable stores an empty string, so getAddressStr never returns null after an
             * edit.
             */
            public void editChanged(Editable e) {
                if (e == null) {
                    PickLocationPresenter.this.addressStr = "";
                } else {
                    PickLocationPresenter.this.addressStr = e.toString();
                }

            }

            public void editClick() {
                PickerObserver.this.callback.call(6, null, null, null, null);
            }

            public void skip() {
                PickerObserver.this.callback.call(2, null, null, null, null);
            }

            public void cancel() {
                PickerObserver.this.callback.call(3, null, null, null, null);
            }
        }

        class SelectChangeListener implements OnOptionsSelectChangeListener {
            SelectChangeListener() {
            }

            /**
             * Sends code 5 with no names; callers must look the selection up elsewhere.
             */
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
                PickerObserver.this.callback.call(5, null, null, null, null);
            }
        }
    }

    /**
     * Only errorCode 0 is processed; on any other code nothing is stored and the saved addresses
     * stay as they were.
     */
    class CommonAddressCallback implements JsonServiceCallback<Object> {

        CommonAddressCallback() {
        }

        @Override
        public void onServiceCallback(int requestCode, int errorCode, JsonResult result, Object trackInfo) {
            if (errorCode == 0) {
                JsonObject data = (JsonObject) result.getData();

                try {
                    // A missing "address_list" gives a null array, which Gson turns into a null
                    // list, so saveCommonAddrsFromServer clears the stored addresses.
                    List<UsualAddressItem> addressList = (new Gson()).fromJson(data.getAsJsonArray("address_list"), (new TypeToken<List<UsualAddressItem>>() {
                    }).getType());
                    PickLocationPresenter.this.saveCommonAddrsFromServer(addressList);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

        }
    }

}

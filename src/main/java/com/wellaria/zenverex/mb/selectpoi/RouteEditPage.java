/*
 * Runs an edit screen for a saved common route. onCreate parses the route from the launching
 * intent, fills the start and end fields, and adds one extra field for each intermediate stop;
 * every field is keyed by an integer index. Two maps share those indices: superEditTextsMap holds
 * the field views and tempStop holds the Stop chosen for each index, where 0 is the start and 1 is
 * the end. A field's left button opens a picker for its index, and onActivityResult writes the
 * returned stop back into that field and into tempStop. Saving sorts tempStop by index and sends
 * the stops in a GET request. initDelegate must run before onCreate, because building the stop
 * list calls mDelegate.
 */
package com.wellaria.zenverex.mb.selectpoi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.delegate.CommonDelegate;
import com.wellaria.zenverex.map.common.model.JsonResult;
import com.wellaria.zenverex.map.common.net.JsonServiceCallback;
import com.wellaria.zenverex.map.common.net.ServiceApi;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mb.api.route.IUserRouteEdit;
import com.wellaria.zenverex.mb.commom.widget.DialogManager;
import com.wellaria.zenverex.mb.commom.widget.SuperEditTextPlus;
import com.wellaria.zenverex.mb.commom.widget.SuperEditTextPlus.SuperEditTextListener;
import com.wellaria.zenverex.mb.selectpoi.utils.Convert2;
import com.wellaria.zenverex.mb.selectpoi.utils.RouteUiUtils;
import com.wellaria.zenverex.mb.uselectpoi.model.AddrInfo;
import com.wellaria.zenverex.mb.uselectpoi.model.CommonRoute;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RouteEditPage implements IUserRouteEdit {
    public static final String TAG = "RouteEditPage";

    /**
     * Kept for launching intents, receiving results and showing dialogs, while mContext, the
     * application context, serves resources and toasts.
     */
    public final Activity mActivity;
    public final Context mContext;

    public IUserRouteEdit.Delegate mDelegate;
    public Toolbar mToolbar;

    public final CommonDelegate mAppIoc;

    public SuperEditTextPlus seStPt;
    public SuperEditTextPlus nextDest;
    public LinearLayout llAddr;

    public EditText routeName;
    public Button saveBtn;

    /**
     * Field views by index: 0 and 1 are the two ends and higher keys are intermediate fields; the
     * map size minus two is the intermediate count that addAddrItem checks against maxStation.
     */
    public Map<Integer, SuperEditTextPlus> superEditTextsMap = new HashMap<>();
    /**
     * Selected stop per index, using the same keys as superEditTextsMap; a field with no entry
     * here is left out of the saved route.
     */
    public Map<Integer, Stop> tempStop = new HashMap<>();

    /**
     * Limit on intermediate fields; with both ends this allows ten fields in total.
     */
    public int maxStation = 8;

    public static int getLayoutId() {
        return R.layout.mbsp_route_manage_edit;
    }

    public CommonRoute commonRoute;

    public RouteEditPage(Activity activity, int fromPage) {
        mActivity = activity;
        mContext = mActivity.getApplicationContext();
        mAppIoc = DelegateHolder.getInstance().getCommonDelegate();
    }

    @Override
    public void initDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        LogUtils.debug(TAG, "onDestroy");

    }

    @Override
    public void onCreate(ViewGroup viewGroup, Toolbar toolbar, Bundle savedInstanceState) {
        LogUtils.debug(TAG, "onCreate viewGroup = " + viewGroup + ",toolbar = " + toolbar + ",bundle = " + savedInstanceState);
        this.mToolbar = toolbar;
        seStPt = viewGroup.findViewById(R.id.seStPtOF);
        nextDest = viewGroup.findViewById(R.id.nextDestOF);
        llAddr = viewGroup.findViewById(R.id.llAddrOF);
        routeName = viewGroup.findViewById(R.id.routeName);
        saveBtn = viewGroup.findViewById(R.id.saveRoute);

        mToolbar.setNavigationIcon(mContext.getResources().getDrawable(R.drawable.mbsp_ic_close));

        Intent intent = mActivity.getIntent();
        // The page needs the route as JSON in the "common_route" extra. initAddrView reads it
        // right after it is parsed.
        String usedRouteStr = intent.getStringExtra("common_route");
        Gson gson = new Gson();
        commonRoute = gson.fromJson(usedRouteStr, CommonRoute.class);

        initAddrView();

        initSaveBtn();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for the picker request sent by toPickLocation are handled; a cancelled pick
        // leaves the field unchanged.
        if (resultCode != Activity.RESULT_OK || requestCode != REQUEST_MAP_STOP) {
            return;
        }
        if (data == null) {
            return;
        }
        // A result is used only when FROM_PAGE is 2, the value toPickLocation sends, and mapIndex
        // is present; -1 marks a missing extra.
        int fromPage = data.getIntExtra("FROM_PAGE", -1);
        Integer index = (Integer) data.getIntExtra("mapIndex", -1);
        if (fromPage != 2 || index == -1) {
            return;
        }
        Gson gson = new Gson();
        Stop stop = null;
        // Malformed JSON is logged and treated like a missing stop, so the field keeps its
        // previous value.
        try {
            stop = gson.fromJson(data.getStringExtra("mapStop"), Stop.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (stop == null) {
            return;
        }
        // The returned index selects both the field to relabel and the tempStop entry to replace,
        // so a later save uses the picked stop.
        SuperEditTextPlus superEditTextPlus = superEditTextsMap.get(index);
        superEditTextPlus.setTopText(stop.getName());
        // replaceAll treats the city as a regular expression and strips every match of it from the
        // displayed address only; tempStop still keeps the full address.
        superEditTextPlus.setMiddleText(stop.getAddress().replaceAll(stop.getCity(), ""));
        tempStop.put(index, stop);
    }


    @Override
    public void onPause() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    private void initSaveBtn() {
        saveBtn.setText("确定更改");
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The route is sent only when checkInput passes.
                if (checkInput()) {
                    saveRoute();
                }
            }
        });
    }

    /**
     * Shows a loading dialog and sends the edited route as an update_common_route request. The
     * dialog is dismissed on either outcome: errorCode 0 finishes the activity, and any other code
     * shows a retry toast and leaves the page open for another attempt.
     */
    private void saveRoute() {
        DialogManager instance = DialogManager.getInstance();
        Dialog loadingDialog = instance.createLoadingDialog(mActivity);
        loadingDialog.show();

        ServiceApi serviceApi = new ServiceApi.Builder()
                .setBaseUrl(mAppIoc.getAppKey())
                .addHostKv("_m", "update_common_route")
                .setAppSource(DelegateHolder.getInstance().getCommonDelegate().getAppVersionCode())
                .setToken(mAppIoc.getLanguage())
                .setUserMd5(mAppIoc.getAccessToken())
                .addHostKv("args", new Gson().toJson(getUpdateCommonRoutePra()))
                .build();
        serviceApi.makeGetRequest(new JsonServiceCallback() {
            @Override
            public void onServiceCallback(int id, int errorCode, JsonResult jsonResult, Object result) {
                LogUtils.info("JDOE", "jsonResult = " + jsonResult);
                if (errorCode == 0) {
                    loadingDialog.dismiss();
                    Toast.makeText(mContext, "编辑成功", Toast.LENGTH_SHORT).show();
                    mActivity.finish();
                } else {
                    loadingDialog.dismiss();
                    Toast.makeText(mContext, "编辑失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Opens the location picker through an implicit intent for the index being edited; the result
     * comes back to onActivityResult under REQUEST_MAP_STOP.
     */
    private void toPickLocation(int index) {
        Intent newIntent = new Intent();
        newIntent.setAction("com.mapsdk.mapbusiness.poi.uselect");
        newIntent.addCategory(Intent.CATEGORY_DEFAULT);
        newIntent.putExtra("CHECK_POINT", index); //0代表起点，1代表终点，2+逐个增大（中途站）
        newIntent.putExtra("FROM_PAGE", 2); //其他地方跳转过去则用自己的标识来替换掉

        // A stop already chosen for this index is passed along as JSON under STOP.
        if (tempStop.containsKey(index)) {
            Stop stop = tempStop.get(index);
            Gson gson = new Gson();
            String stopStr = gson.toJson(stop);
            newIntent.putExtra("STOP", stopStr);
        }
        newIntent.putExtra("USEDROUTE", "usedroute");
        newIntent.putExtra("showAppendPopup", false);
        newIntent.putExtra("isShowHistoryAndCommon", false);
        newIntent.putExtra("isShowResultAndShadeWhenEnter", false);
        newIntent.putExtra("showCommonRoute", false);  //控制常用路线的显示与否，常用路线选择、编辑、填写时不是用
        mActivity.startActivityForResult(newIntent, REQUEST_MAP_STOP);
    }

    public int startIndex = 0; //记录FlAddr中index的起始值

    private void initAddrView() {
        routeName.setText(commonRoute.getName());

        seStPt.setHintText("请输入发货地址");
        nextDest.setHintText("请输入收货地址");

        // Tags double as map keys: the listeners read a tapped view's tag to learn which index to
        // pick for or remove.
        seStPt.setTag(startIndex);
        seStPt.setListener(superEditTextListener);

        // Only the end field gets the add icon; the shared listener ignores right-button taps on
        // index 0.
        nextDest.setRightBtnIcon(R.drawable.mbsp_ic_add);
        nextDest.setTag(1);
        nextDest.setListener(superEditTextListener);

        superEditTextsMap.put(startIndex, seStPt);
        superEditTextsMap.put(1, nextDest);

        // Keeps the first two children of llAddr and removes the rest, before initAddr adds the
        // intermediate rows again.
        llAddr.removeViews(2, llAddr.getChildCount() - 2);

        initAddr(commonRoute);
    }

    /**
     * Shared by the start and end fields: the left button picks a location for the tapped index,
     * and the right button appends an intermediate field unless the tap came from index 0.
     */
    public SuperEditTextListener superEditTextListener = new SuperEditTextListener() {
        @Override
        public void onLeftBtnClicked(View v) { //拾取地址
            Integer index = (Integer) v.getTag();
            toPickLocation(index);
        }

        @Override
        public void onRightBtnClicked(View v) {//添加列表项
            Integer index = (Integer) v.getTag();
            if (index == 0) { //不生效
                return;
            }
            addAddrItem(null);
        }
    };

    /**
     * Appends an intermediate field through RouteUiUtils.addAddrItem2, which supplies the tag used
     * as the field's index. With maxStation 8 and eight intermediate fields already present, the
     * map size is 10, so 10 - 2 >= 8 and a further add only shows the limit toast.
     */
    private void addAddrItem(Stop stop) {
        if ((superEditTextsMap.size() - 2) >= maxStation) {
            Toast.makeText(mContext, "最多添加" + maxStation + "个中途站", Toast.LENGTH_SHORT).show();
            return;
        }
        SuperEditTextPlus superEditTextPlus = RouteUiUtils.addAddrItem2(llAddr, maxStation, superEditTextsMap);
        int index = (int) superEditTextPlus.getTag();
        superEditTextsMap.put(index, superEditTextPlus);
        // A given stop is shown with its full address and stored in tempStop; a null stop leaves
        // the field empty, and it is not saved until something is picked.
        if (stop != null) {
            superEditTextPlus.setTopText(stop.getName());
            superEditTextPlus.setMiddleText(stop.getAddress());
            tempStop.put(index, stop);
        }
        superEditTextPlus.setListener(new SuperEditTextListener() {
            @Override
            public void onLeftBtnClicked(View v) { //拾取地址
                Integer index = (Integer) v.getTag();
                toPickLocation(index);
            }

            @Override
            public void onRightBtnClicked(View v) {//添加列表项
                Integer index = (Integer) v.getTag();
                // On intermediate fields (index above 1) the right button deletes: the index
                // leaves both maps so saving skips it, and the row is removed from the layout.
                if (index > 1) {
                    int tag = (int) v.getTag();
                    superEditTextsMap.remove(tag);
                    tempStop.remove(tag);
                    removeItem(llAddr, v);
                    return;
                }
                if (index == 0) { //不生效
                    return;
                }
                addAddrItem(null);
            }
        });
    }

    /**
     * Removes the row two levels above the tapped button, then restyles the row that is now last.
     * If that row has two children, its left icon becomes the destination icon, and in every case
     * the third child of its button layout is hidden. The casts rely on the fixed nesting row,
     * RelativeLayout, LinearLayout inside each field widget.
     */
    private void removeItem(LinearLayout llAddr, View v) {
        llAddr.removeView((View) v.getParent().getParent());
        LinearLayout lastAddr
                = (LinearLayout) llAddr.getChildAt(llAddr.getChildCount() - 1);
        RelativeLayout superEditText = (RelativeLayout) lastAddr.getChildAt(0);
        LinearLayout seItemView = (LinearLayout) superEditText.getChildAt(0);
        if (lastAddr.getChildCount() == 2) {
            ImageView ivLeft = (ImageView) seItemView.getChildAt(1);
            ivLeft.setImageDrawable(llAddr.getContext().getResources().getDrawable(R.drawable.mbsp_ic_dest));
        }
        LinearLayout editBtnLayout = (LinearLayout) superEditText.getChildAt(0);
        editBtnLayout.getChildAt(2).setVisibility(View.INVISIBLE);
    }

    /**
     * Request code shared by toPickLocation and the check in onActivityResult.
     */
    public final int REQUEST_MAP_STOP = 100;

    /**
     * Converts each saved address to a Stop, with the delegate turning its city id into a city
     * string. The first stop goes to the start field, the second to the end field, and the rest,
     * in order, to new intermediate fields: for addresses A, B, C, D, A takes index 0, B index 1,
     * and C and D each get a field from addAddrItem. The route must hold at least two addresses,
     * because both ends are read by direct list index.
     */
    private void initAddr(CommonRoute commonRoute) {
        List<Stop> stopList = new ArrayList<>();
        List<AddrInfo> addrInfos = commonRoute.getAddr_info();
        for (AddrInfo addrInfo : addrInfos) {
            String cityIdStr = mDelegate.findCityStr(addrInfo.getCity_id());
            stopList.add(Convert2.addrInfo2Stop(addrInfo, cityIdStr));
        }
        //起点设值
        Stop stopStart = stopList.get(startIndex);
        seStPt.setTopText(stopStart.getName());
        seStPt.setMiddleText(stopStart.getAddress());

        tempStop.put(startIndex, stopStart);
        // Removing the head shifts the next stop to position 0, so the end is read from index 0 as
        // well.
        stopList.remove(0);

        //终点
        Stop stopEnd = stopList.get(0);
        nextDest.setTopText(stopEnd.getName());
        nextDest.setMiddleText(stopEnd.getAddress());

        tempStop.put(1, stopEnd);
        stopList.remove(0);

        //中间停靠点
        for (int i = 0; i < stopList.size(); i++) {
            Stop stop = stopList.get(i);
            addAddrItem(stop);
        }
    }

    /**
     * Orders stops by index rather than by HashMap iteration order, and gaps left by removed
     * fields are simply skipped: keys {0, 1, 3} yield start, end, then the stop at 3.
     */
    private List<Stop> getStop() {
        Set<Integer> set = tempStop.keySet();
        List<Integer> list = new ArrayList<>(set);
        Collections.sort(list);

        List<Stop> stops = new ArrayList<>();
        for (Integer aList : list) {
            stops.add(tempStop.get(aList));
        }
        return stops;
    }

    /**
     * Passes whenever any two indices hold a stop, whichever indices they are.
     */
    private boolean checkInput() {
        if (tempStop.size() < 2) {
            Toast.makeText(mContext, "起点和终点不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Builds the update payload: the id of the loaded route, the edited name or a default name
     * when the field is empty, and addr_info as a JSON array of the sorted stops converted by
     * Convert2.stop2JsonObject.
     */
    private Map<String, Object> getUpdateCommonRoutePra() {
        List<Stop> stops = getStop();

        JsonArray array = new JsonArray();
        for (Stop stop : stops) {
            JsonObject jsonObject = Convert2.stop2JsonObject(mContext, stop, false, false);
            array.add(jsonObject);
        }
        String name = TextUtils.isEmpty(routeName.getText().toString()) ? "常用路线"
                : routeName.getText().toString();
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", commonRoute.getId());
        map.put("name", name);
        map.put("addr_info", array);
        return map;
    }

}

/*
 * Drives a page where the user builds a route of stops and saves it to a server. onCreate binds
 * the views and the fixed start and destination fields. Each field's int tag is its index, which
 * keys both the view map and the picked-stop map. Tapping a field's left button opens a picker
 * activity, and onActivityResult stores the returned stop under that index and refreshes the save
 * button. Saving sorts stops by index, sends them with the route name in a GET request, and closes
 * the activity on success.
 */
package com.wellaria.zenverex.mb.selectpoi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonSyntaxException;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.delegate.CommonDelegate;
import com.wellaria.zenverex.map.common.model.JsonResult;
import com.wellaria.zenverex.map.common.net.JsonServiceCallback;
import com.wellaria.zenverex.map.common.net.ServiceApi;
import com.wellaria.zenverex.map.common.util.DisplayUtils;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mb.api.route.IUserRouteAdd;
import com.wellaria.zenverex.mb.commom.widget.DialogManager;
import com.wellaria.zenverex.mb.commom.widget.SuperEditTextPlus;
import com.wellaria.zenverex.mb.selectpoi.utils.Convert2;
import com.wellaria.zenverex.mb.selectpoi.utils.RouteUiUtils;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Most lifecycle callbacks are empty; only onCreate, onActivityResult and onDestroy contain code.
 */
public class RouteAddPage implements IUserRouteAdd {
    public static final String TAG = "RouteAddPage";
    public final Activity mActivity;
    public final Context mContext;
    public Toolbar mToolbar;
    public SuperEditTextPlus seStPt;

    public SuperEditTextPlus nextDest;
    public LinearLayout mAddressLayout;
    public EditText rote_name;

    /**
     * Input fields keyed by their tag index: 0 is the start, 1 the destination, and higher values
     * belong to items added at runtime.
     */
    public Map<Integer, SuperEditTextPlus> superEditTextsMap = new HashMap<>();
    /**
     * Stops the user has picked, keyed by the same index as their field; a field with no pick has
     * no entry, so the size counts picked stops only.
     */
    public Map<Integer, Stop> tempStop = new HashMap<>();
    public final CommonDelegate mAppIoc;
    /**
     * Upper limit on intermediate stops, checked against the layout's child count minus the two
     * fixed rows.
     */
    public int maxStation = 8;
    public Button mSaveBtn;

    /**
     * Keeps the activity for dialogs and for starting the picker, and its application context for
     * toasts and resources.
     */
    public RouteAddPage(Activity activity, int routeId) {
        this.mActivity = activity;
        mContext = activity.getApplicationContext();
        mAppIoc = DelegateHolder.getInstance().getCommonDelegate();
    }
    /**
     * Request code passed to the picker; onActivityResult ignores results carrying any other code.
     */
    public final int REQUEST_MAP_STOP = 100;

    private void onResetClick(View view) {
        inputContentReset();
        // The save button returns to grey because the reset leaves no picked stops.
        mSaveBtn.setBackgroundColor(Color.parseColor("#E0E0E0"));
    }
    private void addAddressItems(Stop stop) {
        // The layout's first two children are the fixed start and destination rows, so the rest
        // are intermediates; with 10 children, 8 intermediates already exist and the cap of 8
        // blocks another.
        int addrCount = mAddressLayout.getChildCount() - 2;
        if (addrCount >= maxStation) {
            Toast.makeText(mContext, "最多添加" + maxStation + "个中途站", Toast.LENGTH_SHORT).show();
            return;
        }
        SuperEditTextPlus superEditTextPlus  = RouteUiUtils.addAddrItem2(mAddressLayout, maxStation, superEditTextsMap);
        // The new item carries an int tag, which becomes its key in both maps.
        int index = (int) superEditTextPlus.getTag();
        superEditTextsMap.put(index, superEditTextPlus);
        // With a stop given, the field is prefilled and the stop recorded at once; with null, only
        // the field setup changes and no stop is recorded until the picker returns one.
        if (stop != null) {
            superEditTextPlus.setTopText(stop.getName());
            superEditTextPlus.setMiddleText(stop.getAddress());
            tempStop.put(index, stop);
        } else {
            nextDest.setEditTextPlus(true, true, false, false);
            superEditTextPlus.setEditTextPlus(true, true, false, false);
        }
        // Shares the page listener, so the new item's buttons are routed by its tag like the fixed
        // fields.
        superEditTextPlus.setListener(mSuperEditTextListener);
    }

    private void onSaveClick(View view) {
        if (!checkInput()) {
            return;
        }
        saveRoute();
    }

    /**
     * Saving needs at least two picked stops, one of them the start at index 0; the destination
     * itself is not required, so start plus one intermediate also passes. The button colour is set
     * either way, which is why this also runs after each pick or removal.
     */
    private boolean checkInput() {
        if (tempStop.size() >= 2 && tempStop.containsKey(0) && tempStop.get(0) != null) {
            mSaveBtn.setBackgroundColor(Color.parseColor("#F16622"));
            return true;
        }
        mSaveBtn.setBackgroundColor(Color.parseColor("#E0E0E0"));
        return false;

    }

    /**
     * Builds the request arguments: stops in index order converted to JSON objects, the typed name
     * or a default name when blank, and an empty order_uuid.
     */
    private Map<String, Object> getAddCommonRoutePra() {
        List<Stop> stopList = getStop();
        JsonArray locationJsons = new JsonArray();
        for (Stop stop : stopList) {
            locationJsons.add(Convert2.stop2JsonObject(mContext, stop, false, false));
        }
        String roteName = TextUtils.isEmpty(rote_name.getText().toString()) ? "常用路线" : rote_name.getText().toString();


        Map<String, Object> addrMap = new HashMap<>();
        addrMap.put("name", roteName);
        addrMap.put("order_uuid", "");
        addrMap.put("addr_info", locationJsons);
        return addrMap;
    }


    public static int getLayoutId() {
        return R.layout.mbsp_activity_add_route;
    }
    /**
     * HashMap keys have no order, so they are sorted and stops go out by ascending index, putting
     * index 1 before indexes 2 and up; gaps left by removed items are skipped.
     */
    private ArrayList<Stop> getStop() {
        Set<Integer> keyset = tempStop.keySet();
        List<Integer> indexList = new ArrayList<>(keyset);
        Collections.sort(indexList);
        ArrayList<Stop> stopList = new ArrayList<>();
        for (int index : indexList) {
            stopList.add(tempStop.get(index));
        }
        return  stopList;
    }

    /**
     * Tags 0 and 1 are what the listener and both maps use to tell start from destination; the
     * destination gets the add icon so its right button appends items.
     */
    private void initAddressView() {
        seStPt.setHintText("请输入发货地址");
        seStPt.setMiddleText("");
        seStPt.setTopText("");
        seStPt.setTag(0);
        seStPt.setListener(mSuperEditTextListener);


        nextDest.setHintText("请输入收货地址");
        nextDest.setTopText("");
        nextDest.setMiddleText("");
        nextDest.setRightBtnIcon(R.drawable.mbsp_ic_add);
        nextDest.setTag(1);
        nextDest.setListener(mSuperEditTextListener);

        // After a reset has cleared the map, this puts the two fixed fields back as its only
        // entries.
        superEditTextsMap.put(0, seStPt);
        superEditTextsMap.put(1, nextDest);
    }

    private void initToolbar() {
        Drawable navigationIcon = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.mbsp_ic_close, null);
        mToolbar.setNavigationIcon(navigationIcon);

        // Reset is a plain text view added to the toolbar, aligned right, with a fixed 56dp
        // height.
        TextView resetTv = new TextView(mContext);
        resetTv.setText("重置");
        resetTv.setPadding(DisplayUtils.dp2px(mContext, 8f), 0, DisplayUtils.dp2px(mContext, 16f), 0);
        resetTv.setGravity(Gravity.CENTER);
        resetTv.setTextColor(mContext.getResources().getColor(R.color.black_54_percent));
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
        lp.height = DisplayUtils.dp2px(mContext, 56f);
        resetTv.setLayoutParams(lp);
        mToolbar.addView(resetTv);

        resetTv.setOnClickListener(view -> {
            onResetClick(view);
        });
    }
    private void inputAddressReset() {
        // With only the two fixed rows there is nothing to remove.
        if (mAddressLayout.getChildCount() == 2) {
            return;
        }
        int childCount = mAddressLayout.getChildCount();
        //保留上车下车地址，去除中间的站点item
        mAddressLayout.removeViews(2, childCount - 2);
        // Assumes each row is a LinearLayout whose first child is a RelativeLayout holding a
        // LinearLayout, where child 1 is the right button and child 2 the clear button. A last row
        // with exactly two children gets the destination icon back.
        LinearLayout lastItem = (LinearLayout) mAddressLayout.getChildAt(mAddressLayout.getChildCount() - 1);
        LinearLayout superEditTextView = (LinearLayout) ((RelativeLayout) lastItem.getChildAt(0)).getChildAt(0);
        if (lastItem.getChildCount() == 2) {
            ImageView rightBtn = (ImageView) superEditTextView.getChildAt(1);
            Drawable maApplication = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.mbsp_ic_dest, null);
            rightBtn.setImageDrawable(maApplication);
        }
        // The clear button of the last row is made invisible rather than gone, so it still takes
        // its space in the layout.
        View inputClearBtn = superEditTextView.getChildAt(2);
        inputClearBtn.setVisibility(View.INVISIBLE);
    }

    /**
     * Order matters: both maps are emptied before the views are trimmed and the fixed fields
     * re-registered, so no entries for removed intermediates survive.
     */
    private void inputContentReset() {
        StatReporter.report("resetRoteTemplate", null);
        tempStop.clear();
        rote_name.setText("");
        superEditTextsMap.clear();
        inputAddressReset();
        initAddressView();
    }

    private void removeAddressItems(View view) {
        // The button's grandparent is the whole row, so removing it drops the row; the caller has
        // already removed the row's entries from both maps. The new last row then gets the same
        // icon and clear-button handling as after a reset.
        mAddressLayout.removeView((View) view.getParent().getParent());
        LinearLayout lastItem = (LinearLayout) mAddressLayout.getChildAt(mAddressLayout.getChildCount() - 1);
        LinearLayout superEditTextView = (LinearLayout) ((RelativeLayout) lastItem.getChildAt(0)).getChildAt(0);
        if (lastItem.getChildCount() == 2) {
            ImageView rightBtn = (ImageView) superEditTextView.getChildAt(1);
            Drawable maApplication = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.mbsp_ic_dest, null);
            rightBtn.setImageDrawable(maApplication);
        }

        View inputClearBtn = superEditTextView.getChildAt(2);
        inputClearBtn.setVisibility(View.INVISIBLE);
    }

    /**
     * The loading dialog is dismissed in both callback branches; taskId 0 is treated as success
     * and closes the activity, and any other value leaves the input in place for a retry.
     */
    private void saveRoute() {
        Dialog loadingDialog = DialogManager.getInstance().createLoadingDialog(mActivity);
        loadingDialog.show();
        // All arguments travel as one JSON string in the args value of a GET request.
        Map<String, Object> map = new HashMap<>(8);
        map.putAll(getAddCommonRoutePra());
        ServiceApi addAddrRouteApi = new ServiceApi.Builder()
                .setBaseUrl(mAppIoc.getAppKey())
                .addHostKv("_m", "add_common_route")
                .setAppSource(DelegateHolder.getInstance().getCommonDelegate().getAppVersionCode())
                .setToken(mAppIoc.getLanguage())
                .setUserMd5(mAppIoc.getAccessToken())
                .addHostKv("args", new Gson().toJson(map))
                .build();

        addAddrRouteApi.makeGetRequest(new JsonServiceCallback() {
            @Override
            public void onServiceCallback(int requestCode, int taskId, JsonResult jsonResult, Object reserved) {
                LogUtils.info(TAG, "jsonResult = " + jsonResult);
                if (taskId == 0) {
                    loadingDialog.dismiss();
                    Toast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT).show();
                    mActivity.finish();
                } else {
                    loadingDialog.dismiss();
                    Toast.makeText(mContext, "添加失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * One listener serves every field; the clicked view's tag is the field index.
     */
    public final SuperEditTextPlus.SuperEditTextListener mSuperEditTextListener =
            new SuperEditTextPlus.SuperEditTextListener() {
        @Override
        public void onLeftBtnClicked(View view) {
            // The left button of any field opens the picker for that index.
            int index = (int) view.getTag();
            toPickLocation(index);
        }

        @Override
        public void onRightBtnClicked(View view) {
            int index = (int) view.getTag();
            // Index 0 has no right-button action, index 1 appends an empty intermediate, and
            // higher indexes remove their own row.
            if (index <= 1) {
                if (index != 0) {
                    addAddressItems(null);
                }
            } else {
                int indexTag = (int) view.getTag();
                superEditTextsMap.remove(indexTag);
                tempStop.remove(indexTag);
                removeAddressItems(view);
                // Removing a picked stop may drop the count below two, so the save button colour
                // is rechecked.
                checkInput();
            }
        }
    };

    /**
     * FROM_PAGE 2 and the index go to the picker, and onActivityResult accepts the result only
     * when FROM_PAGE 2 and a mapIndex come back. A stop already picked for this index is sent
     * along as JSON under STOP.
     */
    private void toPickLocation(int index) {
        LogUtils.debug(TAG, "toPickLocation fromIndex = " + index);
        Intent i = new Intent();
        i.setAction("com.mapsdk.mapbusiness.poi.uselect");
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.putExtra("FROM_PAGE", 2);
        i.putExtra("CHECK_POINT", index);
        if (tempStop.containsKey(index)) {
            Gson gson = new Gson();
            String tempStopStr = gson.toJson(tempStop.get(index));
            i.putExtra("STOP", tempStopStr);
        }
        i.putExtra("showAppendPopup", false);
        i.putExtra("isShowHistoryAndCommon", false);
        i.putExtra("isShowResultAndShadeWhenEnter", false);
        mActivity.startActivityForResult(i, REQUEST_MAP_STOP);
    }

    @Override
    public void onCreate(ViewGroup viewGroup, Toolbar toolbar, Bundle savedInstanceState) {
        LogUtils.debug(TAG, "onCreate viewGroup = " + viewGroup + ",toolbar = " + toolbar + ",bundle = " + savedInstanceState);
        mToolbar = toolbar;
        //初始化出发点
        seStPt = viewGroup.findViewById(R.id.seStPtOF);
        //初始化收货点
        nextDest = viewGroup.findViewById(R.id.nextDestOF);
        mAddressLayout =  viewGroup.findViewById(R.id.llAddrOF);
        rote_name = viewGroup.findViewById(R.id.rote_name);
        mSaveBtn = viewGroup.findViewById(R.id.save_route);
        mSaveBtn.setOnClickListener(view -> {
            onSaveClick(view);
        });
        initToolbar();
        initAddressView();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        // Only logs; nothing is released here.
        LogUtils.debug(TAG, "onDestroy this = " + this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_MAP_STOP) {
            if (data == null) {
                return;
            }
            int from = data.getIntExtra("FROM_PAGE", -1);
            Integer mapIndex = data.getIntExtra("mapIndex", -1);
            if (from != 2 || mapIndex == -1) {
                return;
            }

            Stop stop = null;
            try {
                stop = new Gson().fromJson(data.getStringExtra("mapStop"), Stop.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (stop == null) {
                return;
            }
            SuperEditTextPlus superEditTextPlus = superEditTextsMap.get(mapIndex);
            if (superEditTextPlus != null) {
                superEditTextPlus.setTopText(stop.getName());
                // The city text is stripped from the displayed address, with replaceAll treating
                // the city as a regular expression; the stored stop keeps the full address.
                superEditTextPlus.setMiddleText(stop.getAddress().replaceAll(stop.getCity(), ""));
            }
            tempStop.put(mapIndex, stop);
            checkInput();
        }
    }
}

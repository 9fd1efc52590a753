/*
 * Wraps the host's navigation view in its own page layout with a toolbar, hides parts of the stock
 * view tree, and shows a contact button that forwards taps to an INaviDelegate. Order info and the
 * delegate come in through the constructor; the order info is saved to the bundle as JSON and read
 * back on restore. Map mode changes restyle the status bar and the contact button through a weakly
 * held activity. Page entry and exit are reported to InsideNaviTracker, and the exit reason
 * depends on EventBus events received while the page is registered.
 */
package com.wellaria.zenverex.mb.navi.page;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.google.gson.Gson;
import com.wellaria.zenverex.businesss.order.InsideNaviTracker;
import com.wellaria.zenverex.businesss.order.OnMapTypeChangedListener;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.widget.CustomToast;
import com.wellaria.zenverex.mb.commom.widget.TipDialog;
import com.wellaria.zenverex.mb.navi.INaviDelegate;
import com.wellaria.zenverex.mb.navi.model.NaviOrderInfo;
import com.wellaria.zenverex.navi.CustomNaviAdapter;
import com.wellaria.zenverex.navi.util.status_bar.StatusBarCompat;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One instance serves one page; init must have run before mContext is set, and
 * onRestoreInstanceState and onMapTypeChanged both branch on that.
 */
public class CustomAmapRouteActivity extends CustomNaviAdapter implements OnMapTypeChangedListener {

    /**
     * Log tag passed to LogUtils.
     */
    public static String TAG = "CustomAmapRouteActivity";
    public INaviDelegate naviDelegate;
    public NaviOrderInfo orderInfo;
    public Toolbar tlNavigation;
    public TextView tvTitle;
    /**
     * Request code passed with the CALL_PHONE request, so a permission result can be matched to
     * it.
     */
    public final int REQUEST_CALL_PHONE_PERMISSIONS = 13;
    /**
     * Set in onCreate and nulled in onDestroy; the permission and dialog helpers dereference it.
     */
    public Activity mActivity;
    /**
     * Starts at 0 and only onMapTypeChanged changes it; 3 selects the night styling in
     * changeStatusBarTheme and showLinkman, and any other value selects the day styling.
     */
    public int mCurrentModeType;
    /**
     * Null until init runs and again after onDestroy; it is weak so that holding this adapter does
     * not keep a destroyed activity alive.
     */
    public WeakReference<Activity> mContext;
    /**
     * Whole seconds since the epoch, set on entry and subtracted from the exit time to get the
     * stay duration.
     */
    public long pageEnterTime;
    public static final String EVENT_EXIT_NAVIGATION_PAGE = "exit_navigation_page";
    /**
     * Last Runnable posted on the bus while the page was registered; onDestroy runs it once.
     */
    public Runnable mExitNavigationPageRunnable;

    public static final String DRIVER_MAP_FINISH = "RecordContactListActivity_finish";
    /**
     * Set by any String event and never reset, so once true the exit is reported as an automatic
     * finish.
     */
    public boolean isDriverMapFinish;

    /**
     * Only stores its arguments; no view work happens until init. Both may be null:
     * order-dependent steps and the delegate call are skipped in that case.
     */
    public CustomAmapRouteActivity(NaviOrderInfo orderInfo, INaviDelegate naviDelegate) {
        MethodTracer.enter(4779598, "com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity.<init>");
        this.orderInfo = orderInfo;
        this.naviDelegate = naviDelegate;
        MethodTracer.exit(4779598,
                "com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity.<init> (Lcom.wellaria.zenverex.mb.navi.model.NaviOrderInfo;Lcom.wellaria.zenverex.mb.navi.INaviDelegate;)V");
    }

    /**
     * Click tracking runs for both helpers even when there is no delegate to forward to.
     */
    private void onLinkmanClick(Activity activity, View view) {
        MethodTracer.enter(4821580, "com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity.a");
        if (naviDelegate != null) {
            naviDelegate.onContactClick(activity);
        }
        MethodTracer.exit(4821580,
                "com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity.a (Landroid.app.Activity;Landroid.view.View;)V");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Must run again after every mode change, since the icon style is read from mCurrentModeType
     * at call time; mode 3 cancels the light status bar, and mode 1 or 0 switches to it.
     */
    private void changeStatusBarTheme(Activity activity){
        MethodTracer.enter(481899522, "com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity.changeStatusBarTheme");
        if(mCurrentModeType==3){//夜间模式
            StatusBarCompat.cancelLightStatusBar(activity);
        }else{
            StatusBarCompat.changeToLightStatusBar(activity);
        }
        MethodTracer.exit(481899522,
                "com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity.changeStatusBarTheme (Landroid.app.Activity;)V");
    }

    /**
     * Takes the view the host placed as the first child of the content frame and moves it into
     * ll_content of the inflated layout, then adjusts the stock view tree and sets up the toolbar,
     * status bar and contact button.
     */
    private void init(Activity activity) {
        MethodTracer.enter(4566648, "com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity.init");
        mContext = new WeakReference<>(activity);
        // This pairs with the unregister in onDestroy. init runs once per page: from onCreate, or
        // from onRestoreInstanceState on a page built only to restore.
        EventBus.getDefault().register(this);
        // Entry is reported before any view work, so it is recorded even when the map view is
        // missing and init returns early.
        reportEventEnter();
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        View rootView = LayoutInflater.from(activity).inflate(R.layout.mbnavi_activity_custom_amap_route, null, false);
        // The child is read before removeAllViews, which detaches it; a view that still had a
        // parent could not be added to llContent.
        ViewGroup navi = (ViewGroup) contentView.getChildAt(0);
        contentView.removeAllViews();
        contentView.addView(rootView);
        LinearLayout llContent = rootView.findViewById(R.id.ll_content);
        // With no child, init stops after the toast; the toolbar and contact button stay unset,
        // but registration and the entry report have already happened, so onDestroy still balances
        // them.
        if (null != navi) {
            llContent.addView(navi);
        } else {
            CustomToast.makeShow(activity, activity.getString(R.string.navi_load_map_failed));
            MethodTracer.exit(4566648, "com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity.init (Landroid.app.Activity;)V");
            return;
        }

        // Clearing fullscreen lets the status bar show, which the translucent status bar and the
        // status-bar-height margin below rely on.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//清除全屏显示FLAG
        // The walk goes by child position: navi, then child 0 three levels deep, gives parent_rl,
        // whose child 1 is hidden and child 3 is the top bar. A tree of another shape throws a
        // cast or null error that is caught here, and init goes on with the remaining steps.
        try {
            ViewGroup parent_rl = (ViewGroup) ((ViewGroup) ((ViewGroup) navi.getChildAt(0)).getChildAt(0))
                    .getChildAt(0);

            ViewGroup drt_view = (ViewGroup) parent_rl.getChildAt(1);
            drt_view.setVisibility(View.GONE);
            //获取顶部状态栏
            ViewGroup rl_activity_navi_top_bar = (ViewGroup) parent_rl.getChildAt(3);
            if (null != rl_activity_navi_top_bar) {
                // The cast assumes the top bar sits in a RelativeLayout; any other parent throws
                // and lands in the catch below.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_activity_navi_top_bar.getLayoutParams();
                layoutParams.topMargin = 24;
                layoutParams.topMargin = StatusBarCompat.getStatusBarHeight(activity);
                rl_activity_navi_top_bar.setLayoutParams(layoutParams);
                rl_activity_navi_top_bar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These views belong to the inflated rootView, which is now inside the content frame, so
        // the activity lookup finds them.
        tvTitle = activity.findViewById(R.id.tv_title);
        tlNavigation = activity.findViewById(R.id.tl_navigation);
        tvTitle.setText(activity.getString(R.string.record_internal_navi));
        // Finishing the host activity leads to onDestroy, where the exit is reported with the
        // flags gathered so far.
        tlNavigation.setNavigationOnClickListener(new View.OnClickListener() {
            {
                MethodTracer.enter(4462580, "com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity$a.<init>");
                MethodTracer.exit(4462580,
                        "com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity$a.<init> (Lcom.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity;Landroid.app.Activity;)V");
            }

            @Override
            public void onClick(View v) {
                ArgusHookContractOwner.hookViewOnClick(v);
                MethodTracer.enter(4791570, "com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity$a.onClick");
                activity.finish();
                MethodTracer.exit(4791570,
                        "com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity$a.onClick (Landroid.view.View;)V");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The status bar is made translucent first, and then its icon style is chosen for the
        // current mode.
        StatusBarCompat.translucentStatusBar(activity);// 设置透明状态栏
        changeStatusBarTheme(activity);

        // Runs last because showLinkman looks up the contact views that the inflated layout has
        // just added.
        initData(activity);
        MethodTracer.exit(4566648, "com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity.init (Landroid.app.Activity;)V");
    }


    /**
     * Without order info the contact button is left as the layout defines it; a later restore or
     * mode change can call this again once orderInfo is set.
     */
    private void initData(Activity activity) {
        MethodTracer.enter(4791489, "com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity.initData");
        if (orderInfo == null) {
            MethodTracer.exit(4791489,
                    "com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity.initData (Landroid.app.Activity;)V");
            return;
        }

        showLinkman(activity);
        MethodTracer.exit(4791489, "com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity.initData (Landroid.app.Activity;)V");
    }



    /**
     * The timestamp is always set, but the tracker is told only when there is order info; integer
     * division truncates, so 5999 ms gives 5 s.
     */
    private void reportEventEnter() {
        MethodTracer.enter(4492563, "com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity.reportEventEnter");
        pageEnterTime = System.currentTimeMillis() / 1000;
        if (orderInfo != null) {
            InsideNaviTracker.getInstance().trackEnter(orderInfo.orderStatus,
                    pageEnterTime, orderInfo.orderDisplayId);
        }
        MethodTracer.exit(4492563, "com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity.reportEventEnter ()V");
    }

    /**
     * The result string is the stay in whole seconds: entered at 100, left at 160, it is "60". The
     * reason text is the auto-finish string when finish is true and the finish string otherwise.
     * The tracker is disabled even without order info.
     */
    private void reportEventExit(Context x, boolean finish) {
        MethodTracer.enter(4797407, "com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity.reportEventExit");
        if (orderInfo != null) {
            long pageExitTime = System.currentTimeMillis() / 1000;
            String opResult = finish ? String.valueOf(pageExitTime - pageEnterTime) : String.valueOf(pageExitTime - pageEnterTime);
            InsideNaviTracker.getInstance().trackEnd(orderInfo.orderStatus,
                    pageExitTime, orderInfo.orderDisplayId,
                    finish ? x.getString(R.string.navi_driver_auto_finish) : x.getString(R.string.navi_driver_finish), opResult);
        }

        InsideNaviTracker.getInstance().disable();
        MethodTracer.exit(4797407,
                "com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity.reportEventExit (Landroid.content.Context;Z)V");
    }

    /**
     * The activity is kept for the permission and dialog helpers before the full setup in init.
     */
    @Override
    public void onCreate(Activity activity, Bundle bundle) {
        MethodTracer.enter(4774004, "com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity.onCreate");
        mActivity = activity;
        init(activity);
        MethodTracer.exit(4774004,
                "com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity.onCreate (Landroid.app.Activity;Landroid.os.Bundle;)V");
    }

    /**
     * The order matters: the exit is reported while the event flags are current, then the page
     * leaves the bus so no later event can change them, then the runnable runs, then references
     * are dropped.
     */
    @Override
    public void onDestroy(Activity activity) {
        MethodTracer.enter(4817180, "com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity.onDestroy");
        // True when an exit runnable was posted or a String event arrived; otherwise the exit
        // counts as a plain finish.
        reportEventExit(activity, mExitNavigationPageRunnable != null || isDriverMapFinish);
        EventBus.getDefault().unregister(this);
        if(null != mExitNavigationPageRunnable) {
            // Runs synchronously on the thread calling onDestroy, after the page has left the bus.
            mExitNavigationPageRunnable.run();
        }
        if(mContext!=null) {
            mContext.clear();
            mContext = null;
        }
        mActivity = null;
        MethodTracer.exit(4817180, "com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity.onDestroy (Landroid.app.Activity;)V");
    }

    /**
     * Delivered on the main thread; each Runnable posted to the default bus while registered
     * replaces the one before, so only the last is run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitNavigationPage(Runnable runnable) {
        mExitNavigationPageRunnable = runnable;
    }

    /**
     * Any String posted to the default bus triggers this; the event's content is not inspected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverMapFinish(String event) {
        isDriverMapFinish = true;
    }

    /**
     * Uses mActivity, so it only works between onCreate and onDestroy; the request code lets the
     * result be matched.
     */
    private void requestCallPhonePermissions() {
        MethodTracer.enter(4768777, "com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity.requestCallPhonePermissions");
        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity,
                android.Manifest.permission.CALL_PHONE)) {//之前显示过
            ActivityCompat.requestPermissions(mActivity,
                    new String[]{Manifest.permission.CALL_PHONE},
                    REQUEST_CALL_PHONE_PERMISSIONS);
        } else {
            ActivityCompat.requestPermissions(mActivity,
                    new String[]{Manifest.permission.CALL_PHONE},
                    REQUEST_CALL_PHONE_PERMISSIONS);
        }
        MethodTracer.exit(4768777, "com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity.requestCallPhonePermissions ()V");
    }

    /**
     * Confirming the dialog requests the phone permission and then dismisses it.
     */
    private void showDialPromptDialog() {
        MethodTracer.enter(4557649, "com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity.showDialPromptDialog");
        final TipDialog dialog = new TipDialog(mActivity,
                mActivity.getResources().getString(R.string.call_phone_permission_prompt));
        dialog.setOnClickListener(v -> onDialPromptConfirm(dialog, v));
        dialog.show();
        MethodTracer.exit(4557649, "com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity.showDialPromptDialog ()V");
    }

    /**
     * True only when there is at least one result and every result is granted; an empty array
     * gives false, and {GRANTED, DENIED} gives false at the second entry.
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

    /**
     * Called again on each mode change, so visibility, the click listener and the colors are
     * reapplied each time; the new listener replaces the old one.
     */
    private void showLinkman(Activity activity) {
        MethodTracer.enter(4840280, "com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity.showLinkman");
        if (activity == null) {
            LogUtils.error(TAG, "show link man activity is null");
            MethodTracer.exit(4840280,
                    "com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity.showLinkman (Landroid.app.Activity;)V");
            return;
        }

        View linkBackView = activity.findViewById(R.id.mpnavi_call_back);
        ImageView linkIconIv = activity.findViewById(R.id.iv_mpnavi_call_icon);
        TextView linkTextTv = activity.findViewById(R.id.tv_mpnavi_call);
        linkBackView.setVisibility(View.VISIBLE);
        linkIconIv.setVisibility(View.VISIBLE);
        linkTextTv.setVisibility(View.VISIBLE);
        linkBackView.setOnClickListener(v -> onLinkmanClick(activity, v));

        // Mode 3 gets the dark background, light grey text and night icon; every other mode gets
        // the day set.
        if (mCurrentModeType == 3) {
            linkBackView.setBackground(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.mbnavi_bg_black_radius_8, activity.getTheme()));
            // Only the text color is guarded; if it fails, the background and icon are still
            // applied and the text keeps its earlier color.
            try {
                linkTextTv.setTextColor(activity.getResources().getColor(R.color.color_call_user_C0C6CC));
            }catch (Resources.NotFoundException e){
                LogUtils.error(TAG, "Resources get color fail");
            }
            linkIconIv.setImageResource(R.mipmap.mpnavi_call_user_night_icon);
        } else {
            linkBackView.setBackground(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.mbnavi_bg_upload_photo, activity.getTheme()));
            try {
                linkTextTv.setTextColor(activity.getResources().getColor(R.color.color_call_user_222836));
            }catch (Resources.NotFoundException e){
                LogUtils.error(TAG, "Resources get color fail");
            }
            linkIconIv.setImageResource(R.mipmap.mpnavi_call_user_day_icon);
        }
        MethodTracer.exit(4840280,
                "com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity.showLinkman (Landroid.app.Activity;)V");
    }

    /**
     * The order info travels as a Gson JSON string under the "orderInfo" key.
     */
    @Override
    public void onSaveInstanceState(Activity activity, Bundle bundle) {
        MethodTracer.enter(4571748, "com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity.onSaveInstanceState");
        super.onSaveInstanceState(activity, bundle);
        if (bundle != null) {
            bundle.putString("orderInfo", new Gson().toJson(this.orderInfo));
        }
        MethodTracer.exit(4571748,
                "com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity.onSaveInstanceState (Landroid.app.Activity;Landroid.os.Bundle;)V");
    }

    /**
     * The saved order info replaces the constructor value only when the key holds a non-empty
     * string; otherwise the current value stays.
     */
    @Override
    public void onRestoreInstanceState(Activity activity, Bundle bundle) {
        MethodTracer.enter(4599170, "com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity.onRestoreInstanceState");
        super.onRestoreInstanceState(activity, bundle);
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("orderInfo"))) {
            String orderInfoJson = bundle.getString("orderInfo");
            orderInfo = new Gson().fromJson(orderInfoJson, NaviOrderInfo.class);
        }

        // After a restore a page whose onCreate already ran init only refreshes its data with the
        // restored order info; a page built only to restore is set up through init.
        if (mContext == null) {
            init(activity);
        } else {
            initData(activity);
        }
        MethodTracer.exit(4599170,
                "com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity.onRestoreInstanceState (Landroid.app.Activity;Landroid.os.Bundle;)V");
    }

    /**
     * A type of 0 leaves the mode unchanged but still refreshes the UI, so 3 followed by 0 stays
     * in night styling. The refresh is skipped when init has not run or the activity has been
     * collected.
     */
    @Override
    public void onMapTypeChanged(int curType) {
        MethodTracer.enter(4613311, "com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity.onMapTypeChanged");
        if(0!=curType){
            mCurrentModeType=curType;
        }
        LogUtils.debug(TAG, "onMapTypeChanged type = " + curType);
        if(null != mContext) {
            if(null != mContext.get()) {
                changeStatusBarTheme(mContext.get());
                initData(mContext.get());
            }
        }
        MethodTracer.exit(4613311, "com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity.onMapTypeChanged (I)V");
    }

    /**
     * The permission is requested before the dialog is dismissed, and click tracking runs after
     * both.
     */
    private void onDialPromptConfirm(TipDialog dialog, View view) {
        MethodTracer.enter(4555481, "com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity.a");
        requestCallPhonePermissions();
        dialog.dismiss();
        MethodTracer.exit(4555481,
                "com.wellaria.zenverex.mb.navi.page.CustomAmapRouteActivity.a (Lcom.wellaria.zenverex.mb.commom.widget.TipDialog;Landroid.view.View;)V");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

/*
 * Extends AMap's route activity and forwards lifecycle, back-press, configuration and state events
 * to a statically held adapter, each after the superclass has handled the event. The adapter and a
 * lifecycle callback live in static fields that other code fills. onDestroy clears both, so each
 * filling serves one activity instance. Only the callback is written to the saved Bundle and read
 * back on restore; the adapter is not saved.
 */
package com.wellaria.zenverex.navi.delegate;

import android.content.res.Configuration;
import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AmapRouteActivity;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.navi.CustomNaviAdapter;
import com.wellaria.zenverex.navi.IActivityLifeCallBack;

/**
 * <p>
 * 导航中转页面，继承高德 com.amap.api.navi.AmapRouteActivity
 */
public class CustomNaviBridgeActivity extends AmapRouteActivity {

    /*功能说明*/
    //导航相关界面生命周期的代理


    ///////////////////////////////
    ///////////////////////////////  SECTION : 界面代理
    ///////////////////////////////

    public static CustomNaviAdapter sAdapter;
    /**
     * This class only saves it, restores it, invokes it in onRestoreInstanceState and clears it in
     * onDestroy. Because it is passed to putSerializable, its type must be Serializable.
     */
    public static IActivityLifeCallBack sCallback;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        if (sAdapter != null) {
            sAdapter.onCreate(this, bundle);
        }
        LogUtils.location("CustomNaviBridgeActivity", " AMapNavi.getDeviceId="+ AMapNavi.getDeviceId(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (sAdapter != null) {
            sAdapter.onStart(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sAdapter != null) {
            sAdapter.onResume(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (sAdapter != null) {
            sAdapter.onPause(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (sAdapter != null) {
            sAdapter.onStop(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sAdapter != null) {
            // The adapter gets its onDestroy before the static reference is dropped. A later
            // activity finds no adapter unless one is set again.
            sAdapter.onDestroy(this);
            sAdapter = null;
        }
        if (sCallback != null) {
            sCallback = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (sAdapter != null) {
            sAdapter.onBackPressed(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (sAdapter != null) {
            sAdapter.onConfigurationChanged(this, newConfig);
        }
    }

    ///////////////////////////////
    ///////////////////////////////  SECTION : 状态回复
    ///////////////////////////////

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Written even when null. A restore then finds no callback entry and only notifies the
        // adapter.
        outState.putSerializable("sCallback", sCallback);
        if (sAdapter != null) {
            sAdapter.onSaveInstanceState(this, outState);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (sAdapter != null) {
            sAdapter.onRestoreInstanceState(this, savedInstanceState);
        }
        // A callback already in the static field takes precedence over the saved copy. The
        // instanceof check also skips a missing or null entry.
        if (sCallback == null && savedInstanceState.getSerializable("sCallback") instanceof IActivityLifeCallBack) {
            sCallback = (IActivityLifeCallBack) savedInstanceState.getSerializable("sCallback");
        }
        if (sCallback != null) {
            sCallback.onRestoreInstanceState(CustomNaviBridgeActivity.this, savedInstanceState);
        }


    }
}

package com.amap.api.navi;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for AMap's route and navigation page (AMap navi SDK; its served jar loads Arm-only
 * native code): a plain activity that keeps the parameters AmapNaviPage opened it with and shows
 * them as text in its content frame, where AMap puts its navigation view. AmapNaviPage closes the
 * open one.
 */
public class AmapRouteActivity extends Activity {
    static AmapRouteActivity current;
    AmapNaviParams params;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        current = this;
        params = AmapNaviPage.getInstance().params;
        TextView route = new TextView(this);
        route.setText(String.valueOf(params));
        FrameLayout naviView = new FrameLayout(this);
        naviView.addView(route);
        setContentView(naviView);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (current == this) {
            current = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
}

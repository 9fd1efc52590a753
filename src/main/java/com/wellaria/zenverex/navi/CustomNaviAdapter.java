package com.wellaria.zenverex.navi;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The app's own part of the AMap navigation screen, told of each of the screen's lifecycle steps.
 */
public abstract class CustomNaviAdapter {
    public void onCreate(Activity activity, Bundle bundle) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onBackPressed(Activity activity) {
    }

    public void onConfigurationChanged(Activity activity, Configuration configuration) {
    }

    public void onSaveInstanceState(Activity activity, Bundle bundle) {
    }

    public void onRestoreInstanceState(Activity activity, Bundle bundle) {
    }
}

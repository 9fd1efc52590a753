package cn.zenverex.wp.config.core;

import android.app.Application;
import android.content.Context;

import cn.zenverex.wp.config.utils.AppLifeCycleCallback;

/**
 * Asks for a config refresh each time the app comes back to the foreground.
 */
class MarsAutoRefresh extends AppLifeCycleCallback {

    interface Callback {

        void autoRefresh();
    }

    private Callback callback;

    MarsAutoRefresh(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onAppBroughtToForeground(Context context) {
        if (callback != null) {
            callback.autoRefresh();
        }
    }
}

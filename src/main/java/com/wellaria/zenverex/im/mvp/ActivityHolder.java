/*
 * Declares two small callbacks: one supplies an Activity, the other releases a view.
 */
package com.wellaria.zenverex.im.mvp;

import android.app.Activity;

public class ActivityHolder {

    public interface ActivityProvider {
        Activity getFragmentActivity();
    }

    public interface ViewReleaser {
        void release();
    }
}

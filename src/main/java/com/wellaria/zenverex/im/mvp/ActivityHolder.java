package com.wellaria.zenverex.im.mvp;

import android.app.Activity;

/**
 * View contracts extend ActivityProvider and presenter contracts extend ViewReleaser.
 */
public class ActivityHolder {

    public interface ActivityProvider {
        Activity getActivity2();
    }

    public interface ViewReleaser {
        void release();
    }
}

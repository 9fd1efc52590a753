/*
 * Callback passed to the inner navigation and selection-dialog calls for contact clicks raised
 * from an activity.
 */
package com.wellaria.zenverex.mb.navi;

import android.app.Activity;

public interface INaviDelegate {
    void onContactClick(Activity activity);
}

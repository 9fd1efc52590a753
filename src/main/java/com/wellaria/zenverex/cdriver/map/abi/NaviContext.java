/*
 * Contract for reacting to a click, given the Activity passed in by the caller.
 */
package com.wellaria.zenverex.cdriver.map.abi;

import android.app.Activity;

public interface NaviContext {
    void onClicked(Activity activity);
}

package com.wellaria.zenverex.navi;

import android.app.Activity;
import android.os.Bundle;

import java.io.Serializable;

/**
 * Told when the navigation screen is recreated; kept in its saved state.
 */
public interface IActivityLifeCallBack extends Serializable {
    void onRestoreInstanceState(Activity activity, Bundle savedInstanceState);
}

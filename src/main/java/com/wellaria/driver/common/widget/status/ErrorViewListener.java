/*
 * Callback that the status manager invokes when the error view's button is clicked.
 */
package com.wellaria.driver.common.widget.status;

import android.view.View;

public interface ErrorViewListener {

    void onErrorViewClick(View view);
}

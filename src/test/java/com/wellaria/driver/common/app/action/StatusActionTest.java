/*
 * StatusAction is supplied as a lambda returning the layout, so it has one abstract method and
 * showError, showEmpty and showComplete are its other methods. Each step works on the same layout
 * and checks the hint text, the retry count or whether the cover is shown.
 */
package com.wellaria.driver.common.app.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.wellaria.driver.common.R;
import com.wellaria.driver.common.widget.StatusLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * F-WIDGETS: a page's status cover shows the request error (or the network one when offline) with
 * a retry that loads again, the empty state without one, and goes away when the page is complete.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatusActionTest {

    /**
     * Counts retry calls; a field rather than a local so the lambda can increment it.
     */
    private int retries;

    @Test
    public void errorRetriesEmptyHasNoRetryAndCompleteHides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StatusLayout layout = new StatusLayout(activity);
        activity.setContentView(layout);
        StatusAction page = () -> layout;
        StatusLayout.OnRetryListener retry = l -> retries++;

        page.showError(R.string.hll_common_status_layout_error_request, retry);
        TextView hint = layout.findViewById(R.id.tv_status_text);
        assertEquals(activity.getString(R.string.hll_common_status_layout_error_request), hint.getText().toString());
        // A tap on the main layout of the error cover calls the retry listener.
        layout.getMainLayout().performClick();
        assertEquals(1, retries);
        // After the retry tap the cover is no longer shown.
        assertFalse(layout.isShow());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, so the same call shows the network
        // error text.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        page.showError(R.string.hll_common_status_layout_error_request, retry);
        assertEquals(activity.getString(R.string.hll_common_status_layout_error), hint.getText().toString());

        page.showEmpty(R.mipmap.hll_common_ic_status_empty, R.string.hll_common_status_layout_no_order);
        layout.getMainLayout().performClick();
        // The count stays at 1, so the tap on the empty cover called no retry.
        assertEquals(1, retries);
        // The empty cover stays shown after its tap.
        assertTrue(layout.isShow());

        page.showComplete();
        // Completing hides the cover.
        assertFalse(layout.isShow());
    }
}

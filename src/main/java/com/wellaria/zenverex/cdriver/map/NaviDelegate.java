package com.wellaria.zenverex.cdriver.map;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.wellaria.zenverex.cdriver.map.abi.NaviContext;
import com.wellaria.zenverex.mb.navi.INaviDelegate;

/**
 * The contact button of navigation: hands the click to the caller's NaviContext, or, without one,
 * opens the dialer with the customer's phone of the order.
 */
public class NaviDelegate implements INaviDelegate {
    private final NaviContext naviContext;
    private final String phone;

    public NaviDelegate(NaviContext naviContext, String phone, String orderId, String orderType, String orderStatus) {
        this.naviContext = naviContext;
        this.phone = phone;
    }

    @Override
    public void onContactClick(Activity activity) {
        if (naviContext != null) {
            naviContext.onClicked(activity);
        } else if (activity != null && !TextUtils.isEmpty(phone)) {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        }
    }
}

/*
 * Supplies the two values an OnHdidProvider asks for. getHdid passes the URL from ApiRoute through
 * ApiClient.redirect, and getHdidToken returns the driver fid from AccountManager; init does
 * nothing.
 */
package com.wellaria.zenverex.cdriver.common.arouter;

import android.content.Context;

import com.wellaria.driver.common.provider.OnHdidProvider;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.cdriver.common.api.ApiRoute;
import com.wellaria.zenverex.cdriver.common.manager.AccountManager;

public class HllHdidProvider implements OnHdidProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public String getHdid() {
        return ApiClient.redirect(ApiRoute.getInstance().getHdidUrl());
    }

    @Override
    public String getHdidToken() {
        return AccountManager.INSTANCE.getDriverFid();
    }
}

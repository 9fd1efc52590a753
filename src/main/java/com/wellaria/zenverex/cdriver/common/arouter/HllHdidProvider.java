package com.wellaria.zenverex.cdriver.common.arouter;

import android.content.Context;

import com.wellaria.driver.common.provider.OnHdidProvider;
import com.wellaria.zenverex.cdriver.common.api.ApiRoute;
import com.wellaria.zenverex.cdriver.common.manager.AccountManager;

/**
 * Supplies the hdid endpoint and current driver fid. Nothing is prepared in init.
 */
public class HllHdidProvider implements OnHdidProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public String getUrl() {
        return ApiRoute.getInstance().getHdidUrl();
    }

    @Override
    public String getFid() {
        return AccountManager.INSTANCE.getDriverFid();
    }
}

/*
 * Builds the Hdid device-id component and then serves its id to DeviceIdEngine as a ValueProvider.
 * init must run first: it fetches an OnHdidProvider through ARouter, gives Hdid that provider's
 * token and hdid plus the id cached under mmkv_deviceid, and routes Hdid's log output to both the
 * debug log and the offline logger. getValue reads Hdid.getId on every call and keeps no copy of
 * its own.
 */
package com.wellaria.driver.core.manager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellaria.driver.common.device.KvEngine;
import com.wellaria.driver.common.provider.OnHdidProvider;
import com.wellaria.driver.common.provider.ValueProvider;
import com.wellaria.driver.common.utils.AppUtils2;
import com.wellaria.driver.common.utils.ApplicationUtils;
import com.wellaria.driver.common.utils.log.LogUtils;
import com.wellaria.zenverex.hdid.Hdid;
import com.ellenia.wp.foundation.FoundationSdk;

public class DeviceIdCoreManager implements ValueProvider {

    public static volatile DeviceIdCoreManager instance;

    private DeviceIdCoreManager() {
    }

    public static DeviceIdCoreManager getInstance() {
        if (instance == null) {
            synchronized (DeviceIdCoreManager.class) {
                if (instance == null) {
                    instance = new DeviceIdCoreManager();
                }
            }
        }
        return instance;
    }

    public void init(){
        // When ARouter finds no OnHdidProvider, init skips building Hdid entirely, and getValue
        // then depends on whatever Hdid returns without a build.
        OnHdidProvider provider = ARouter.getInstance().navigation(OnHdidProvider.class);
        if (provider != null) {
            try {
                new Hdid.Builder()
                        .setHdidToken(provider.getHdidToken())
                        .setCachedDeviceId(KvEngine.withDefault().getString("mmkv_deviceid", ""))
                        .setLogListener((tag, message) -> {
                            LogUtils.debug(tag, message);
                            LogUtils.offlineLogger().info("DeviceIdCoreManager "+tag,message);
                        })
                        .setOaidCallback(new Hdid.OaidCallback() {
                            //OAID读取完成后把设备id同步给基础库
                            @Override
                            public void onOaidReadComplete() {
                                // Once the OAID read finishes, the device id from AppUtils2 is
                                // pushed to the foundation basic module; a failed read pushes
                                // nothing.
                                FoundationSdk.getBasicModule().setDeviceId(AppUtils2.getDeviceId(ApplicationUtils.getApplicationContext()));
                            }
                            @Override
                            public void onOaidReadFailed() {
                            }
                        })
                        .setCertFileName("com.wellaria.zenverex.cdriver.cert.pem")
                        .setHdid(provider.getHdid())
                        .build(ApplicationUtils.getApplicationContext());
            } catch (Exception e) {
                // Exceptions from building Hdid are caught here and logged offline with their
                // message, so they do not propagate into HllCoreInit.initDeviceId.
                e.printStackTrace();
                LogUtils.offlineLogger().info("DeviceIdCoreManager initException",e.getMessage());
            }
        }
    }

    @Override
    public String getValue() {
        LogUtils.debug("zhou", "设备id:" + Hdid.getId());
        return Hdid.getId();
    }


}

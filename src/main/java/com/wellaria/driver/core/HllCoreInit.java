/*
 * Starts the driver core in a fixed order: logging is wired into LogUtils first, then the device
 * id, then the time source, so the later steps that log through LogUtils find it ready.
 * getInstance hands out one shared instance through double-checked locking, and init keeps no
 * state of its own.
 */
package com.wellaria.driver.core;

import com.ellenia.wp.aerial.Aerial;
import com.wellaria.driver.common.device.DeviceIdEngine;
import com.wellaria.driver.common.device.KvEngine;
import com.wellaria.driver.common.utils.ApplicationUtils;
import com.wellaria.driver.common.utils.TimeUtil;
import com.wellaria.driver.common.utils.log.LogUtils;
import com.wellaria.driver.core.log.OfflineLogImpl;
import com.wellaria.driver.core.log.OnlineLogImpl;
import com.wellaria.driver.core.manager.DeviceIdCoreManager;
import com.wellaria.driver.core.manager.RealTimeManager;

public class HllCoreInit {
    /**
     * volatile lets a thread that sees a non-null value in the unlocked check also see a fully
     * constructed object.
     */
    private static volatile HllCoreInit instance;

    public static HllCoreInit getInstance() {
        if (instance == null) {
            synchronized (HllCoreInit.class) {
                if (instance == null) {
                    instance = new HllCoreInit();
                }
            }
        }
        return instance;
    }

    public void init() {
        LogUtils.init(new OfflineLogImpl(),new OnlineLogImpl());
        initDeviceId();
        initAerialTime();

    }


    /**
     * Returns early when agreement_status reads false in the default store, so neither Hdid nor
     * the DeviceIdEngine provider is set up until consent is stored and this is called again.
     */
    public void initDeviceId() {
        //用户未同意协议时不初始化设备id
        if (!KvEngine.withDefault().getBoolean("agreement_status")) {
            return;
        }
        DeviceIdCoreManager.getInstance().init();
        //DeviceIdEngine从DeviceIdCoreManager中获取设备id
        DeviceIdEngine.getInstance().setProvider(DeviceIdCoreManager.getInstance());
    }


    public void initAerialTime() {
        //时间工具类设置的时间
        Aerial.getInstance().init(ApplicationUtils.getApplicationContext());
        TimeUtil.setTimeProvider(new RealTimeManager());
    }


}

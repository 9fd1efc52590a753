/*
 * Answers login state, server environment and user id by reading AccountManager and ApiRoute. Each
 * method wraps its read in a MethodTracer enter and exit pair that share one id. The result is
 * stored in a local first, so the exit call runs before the return.
 */
package com.wellaria.zenverex.cdriver.common.mqtt.userservice.impl;

import android.text.TextUtils;

import com.wellaria.zenverex.cdriver.common.api.ApiRoute;
import com.wellaria.zenverex.cdriver.common.manager.AccountManager;
import com.wellaria.zenverex.cdriver.common.mqtt.userservice.UserService;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class UserServiceImpl implements UserService {

    /**
     * 是否已经登录司机
     * @return
     */
    @Override
    public boolean isLogin() {
        MethodTracer.enter(341053838,
                "com.wellaria.zenverex.cdriver.common.mqtt.userservice.impl.UserServiceImpl.isLogin");
        // TextUtils.isEmpty treats both null and "" as empty, so a missing token counts as logged
        // out.
        boolean login = !TextUtils.isEmpty(AccountManager.INSTANCE.getToken());
        MethodTracer.exit(341053838,
                "com.wellaria.zenverex.cdriver.common.mqtt.userservice.impl.UserServiceImpl.isLogin ()Z");
        return login;
    }

    /**
     * @return isStg true-stg 环境
     */
    @Override
    public boolean isStg() {
        MethodTracer.enter(472643659,
                "com.wellaria.zenverex.cdriver.common.mqtt.userservice.impl.UserServiceImpl.isStg");
        // isStg, isPre and isPrd test getEnvironment against 0, 1 and 2 in turn, so at most one of
        // them is true; any other value makes all three false.
        boolean stg = ApiRoute.getInstance().getEnvironment() == 0;
        MethodTracer.exit(472643659,
                "com.wellaria.zenverex.cdriver.common.mqtt.userservice.impl.UserServiceImpl.isStg ()Z");
        return stg;
    }

    /**
     * @return isPre true-pre环境
     */
    @Override
    public boolean isPre() {
        MethodTracer.enter(4790492,
                "com.wellaria.zenverex.cdriver.common.mqtt.userservice.impl.UserServiceImpl.isPre");
        boolean pre = ApiRoute.getInstance().getEnvironment() == 1;
        MethodTracer.exit(4790492,
                "com.wellaria.zenverex.cdriver.common.mqtt.userservice.impl.UserServiceImpl.isPre ()Z");
        return pre;
    }

    /**
     * @return isPrd true-正式 环境
     */
    @Override
    public boolean isPrd() {
        MethodTracer.enter(2045071047,
                "com.wellaria.zenverex.cdriver.common.mqtt.userservice.impl.UserServiceImpl.isPrd");
        boolean prd = ApiRoute.getInstance().getEnvironment() == 2;
        MethodTracer.exit(2045071047,
                "com.wellaria.zenverex.cdriver.common.mqtt.userservice.impl.UserServiceImpl.isPrd ()Z");
        return prd;
    }

    @Override
    public String getUserId() {
        MethodTracer.enter(4792052,
                "com.wellaria.zenverex.cdriver.common.mqtt.userservice.impl.UserServiceImpl.getUserId");
        // The driver id from AccountManager is returned as it is, with no check for null or empty.
        String userId = AccountManager.INSTANCE.getDriverFid();
        MethodTracer.exit(4792052,
                "com.wellaria.zenverex.cdriver.common.mqtt.userservice.impl.UserServiceImpl.getUserId ()Ljava.lang.String;");
        return userId;
    }


}

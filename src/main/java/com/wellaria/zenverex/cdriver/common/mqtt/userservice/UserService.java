package com.wellaria.zenverex.cdriver.common.mqtt.userservice;

/**
 * Login state, environment and user id as read by the MQTT code.
 */
public interface UserService {

    /**
     * 是否已经登录司机
     * @return
     */
    boolean isLogin();

    /**
     * @return isStg true-stg 环境
     */
    boolean isStg();

    /**
     * @return isPre true-pre环境
     */
    boolean isPre();

    /**
     * @return isPrd true-正式 环境
     */
    boolean isPrd();

    String getUserId();

}

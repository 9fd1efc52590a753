package com.wellaria.driver.io.net.api;

/**
 * 请求配置
 */
public interface RequestConfig {

}

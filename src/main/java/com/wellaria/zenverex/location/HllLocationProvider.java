/*
 * String identifiers for location providers: two system providers, a fusion provider and three
 * third-party sources.
 */
package com.wellaria.zenverex.location;

/**
 * @filed HllLocationProvider
 * @brief 通用定位提供者定义
 **/
public @interface  HllLocationProvider {
    String HLL_SYSTEM_GPS = "gps";
    String HLL_SYSTEM_NET = "network";
    String HLL_FUSION_POSITION = "fusion";
    String HLL_THIRD_GD = "gaode";
    String HLL_THIRD_BD = "baidu";
    String HLL_THIRD_TX = "tencent";
}

package com.wellaria.driver.common.base;

/**
 * 空的标记接口
 */
public interface Marker2 {
}

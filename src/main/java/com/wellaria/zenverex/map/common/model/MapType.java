package com.wellaria.zenverex.map.common.model;

/**
 * Which map SDK draws the map: Baidu or Gaode (AMap).
 */
public enum MapType {
    MAP_TYPE_BD,
    MAP_TYPE_GD
}

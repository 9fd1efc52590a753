package com.ellenia.wp.argus.android.online.auto

/**
 * The network the device is on, as written into network metrics (text; an IPv6 connection has
 * "v4" replaced by "v6").
 */
enum class NetworkType(val text: String) {
  TYPE_NONE("none"),
  TYPE_UNKNOWN("unknown_v4"),
  TYPE_WIFI("wifi_v4"),
  TYPE_2G("2g_v4"),
  TYPE_3G("3g_v4"),
  TYPE_4G("4g_v4")
}

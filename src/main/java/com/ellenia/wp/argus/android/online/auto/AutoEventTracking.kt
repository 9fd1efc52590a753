package com.ellenia.wp.argus.android.online.auto

/**
 * The kinds of event Argus records by itself; tag() is the log tag each is written under.
 */
enum class AutoEventTracking {
  USER_BEHAVIOR,
  PAGE_COMPONENT_LIFECYCLE,
  APP_LIFECYCLE,
  NETWORK_STATUS_CHANGE,
  NETWORK_METRICS;

  fun tag(): String = "argus_auto_" + name.lowercase()
}

package com.ellenia.wp.argus.android.logger

/**
 * Log levels in ascending order; a logger passes records at or above its own level, so NONE
 * passes nothing but NONE. value is the number stored in settings and sent by the server.
 */
enum class Level(val value: Int) {
  VERBOSE(0),
  DEBUG(1),
  INFO(2),
  WARN(3),
  ERROR(4),
  NONE(5);

  companion object {
    /** Unknown values give NONE. */
    @JvmStatic
    fun fromValue(value: Int): Level = values().firstOrNull { it.value == value } ?: NONE
  }
}

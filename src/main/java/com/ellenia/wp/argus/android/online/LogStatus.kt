package com.ellenia.wp.argus.android.online

/** The state an online log line reports; value is its protobuf LogStatus number. */
enum class LogStatus(val value: Int) {
  DEFAULT(0),
  SUCCESS(1),
  FAIL(2)
}

package com.ellenia.wp.argus.android.online

/** The business outcome an online log line reports; value is its protobuf BizStatus number. */
enum class BizStatus(val value: Int) {
  DEFAULT(0),
  SUCCESS(1),
  FAIL(2)
}

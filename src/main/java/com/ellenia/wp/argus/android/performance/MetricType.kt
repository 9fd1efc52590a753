package com.ellenia.wp.argus.android.performance

/** The kind of a performance metric item; dataValue is its number in the metric protobuf. */
enum class MetricType(val dataValue: Int) {
    Default(0),
    Counter(1),
    Summary(2)
}

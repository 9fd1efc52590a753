package com.ellenia.wp.argus.android.performance

/**
 * Entry points for recording performance records, values, events and timers.
 */
internal interface MetricReporter {
  fun publish(record: PerformanceRecord)
  fun reportValue(key:String, value:Float, tags:Map<String, String>?, unitKey:String)
  fun reportEvent(category:String?, event:String?, type:String?, eventKey:String?, data:String?)
  fun reportTimer(key:String, value:Float, tags:Map<String, String>?, unitKey:String)
}

/*
 * Carries one integer status as an event value: two events are equal exactly when their status
 * values match, and hashCode is the status itself.
 */
package com.wellaria.driver.common.event

import com.wp.apm.evilMethod.trace.MethodTracer

class AppStatusEvent(val status: Int) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AppStatusEvent) return false
    return status == other.status
  }

  override fun hashCode(): Int {
    MethodTracer.begin(4786676,
        "com.wellaria.driver.common.event.AppStatusEvent.hashCode")
    // Returning the status keeps hashCode consistent with equals, so two events with status 3 are
    // equal and both hash to 3.
    val hash = status
    MethodTracer.end(4786676,
        "com.wellaria.driver.common.event.AppStatusEvent.hashCode ()I")
    return hash
  }

  override fun toString(): String {
    MethodTracer.begin(4511862,
        "com.wellaria.driver.common.event.AppStatusEvent.toString")
    val text = "AppStatusEvent(status=$status)"
    MethodTracer.end(4511862,
        "com.wellaria.driver.common.event.AppStatusEvent.toString ()Ljava.lang.String;")
    return text
  }

}

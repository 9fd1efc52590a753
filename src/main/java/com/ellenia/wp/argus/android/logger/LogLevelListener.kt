/*
 * Turns a change of an online property into a new level for one Logger. onChanged casts the
 * property, passes its value to Logger.setLevel, then reports the new level through
 * Argus.getLogger().
 */
package com.ellenia.wp.argus.android.logger

import com.ellenia.wp.argus.android.Argus
import com.ellenia.wp.argus.android.online.Property
import com.ellenia.wp.argus.android.online.PropertyHandler
import com.ellenia.wp.argus.android.online.PropertyLogLevel
import com.wp.apm.evilMethod.trace.MethodTracer

class LogLevelListener(private val logger: Logger) :
  PropertyHandler<Property> {
  override fun onChanged(newValue: Property) {
    MethodTracer.enter(1469108475, "com.ellenia.wp.argus.android.logger.LoggerManager\$setupOnlineLogger\$\$inlined\$addOnPropertyChangedListener\$1.onChanged")
    // This cast is unchecked. Any Property that is not a PropertyLogLevel throws
    // ClassCastException here, before the level is touched.
    newValue as PropertyLogLevel
    logger.setLevel(newValue.value)
    Argus.getLogger().info("Log level change to:${newValue.value}")
    MethodTracer.exit(1469108475, "com.ellenia.wp.argus.android.logger.LoggerManager\$setupOnlineLogger\$\$inlined\$addOnPropertyChangedListener\$1.onChanged (Lcom.ellenia.wp.argus.android.online.Property;)V")
  }

}

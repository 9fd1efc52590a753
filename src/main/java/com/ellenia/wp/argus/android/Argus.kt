package com.ellenia.wp.argus.android

import com.ellenia.wp.argus.android.logger.LoggerManager
import kotlin.properties.Delegates

/**
 * This object is the interface to the Argus.
 */
object Argus {

  internal object InitializeAction : () -> Unit {
    override fun invoke() = doInitialize()
  }


  /**
   * Runs after every assignment, even an unchanged one, and copies the flag to ArgusCommInfo and
   * every registered logger.
   */
  internal var enabled by Delegates.observable(false) { p, old, new ->
    logger().info("Argus enable changed:$old -> $new")
    ArgusCommInfo.enabled=new
    for(logger in LoggerManager.getLoggers()){
      logger.enabled=new
    }
  }

  class DefaultLibraryLoader : LibraryLoader {
    override fun loadLibrary(libName: String) {
      System.loadLibrary(libName)
    }
  }
}

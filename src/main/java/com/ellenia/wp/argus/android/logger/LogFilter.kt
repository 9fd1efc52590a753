package com.ellenia.wp.argus.android.logger

/** Decides which logs are discarded.
 */
interface LogFilter {
  /** Returns false if a log with the given tag and level is to be discarded.
   */
  fun accept(tag: String, level: Level): Boolean
}

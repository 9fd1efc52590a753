/*
 * An open base class with no members besides an empty no-argument constructor.
 */
package com.ellenia.wp.argus.android.performance

open class PerformanceBase {
    constructor()
}

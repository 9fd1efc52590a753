/*
 * Declares an empty internal class with no members or behavior.
 */
package com.ellenia.wp.argus.android.online.auto

@Suppress("UNUSED")
internal class AutoTrackingPlaceholder

/*
 * Empty open base type that offline property values, such as the log expiry, extend.
 */
package com.ellenia.wp.argus.android.offline

open class OfflineProperty

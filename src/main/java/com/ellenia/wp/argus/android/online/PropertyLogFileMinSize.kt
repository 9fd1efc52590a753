/*
 * Property wrapping an Int value, compared and copied as data.
 */
package com.ellenia.wp.argus.android.online

data class PropertyLogFileMinSize(val value: Int): Property()

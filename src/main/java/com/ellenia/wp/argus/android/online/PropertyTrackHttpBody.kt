/*
 * Property wrapping a Boolean, compared by value as a data class.
 */
package com.ellenia.wp.argus.android.online

data class PropertyTrackHttpBody(val value: Boolean): Property()

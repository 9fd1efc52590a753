/*
 * Property wrapping a logger Level, with value-based equals and hashCode.
 */
package com.ellenia.wp.argus.android.online

import com.ellenia.wp.argus.android.logger.Level

data class PropertyLogLevel(val value: Level): Property()

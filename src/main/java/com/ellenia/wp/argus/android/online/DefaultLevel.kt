/*
 * Sets VERBOSE as the default level for online logging in this module.
 */
package com.ellenia.wp.argus.android.online

import com.ellenia.wp.argus.android.logger.Level

internal val defaultLevel: Level = Level.VERBOSE

/*
 * Groups the user, app, platform and task key strings into one immutable value.
 */
package com.ellenia.wp.argus.android.offline

data class CreateTaskBean(val userId: String, val appId: String, val platform: String, val taskKey: String)

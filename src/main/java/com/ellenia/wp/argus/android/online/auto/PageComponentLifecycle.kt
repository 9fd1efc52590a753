/*
 * Pairs a component name with a lifecycle name; both default to null.
 */
package com.ellenia.wp.argus.android.online.auto

data class PageComponentLifecycle(
        var componentName: String? = null,
        var lifecycleName: String? = null
)

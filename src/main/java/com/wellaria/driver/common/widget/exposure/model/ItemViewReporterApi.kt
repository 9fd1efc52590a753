package com.wellaria.driver.common.widget.exposure.model

/**
 * Reports the rows of a list that come into view.
 */
interface ItemViewReporterApi {
    fun setOnExposeCallback(exposeCallback: OnExposeCallback)

    /** Reports what is visible now (the list is shown again or its data changed). */
    fun onResume()

    fun reportExposure() = onResume()

    /** Forgets what was reported, so the rows count as new again. */
    fun reset()
}

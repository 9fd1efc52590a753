/*
 * Relative server paths for task polling, OSS upload enquiry, result reporting and task creation.
 */
package com.ellenia.wp.argus.android.offline

object OfflineUrlProvider {
    val pollingTasksPath = "/log/pollingTasks"
    val enquiryUploadByOssPath = "/log/enquiryUploadByOss"
    val reportResultPath = "/log/reportResult"
    val createTasksPath = "/log/createTasks"
}

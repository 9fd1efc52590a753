/*
 * Request posted by ReportServerInterceptor to /security/upload/recordingInfo. It carries a
 * recording's start, end and upload times, its ossFilePath, the device ID and driverFid. All six
 * fields are nullable strings that stay null until the interceptor assigns them just before
 * posting.
 */
package com.wellaria.zenverex.cdriver.common.record.api

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldOption
import com.wellaria.zenverex.cdriver.common.api.FulfillmentRequest

@ClassInfo(name = "/security/upload/recordingInfo")
class RecordingInfoRequest : FulfillmentRequest() {

    @FieldOption(name = "recordingStartTime")
    var recordingStartTime: String? = null

    @FieldOption(name = "recordingEndTime")
    var recordingEndTime: String? = null

    @FieldOption(name = "recordingUploadTime")
    var recordingUploadTime: String? = null

    @FieldOption(name = "recordingFilePath")
    var recordingFilePath: String? = null

    @FieldOption(name = "deviceId")
    var deviceId: String? = null

    @FieldOption(name = "driverFid")
    var driverFid: String? = null
}

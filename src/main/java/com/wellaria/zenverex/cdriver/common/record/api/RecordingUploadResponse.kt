/*
 * Response type for the recordingInfo post; it has no fields, and onSuccess ignores the body.
 */
package com.wellaria.zenverex.cdriver.common.record.api

class RecordingUploadResponse

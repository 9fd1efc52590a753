/*
 * Callback reporting whether an Uploader's initialization succeeded or failed.
 */
package com.wp.apmCommon.upload.oss;

public interface UploadCallback {
     void onSuccess();
     void onFailure();
}

/*
 * Contract for uploaders: init prepares the uploader and reports through UploadCallback, and both
 * upload methods return a download address.
 */
package com.wp.apmCommon.upload.oss;

import android.content.Context;

public interface Uploader {

    void init(Context context, UploadCallback uploadCallback);

    /**
     * 上传文件
     * @return 返回文件下载地址
     */
    String uploadFile(String originFilePath, String savedFileName);

    /**
     * 上传文件内容
     * @return 返回下载地址
     */
    String uploadContent(byte[] originContents, String savedFileName);

}

package com.wp.apmCommon.data.beans;

import java.io.File;
import java.util.Map;

/**
 * A metric record that ApmUploadManager reports. Before it is sent, its OSS contents and files are
 * uploaded and each resulting URL is handed back through onOssDone; only valid records are sent.
 */
public abstract class Uploadable {

    /** Name -> text to store on OSS, or null. */
    public abstract Map<String, String> assembleOssContentMap();

    /** Name -> file to store on OSS, or null. */
    public abstract Map<String, File> assembleOssFileMap();

    public abstract boolean isValid();

    public void onOssDone(String type, String url) {
    }
}

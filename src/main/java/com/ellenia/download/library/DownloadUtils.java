/*
 * Turns a request into a DownloadInfo to write into. getOutputFile first uses getLocalFile to look
 * for an existing file under the request's file name. If that lookup fails, it asks FileUtils to
 * create a new target in external storage or, when allowed, in internal storage.
 */
package com.ellenia.download.library;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

class DownloadUtils {
    private final Context context;

    public DownloadUtils(Context context) {
        this.context = context;
    }

    public DownloadInfo getOutputFile(InnerRequest request) throws IOException {
        File localFile = getLocalFile(request);
        if (localFile != null) {
            try {
                // If wrapping the existing file throws FileNotFoundException, the request falls
                // back to creating a new target rather than failing.
                return DownloadInfo.create(localFile,"rws");
            } catch (FileNotFoundException e) {
                return FileUtils.createDownloadInfo(context, request.getFileName(),
                        request.isUseInternal());
            }
        } else {
            return FileUtils.createDownloadInfo(context, request.getFileName(),
                    request.isUseInternal());
        }
    }

    public File getLocalFile(InnerRequest request) {
        try {
            return FileUtils.getDownloadFile(context, request.getFileName(), request.isUseInternal());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

/*
 * Appends a string and then a CRLF line break to a log file in the app's external cache directory,
 * and does nothing while ImManager reports logging as disabled.
 */
package com.wellaria.zenverex.im.utils;

import com.wellaria.zenverex.im.ImManager;
import com.wellaria.zenverex.im.utilcode.util.FileIOUtils;

public class VideoLogUtil {

    public static void writeFileFromString(String content){
        if(ImManager.getInstance().isLogDisabled()){
            return;
        }
        String filePath = Utils2.getApplication().getExternalCacheDir().getAbsolutePath() + "/ video.log";
        FileIOUtils.writeFileFromString(filePath, content, true);
        FileIOUtils.writeFileFromString(filePath, "\r\n", true);
    }
}

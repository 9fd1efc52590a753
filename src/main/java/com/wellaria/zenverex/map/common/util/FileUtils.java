package com.wellaria.zenverex.map.common.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * Missing parent directories and the file are created first, even when content is null. That
     * leaves an empty file. Otherwise the file is truncated and overwritten. A failed write is
     * logged and thrown to the caller.
     */
    public static void writeByteToFile(byte[] content, String myDiskPath) throws IOException {
        File myFile = new File(myDiskPath);
        if (!myFile.exists()) {
            String myParentPath = myFile.getParent();
            File myParentFile = null;
            if (!TextUtils.isEmpty(myParentPath)) {
                myParentFile = new File(myParentPath);
            }
            try {
                // The result of mkdirs is not checked. If it fails, opening the stream throws and
                // the error is logged and thrown.
                if (null != myParentFile && !myParentFile.exists()) {
                    myParentFile.mkdirs();
                }
                myFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (null == content) {
            return;
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(myFile);
            fOut.write(content);
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (null != fOut) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

/*
 * Saves a bitmap as a JPEG file no larger than about 100 KB. It compresses at quality 100 and then
 * lowers quality by 10 until the size fits or quality reaches 0. It writes the bytes through
 * FileUtils.writeByteToFile and passes the path to the listener only after the write succeeds. A
 * null bitmap returns at once, and any exception is printed, both without calling the listener.
 */
package com.wellaria.zenverex.map.common.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ImageUtil2 {

    /**
     * 保存bitmap到指定目录
     */
    public static void saveBitmap(
            Bitmap bitmap, String filePath, OnImageSaveStatusListener listener) {
        try{
            if (bitmap == null) {
                return;
            }
            File file = new File(filePath);
            if (file.exists()){
                // An existing file is removed before the new bytes are written.
                file.delete();
            }
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                int options = 100;
                // Integer division means the loop stops below 103,424 bytes: 103,423 / 1024 is
                // 100.
                while (os.toByteArray().length / 1024 > 100) { // 大于100K在压缩
                    os.reset();
                    options -= 10;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, options, os);
                    // At quality 0 the loop ends even if the data is still too large, and that
                    // output is saved.
                    if (options == 0) {
                        break;
                    }
                }
            }
            FileUtils.writeByteToFile(os.toByteArray(), file.getPath());
            os.flush();
            os.close();
            if (listener != null) {
                listener.onSuccess(file.getPath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnImageSaveStatusListener {
        void onSuccess(String imgPath);
    }
}

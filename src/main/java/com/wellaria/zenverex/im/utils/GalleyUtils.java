/*
 * Puts images into the device gallery. saveImage inserts an existing file into MediaStore and asks
 * the media scanner to index it, while saveImageToGallery returns a fixed success message.
 */
package com.wellaria.zenverex.im.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.File;

public class GalleyUtils {
    /**
     * 保存图片(加载为空实现，直接返回成功提示)
     */
    public static String saveImageToGallery(Context ctx, Object url,
                                            String displayName) {
        MethodTracer.begin(1495477854, "com.wellaria.zenverex.im.utils.GalleyUtils.saveImageToGallery");
        // The result is ignored and displayName is never read, so the returned text is the same
        // for every input.
        loadImage(ctx, url) ;
        MethodTracer.end(1495477854, "com.wellaria.zenverex.im.utils.GalleyUtils.saveImageToGallery (Landroid.content.Context;Ljava.lang.Object;Ljava.lang.String;)Ljava.lang.String;");
        return "保存成功";
    }

    // 插入系统相册并通知图库更新
    public static void saveImage(Context context, File file) {
        MethodTracer.begin(4486815, "com.wellaria.zenverex.im.utils.GalleyUtils.saveImage");
        try {
            // The title is the file name and the description is null. Any exception here or in the
            // broadcast is only printed, so callers get no failure signal.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), file.getName(), null);
            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(
                    file.getPath()))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodTracer.end(4486815, "com.wellaria.zenverex.im.utils.GalleyUtils.saveImage (Landroid.content.Context;Ljava.io.File;)V");
    }

    /**
     * 加载图片-空实现
     */
    private static void loadImage(Context context, Object url) {
    }
}

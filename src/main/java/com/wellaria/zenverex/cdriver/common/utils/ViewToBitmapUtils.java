/*
 * Renders a view into a bitmap on a white background, and compresses bitmaps to JPEG bytes,
 * lowering quality step by step toward a size limit in kilobytes.
 */
package com.wellaria.zenverex.cdriver.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.wellaria.driver.common.utils.ToastUtils;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.ByteArrayOutputStream;

public class ViewToBitmapUtils {

    /**
     * 将view转成bitmap
     */
    public static Bitmap convertViewToBitmap(View view) {
        MethodTracer.enter(4474946, "com.wellaria.zenverex.cdriver.common.utils.ViewToBitmapUtils.convertViewToBitmap");
        //提前要将view的宽高设置上，不然获取不到bitmap
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Bitmap bitmap = null;
        // A view that measures to zero width or height shows a toast and returns null instead of a
        // bitmap.
        if (view.getMeasuredWidth() > 0 && view.getMeasuredHeight() > 0) {
            //生成之前要将view的宽高设置上，不然生成不了bitmap
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            //创建bitmap对象
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            //创建以bitmap为画布的canvas用于渲染view
            Canvas canvas = new Canvas(bitmap);
            //设置画布颜色
            canvas.drawARGB(255, 255, 255, 255);

            //渲染view到bitmap上面
            view.draw(canvas);
        } else {
            ToastUtils.show("设置view的宽高", ToastUtils.ToastType.ALERT);
        }
        MethodTracer.exit(4474946, "com.wellaria.zenverex.cdriver.common.utils.ViewToBitmapUtils.convertViewToBitmap (Landroid.view.View;)Landroid.graphics.Bitmap;");
        return bitmap;
    }


    /**
     * 将bitmap转换成byte[]
     *
     * @param imageSize 目标大小（KB）
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle, int imageSize) throws Exception {
        MethodTracer.enter(4346849, "com.wellaria.zenverex.cdriver.common.utils.ViewToBitmapUtils.bmpToByteArray");
        //最大100，最小20
        int quality = 100;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
        // Integer division rounds down, so 1500 bytes count as 1 KB. The first encode is at 100;
        // each pass then encodes at the current quality and lowers it by 10, so passes use 100, 90
        // and so on down to 20, and the loop ends once quality reaches 10. The returned bytes may
        // still exceed imageSize.
        while (output.toByteArray().length / 1024 > imageSize && quality != 10) {
            output.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
            quality -= 10;
        }

        // After recycle the bitmap can no longer be drawn or compressed, so pass true only when
        // the caller is done with it.
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        output.close();

        MethodTracer.exit(4346849, "com.wellaria.zenverex.cdriver.common.utils.ViewToBitmapUtils.bmpToByteArray (Landroid.graphics.Bitmap;ZI)[B");
        return result;
    }
}

/*
 * Draws a bitmap into a new one of the same size through a shader, clipping it to a rounded
 * rectangle.
 */
package com.wellaria.zenverex.im.utilcode.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public final class ImageUtils {

    private ImageUtils() {
    }

    /** A copy of src with its corners rounded by radius; src is recycled when asked. */
    public static Bitmap toRoundCorner(Bitmap src, float radius, boolean recycle) {
        // Same width, height and pixel config as src; a src that reports no config gets ARGB_8888,
        // which keeps the corners transparent.
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig() == null ? Bitmap.Config.ARGB_8888 : src.getConfig());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints src's own pixels inside whatever shape is drawn; outside the rounded
        // rectangle the new bitmap stays transparent.
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // radius is in pixels and used for both axes: 100 by 100 with radius 50 gives a circle.
        new Canvas(out).drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), radius, radius, paint);
        // Recycling comes only after drawing, since drawing from a recycled bitmap fails.
        if (recycle && !src.isRecycled() && out != src) {
            src.recycle();
        }
        return out;
    }
}

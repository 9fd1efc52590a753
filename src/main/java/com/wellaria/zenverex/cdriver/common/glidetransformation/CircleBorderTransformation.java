/*
 * A Glide bitmap transformation that crops an image to a circle and strokes a ring along its edge.
 * The chained setters set the width and color before use. These two values feed transform and also
 * equals, hashCode and updateDiskCacheKey, so instances with the same width and color share cached
 * results.
 */
package com.wellaria.zenverex.cdriver.common.glidetransformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class CircleBorderTransformation extends BitmapTransformation {
    private static final String ID = CircleBorderTransformation.class.getName() + ".1";
    /**
     * Fixed id bytes fed into the disk cache key; changing the suffix makes earlier cached results
     * miss.
     */
    private static final byte[] idBytes = ID.getBytes(CHARSET);


    private final Paint paint;

    private float borderWidth;
    private int borderColor;

    public CircleBorderTransformation setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        return this;
    }

    public CircleBorderTransformation setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        return this;
    }

    public CircleBorderTransformation() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The stroke style draws only the ring, not a filled disc over the image.
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        // circleCrop yields a square of the shorter side, so the output matches it: for a
        // requested 200x150, size is 150 and r is 75.
        final int size = Math.min(outWidth, outHeight);

        final float r = size / 2f; //圆的半径

        final Bitmap result = pool.get(size, size, source.getConfig());
        result.setHasAlpha(true);
        try {
            final Canvas canvas = new Canvas(result);
            //draw image
            canvas.drawBitmap(source, new Matrix(), null);

            //draw border
            paint.setColor(borderColor);
            paint.setStrokeWidth(borderWidth);
            // The stroke is centered on the path, so shrinking the radius by half the width keeps
            // the ring inside the bitmap: with width 10 the radius is 70 and the ring paints from
            // 65 to 75.
            canvas.drawCircle(canvas.getWidth() / 2f, canvas.getHeight() / 2f, r - borderWidth / 2f, paint);
            canvas.setBitmap(null);
        }catch (Exception exception){
            // If drawing throws, the stack trace is printed and the pooled bitmap is still
            // returned.
            exception.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleBorderTransformation
                && Float.compare(((CircleBorderTransformation) o).borderWidth, borderWidth) == 0
                && ((CircleBorderTransformation) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return (ID.hashCode() * 31 + Float.floatToIntBits(borderWidth)) * 31 + borderColor;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(idBytes);
        // Eight bytes: four for the float width, then four for the int color.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(borderWidth).putInt(borderColor).array());
    }
}

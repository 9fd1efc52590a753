/*
 * Glide bitmap transformation that cuts the largest centered region of the source having the
 * requested output's aspect ratio and draws it with rounded corners. transform takes a bitmap of
 * that size from Glide's pool, or allocates one, and paints the source into it through a shader
 * shifted to center the region. It returns the result wrapped so the pool can reclaim it. The four
 * corner flags paint square patches back over their corners; no constructor sets them, so they
 * stay false and all corners are round.
 */
package com.wellaria.zenverex.cdriver.common.im.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 圆角
 */
public class CornerTransform implements Transformation<Bitmap> {

    /**
     * Glide's shared pool, used both to obtain the output bitmap and to recycle it once released.
     */
    private  BitmapPool bitmapPool ;
    /**
     * Corner radius in output pixels, rescaled to source pixels in transform.
     */
    private float radius;
    private boolean roundTopRight;
    private boolean roundTopLeft;
    private boolean roundBottomLeft;
    private boolean roundBottomRight;
    /**
     * Written into the disk cache key together with the radius.
     */
    private final String key = "com. bumptech.glide.transformations.FillSpace";
    private final byte[] keyBytes = key.getBytes(CHARSET);

    public CornerTransform(Context context, float radius) {
        bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {

        Bitmap source = resource.get() ;
        int sourcemWidth = 0;
        int sourcemHeight = 0;
        // Example: an output of 200x100 on a 400x400 source gives a 400x200 region. On a 400x150
        // source the height would become 200 > 150, so it clamps to 150 and the width becomes
        // 150*2 = 300.
        if (outWidth > outHeight) {//横向比例图
            float ratio = (float) outHeight / (float) outWidth;
            sourcemWidth = source.getWidth();
            sourcemHeight = (int) ((float) source.getWidth() * ratio);
            if (sourcemHeight > source.getHeight()) {
                sourcemHeight = source.getHeight();
                sourcemWidth = (int) ((float) source.getHeight() * ((float) outWidth / (float) outHeight));
            }
        } else if (outWidth < outHeight) {//竖向比例图
            float ratio = (float) outWidth / (float) outHeight;
            sourcemHeight = source.getHeight();
            sourcemWidth = (int) ((float) source.getHeight() * ratio);
            if (sourcemWidth > source.getWidth()) {
                sourcemWidth = source.getWidth();
                sourcemHeight = (int) ((float) source.getWidth() * ((float) outHeight / (float) outWidth));
            }
        } else {
            // A square output uses the shorter source side for both dimensions.
            sourcemWidth = Math.min(source.getWidth(), source.getHeight());
            sourcemHeight = sourcemWidth;
        }

        // Example: radius 10 with output height 100 and region height 200 gives 20, so the corner
        // still looks about 10 px once the view shrinks the region to the output size.
        float radius = this.radius * (float) sourcemHeight / outHeight;

        // The pool returns null when it holds no matching bitmap, so a new ARGB_8888 bitmap is
        // created instead.
        Bitmap bitmap = bitmapPool.get(sourcemWidth, sourcemHeight, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(sourcemWidth, sourcemHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Example: a 400x150 source with a 300-wide region gives dx 50, so the shader shifts left
        // 50 and draws source columns 50 to 349.
        int dx = (source.getWidth() - sourcemWidth) / 2;
        int dy = (source.getHeight() - sourcemHeight) / 2;
        if (dx != 0 || dy != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dx, -dy);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        //根据 roundTopLeft 等值改变值
        if(roundTopLeft){
            canvas.drawRect( 0 , 0 , radius , radius , paint ) ;
        }
        if(roundTopRight){
            canvas.drawRect( canvas.getWidth() - radius , 0 , radius , radius , paint ) ;
        }
        if(roundBottomLeft){
            canvas.drawRect( 0 , canvas.getHeight() - radius , radius , canvas.getHeight() , paint ) ;
        }
        if(roundBottomRight){
            canvas.drawRect( canvas.getWidth() - radius , canvas.getHeight() - radius  , canvas.getWidth() , canvas.getHeight() , paint ) ;
        }
        // Wrapping with the pool lets Glide put the bitmap back into the pool when the resource is
        // released.
        return BitmapResource.obtain(bitmap, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(keyBytes);
        // Only the integer part of the radius enters the key, so radii of 4.2 and 4.8 produce the
        // same cache key.
        messageDigest.update(ByteBuffer.allocate(Integer.SIZE / Byte.SIZE).putInt((int) radius).array());
    }

    @Override
    public int hashCode() {
        // The hash depends only on the radius.
        return Util.hashCode(-853012345, Util.hashCode(radius));
    }
}

/*
 * Rounds the corners of images loaded through Glide. The constructor converts a dp radius into
 * pixels once. Each transform call passes the decoded bitmap to roundCrop, which paints it through
 * a clamped shader as an anti-aliased rounded rectangle. The target is a same-sized ARGB_8888
 * bitmap taken from Glide's pool or freshly allocated. The requested outWidth and outHeight are
 * not read, so the output keeps the source's dimensions.
 */
package com.wellaria.zenverex.cdriver.order.page.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {
    /**
     * Corner radius in pixels, fixed at construction and used for both the x and y radii, so each
     * corner is a circular arc.
     */
    private float cornerRadius;

    public GlideRoundTransform(Context context, int dp) {
        MethodTracer.enter(4801509, "com.wellaria.zenverex.cdriver.order.page.widget.GlideRoundTransform.<init>");
        // Uses the system display density rather than the passed context's, e.g. 8 dp at density
        // 2.75 gives a 22 px radius.
        cornerRadius = Resources.getSystem().getDisplayMetrics().density * dp;
        MethodTracer.exit(4801509, "com.wellaria.zenverex.cdriver.order.page.widget.GlideRoundTransform.<init> (Landroid.content.Context;I)V");
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        MethodTracer.enter(1806366495, "com.wellaria.zenverex.cdriver.order.page.widget.GlideRoundTransform.transform");
        Bitmap bitmap = roundCrop(pool, toTransform);
        MethodTracer.exit(1806366495, "com.wellaria.zenverex.cdriver.order.page.widget.GlideRoundTransform.transform (Lcom.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;Landroid.graphics.Bitmap;II)Landroid.graphics.Bitmap;");
        return bitmap;
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        MethodTracer.enter(1985949421, "com.wellaria.zenverex.cdriver.order.page.widget.GlideRoundTransform.roundCrop");
        if (source == null) {
            MethodTracer.exit(1985949421, "com.wellaria.zenverex.cdriver.order.page.widget.GlideRoundTransform.roundCrop (Lcom.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;Landroid.graphics.Bitmap;)Landroid.graphics.Bitmap;");
            return null;
        }

        // Reusing a pooled bitmap avoids an allocation; the pool may return null, hence the
        // fallback below.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP on both axes would repeat edge pixels outside the source, but the rectangle drawn
        // below exactly matches the source bounds.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // Only pixels inside the rounded rectangle are painted; on a freshly created bitmap the
        // corners outside it stay transparent.
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        MethodTracer.exit(1985949421, "com.wellaria.zenverex.cdriver.order.page.widget.GlideRoundTransform.roundCrop (Lcom.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;Landroid.graphics.Bitmap;)Landroid.graphics.Bitmap;");
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}

/*
 * Shows the image drawable clipped to a circle (type 0, the default) or a rounded rectangle (type
 * 1). For circles onMeasure squares the view and records the radius; for rounded mode
 * onSizeChanged or setType builds the full-view rectangle. Each onDraw builds a BitmapShader from
 * the current drawable and centres it with a translation matrix. Bitmap drawables are first scaled
 * to cover the view; other drawables are rendered at their intrinsic size. The shader then fills
 * the circle or rounded rectangle. Type and corner radius survive instance-state save and restore
 * through a Bundle wrapping the superclass state.
 */
package com.wellaria.zenverex.cdriver.order.page.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.wellaria.zenverex.cdriver.order.R;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class RoundImageView extends AppCompatImageView {
    //画笔
    private Paint paint;
    //着色器的变换矩阵
    private Matrix shaderMatrix;
    //圆角区域
    private RectF roundRect;

    //圆角的大小
    private int borderRadius;

    //类型：圆形or矩形
    private int type;

    //圆形的半径
    private int circleRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodTracer.enter(1935109479, "com.wellaria.zenverex.cdriver.order.page.widget.RoundImageView.<init>");
        shaderMatrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);
        // The corner radius attribute defaults to 10 dp converted to pixels, e.g. 30 px at density
        // 3; the array is recycled once both values are read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Common_UI_RoundImageView);
        //圆角的大小
        borderRadius = a.getDimensionPixelSize(R.styleable.Common_UI_RoundImageView_home_borderRadius, (int)
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        type = a.getInt(R.styleable.Common_UI_RoundImageView_home_type, 0); //默认为Circle
        a.recycle();
        MethodTracer.exit(1935109479, "com.wellaria.zenverex.cdriver.order.page.widget.RoundImageView.<init> (Landroid.content.Context;Landroid.util.AttributeSet;)V");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MethodTracer.enter(1134948064, "com.wellaria.zenverex.cdriver.order.page.widget.RoundImageView.onMeasure");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // For circles the view is forced square to the smaller measured side, e.g. 120x80 becomes
        // 80x80 with circleRadius 40; rounded mode keeps the measured size.
        if (type == 0) {
            int width = Math.min(getMeasuredWidth(), getMeasuredHeight());
            circleRadius = width / 2;
            setMeasuredDimension(width, width);
        }
        MethodTracer.exit(1134948064, "com.wellaria.zenverex.cdriver.order.page.widget.RoundImageView.onMeasure (II)V");
    }


    /**
     * 初始化BitmapShader
     */
    private void setUpShader() {
        MethodTracer.enter(4603297, "com.wellaria.zenverex.cdriver.order.page.widget.RoundImageView.setUpShader");
        // Runs on every onDraw, so the scaled bitmap and shader are rebuilt from the current
        // drawable each time.
        Drawable drawable = getDrawable();
        if (drawable == null) {
            MethodTracer.exit(4603297, "com.wellaria.zenverex.cdriver.order.page.widget.RoundImageView.setUpShader ()V");
            return;
        }

        // The translation below centres the bitmap, e.g. a 150x100 bitmap in a 100x100 view gives
        // offsets (int)(-25 + 0.5) = -24 and (int)(0.5) = 0, cropping the overflow evenly left and
        // right.
        Bitmap bmp = drawableToBitmap(drawable);
        // 将bmp作为着色器，就是在指定区域内绘制bmp
        BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // shader的变换矩阵，这里用于将图片居中
        shaderMatrix.setTranslate((int) ((getWidth() - bmp.getWidth()) * 0.5f + 0.5f), (int) ((getHeight() - bmp.getHeight()) * 0.5f + 0.5f));
        // 设置变换矩阵
        shader.setLocalMatrix(shaderMatrix);
        // 设置shader
        paint.setShader(shader);
        MethodTracer.exit(4603297, "com.wellaria.zenverex.cdriver.order.page.widget.RoundImageView.setUpShader ()V");
    }


    @Override
    protected void onDraw(Canvas canvas) {
        MethodTracer.enter(4534160, "com.wellaria.zenverex.cdriver.order.page.widget.RoundImageView.onDraw");
        // super.onDraw is not called on either path, so all image output comes from the shader
        // fill below and nothing is drawn without a drawable.
        if (getDrawable() == null) {
            MethodTracer.exit(4534160, "com.wellaria.zenverex.cdriver.order.page.widget.RoundImageView.onDraw (Landroid.graphics.Canvas;)V");
            return;
        }
        setUpShader();
        if (type == 1) {
            // roundRect is created in onSizeChanged or setType while type is 1.
            canvas.drawRoundRect(roundRect, borderRadius, borderRadius, paint);
        } else {
            // The circle is centred at (circleRadius, circleRadius), the middle of the square set
            // in onMeasure; any type other than 1 takes this branch.
            canvas.drawCircle(circleRadius, circleRadius, circleRadius, paint);
        }
        MethodTracer.exit(4534160, "com.wellaria.zenverex.cdriver.order.page.widget.RoundImageView.onDraw (Landroid.graphics.Canvas;)V");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        MethodTracer.enter(4813503, "com.wellaria.zenverex.cdriver.order.page.widget.RoundImageView.onSizeChanged");
        super.onSizeChanged(w, h, oldw, oldh);
        // Only rounded mode needs the rectangle; circle mode relies on circleRadius from
        // onMeasure.
        if (type == 1) {
            roundRect = new RectF(0, 0, w, h);
        }
        MethodTracer.exit(4813503, "com.wellaria.zenverex.cdriver.order.page.widget.RoundImageView.onSizeChanged (IIII)V");
    }


    private Bitmap drawableToBitmap(Drawable drawable) {
        MethodTracer.enter(4362866, "com.wellaria.zenverex.cdriver.order.page.widget.RoundImageView.drawableToBitamp");
        // Bitmap drawables are scaled by the larger of the two view/bitmap ratios so the result
        // covers the view on both axes, e.g. a 200x100 bitmap in a 100x100 view gets max(0.5, 1.0)
        // = 1.0 and stays 200x100, with 50 px cropped on each side by the centring; filtering
        // smooths the scaling.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
            float scale = Math.max(getWidth() * 1.0f / bmp.getWidth(), getHeight() * 1.0f / bmp.getHeight());
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            Bitmap bitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
            MethodTracer.exit(4362866, "com.wellaria.zenverex.cdriver.order.page.widget.RoundImageView.drawableToBitamp (Landroid.graphics.drawable.Drawable;)Landroid.graphics.Bitmap;");
            return bitmap;
        }
        // Other drawables are rendered at their intrinsic size, without scaling to the view. A
        // side with no intrinsic size takes the view's size instead.
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        if (w <= 0) {
            w = getWidth();
        }
        if (h <= 0) {
            h = getHeight();
        }

        // w and h must be positive here; if a side has no intrinsic size and the view is still 0
        // on that side, Bitmap.createBitmap throws IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        MethodTracer.exit(4362866, "com.wellaria.zenverex.cdriver.order.page.widget.RoundImageView.drawableToBitamp (Landroid.graphics.drawable.Drawable;)Landroid.graphics.Bitmap;");
        return bitmap;

    }

    /**
     * Bundle keys for saved state; the superclass state is nested under STATE_INSTANCE so
     * onRestoreInstanceState can unwrap it.
     */
    private static final String STATE_INSTANCE = "state_instance";
    private static final String STATE_TYPE = "state_type";
    private static final String STATE_BORDER_RADIUS = "state_border_radius";

    @Override
    protected Parcelable onSaveInstanceState() {
        MethodTracer.enter(4594308, "com.wellaria.zenverex.cdriver.order.page.widget.RoundImageView.onSaveInstanceState");
        Bundle bundle = new Bundle();
        bundle.putParcelable(STATE_INSTANCE, super.onSaveInstanceState());
        bundle.putInt(STATE_TYPE, type);
        bundle.putInt(STATE_BORDER_RADIUS, borderRadius);
        Parcelable parcelable = bundle;
        MethodTracer.exit(4594308, "com.wellaria.zenverex.cdriver.order.page.widget.RoundImageView.onSaveInstanceState ()Landroid.os.Parcelable;");
        return parcelable;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        MethodTracer.enter(4801728, "com.wellaria.zenverex.cdriver.order.page.widget.RoundImageView.onRestoreInstanceState");
        // Only a Bundle is unpacked; any other Parcelable goes to the superclass unchanged.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable(STATE_INSTANCE));
            type = bundle.getInt(STATE_TYPE);
            borderRadius = bundle.getInt(STATE_BORDER_RADIUS);
        } else {
            super.onRestoreInstanceState(state);
        }
        MethodTracer.exit(4801728, "com.wellaria.zenverex.cdriver.order.page.widget.RoundImageView.onRestoreInstanceState (Landroid.os.Parcelable;)V");
    }
    
    public void setBorderRadius(int borderRadius) {
        MethodTracer.enter(4435569, "com.wellaria.zenverex.cdriver.order.page.widget.RoundImageView.setBorderRadius");
        // Takes dp and stores pixels, e.g. 8 dp at density 2 becomes 16 px, and redraws only when
        // the pixel value actually changes; the constructor attribute is already in pixels.
        int pxVal = dp2px(borderRadius);

        if (this.borderRadius != pxVal) {
            this.borderRadius = pxVal;
            invalidate();
        }
        MethodTracer.exit(4435569, "com.wellaria.zenverex.cdriver.order.page.widget.RoundImageView.setBorderRadius (I)V");
    }
    
    public void setType(int type) {
        MethodTracer.enter(4514785, "com.wellaria.zenverex.cdriver.order.page.widget.RoundImageView.setType");
        if (this.type != type) {
            this.type = type;
            // Any value other than 0 or 1 falls back to 0, the circle.
            if (this.type != 1 && this.type != 0) {
                this.type = 0;
            }
            if (this.type == 1) {
                // Built from the current size so rounded drawing works at once; before the first
                // layout this is 0x0 until onSizeChanged replaces it.
                roundRect = new RectF(0, 0, getWidth(), getHeight());
            }
            // Layout is requested, not just a redraw, because switching to or from circle changes
            // the measured size and circleRadius in onMeasure.
            requestLayout();
        }
        MethodTracer.exit(4514785, "com.wellaria.zenverex.cdriver.order.page.widget.RoundImageView.setType (I)V");
    }

    public int dp2px(int dpVal) {
        MethodTracer.enter(4788072, "com.wellaria.zenverex.cdriver.order.page.widget.RoundImageView.dp2px");
        // applyDimension returns a float and the cast truncates, e.g. 3 dp at density 2.625 gives
        // 7.875, returned as 7.
        int pxVal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, getResources().getDisplayMetrics());
        MethodTracer.exit(4788072, "com.wellaria.zenverex.cdriver.order.page.widget.RoundImageView.dp2px (I)I");
        return pxVal;
    }
}

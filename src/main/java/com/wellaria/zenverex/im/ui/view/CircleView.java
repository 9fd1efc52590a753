/*
 * Draws a circular countdown control: a grey ring with a white arc that grows clockwise from the
 * top as progress rises. In the middle it draws either an icon or, during the last 10000 progress
 * units, the remaining seconds. start animates progress linearly from its current value to the
 * maximum, with a duration in milliseconds equal to that distance, so one unit lasts one
 * millisecond. Each frame goes to the optional ProgressListener and to setProgress, which redraws,
 * and progress returns to zero when the animation ends or is cancelled. showCancel replaces the
 * whole drawing with a cancel icon until start, reset or restore clears the flag.
 */
package com.wellaria.zenverex.im.ui.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.utils.DisplayUtils;

public class CircleView extends View {
    /**
     * Ring thickness in pixels. It insets the arc bounds on each side and shrinks the inner circle
     * radius.
     */
    private int strokeWidth = DisplayUtils.dp2px(getContext(), 4f);
    private float leftTimeSize = DisplayUtils.sp2px(getContext(), 36f);
    private Bitmap centerBitmap;
    private Bitmap cancelBitmap;
    /**
     * Holds a color resource id, not a color value; onDraw resolves it through
     * getResources().getColor.
     */
    private int strokeColor = R.color.color_656666;
    private int centerX = 100;
    private int centerY = 100;
    private int radius = 50;
    private int pading = 1;
    private int progressColor = Color.WHITE;
    private RectF oval;
    private Paint paint = new Paint();
    private Path path;
    private int currentProgress = 0;
    /**
     * Progress units for a full circle. start also uses the remaining distance as milliseconds, so
     * the default 10000 gives a ten-second run from zero.
     */
    private int maxProgress = 10000;
    private ProgressListener mProgressListener;

    private ValueAnimator anim = null;

    private boolean cancel;

    public CircleView(Context context) {
        super(context);
        initView(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        oval = new RectF();
        path = new Path();
        centerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.im_ic_record_center);
        cancelBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.im_ic_cancel);
    }

    private Rect rect;

    @Override
    protected void onDraw(Canvas canvas) {
        // Center and radius are recomputed from the current size on every frame before they are
        // used, so their initial field values do not affect drawing.
        int width = this.getWidth();
        int height = this.getHeight();
        if (rect == null) {
            rect = new Rect();
        }
        rect.set(0, 0, width, height);
        centerX = width / 2;
        centerY = height / 2;
        if (cancel) {
            // Bitmaps are centred by subtracting half their size from the view center.
            canvas.drawBitmap(cancelBitmap, (centerX - cancelBitmap.getWidth() / 2) * 1f, (centerY - cancelBitmap.getHeight() / 2) * 1f, paint);

        } else {
            radius = centerX - pading;
            // Arc bounds are inset by the padding plus the full stroke width, so the centred
            // stroke stays inside the view.
            oval.set((pading + strokeWidth) * 1f,
                    (pading + strokeWidth) * 1f,
                    (width - pading - strokeWidth) * 1f,
                    (height - pading - strokeWidth) * 1f);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(getResources().getColor(strokeColor));
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawArc(oval, -90f, 360f, false, paint);
            paint.setColor(progressColor);
            // The sweep is progress as a fraction of 360 degrees: at 2500 of 10000 the white arc
            // covers 90 degrees from the top.
            canvas.drawArc(oval, -90f, (currentProgress * 360f) / maxProgress, false, paint);
            paint.setStyle(Paint.Style.FILL);

            // radius 是有宽度的线段的中线圆半径，为了防止线段粗细大于半径，直接设置成边线，减去边线就是半径不变的情况下，内圆的半径
            path.addCircle(centerX, centerY, (radius - strokeWidth) * 1f, Path.Direction.CCW);
            // Units left before the maximum. For example, with a maximum of 60000 and progress
            // 52500, 7500 remain, which is under 10000, so leftTime / 1000 + 1 draws 8. The number
            // counts down to 1 and does not show 0 while running.
            int leftTime = (maxProgress - currentProgress);
            if (leftTime < 10 * 1000) {
                paint.setColor(Color.WHITE);
                paint.setTextSize(leftTimeSize);
                paint.setStyle(Paint.Style.FILL);
                paint.setTextAlign(Paint.Align.CENTER);
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                // Offset from the vertical center to the text baseline, taken from the font
                // metrics so the digits sit centred on the view's middle instead of resting on it.
                float baseline = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
                int X = rect.centerX();
                float Y = rect.centerY() + baseline;
                canvas.drawText((leftTime / 1000 + 1) + "", X, Y, paint);
            } else {
                canvas.drawBitmap(centerBitmap, (centerX - centerBitmap.getWidth() / 2) * 1f, (centerY - centerBitmap.getHeight() / 2) * 1f, paint);
            }
        }

    }


    //设置目前的进度
    public void setProgress(int value) {
        currentProgress = value;
        invalidate();
    }

    public void showCancel() {
        cancel = true;
        invalidate();
    }

    /**
     * Does not redraw; the new maximum shows on the next progress change.
     */
    public void setMax(int value) {
        maxProgress = value;
    }

    /**
     * Starts from the current progress, and a cancel has already reset that to 0, so the run then
     * starts again from the beginning. Each call creates a new animator and replaces the
     * reference, so reset cancels only the latest one. Any exception while building or starting
     * the animator is printed and swallowed.
     */
    public void start() {
        cancel = false;
        try {
            anim = ValueAnimator.ofInt(currentProgress, maxProgress).
                    setDuration(maxProgress - currentProgress);

            anim.setInterpolator(new LinearInterpolator());
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    if (mProgressListener != null) {
                        mProgressListener.onProgress(value);
                    }
                    setProgress(value);
                }
            });
            anim.addListener(new ProgressAnimListener());
            anim.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling a running ValueAnimator calls onAnimationCancel and then onAnimationEnd, so
     * progress drops to 0 and the listener also receives 0. The cancel flag is cleared without a
     * redraw.
     */
    public void reset() {
        if (anim != null) {
            anim.cancel();
        }
        cancel = false;
    }

    public void restore() {
        cancel = false;
        invalidate();
    }

    class ProgressAnimListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        /**
         * Runs on normal completion and also after a cancel, so a set listener sees a final 0
         * either way.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            setProgress(0);
            if (mProgressListener != null) {
                mProgressListener.onProgress(0);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            setProgress(0);
        }

    }

    public void setOnProgressListener(ProgressListener listener) {
        mProgressListener = listener;
    }


    /**
     * Receives each animated progress value, then 0 when the animation ends.
     */
    interface ProgressListener {

        public void onProgress(int progress);

    }

}

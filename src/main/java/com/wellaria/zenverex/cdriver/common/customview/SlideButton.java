/*
 * A draggable view that shows a thumb bitmap and follows horizontal finger drags inside its parent
 * ViewGroup, reporting progress as it goes. Touch-down records the start X and vibrates. Each move
 * shifts the view by the raw-X distance from the down point. On release the view either animates
 * to the far end and fires SlideCompleteListener, or snaps back and reports progress 0. The parent
 * is looked up on the first move or slide animation and cached in parentView, which the release
 * logic depends on, and an optional TouchEventDelegate sees every event first.
 */
package com.wellaria.zenverex.cdriver.common.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.wellaria.driver.common.extension.ZenverexExtKt;
import com.wellaria.zenverex.cdriver.common.R;

/**
 * 可滑动到指定位置的button
 */

public class SlideButton extends View {

    private Paint strokePaint;
    private Path trackPath, fillPath, clipPath;
    private float touchStartX, touchDownRawX;
    private SlideCompleteListener slidingCallback;
    private TouchEventDelegate touchDelegate;
    private ProgressListener processListener;
    private ViewGroup parentView;
    private Bitmap thumbBitmap;
    private Vibrator vibrator;
    private int lineColor = Color.parseColor("#ffffff");
    private float initialX, initialOffset = 0f;
    private float linePadding = 20f, lineLeftPadding = 60f, topAndBottomPadding = 30f, offset = 26f, marginRight;
    public SlideButton(Context context) {
        this(context, null, -1);
        initView(context);
    }

    public SlideButton(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
        initView(context);
    }

    public SlideButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.hll_app_common_SlidingButton);
        lineColor = ta.getColor(R.styleable.hll_app_common_SlidingButton_hll_app_common_leftLineColor, ZenverexExtKt.getColorKt(context, R.color.hll_white));
        // A missing dimension attribute falls back to 10 pixels; every constructor runs through
        // this one, so the field initializers above are always replaced.
        linePadding = ta.getDimension(R.styleable.hll_app_common_SlidingButton_hll_app_common_linePadding, 10f);
        lineLeftPadding = ta.getDimension(R.styleable.hll_app_common_SlidingButton_hll_app_common_lineLeftPadding, 10f);
        topAndBottomPadding = ta.getDimension(R.styleable.hll_app_common_SlidingButton_hll_app_common_topAndBottomPadding, 10f);
        offset = ta.getDimension(R.styleable.hll_app_common_SlidingButton_hll_app_common_offset, 10f);
        // marginRight is space kept free at the parent's right end: it shortens the drag range
        // and, doubled, sets where the slide animation stops.
        marginRight = ta.getDimension(R.styleable.hll_app_common_SlidingButton_hll_app_common_marginRight_with_parent, ZenverexExtKt.dp2px(40f));
        ta.recycle();
        initView(context);
    }






    private void initView(Context context) {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Two density-independent pixels converted to pixels through the display density; alpha
        // 153 of 255 makes the line about 60% opaque.
        strokePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        strokePaint.setColor(lineColor);
        strokePaint.setAlpha(153);
        trackPath = new Path();
        fillPath = new Path();
        clipPath = new Path();
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.hll_app_common_ic_button_slide);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawBitmap(thumbBitmap,0,0,null);

    }




    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The delegate receives every event before the slide logic, including ones the logic then
        // ignores.
        if (touchDelegate != null) {
            touchDelegate.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // getX() includes the current translation, so a drag that starts from an offset
                // continues from there rather than from the layout position.
                touchStartX = getX();
                touchDownRawX = event.getRawX();
                startVibrator();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates stay stable while the view moves under the finger,
                // whereas view-local X would shift after each setX.
                translateX(event.getRawX() - touchDownRawX);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // parentView is only set by translateX or startSlideAnimation, so a release with
                // no earlier rightward move does nothing here.
                if (parentView != null) {
                    float translateX = event.getRawX() - touchDownRawX;
                    // Releasing past half the travel completes the slide; e.g. parent 1000, button
                    // 200 and marginRight 80 give travel 720 and threshold 360, so a 400 px drag
                    // completes and a 300 px one resets.
                    if (translateX > (parentView.getWidth() - getWidth() - marginRight) / 2f) {
                        //滑动到指定位置
                        startSlideAnimation(translateX);
                        if (slidingCallback != null) {
                            slidingCallback.onSlideComplete();
                        }
                    } else {
                        //复位
                        resetSlideButton();
                        if (processListener != null) {
                            processListener.onProgressChanged(0);
                        }
                    }

                }
                break;
        }
        // Always consuming the event keeps the following move and up events coming to this view.
        return true;
    }



    /**
     * 开始触摸时震动
     */
    private void startVibrator() {
        long[] patter = {0, 100};//延时0ms，然后震动100ms
        if (vibrator != null && vibrator.hasVibrator()) {
            // Repeat index -1 plays the pattern once.
            vibrator.vibrate(patter, -1);
        }
    }

    /**
     * 释放后的滑动动画
     */
    private void startSlideAnimation(float translateX) {
        if (parentView == null) {
            parentView = (ViewGroup) getParent();
        }
        // Target is a translation from the layout left; with the numbers above it is 1000 − 200 −
        // 160 = 640. ViewPropertyAnimator starts by itself, so no start() call is needed.
        animate().translationX(parentView.getWidth() - getWidth() - 2 * marginRight).setDuration(100L);
    }

    /**
     * 复位
     */
    public void resetSlideButton() {
        // Cancelling first stops a running slide animation from overwriting the reset;
        // setX(getLeft()) then sets translationX back to 0.
        animate().cancel();
        clearAnimation();
        setX(getLeft());
    }

    /**
     * 横向移动
     */
    private void translateX(float translateX) {
        // Leftward drags from the down point are ignored, so the view never moves left of where
        // the touch began.
        if (translateX < 0) {
            return;
        }
        if (parentView == null) {
            parentView = (ViewGroup) getParent();
        }
        // Progress is reported before the bounds check, so it can exceed 1 once the finger passes
        // the end; touchStartX 0 and a drag of 360 over travel 720 gives 0.5.
        if (processListener != null) {
            //获取当前完成进度，并更新
            processListener.onProgressChanged((touchStartX + translateX) / (parentView.getWidth() - getMeasuredWidth() - marginRight));
        }
        // Out-of-range positions are not clamped: the view stays at its last in-range X until the
        // finger comes back.
        if ((touchStartX + translateX) <= parentView.getWidth() - getMeasuredWidth() - marginRight && (touchStartX + translateX) >= 0) {
            setX(touchStartX + translateX);
        }
    }

    public void setSlidingCallback(SlideCompleteListener slidingCallback) {
        this.slidingCallback = slidingCallback;
    }

    public void setOnTouchDelegate(TouchEventDelegate touchDelegate) {
        this.touchDelegate = touchDelegate;
    }

    public void setProcessListener(SlideButton.ProgressListener processListener) {
        this.processListener = processListener;
    }

    public float getMargin(){
        return marginRight;
    }

    public interface SlideCompleteListener {
        public void onSlideComplete();
    }

    public interface ProgressListener {
        public void onProgressChanged(float percent);
    }


}

/*
 * Supplies a pull-to-refresh header for SmartRefreshLayout: a frame fixed at 60 dp tall holding a
 * gray ProgressDrawable that spins while refreshing. The refresh layout calls onStartAnimator when
 * refreshing starts and onFinish when it ends. Both act on the same drawable, and if it isn't
 * Animatable they fall back to rotating the image view instead. The header stays behind the
 * content and ignores drag progress, primary colors and state changes.
 */
package com.wellaria.zenverex.cdriver.order.page.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wellaria.driver.common.utils.DensityUtil;
import com.wellaria.zenverex.cdriver.order.R;
import com.scwang.smart.drawable.ProgressDrawable;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public class ProgressRefreshHeader extends FrameLayout implements RefreshHeader {

    private ImageView progressImage;

    public ProgressRefreshHeader(@NonNull Context context) {
        this(context, null);
    }

    public ProgressRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.order_layout_grab_order_refresh_head, this);
        progressImage = findViewById(R.id.iv_progress);
        ProgressDrawable drawable = new ProgressDrawable();
        // Opaque gray in ARGB form.
        drawable.setColor(0xFF666666);
        progressImage.setImageDrawable(drawable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to exactly 60 dp whatever the parent asks; the width spec passes
        // through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(DensityUtil.dp2px(60), MeasureSpec.EXACTLY));
    }

    @Override
    public @NonNull
    View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public @NonNull
    com.scwang.smart.refresh.layout.constant.SpinnerStyle getSpinnerStyle() {
        // FixedBehind keeps the header still behind the content while the content slides down over
        // it.
        return com.scwang.smart.refresh.layout.constant.SpinnerStyle.FixedBehind;
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // Makes sure the spinner is visible before animating, in case it was hidden earlier.
        if(progressImage.getVisibility() != VISIBLE){
            progressImage.setVisibility(VISIBLE);
        }
        Drawable drawable = progressImage.getDrawable();
        if(drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }else{
            // Fallback spin: 18000 degrees over 100000 ms is 50 full turns at 180 degrees per
            // second, so it keeps spinning for about 100 seconds.
            progressImage.animate().rotation(18000).setDuration(100000);
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        Drawable drawable = progressImage.getDrawable();
        if(drawable instanceof Animatable){
            Animatable animatable = (Animatable) drawable;
            if(animatable.isRunning()) {
                animatable.stop();
            }
        }else{
            // A zero-duration rotation back to 0 snaps the image upright at once.
            progressImage.animate().rotation(0).setDuration(0);
        }
        // SmartRefreshLayout waits this many milliseconds before closing the header, so the
        // stopped spinner stays visible for 200 ms.
        return 200;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag is declined, so onHorizontalDrag is left empty.
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {}

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }
}

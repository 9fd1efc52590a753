/*
 * A FrameLayout that places a BlurBgImageView behind its children and sets the blur's tint colour,
 * radius and scale factor from XML attributes. After construction, a posted task sizes the blur
 * view to the layout's own width and height. setBgView chooses the view whose pixels are blurred.
 * refreshBlurArea cancels any refresh still waiting to run and posts a new one that hands that
 * view to the blur view, so setBgView should come first or the blur falls back to a plain colour
 * fill.
 */
package com.wellaria.zenverex.im.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wellaria.zenverex.im.R;

public class BlurLayout extends FrameLayout {

    /**
     * The last posted refresh, kept so that clear can remove it before it runs.
     */
    private Runnable mRunnable;

    /**
     * 效果展示
     */
    private BlurBgImageView mBlurBgImageView;

    private View mBgView;
    

    public BlurLayout(Context context) {
        this(context, null);
    }

    public BlurLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurLayout(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public BlurLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        // Without attributes, as when created in code, the blur view takes the defaults below.
        mBlurBgImageView = new BlurBgImageView(getContext());

        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.BlurLayout, 0, 0);
        try {
            int bgColor = styledAttributes.getColor(R.styleable.BlurLayout_bgColor, 0xA6606060);
            int radius = styledAttributes.getInt(R.styleable.BlurLayout_radius, 20);

            // The default here is 1, unlike BlurBgImageView's own default of 2, so layouts without
            // this attribute blur at full size.
            int scaleFactor = styledAttributes.getInt(R.styleable.BlurLayout_scaleFactor, 1);

            mBlurBgImageView.setBgColor(bgColor);

            // setRadius caps the value at 25.
            mBlurBgImageView.setRadius(radius);
            mBlurBgImageView.setScaleFactor(scaleFactor);
        } finally {
            styledAttributes.recycle();
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Index 0 makes the blur view the first child, so FrameLayout draws it beneath every other
        // child.
        addView(mBlurBgImageView, 0);
        mBlurBgImageView.setLayoutParams(lp);


        // Deferred with post because getWidth and getHeight are still 0 in the constructor. The
        // layout's size then replaces MATCH_PARENT as fixed pixel values.
        mBlurBgImageView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = mBlurBgImageView.getLayoutParams();
                layoutParams.width = getWidth();
                layoutParams.height = getHeight();
                mBlurBgImageView.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
    
    public void setBgView(final View bgView) {
        mBgView = bgView;
    }
    
    /**
     * Removing before posting leaves at most one pending refresh. Even a delay of 0 runs on a
     * later turn of the message loop, and a null mBgView gives a plain fill.
     */
    public void refreshBlurArea() {
        clear();
        postDelayed(mRunnable = new RefreshRunnable(mBlurBgImageView, mBgView), 0L);
    }

    /**
     * This only removes a refresh that has not run yet; a blur already in progress inside
     * BlurBgImageView keeps going.
     */
    public void clear() {
        if (null != mRunnable) {
            removeCallbacks(mRunnable);
        }
    }

    /**
     * The views are captured when the refresh is posted, so a setBgView call made after that does
     * not change this refresh.
     */
    class RefreshRunnable implements Runnable {
        private View bgView;
        private BlurBgImageView blurBgImageView;
        public RefreshRunnable(BlurBgImageView blurBgImageView, View bgView) {
            this.bgView = bgView;
            this.blurBgImageView = blurBgImageView;
        }
        @Override
        public void run() {
            blurBgImageView.refresh(bgView);
        }
    }
}

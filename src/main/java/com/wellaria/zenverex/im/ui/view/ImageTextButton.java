/*
 * Stacks an ImageView and a TextView, both centred in one FrameLayout, and shows only one of them
 * at a time. The image resource, text color resource and text come from the ImageTextButton
 * attributes, with a keyboard icon and the theme color as defaults. These values are used to build
 * both children. enableTextMode switches which child is visible, and the button starts in text
 * mode.
 */
package com.wellaria.zenverex.im.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.wellaria.zenverex.im.R;

/**
 * 图片文字组合按钮
 */
public class ImageTextButton extends FrameLayout {
    private Context mContext;
    private ImageView mImageView;
    private TextView mTextView;
    private int mImageResource;
    private int mTextColor;
    private String mContent;
    private boolean mIsTextMode;

    public ImageTextButton(Context context) {
        super(context);
        initView(context, null);
    }

    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ImageTextButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        mContext = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageTextButton);
        // Both values are resource ids; the text color id is resolved to a color only when the
        // text child is built.
        mImageResource = a.getResourceId(R.styleable.ImageTextButton_image, R.drawable.im_ic_keyboard);
        mTextColor = a.getResourceId(R.styleable.ImageTextButton_imagetextColor, R.color.theme_color);
        // Null when the attribute is absent, which leaves the text view empty.
        mContent = a.getString(R.styleable.ImageTextButton_text);
        a.recycle();
        // Must run after the attributes are read, because the child builders use these fields. It
        // must also run before enableTextMode, which dereferences both children.
        initChild();
        enableTextMode(true);
    }

    private void initChild() {
        addImageChild();
        addTextChild();
        enableTextMode(true);
    }


    /**
     * Only toggles visibility: both children stay attached, and GONE also leaves the hidden one
     * out of layout measurement.
     */
    public void enableTextMode(boolean isTextMode) {
        mIsTextMode = isTextMode;
        if (mIsTextMode) {
            mTextView.setVisibility(VISIBLE);
            mImageView.setVisibility(GONE);
        } else {
            mTextView.setVisibility(GONE);
            mImageView.setVisibility(VISIBLE);
        }

    }

    private void addTextChild() {
        mTextView = new TextView(mContext);
        mTextView.setText(mContent);
        // The size is in sp, because TextView.setTextSize(float) uses scaled pixels.
        mTextView.setTextSize(12);
        mTextView.setTextColor(mContext.getResources().getColor(mTextColor));
        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        mTextView.setLayoutParams(lp);
        this.addView(mTextView, lp);
    }

    private void addImageChild() {
        mImageView = new ImageView(mContext);
        // The drawable is loaded only to check that the id resolves. The image is set only when it
        // does; otherwise the image view stays empty.
        Drawable drawable = AppCompatResources.getDrawable(mContext, mImageResource);
        if (drawable != null) {
            mImageView.setImageResource(mImageResource);
        }
        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        mImageView.setLayoutParams(lp);
        this.addView(mImageView, lp);
    }

    public boolean isTextMode() {
        return mIsTextMode;
    }
}

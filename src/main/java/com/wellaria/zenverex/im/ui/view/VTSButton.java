/*
 * A button for an input bar that shows one of four images (keyboard, voice, send or a disabled
 * voice icon), chosen by setState. Three of the drawables come from XML attributes with bundled
 * defaults and are read before the single centred ImageView child is added. The disabled one comes
 * from the current theme. Construction ends in the voice state.
 */
package com.wellaria.zenverex.im.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;

import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.tuikit.utils.ThemeUtils;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class VTSButton extends FrameLayout {
    /**
     * State codes accepted by setState. getCurrState returns the last one stored.
     */
    public static final int STATE_TEXT = 1;
    public static final int STATE_VOICE = 2;
    public static final int STATE_SEND = 3;
    public static final int STATE_UNABLE = 4;
    private ImageView imageView;
    private int keyboardResource = 0;
    private int sendResource = 0;
    private int voiceResource = 0;
    /**
     * Starts as STATE_TEXT, but addImageChild switches it to STATE_VOICE during construction, so a
     * new button reports STATE_VOICE.
     */
    private int btnState = STATE_TEXT;

    public VTSButton(Context context) {
        super(context);
        MethodTracer.enter(4798386, "com.wellaria.zenverex.im.ui.view.VTSButton.<init>");
        initView(context, null);
        MethodTracer.exit(4798386, "com.wellaria.zenverex.im.ui.view.VTSButton.<init> (Landroid.content.Context;)V");
    }

    public VTSButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodTracer.enter(4803993, "com.wellaria.zenverex.im.ui.view.VTSButton.<init>");
        initView(context, attrs);
        MethodTracer.exit(4803993, "com.wellaria.zenverex.im.ui.view.VTSButton.<init> (Landroid.content.Context;Landroid.util.AttributeSet;)V");
    }

    public VTSButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodTracer.enter(4786287, "com.wellaria.zenverex.im.ui.view.VTSButton.<init>");
        initView(context, attrs);
        MethodTracer.exit(4786287, "com.wellaria.zenverex.im.ui.view.VTSButton.<init> (Landroid.content.Context;Landroid.util.AttributeSet;I)V");
    }

    private void initView(Context context, AttributeSet attrs) {
        MethodTracer.enter(4613209, "com.wellaria.zenverex.im.ui.view.VTSButton.initView");
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VTSButton);
        // Each lookup falls back to a bundled drawable when the attribute is missing from the
        // layout.
        keyboardResource = a.getResourceId(R.styleable.VTSButton_keyboard, R.drawable.im_ic_keyboard);
        sendResource = a.getResourceId(R.styleable.VTSButton_send, R.drawable.im_ic_send);
        voiceResource = a.getResourceId(R.styleable.VTSButton_voice, R.drawable.im_ic_voice);
        a.recycle();

        // The resource ids must be read first, since addImageChild and the setState it calls both
        // use them.
        addImageChild();
        MethodTracer.exit(4613209, "com.wellaria.zenverex.im.ui.view.VTSButton.initView (Landroid.content.Context;Landroid.util.AttributeSet;)V");
    }

    private void addImageChild() {
        MethodTracer.enter(1653099, "com.wellaria.zenverex.im.ui.view.VTSButton.addImageChild");
        imageView = new ImageView(getContext());
        // The drawable is resolved only to test that it exists. The setState call below sets the
        // voice image again either way.
        if (AppCompatResources.getDrawable(getContext(), voiceResource) != null) {
            imageView.setImageResource(voiceResource);
        }


        LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(imageParams);
        addView(imageView, imageParams);
        // setState dereferences imageView, so it can only run after this child exists.
        setState(STATE_VOICE);
        MethodTracer.exit(1653099, "com.wellaria.zenverex.im.ui.view.VTSButton.addImageChild ()V");
    }

    public int getCurrState() {
        return btnState;
    }

    public void setState(int state) {
        MethodTracer.enter(260720332, "com.wellaria.zenverex.im.ui.view.VTSButton.setState");
        btnState = state;
        // A state outside 1 to 4 is still stored in btnState but leaves the current image
        // unchanged.
        switch (state) {
            case STATE_TEXT:
                imageView.setImageResource(keyboardResource);
                break;
            case STATE_VOICE:
                imageView.setImageResource(voiceResource);
                break;
            case STATE_SEND:
                imageView.setImageResource(sendResource);
                break;
            case STATE_UNABLE:
                // The disabled icon is looked up from the theme attribute on every call, instead
                // of being read from XML like the other three.
                imageView.setImageResource(ThemeUtils
                        .getAttrResId(getContext(), R.attr.attr_im_ic_voice_disable_btn));
                break;
        }
        MethodTracer.exit(260720332, "com.wellaria.zenverex.im.ui.view.VTSButton.setState (I)V");
    }
}

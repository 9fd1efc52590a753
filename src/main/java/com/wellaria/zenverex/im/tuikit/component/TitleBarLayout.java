/*
 * Builds a horizontal bar in code from three parts: a left group (cancel icon, then text), a
 * middle title that fills the remaining width by weight, and a right group (text, then icon).
 * setTitle sends text to one of the three text views by position. The getters hand out the child
 * views so screens can style them or attach listeners.
 */
package com.wellaria.zenverex.im.tuikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.tuikit.base.ITitleBarLayout;

/** The title bar of the IM screens, built in code: back icon and title, middle title, right title and icon. */
public class TitleBarLayout extends LinearLayout implements ITitleBarLayout {
    private final LinearLayout leftGroup;
    private final ImageView leftIcon;
    private final TextView leftTitle;
    private final TextView middleTitle;
    private final LinearLayout rightGroup;
    private final TextView rightTitle;
    private final ImageView rightIcon;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical centring here and inside both groups keeps the icons and texts on one line,
        // whatever their heights.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftGroup = new LinearLayout(context);
        leftGroup.setGravity(Gravity.CENTER_VERTICAL);
        leftIcon = new ImageView(context);
        leftIcon.setImageResource(R.drawable.im_ic_cancel);
        leftTitle = new TextView(context);
        leftGroup.addView(leftIcon);
        leftGroup.addView(leftTitle);
        middleTitle = new TextView(context);
        middleTitle.setGravity(Gravity.CENTER);
        middleTitle.setTextSize(17);
        rightGroup = new LinearLayout(context);
        rightGroup.setGravity(Gravity.CENTER_VERTICAL);
        rightTitle = new TextView(context);
        rightIcon = new ImageView(context);
        rightGroup.addView(rightTitle);
        rightGroup.addView(rightIcon);
        addView(leftGroup, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 gives the middle title whatever width the two wrap-content
        // groups leave, and its centre gravity centres the text in that space.
        addView(middleTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightGroup, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setTitle(String title, POSITION position) {
        // Any position other than LEFT or MIDDLE, including RIGHT and null, writes to the right
        // title.
        if (position == POSITION.LEFT) {
            leftTitle.setText(title);
        } else if (position == POSITION.MIDDLE) {
            middleTitle.setText(title);
        } else {
            rightTitle.setText(title);
        }
    }

    public void setOnLeftClickListener(View.OnClickListener listener) {
        // The listener sits on the whole left group, so a click on either the icon or the text
        // reaches it.
        leftGroup.setOnClickListener(listener);
    }

    public LinearLayout getLeftGroup() {
        return leftGroup;
    }

    public ImageView getLeftIcon() {
        return leftIcon;
    }

    public TextView getMiddleTitle() {
        return middleTitle;
    }

    public LinearLayout getRightGroup() {
        return rightGroup;
    }

    public TextView getRightTitle() {
        return rightTitle;
    }

    /** The driver's state under the title (the order panel's middle-bottom content), on its colour. */
    public void updateDriverState(String state, int backgroundResId) {
        // Writes to the same view as setTitle with RIGHT, so each call overwrites the other's
        // text. The background stays until it is set again.
        rightTitle.setText(state);
        rightTitle.setBackgroundResource(backgroundResId);
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }
}

/*
 * A FrameLayout that builds its two TextViews in the constructor: a left text at the start edge
 * and a title centred across the bar. The style is a static default shared by every bar. It is
 * read only while a bar is being built, so setDefaultStyle affects only bars built afterwards.
 * Clicks on the left text go to the TitleBarCallback given to setOnTitleBarListener.
 */
package com.wellaria.driver.common.widget.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellaria.driver.common.widget.titlebar.style.DefaultTitleBarStyle;
import com.wellaria.driver.common.widget.titlebar.style.ITitleBarStyle;

/**
 * A screen's title bar: a back text on the left, the title in the middle. Screens find it in
 * their layout (TitleBarAction.obtainTitleBar) and listen to it with setOnTitleBarListener.
 */
public class TitleBar extends FrameLayout {

    /**
     * Static and shared by every TitleBar; replacing it does not restyle bars that already exist.
     */
    private static ITitleBarStyle defaultStyle = new DefaultTitleBarStyle();

    private final TextView leftView;
    private final TextView titleView;
    private TitleBarCallback listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(defaultStyle.getBackground(context));
        leftView = new TextView(context);
        leftView.setText(defaultStyle.getLeftText(context));
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        leftView.setGravity(Gravity.CENTER);
        // setPadding takes pixels, so this gap does not scale with screen density.
        leftView.setPadding(32, 0, 32, 0);
        // The listener is read at click time, so it may be set after construction; with none set,
        // a click does nothing.
        leftView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLeftClick(this);
            }
        });
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        titleView = new TextView(context);
        titleView.setTextColor(defaultStyle.getTitleColor(context));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setGravity(Gravity.CENTER);
        // FrameLayout children overlap, so the title is centred on the whole bar width, not on the
        // space beside the left text.
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public static void setDefaultStyle(ITitleBarStyle style) {
        defaultStyle = style;
    }

    public void setOnTitleBarListener(TitleBarCallback listener) {
        this.listener = listener;
    }

    /**
     * Only the title text changes; the left text stays whatever the style gave it at construction.
     */
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }
}

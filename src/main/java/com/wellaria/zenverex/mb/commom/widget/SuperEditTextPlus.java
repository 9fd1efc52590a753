package com.wellaria.zenverex.mb.commom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One stop row of a route: the stop's name over its address (or a hint while empty) and a button
 * on the right. A tap on the texts calls onLeftBtnClicked, a tap on the button onRightBtnClicked,
 * both with this view, whose tag is the stop's index.
 */
public class SuperEditTextPlus extends LinearLayout {

    public final TextView topText;
    public final TextView middleText;
    public final ImageView rightBtn;
    public SuperEditTextListener listener;

    public SuperEditTextPlus(Context context) {
        this(context, null);
    }

    public SuperEditTextPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        topText = new TextView(context);
        middleText = new TextView(context);
        texts.addView(topText);
        texts.addView(middleText);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightBtn = new ImageView(context);
        addView(rightBtn);
        texts.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftBtnClicked(SuperEditTextPlus.this);
                }
            }
        });
        rightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightBtnClicked(SuperEditTextPlus.this);
                }
            }
        });
    }

    public void setTopText(String text) {
        topText.setText(text);
    }

    public void setMiddleText(String text) {
        middleText.setText(text);
    }

    public void setHintText(String hint) {
        middleText.setHint(hint);
    }

    public void setRightBtnIcon(int resId) {
        rightBtn.setImageResource(resId);
    }

    /** Which parts show: the top text, the middle text, the right button and the row as a whole. */
    public void setEditTextPlus(boolean showTop, boolean showMiddle, boolean showRightBtn, boolean editable) {
        topText.setVisibility(showTop ? VISIBLE : GONE);
        middleText.setVisibility(showMiddle ? VISIBLE : GONE);
        rightBtn.setVisibility(showRightBtn ? VISIBLE : GONE);
        setEnabled(editable);
    }

    public void setListener(SuperEditTextListener listener) {
        this.listener = listener;
    }

    public interface SuperEditTextListener {
        void onLeftBtnClicked(View v);

        void onRightBtnClicked(View v);
    }
}

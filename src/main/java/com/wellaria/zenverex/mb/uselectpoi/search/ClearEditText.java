package com.wellaria.zenverex.mb.uselectpoi.search;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The search box's edit text; the search view tells it when it gains or loses focus.
 */
public class ClearEditText extends AppCompatEditText {

    public boolean focused;

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFocus(boolean focused) {
        this.focused = focused;
    }
}

package com.wellaria.zenverex.mb.confirm.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The label of an address marker on the confirm page.
 */
public class MixedTextView extends AppCompatTextView {

    public MixedTextView(Context context) {
        super(context);
    }

    public MixedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

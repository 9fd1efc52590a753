/*
 * An EditText that opts out of autofill on Android 10 (API 29) and newer by reporting
 * AUTOFILL_TYPE_NONE, and keeps the platform's default autofill type on older versions.
 */
package com.wellaria.zenverex.im.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public class ChatCommonEditText extends AppCompatEditText {

    public ChatCommonEditText(Context context) {
        super(context);
    }

    public ChatCommonEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatCommonEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * AUTOFILL_TYPE_NONE tells the autofill framework that this view offers no value to fill.
     */
    @Override
    public int getAutofillType() {//禁用自动填充
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return View.AUTOFILL_TYPE_NONE;
        }
        return super.getAutofillType();
    }
}

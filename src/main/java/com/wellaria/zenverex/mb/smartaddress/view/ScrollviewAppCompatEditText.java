/*
 * An EditText that keeps touch gestures inside a scrolling parent. While a finger is down it stops
 * the parent from taking over the gesture, so the text field scrolls its own text. When the
 * gesture ends or is cancelled it lets the parent intercept again.
 */
package com.wellaria.zenverex.mb.smartaddress.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.wp.apm.evilMethod.trace.MethodTraceHelper;

/**
 *  EditText  处理滑动冲突
 */

public class ScrollviewAppCompatEditText extends AppCompatEditText {

    public ScrollviewAppCompatEditText(Context context) {
        super(context);
    }

    public ScrollviewAppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollviewAppCompatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The request is made before super.dispatchTouchEvent, so the parent already knows on
     * ACTION_DOWN not to steal the moves that follow.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        MethodTraceHelper.methodBegin(4862482,
                "com.wellaria.zenverex.mb.smartaddress.view.ScrollviewAppCompatEditText.dispatchTouchEvent");
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 通知父控件不拦截touch事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            // Handling CANCEL as well as UP makes sure the parent regains interception even when
            // the gesture is taken away.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // 通知父控件请拦截touch事件
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }

        boolean handled = super.dispatchTouchEvent(event);
        MethodTraceHelper.methodEnd(4862482,
                "com.wellaria.zenverex.mb.smartaddress.view.ScrollviewAppCompatEditText.dispatchTouchEvent (Landroid.view.MotionEvent;)Z");
        return handled;
    }
}

/*
 * Declares a FrameLayout subclass whose three constructors only pass their arguments to the
 * matching FrameLayout constructors, adding no behaviour of its own.
 */
package com.wellaria.zenverex.cdriver.order.page.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OrderTipsView extends FrameLayout {
    public OrderTipsView(@NonNull Context context) {
        super(context);
    }

    /**
     * This two-argument form is the one LayoutInflater calls when the view is declared in XML.
     */
    public OrderTipsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderTipsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

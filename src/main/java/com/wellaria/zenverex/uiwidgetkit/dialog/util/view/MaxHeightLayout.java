/*
 * Caps the height a RelativeLayout may take at 80% of the default display's height. Each
 * constructor computes the cap once, from the display height in pixels. onMeasure then rewrites
 * only the height spec before handing both specs to RelativeLayout, so the width measurement is
 * untouched. Because the cap is stored at construction, a later change in display height is not
 * picked up by an existing instance.
 */
package com.wellaria.zenverex.uiwidgetkit.dialog.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.wp.apm.evilMethod.trace.MethodTracer;

public class MaxHeightLayout extends RelativeLayout {
    /**
     * Pixel cap read by every measure pass; only initMaxHeight sets it.
     */
    private int maxHeight ;

    public MaxHeightLayout(Context context) {
        super(context);
        MethodTracer.begin(1393392873, "com.wellaria.zenverex.uiwidgetkit.dialog.util.view.MaxHeightLayout.<init>");
        initMaxHeight(context);
        MethodTracer.end(1393392873, "com.wellaria.zenverex.uiwidgetkit.dialog.util.view.MaxHeightLayout.<init> (Landroid.content.Context;)V");
    }

    public MaxHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodTracer.begin(411874853, "com.wellaria.zenverex.uiwidgetkit.dialog.util.view.MaxHeightLayout.<init>");
        initMaxHeight(context);
        MethodTracer.end(411874853, "com.wellaria.zenverex.uiwidgetkit.dialog.util.view.MaxHeightLayout.<init> (Landroid.content.Context;Landroid.util.AttributeSet;)V");
    }

    public MaxHeightLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        MethodTracer.begin(4571334, "com.wellaria.zenverex.uiwidgetkit.dialog.util.view.MaxHeightLayout.<init>");
        initMaxHeight(context);
        MethodTracer.end(4571334, "com.wellaria.zenverex.uiwidgetkit.dialog.util.view.MaxHeightLayout.<init> (Landroid.content.Context;Landroid.util.AttributeSet;I)V");
    }

    // The layout is limited to 80% of the screen height.
    private void initMaxHeight(Context context) {
        MethodTracer.begin(4493085, "com.wellaria.zenverex.uiwidgetkit.dialog.util.view.MaxHeightLayout.init");
        // The cast truncates: a 1999 px display gives 1599.2, which is stored as 1599.
        maxHeight = (int) (getScreenHeight(context)*0.8);
        MethodTracer.end(4493085, "com.wellaria.zenverex.uiwidgetkit.dialog.util.view.MaxHeightLayout.init (Landroid.content.Context;)V");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MethodTracer.begin(4468120, "com.wellaria.zenverex.uiwidgetkit.dialog.util.view.MaxHeightLayout.onMeasure");
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        // Only the size is lowered and the parent's mode is kept, except that UNSPECIFIED becomes
        // AT_MOST the cap. On a 2000 px screen, EXACTLY 1900 becomes EXACTLY 1600, and AT_MOST
        // stays AT_MOST.
        if (mode == MeasureSpec.UNSPECIFIED) {
            mode = MeasureSpec.AT_MOST;
            size = maxHeight;
        } else if (size > maxHeight) {
            size = maxHeight;
        }
        int maxHeightMeasureSpec = MeasureSpec.makeMeasureSpec(size, mode);
        // RelativeLayout measures its children against the capped height spec, so its own measured
        // height stays within the cap.
        super.onMeasure(widthMeasureSpec, maxHeightMeasureSpec);
        MethodTracer.end(4468120, "com.wellaria.zenverex.uiwidgetkit.dialog.util.view.MaxHeightLayout.onMeasure (II)V");
    }


    private int getScreenHeight(Context context) {
        MethodTracer.begin(395753485, "com.wellaria.zenverex.uiwidgetkit.dialog.util.view.MaxHeightLayout.getScreenHeight");
        // Asks the given context for the window service at construction time. The height comes
        // back in pixels and follows the display's orientation at that moment, so a rotation after
        // construction leaves the old cap in place.
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        MethodTracer.end(395753485, "com.wellaria.zenverex.uiwidgetkit.dialog.util.view.MaxHeightLayout.getScreenHeight (Landroid.content.Context;)I");
        return height;
    }
}

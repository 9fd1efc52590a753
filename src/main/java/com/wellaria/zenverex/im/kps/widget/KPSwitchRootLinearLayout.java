/*
 * Makes a LinearLayout root that shares its measure passes with a RootLayoutConflictHandler
 * created around this view. All four constructors call init after super, so the handler exists
 * before the first onMeasure. On every measure pass the handler gets the offered width and height
 * first, and then LinearLayout measures as usual. Each method body is wrapped in
 * MethodTracer.begin and end calls that share one id.
 */
package com.wellaria.zenverex.im.kps.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.wellaria.zenverex.im.kps.handler.RootLayoutConflictHandler;
import com.wp.apm.evilMethod.trace.MethodTracer;

/**
 * Description: 可以进行「面板切换」的根布局。
 * 处理面板切换冲突。
 */
public class KPSwitchRootLinearLayout extends LinearLayout {
    /**
     * Set once per instance in init and never reassigned; onMeasure uses it without a null check,
     * so every constructor must keep calling init.
     */
    private RootLayoutConflictHandler conflictHandler;

    /**
     * Whichever constructor inflation uses, init runs after super, so the handler is always bound
     * to a fully built view.
     */
    public KPSwitchRootLinearLayout(Context context) {
        super(context);
        MethodTracer.begin(1626596497, "com.wellaria.zenverex.im.kps.widget.KPSwitchRootLinearLayout.<init>");
        init();
        MethodTracer.end(1626596497, "com.wellaria.zenverex.im.kps.widget.KPSwitchRootLinearLayout.<init> (Landroid.content.Context;)V");
    }

    public KPSwitchRootLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodTracer.begin(4503166, "com.wellaria.zenverex.im.kps.widget.KPSwitchRootLinearLayout.<init>");
        init();
        MethodTracer.end(4503166, "com.wellaria.zenverex.im.kps.widget.KPSwitchRootLinearLayout.<init> (Landroid.content.Context;Landroid.util.AttributeSet;)V");
    }

    public KPSwitchRootLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodTracer.begin(4444797, "com.wellaria.zenverex.im.kps.widget.KPSwitchRootLinearLayout.<init>");
        init();
        MethodTracer.end(4444797, "com.wellaria.zenverex.im.kps.widget.KPSwitchRootLinearLayout.<init> (Landroid.content.Context;Landroid.util.AttributeSet;I)V");
    }

    public KPSwitchRootLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        MethodTracer.begin(4515805, "com.wellaria.zenverex.im.kps.widget.KPSwitchRootLinearLayout.<init>");
        init();
        MethodTracer.end(4515805, "com.wellaria.zenverex.im.kps.widget.KPSwitchRootLinearLayout.<init> (Landroid.content.Context;Landroid.util.AttributeSet;II)V");
    }

    /**
     * Passes this view to the handler, so the handler is tied to this single root for its whole
     * life.
     */
    private void init() {
        MethodTracer.begin(4507774, "com.wellaria.zenverex.im.kps.widget.KPSwitchRootLinearLayout.init");
        // 面板冲突管理器
        conflictHandler = new RootLayoutConflictHandler(this);
        MethodTracer.end(4507774, "com.wellaria.zenverex.im.kps.widget.KPSwitchRootLinearLayout.init ()V");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MethodTracer.begin(4500126, "com.wellaria.zenverex.im.kps.widget.KPSwitchRootLinearLayout.onMeasure");

        // Obtain the latest width and height at the beginning of every onMeasure.
        conflictHandler.beforeMeasure(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));

        // Runs after beforeMeasure, so the handler has this pass's size before the children are
        // measured; MeasureSpec.getSize drops the mode bits, so an EXACTLY spec of 1080 reaches
        // the handler as 1080.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        MethodTracer.end(4500126, "com.wellaria.zenverex.im.kps.widget.KPSwitchRootLinearLayout.onMeasure (II)V");
    }
}

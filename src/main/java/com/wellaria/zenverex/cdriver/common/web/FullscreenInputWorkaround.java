/*
 * Shrinks a content view to the visible window height while the soft keyboard is up, and restores
 * it afterwards. assistActivity builds an instance whose constructor registers a global-layout
 * listener on the view. Every layout pass calls possiblyResizeChildOfContent, which compares
 * computeUsableHeight with the last value seen. On a change it rewrites the height in the view's
 * layout params and requests a new layout. The height measured on the first pass is kept as the
 * height to restore.
 */
package com.wellaria.zenverex.cdriver.common.web;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.wp.apm.evilMethod.trace.MethodTracer;

/**
 * 全屏输入工作区：
 * 全屏显示时根据软键盘弹起/收起调整内容视图高度，处理键盘遮挡输入框问题
 */
public class FullscreenInputWorkaround {
    private final View contentView;
    /**
     * Starts at 0, so the first layout pass always counts as a change and runs the resize logic.
     */
    private int previousUsableHeight;
    private final Activity activity;
    private final ViewGroup.LayoutParams contentLayoutParams;
    private boolean firstLayout = true; // 第一次调整不是真正的软键盘隐藏显示
    /**
     * View height at the first layout pass; it is put back whenever the keyboard is judged hidden.
     */
    private int initialHeight;

    public static FullscreenInputWorkaround assistActivity(Activity activity, View mid) {
        MethodTracer.enter(1744887362, "com.wellaria.zenverex.cdriver.common.web.FullscreenInputWorkaround.assistActivity");
        FullscreenInputWorkaround fullscreenInputWorkaround = new FullscreenInputWorkaround(activity, mid);
        MethodTracer.exit(1744887362, "com.wellaria.zenverex.cdriver.common.web.FullscreenInputWorkaround.assistActivity (Landroid.app.Activity;Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.common.web.FullscreenInputWorkaround;");
        return fullscreenInputWorkaround;
    }

    private FullscreenInputWorkaround(Activity activity, View mid) {
        MethodTracer.enter(4571287, "com.wellaria.zenverex.cdriver.common.web.FullscreenInputWorkaround.<init>");
        this.activity = activity;
        this.contentView = mid;

        // The listener runs on later layout passes, after the constructor below has assigned
        // contentLayoutParams.
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                MethodTracer.enter(4855520, "com.wellaria.zenverex.cdriver.common.web.FullscreenInputWorkaround$1.onGlobalLayout");
                // 第一次更新不会弹出键盘
                if (firstLayout) {
                    initialHeight = contentView.getHeight();
                    firstLayout = false;
                }
                possiblyResizeChildOfContent();
                MethodTracer.exit(4855520, "com.wellaria.zenverex.cdriver.common.web.FullscreenInputWorkaround$1.onGlobalLayout ()V");
            }
        });

        this.contentLayoutParams = contentView.getLayoutParams();
        MethodTracer.exit(4571287, "com.wellaria.zenverex.cdriver.common.web.FullscreenInputWorkaround.<init> (Landroid.app.Activity;Landroid.view.View;)V");
    }

    private void possiblyResizeChildOfContent() {
        MethodTracer.enter(4832256, "com.wellaria.zenverex.cdriver.common.web.FullscreenInputWorkaround.possiblyResizeChildOfContent");
        int usableHeightNow = computeUsableHeight();
        // Skipping unchanged heights stops the requestLayout below from re-running this work on
        // the layout pass it causes.
        if (usableHeightNow != previousUsableHeight) {
            // 全屏，使用布局高度初始高度减去改变高度
            int rootViewHeight = contentView.getRootView().getHeight();
            int heightDifference = rootViewHeight - usableHeightNow;
            // A gap of more than a quarter of the root height is taken as the keyboard being
            // shown. With a root of 2000 and usable 1200, the gap is 800 > 500, so the height
            // becomes 1200. With usable 1950, the gap is 50 and initialHeight is restored.
            if (heightDifference > (rootViewHeight / 4)) {
                contentLayoutParams.height = rootViewHeight - heightDifference;
            } else {
                // 键盘已收起，还原初始高度
                contentLayoutParams.height = initialHeight;
            }

            contentView.requestLayout();
            previousUsableHeight = usableHeightNow;
        }
        MethodTracer.exit(4832256, "com.wellaria.zenverex.cdriver.common.web.FullscreenInputWorkaround.possiblyResizeChildOfContent ()V");
    }

    private int computeUsableHeight() {
        MethodTracer.enter(4838355, "com.wellaria.zenverex.cdriver.common.web.FullscreenInputWorkaround.computeUsableHeight");
        // 获取窗口可见区域顶部偏移（状态栏）
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int statusBarChange = r.top;

        Rect r1 = new Rect();
        //r1 will be populated with the coordinates of your view that area still visible.
        contentView.getWindowVisibleDisplayFrame(r1);
        //算出可用高度
        int bottom = r1.bottom - r1.top;
        // Adds the decor view's visible top offset to the height of the content view's visible
        // frame. For example, a top of 60 and a frame from 60 to 1200 give 60 + 1140 = 1200.
        int result = statusBarChange + bottom;
        MethodTracer.exit(4838355, "com.wellaria.zenverex.cdriver.common.web.FullscreenInputWorkaround.computeUsableHeight ()I");
        return result;
    }
}

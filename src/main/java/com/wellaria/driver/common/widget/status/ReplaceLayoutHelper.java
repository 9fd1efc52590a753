/*
 * Swaps whatever view fills the original view's slot in its parent for another view, reusing the
 * original's index and layout params, and can put the original back. The constructor records
 * parent, index and params only once, so the original must already be attached when the helper is
 * created. currentView tracks what the slot holds, so a request for the view already shown does
 * nothing.
 */
package com.wellaria.driver.common.widget.status;

import android.view.View;
import android.view.ViewGroup;

import com.wp.apm.evilMethod.trace.MethodTracer;

public class ReplaceLayoutHelper {

    private View originalView;
    private ViewGroup parent;
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Stays 0 if the view is not found among the parent's children.
     */
    private int childIndex;

    private View currentView;

    public ReplaceLayoutHelper(View originalView) {
        MethodTracer.enter(4501382, "com.wellaria.driver.common.widget.status.ReplaceLayoutHelper.<init>");
        this.originalView = originalView;
        initCurrentViewInfo();
        MethodTracer.exit(4501382, "com.wellaria.driver.common.widget.status.ReplaceLayoutHelper.<init> (Landroid.view.View;)V");
    }

    private void initCurrentViewInfo() {
        MethodTracer.enter(4828719, "com.wellaria.driver.common.widget.status.ReplaceLayoutHelper.initCurrentViewInfo");
        layoutParams = originalView.getLayoutParams();
        // With no parent at construction, parent stays null and any later swap in showStatusLayout
        // fails on it.
        if (originalView.getParent() != null) {
            parent = (ViewGroup) originalView.getParent();
        }
        if (parent != null) {
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                if (originalView == parent.getChildAt(i)) {
                    childIndex = i;
                    break;
                }
            }
        }
        currentView = originalView;
        MethodTracer.exit(4828719, "com.wellaria.driver.common.widget.status.ReplaceLayoutHelper.initCurrentViewInfo ()V");
    }

    public void showStatusLayout(View layout) {
        MethodTracer.enter(4793553, "com.wellaria.driver.common.widget.status.ReplaceLayoutHelper.showStatusLayout");
        if (layout == null) {
            MethodTracer.exit(4793553, "com.wellaria.driver.common.widget.status.ReplaceLayoutHelper.showStatusLayout (Landroid.view.View;)V");
            return;
        }
        // Skips the swap when this view already fills the slot, so restoreLayout on an untouched
        // layout changes nothing.
        if (currentView != layout) {
            currentView = layout;

            // Android will not add a view that already has a parent, so the new view is detached
            // from its old parent first.
            ViewGroup viewParent = (ViewGroup) layout.getParent();
            if (viewParent != null) {
                viewParent.removeView(layout);
            }

            // Removes whatever fills the slot now, either the original or an earlier status view,
            // then inserts the new view at the same index with the original's layout params.
            parent.removeViewAt(childIndex);
            parent.addView(layout, childIndex, layoutParams);
        }
        MethodTracer.exit(4793553, "com.wellaria.driver.common.widget.status.ReplaceLayoutHelper.showStatusLayout (Landroid.view.View;)V");
    }

    public void restoreLayout() {
        MethodTracer.enter(684859543, "com.wellaria.driver.common.widget.status.ReplaceLayoutHelper.restoreLayout");
        showStatusLayout(originalView);
        MethodTracer.exit(684859543, "com.wellaria.driver.common.widget.status.ReplaceLayoutHelper.restoreLayout ()V");
    }
}

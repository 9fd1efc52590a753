/*
 * Acts as the root of a node tree, taking a FrameLayout from the host as its view instead of
 * building one from a model.
 */
package com.wellaria.paladin.sdk.ui.node;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wellaria.paladin.sdk.core.context.PLDHost;
import com.wp.apm.evilMethod.trace.MethodTracer;

import org.jetbrains.annotations.NotNull;

/**
 * 根Node
 */
public class RootNode extends FrameNode {
    public RootNode(@NotNull PLDHost host) {
        super(host);
    }

    /**
     * Stores the given FrameLayout and its layout params in the inherited fields. A view with no
     * params gets WRAP_CONTENT both ways, set on the view too.
     */
    public void setRootView(FrameLayout cloneView) {
        MethodTracer.enter(4626296, "com.wellaria.paladin.sdk.ui.node.RootNode.setRootView");
        view = cloneView;
        layoutParams = cloneView.getLayoutParams();
        if(layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            cloneView.setLayoutParams(layoutParams);
        }
        MethodTracer.exit(4626296, "com.wellaria.paladin.sdk.ui.node.RootNode.setRootView (Landroid.widget.FrameLayout;)V");
    }
}

/*
 * A group node whose view is a plain FrameLayout on the host context, so it inherits GroupNode's
 * child syncing and only chooses the container type. It can be built with or without a model.
 */
package com.wellaria.paladin.sdk.ui.node;

import android.view.View;
import android.widget.FrameLayout;

import com.wellaria.paladin.sdk.core.context.PLDHost;
import com.wellaria.paladin.sdk.ui.model.BaseModel2;

/**
 * @Description: FrameLayout节点
 */
public class FrameNode extends GroupNode {

    public FrameNode(PLDHost host) {
        super(host);
    }

    public FrameNode(PLDHost host, BaseModel2 uiModel) {
        super(host, uiModel);
    }

    @Override
    protected View createView(BaseModel2 model) throws IllegalArgumentException {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4461597, "com.wellaria.paladin.sdk.ui.node.FrameNode.build");
        FrameLayout layout = createFrameLayout(model);
        com.wp.apm.evilMethod.trace.MethodTracer.exit(4461597,
                "com.wellaria.paladin.sdk.ui.node.FrameNode.build (Lcom.wellaria.paladin.sdk.ui.model.BaseModel;)Landroid.view.View;");
        return layout;
    }

    /**
     * Protected hook that creates the FrameLayout; createView only wraps it in tracer calls, so a
     * subclass can swap the layout by overriding this. The model is not read here.
     */
    protected FrameLayout createFrameLayout(BaseModel2 model) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4613565, "com.wellaria.paladin.sdk.ui.node.FrameNode.build");
        FrameLayout layout = new FrameLayout(getHost().getContext());
        com.wp.apm.evilMethod.trace.MethodTracer.exit(4613565,
                "com.wellaria.paladin.sdk.ui.node.FrameNode.build (Lcom.wellaria.paladin.sdk.ui.model.BaseModel;)Landroid.widget.FrameLayout;");
        return layout;
    }

}

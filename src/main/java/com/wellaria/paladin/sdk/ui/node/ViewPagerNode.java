/*
 * Node that shows a PLDDirectionViewPagerContainer. createView builds the container from the host
 * context, and paint applies the shared base styling before handing a ViewPagerModel and this node
 * to the container.
 */
package com.wellaria.paladin.sdk.ui.node;

import com.wellaria.paladin.sdk.core.context.PLDHost;
import com.wellaria.paladin.sdk.ui.model.BaseModel2;
import com.wellaria.paladin.sdk.ui.model.ViewPagerModel;
import com.wellaria.paladin.sdk.ui.node.viewpager.PLDDirectionViewPagerContainer;
import com.wellaria.paladin.sdk.utils.PaladinLog;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

/**
 * Raw ViewNode, so getView returns a plain View and paint casts it.
 */
public class ViewPagerNode extends ViewNode {

    public ViewPagerNode(PLDHost host, BaseModel2 model) {
        super(host, model);
    }

    /**
     * Returning false makes the base paint bind the model's actions on the container.
     */
    @Override
    protected boolean shouldBindEvents() {
        return false;
    }

    @Override
    protected PLDDirectionViewPagerContainer createView(BaseModel2 model) {
        MethodTraceHelper.enter(4783531, "com.wellaria.paladin.sdk.ui.node.ViewPagerNode.build");
        PLDDirectionViewPagerContainer viewPagerContainer = new PLDDirectionViewPagerContainer(getHost().getContext());
        MethodTraceHelper.exit(4783531,
                "com.wellaria.paladin.sdk.ui.node.ViewPagerNode.build (Lcom.wellaria.paladin.sdk.ui.model.BaseModel;)Lcom.wellaria.paladin.sdk.ui.node.viewpager.PLDDirectionViewPagerContainer;");
        return viewPagerContainer;
    }

    @Override
    protected void paint(BaseModel2 model) {
        MethodTraceHelper.enter(117946525, "com.wellaria.paladin.sdk.ui.node.ViewPagerNode.paint");
        super.paint(model);
        // Base styling is already applied here, so a model of another type still gets its layout
        // and background. Only the pager content is skipped, and an error is logged.
        if (!(model instanceof ViewPagerModel)) {
            PaladinLog.errorWithTag("ViewPagerNode", "model is not instance of ViewPagerModel");
            MethodTraceHelper.exit(117946525,
                    "com.wellaria.paladin.sdk.ui.node.ViewPagerNode.paint (Lcom.wellaria.paladin.sdk.ui.model.BaseModel;)V");
            return;
        }
        ((PLDDirectionViewPagerContainer) getView()).setModel((ViewPagerModel)model, this);
        MethodTraceHelper.exit(117946525,
                "com.wellaria.paladin.sdk.ui.node.ViewPagerNode.paint (Lcom.wellaria.paladin.sdk.ui.model.BaseModel;)V");
    }
}

/*
 * Frame node used as one list row. paint applies the frame styling and then, for a ListItemModel,
 * stores its reuse and unique id hashes.
 */
package com.wellaria.paladin.sdk.ui.node.list;

import com.wellaria.paladin.sdk.core.context.PLDHost;
import com.wellaria.paladin.sdk.ui.model.BaseModel2;
import com.wellaria.paladin.sdk.ui.model.list.ListItemModel;
import com.wellaria.paladin.sdk.ui.node.FrameNode;
import com.wellaria.paladin.sdk.utils.PaladinLog;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

public class ListItemNode extends FrameNode {

    /**
     * Filled in paint from the reuse and unique id hashes. A paint with a model that is not a
     * ListItemModel keeps the values from the previous paint.
     */
    int itemType;
    int customType;

    public ListItemNode(PLDHost host, BaseModel2 model) {
        super(host, model);
    }

    /**
     * Declared public, which lets ListAdapter2's item holder call it from outside the node
     * package.
     */
    @Override
    public void paint(BaseModel2 model) {
        MethodTraceHelper.enter(4793933, "com.wellaria.paladin.sdk.ui.node.list.ListItemNode.paint");
        super.paint(model);
        if (!(model instanceof ListItemModel)) {
            PaladinLog.errorWithTag("ListItemNode", "model is not instance of ListItemModel");
            MethodTraceHelper.exit(4793933,
                    "com.wellaria.paladin.sdk.ui.node.list.ListItemNode.paint (Lcom.wellaria.paladin.sdk.ui.model.BaseModel;)V");
            return;
        }
        itemType = ((ListItemModel)model).getReuseIdHash();
        customType = ((ListItemModel)model).getUniqueIdHash();
        MethodTraceHelper.exit(4793933,
                "com.wellaria.paladin.sdk.ui.node.list.ListItemNode.paint (Lcom.wellaria.paladin.sdk.ui.model.BaseModel;)V");
    }
}

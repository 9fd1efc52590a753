package com.wellaria.paladin.sdk.ui;

import com.wellaria.paladin.sdk.core.context.PLDHost;
import com.wellaria.paladin.sdk.ui.model.BaseModel2;
import com.wellaria.paladin.sdk.ui.node.RootNode;

/**
 * Paints a host's model tree into its panel: the panel is the root node's view, and the root
 * node paints the tree's nodes into native views.
 */
public class PLDRenderer {
    private final PLDHost host;
    private RootNode rootNode;

    public PLDRenderer(PLDHost host) {
        this.host = host;
    }

    public void attachPanel(PLDPanel panel) {
        rootNode = new RootNode(host);
        rootNode.setRootView(panel);
    }

    public void render(BaseModel2 model) {
        if (rootNode != null && model != null) {
            rootNode.paint(model);
        }
    }
}

/*
 * Maps a model's integer type to the matching node subclass and constructs it with the host and
 * model. A type that is not listed throws ViewNodeCreatedFailException. Each call is bracketed by
 * MethodTraceHelper enter and exit calls with the same id.
 */
package com.wellaria.paladin.sdk.ui.node;

import com.wellaria.paladin.sdk.core.context.PLDHost;
import com.wellaria.paladin.sdk.exception.ViewNodeCreatedFailException;
import com.wellaria.paladin.sdk.ui.model.BaseModel2;
import com.wellaria.paladin.sdk.ui.node.list.ListItemNode;
import com.wellaria.paladin.sdk.ui.node.list.ListNode;
import com.wellaria.paladin.sdk.ui.node.scroller.ScrollerNode;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

public class ViewNodeFactory {

    /**
     * 创建具体的 ViewNode
     */
    public static ViewNode<?> createViewNode(BaseModel2 model, PLDHost host) throws ViewNodeCreatedFailException {
        MethodTraceHelper.enter(4473392, "com.wellaria.paladin.sdk.ui.node.ViewNodeFactory.createViewNode");
        ViewNode<?> viewNode;
        // Known codes are 0, 1, 2, 3, 8, 9, 11, 14, 15, 17 and 100. ListAdapter2 relies on 8
        // producing a ListItemNode and casts the result to that type.
        switch (model.getType()) {
            case 0:
                // Each constructor calls createView, so the node's Android view exists once this
                // returns, but nothing here paints it.
                viewNode = new FrameNode(host, model);
                break;
            case 1:
                viewNode = new TextNode(host, model);
                break;
            case 2:
                viewNode = new ImageNode(host, model);
                break;
            case 3:
                viewNode = new ButtonNode(host, model);
                break;
            case 14:
                viewNode = new InputNode(host, model);
                break;
            case 17:
                viewNode = new SwitchNode(host, model);
                break;
            case 15:
                viewNode = new LoadingNode(host, model);
                break;
            case 9:
                viewNode = new ListNode(host, model);
                break;
            case 8:
                viewNode = new ListItemNode(host, model);
                break;
            case 11:
                viewNode = new ScrollerNode(host, model);
                break;
            case 100:
                viewNode = new ViewPagerNode(host, model);
                break;
            default:
                ViewNodeCreatedFailException exception = new ViewNodeCreatedFailException("cannot find the ViewNode by the type");
                // The exit is recorded before throwing, so the trace still pairs it with the enter
                // above.
                MethodTraceHelper.exit(4473392,
                        "com.wellaria.paladin.sdk.ui.node.ViewNodeFactory.createViewNode (Lcom.wellaria.paladin.sdk.ui.model.BaseModel;Lcom.wellaria.paladin.sdk.core.context.PLDHost;)Lcom.wellaria.paladin.sdk.ui.node.ViewNode;");
                throw exception;
        }
        MethodTraceHelper.exit(4473392,
                "com.wellaria.paladin.sdk.ui.node.ViewNodeFactory.createViewNode (Lcom.wellaria.paladin.sdk.ui.model.BaseModel;Lcom.wellaria.paladin.sdk.core.context.PLDHost;)Lcom.wellaria.paladin.sdk.ui.node.ViewNode;");
        return viewNode;
    }
}

/*
 * Keeps a list of child nodes in step with a group model's subviews, position by position, and
 * mirrors each change in the backing ViewGroup. paint walks the submodels in order. A child of the
 * same type is repainted in place, a child of another type is rebuilt by the factory and swapped
 * at that index, and submodels past the end are appended. Children left over past the list are
 * then removed from the end. When the view is a PLDScrollView, the children live in a container
 * nested two levels inside it rather than in the view itself.
 */
package com.wellaria.paladin.sdk.ui.node;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wellaria.paladin.sdk.core.context.PLDHost;
import com.wellaria.paladin.sdk.ui.model.BaseModel2;
import com.wellaria.paladin.sdk.ui.model.GroupModel;
import com.wellaria.paladin.sdk.ui.node.scroller.PLDScrollView;
import com.wellaria.paladin.sdk.utils.ArrayUtils;
import com.wellaria.paladin.sdk.utils.PaladinLog;
import com.wellaria.paladin.sdk.monitor.PaladinDevMonitor;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: ViewGroup节点
 * <p>
 * 它为ui树分枝节点
 * 存在的意义是可以添加children
 * 它并不具体展示
 * <p>
 * 同时泛型用于需要内嵌滚动的情况
 */
public abstract class GroupNode<V extends ViewGroup> extends ViewNode<V> {

    /**
     * Index i holds the node built for submodel i, and paint relies on this order matching the
     * container's view order.
     */
    protected List<ViewNode<?>> children = new ArrayList<>();

    public GroupNode(PLDHost host) {
        super(host);
    }

    public GroupNode(PLDHost host, BaseModel2 uiModel) {
        super(host, uiModel);
    }

    /**
     * 遍历model的children
     * + 复用children的node
     * + 删除多余的节点
     * + 遍历修改
     */
    @Override
    public void paint(BaseModel2 viewmodel) {
        // Base painting runs before the type check, so it applies even to a model that is not a
        // group model.
        super.paint(viewmodel);

        if (!(viewmodel instanceof GroupModel)) {
            PaladinLog.errorWithTag("GroupNode", "model is not instance of GroupModel");
            return;
        }

        // 所有数据
        GroupModel uiModel = (GroupModel) viewmodel;

        // 无数据
        if (ArrayUtils.isEmpty(uiModel.getSubviews())) {
            // An empty or missing subview list returns here, before the trimming step, so existing
            // children are kept.
            return;
        }
        List<BaseModel2> subModelList = uiModel.getSubviews();

        PaladinLog.debugWithTag("GroupNode", "1. sub models size:" + subModelList.size() + ", child node size:" + getChildren().size() + ", view size:" + getView().getChildCount());
        // For example, with children of types [A, B, C] and submodels [A, D], index 0 is reused
        // and repainted, index 1 is replaced by a new D node, and the trimming step then drops
        // index 2.
        for (int index = 0; index < subModelList.size(); index++) {
            BaseModel2 subModel = subModelList.get(index);
            // 校验数据
            if (subModel == null) {
                // A null submodel leaves the node at this index as it was.
                PaladinLog.errorWithTag("GroupNode", "data exception, subModel == null, but we can ignore this subModel and continue");
                continue;
            }

            // 更新现有
            if (index < getChildren().size()) {
                if (canReuseChild(getChildren().get(index), subModel)) {
                    // 复用node
                    updateChild(getChildren().get(index), subModel);
                } else {
                    // 替换真个node
                    // 先处理node 再处理view
                    replaceChild(index, subModel);
                }
            } else {
                // 添加节点
                addChild(subModel);
            }
        }
        PaladinLog.debugWithTag("GroupNode", "2. sub models size:" + subModelList.size() + ", child node size:" + getChildren().size() + ", view size:" + getView().getChildCount());
        // 2. 更新后处理依然有剩余的情况
        if (subModelList.size() < getChildren().size()) {
            // 这里需要倒叙删除
            for (int i = getChildren().size() - 1; i >= subModelList.size(); i--) {
                // Walking down from the end keeps lower indices valid during removal; for example,
                // 5 children and 3 submodels remove index 4 and then index 3.
                getChildren().remove(i);
                // The container can hold fewer children than the node list.
                if (i < getChildContainer().getChildCount()) {
                    // addChild appends the node before attaching its view, so a failure while
                    // attaching leaves a node with no view at that position.
                    getChildContainer().removeViewAt(i);
                }
            }
        }
        PaladinLog.debugWithTag("GroupNode", "3. sub models size:" + subModelList.size() + ", child node size:" + getChildren().size() + ", view size:" + getView().getChildCount());
        PaladinLog.debugWithTag("GroupNode", "---------------------------------------------");
    }

    public List<ViewNode<?>> getChildren() {
        return children;
    }

    @Override
    protected boolean shouldBindEvents() {
        return false;
    }

    /**
     * For a PLDScrollView, children sit in the first child of the view's first child, which is a
     * FrameLayout; other views hold their children directly. addChild and replaceChild repeat this
     * lookup inline when attaching views.
     */
    private ViewGroup getChildContainer() {
        if (getView() instanceof PLDScrollView) {
            return (ViewGroup) ((FrameLayout) getView().getChildAt(0)).getChildAt(0);
        }
        return getView();
    }

    /**
     * Reuse needs only equal types; the old node keeps its view and is repainted with the new
     * model.
     */
    private boolean canReuseChild(ViewNode<?> viewNode, BaseModel2 subModel) {
        return viewNode.getType() == subModel.getType();
    }

    private void updateChild(ViewNode<?> viewNode, BaseModel2 subModel) {
        viewNode.paint(subModel);
    }

    /**
     * 添加新节点
     */
    private void addChild(BaseModel2 subModel) {
        // The parent is set before paint, and paint runs before the view is attached. A null from
        // the factory drops this submodel. Any exception is reported to PaladinDevMonitor and
        // swallowed, so paint moves on to the next submodel.
        try {
            ViewNode subNode = ViewNodeFactory.createViewNode(subModel, getHost());
            if (subNode != null) {
                subNode.setParent(this);
                subNode.paint(subModel);
                getChildren().add(subNode);
                // 兼容滚动的ScrollView, 需要特殊处理
                if (getView() instanceof PLDScrollView) {
                    ((FrameLayout) ((FrameLayout) getView().getChildAt(0)).getChildAt(0)).addView(subNode.getView());
                } else {
                    getView().addView(subNode.getView());
                }
            }
        } catch (Exception e) {
            PaladinDevMonitor.INSTANCE.onException(e);
        }
    }

    /**
     * 替换旧节点
     */
    private void replaceChild(int index, BaseModel2 subModel) {
        try {
            // The new node is built and painted before the old view is removed, so a failure at
            // that point leaves the old child in place; after that, the view is removed and the
            // new one inserted at the same index.
            ViewNode subNode = ViewNodeFactory.createViewNode(subModel, getHost());
            if (subNode != null) {
                subNode.setParent(this);
                subNode.paint(subModel);
                getChildContainer().removeViewAt(index);
                getChildren().set(index, subNode);
                // 兼容滚动的ScrollView, 需要特殊处理
                if (getView() instanceof PLDScrollView) {
                    ((FrameLayout) ((FrameLayout) getView().getChildAt(0)).getChildAt(0)).addView(subNode.getView(), index);
                } else {
                    getView().addView(subNode.getView(), index);
                }
            }
        } catch (Exception e) {
            PaladinDevMonitor.INSTANCE.onException(e);
        }
    }
}

package com.wellaria.paladin.sdk.ui.node.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.wellaria.paladin.sdk.ui.model.BaseModel2;
import com.wellaria.paladin.sdk.ui.model.ViewPagerModel;
import com.wellaria.paladin.sdk.ui.node.ViewNodeFactory;
import com.wellaria.paladin.sdk.ui.node.ViewPagerNode;
import com.wellaria.paladin.sdk.ui.node.list.ListItemNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one node per page up front and reuses their views for every position, except in
 * circular mode with fewer than three pages, where each position gets its own node.
 */
public class PLDViewPagerAdapter extends PagerAdapter {

    private ViewPagerModel model;
    private ViewPagerNode nodeFactory;
    private List<ListItemNode> nodes;

    public PLDViewPagerAdapter(ViewPagerModel model, ViewPagerNode nodeFactory) {
        this.model = model;
        this.nodeFactory = nodeFactory;
        createNodes();
    }

    private void createNodes() {
        this.nodes = new ArrayList<>();
        for (int i = 0; i < model.getPageViews().size(); i++) {
            nodes.add(createPageNode(i));
        }
    }

    @Override
    public int getCount() {
        return pageCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int pos) {
        // Positions wrap onto nodes by modulo. With 2 pages, positions 3000 to 3002 map to nodes
        // 0, 1, 0, so in circular mode with fewer than 3 pages each position gets its own node.
        if (model.isCircularScrollEnable() && nodes.size() < 3) {
            ListItemNode pageNode = createPageNode(pos % nodes.size());
            container.addView(pageNode.getView());
            return pageNode.getView();
        }
        // Otherwise a view may still sit in a parent and is detached before it is added again.
        if (nodes.get(pos % nodes.size()).getView() != null &&
                nodes.get(pos % nodes.size()).getView().getParent() != null) {
            ((ViewGroup) nodes.get(pos % nodes.size()).getView().getParent()).removeView(nodes.get(pos % nodes.size()).getView());
        }
        container.addView(nodes.get(pos % nodes.size()).getView());

        // The page view itself is the key object that isViewFromObject compares against.
        return nodes.get(pos % nodes.size()).getView();
    }

    @Override
    public void destroyItem(ViewGroup container, int pos, Object object) {
        // Page views are reused; instantiateItem detaches them from their old parent.
        // Per-position views created for small circular pagers are removed here.
        if (model.isCircularScrollEnable() && nodes.size() < 3) {
            container.removeView((View) object);
        }
    }

    private ListItemNode createPageNode(int index) {
        BaseModel2 baseModel = new BaseModel2();
        baseModel.setType(8);
        ListItemNode listItemNode = (ListItemNode) ViewNodeFactory.createViewNode(baseModel, nodeFactory.getHost());
        listItemNode.paint(model.getPageViews().get(index));
        return listItemNode;
    }

    private int pageCount() {
        // In circular mode the count is Integer.MAX_VALUE, so scrolling never reaches an end in
        // practice.
        return model.isCircularScrollEnable() ? Integer.MAX_VALUE : nodes.size();
    }

}

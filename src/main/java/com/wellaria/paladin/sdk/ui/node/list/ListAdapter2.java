/*
 * Feeds a RecyclerView from a list of GroupModel rows on behalf of a ListNode. getItemViewType
 * turns each row into an integer code, and onCreateViewHolder builds either a load-more footer
 * holder or a blank ListItemNode for that code. onBindViewHolder then paints the row's model into
 * the holder. Rows that share a code share recycled holders, so a holder built for one row can
 * later be repainted with another.
 */
package com.wellaria.paladin.sdk.ui.node.list;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellaria.paladin.sdk.jsruntime.R;
import com.wellaria.paladin.sdk.ui.model.BaseModel2;
import com.wellaria.paladin.sdk.ui.model.GroupModel;
import com.wellaria.paladin.sdk.ui.model.list.ListItemModel;
import com.wellaria.paladin.sdk.ui.model.list.LoadMoreModel;
import com.wellaria.paladin.sdk.ui.node.ViewNodeFactory;
import com.wellaria.paladin.sdk.utils.PaladinLog;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import java.util.List;

public class ListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ListNode node;
    /**
     * Held by reference, not copied, so changes made elsewhere appear only after a notify call
     * such as the one in setDataSource.
     */
    private List<GroupModel> items;

    public ListAdapter2(ListNode node, List<GroupModel> items) {
        this.node = node;
        this.items = items;
    }

    public void setDataSource(List<GroupModel> items) {
        MethodTraceHelper.enter(4518200, "com.wellaria.paladin.sdk.ui.node.list.ListAdapter.setDataSource");
        this.items = items;
        // A full refresh with no diffing, so every visible row is rebound.
        notifyDataSetChanged();
        MethodTraceHelper.exit(4518200,
                "com.wellaria.paladin.sdk.ui.node.list.ListAdapter.setDataSource (Ljava.util.List;)V");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MethodTraceHelper.enter(1625988, "com.wellaria.paladin.sdk.ui.node.list.ListAdapter.onCreateViewHolder");
        // the load-more footer uses the adapter's own hash code as its view type
        if (viewType == hashCode()) {
            NoMoreViewHolder noMoreViewHolder = new NoMoreViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.paladin_list_node_no_more_view, parent, false));
            MethodTraceHelper.exit(1625988,
                    "com.wellaria.paladin.sdk.ui.node.list.ListAdapter.onCreateViewHolder (Landroid.view.ViewGroup;I)Landroidx.recyclerview.widget.RecyclerView$ViewHolder;");
            return noMoreViewHolder;
        }
        // Item holders start from a blank type-8 model, so the factory returns a ListItemNode
        // whose look comes entirely from the later paint in bind. Past the footer check, viewType
        // is not used.
        BaseModel2 itemModel = new BaseModel2();
        // 8: list item
        itemModel.setType(8);
        ListItemNode listItemNode = (ListItemNode) ViewNodeFactory.createViewNode(itemModel, node.getHost());
        ItemViewHolder itemViewHolder = new ItemViewHolder(listItemNode, listItemNode.getView());
        MethodTraceHelper.exit(1625988,
                "com.wellaria.paladin.sdk.ui.node.list.ListAdapter.onCreateViewHolder (Landroid.view.ViewGroup;I)Landroidx.recyclerview.widget.RecyclerView$ViewHolder;");
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MethodTraceHelper.enter(1481487116, "com.wellaria.paladin.sdk.ui.node.list.ListAdapter.onBindViewHolder");
        // The footer cast holds because getItemViewType gives the footer code only to
        // LoadMoreModel rows. Any other holder is an ItemViewHolder painted with the row as it is.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(items.get(position));
        } else if (holder instanceof NoMoreViewHolder) {
            ((NoMoreViewHolder) holder).bind((LoadMoreModel) items.get(position));
        }
        MethodTraceHelper.exit(1481487116,
                "com.wellaria.paladin.sdk.ui.node.list.ListAdapter.onBindViewHolder (Landroidx.recyclerview.widget.RecyclerView$ViewHolder;I)V");
    }

    @Override
    public int getItemCount() {
        MethodTraceHelper.enter(4556052, "com.wellaria.paladin.sdk.ui.node.list.ListAdapter.getItemCount");
        // A null list counts as 0 rows, so RecyclerView asks for no position and the other methods
        // never index into it.
        int count = items == null || items.size() == 0 ? 0 : items.size();
        MethodTraceHelper.exit(4556052, "com.wellaria.paladin.sdk.ui.node.list.ListAdapter.getItemCount ()I");
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        MethodTraceHelper.enter(291492573, "com.wellaria.paladin.sdk.ui.node.list.ListAdapter.getItemViewType");
        GroupModel groupModel = items.get(position);
        int code;
        // Uses the unique id hash when it is nonzero, else the reuse id hash. Rows with reuse hash
        // 42 and unique hash 0 share type 42, while a row with unique hash 7 gets type 7 and its
        // own recycle pool. Other rows use the hash of their view id, which must be non-null.
        if (groupModel instanceof ListItemModel) {
            ListItemModel listItemModel = (ListItemModel) groupModel;
            code = listItemModel.getUniqueIdHash() != 0 ? listItemModel.getUniqueIdHash() : listItemModel.getReuseIdHash();
        } else if (groupModel instanceof LoadMoreModel) {
            code = hashCode();
        } else {
            code = groupModel.getViewId().hashCode();
        }
        PaladinLog.debugWithTag("ListAdapter", "current item type: " + code);
        MethodTraceHelper.exit(291492573,
                "com.wellaria.paladin.sdk.ui.node.list.ListAdapter.getItemViewType (I)I");
        return code;
    }

    /**
     * Keeps the ListItemNode whose view it holds, so every bind repaints that same node through
     * ListItemNode's public paint.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        ListItemNode node;

        ItemViewHolder(ListItemNode node, View view) {
            super(view);
            this.node = node;
        }

        void bind(BaseModel2 model) {
            MethodTraceHelper.enter(4470969,
                    "com.wellaria.paladin.sdk.ui.node.list.ListAdapter$PLDViewHolder.paint");
            node.paint(model);
            MethodTraceHelper.exit(4470969,
                    "com.wellaria.paladin.sdk.ui.node.list.ListAdapter$PLDViewHolder.paint (Lcom.wellaria.paladin.sdk.ui.model.BaseModel;)V");
        }
    }

    static class NoMoreViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public NoMoreViewHolder(View itemView) {
            super(itemView);
            MethodTraceHelper.enter(340854026,
                    "com.wellaria.paladin.sdk.ui.node.list.ListAdapter$PLDNoMoreVH.<init>");
            textView = itemView.findViewById(R.id.tvNoMore);
            MethodTraceHelper.exit(340854026,
                    "com.wellaria.paladin.sdk.ui.node.list.ListAdapter$PLDNoMoreVH.<init> (Landroid.view.View;)V");
        }

        /**
         * Color.parseColor throws IllegalArgumentException if the model's text color string cannot
         * be parsed.
         */
        void bind(LoadMoreModel model) {
            MethodTraceHelper.enter(4475098,
                    "com.wellaria.paladin.sdk.ui.node.list.ListAdapter$PLDNoMoreVH.paint");
            textView.setText(model.getNoMoreDataText());
            textView.setTextColor(Color.parseColor(model.getTextColor()));
            MethodTraceHelper.exit(4475098,
                    "com.wellaria.paladin.sdk.ui.node.list.ListAdapter$PLDNoMoreVH.paint (Lcom.wellaria.paladin.sdk.ui.model.list.LoadMoreModel;)V");
        }
    }
}

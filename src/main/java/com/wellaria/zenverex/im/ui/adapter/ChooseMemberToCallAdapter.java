/*
 * Shows group members as a single-choice list for picking whom to call. convert paints each row's
 * name, avatar, check icon and background from the wrapper's state. The child-click handler set in
 * the constructor flips that state and keeps selectedMember pointing at the wrapper it last
 * selected. The optional listener is told after every tap, and callers read the result through
 * getSelectedMember. Selection state lives in the wrapper objects themselves, so it is shared with
 * whoever holds the same list.
 */
package com.wellaria.zenverex.im.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.bean.remotebean.response.GroupMemberWrapper;
import com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.List;

/**
 * 选择打电话的对象
 */
public class ChooseMemberToCallAdapter extends BaseQuickAdapter<GroupMemberWrapper, BaseViewHolder> {

    /**
     * 上一个已经选择的成员
     */
    private GroupMemberWrapper selectedMember;
    /**
     * May be null; the click handler checks it before each call.
     */
    private ChooseMemberClickListener listener;

    /**
     * 点击成员的事件
     */
    public interface ChooseMemberClickListener {
        void ChooseMemberClick();
    }

    public ChooseMemberToCallAdapter(List<GroupMemberWrapper> data, ChooseMemberClickListener listener) {
        super(R.layout.im_layout_item_choose_member_to_call, data);
        MethodTracer.enter(4825273, "com.wellaria.zenverex.im.ui.adapter.ChooseMemberToCallAdapter.<init>");
        this.listener = listener;
        // Registered once at construction; it only fires for views that convert registers through
        // addOnClickListener.
        setOnItemChildClickListener((adapter, view, position) -> {
            MethodTracer.enter(4781765,
                    "com.wellaria.zenverex.im.ui.adapter.ChooseMemberToCallAdapter.lambda$new$0");
            // 当前选中的成员
            GroupMemberWrapper wrapper = (GroupMemberWrapper) adapter.getData().get(position);
            // Only STATE_UNSELECTED and STATE_SELECTED rows change. Any other state, such as
            // STATE_FORCE_SELECT, falls through both branches untouched, but the listener is still
            // called.
            if (wrapper.getState() == GroupMemberWrapper.STATE_UNSELECTED) {
                wrapper.setState(GroupMemberWrapper.STATE_SELECTED);
                notifyItemChanged(position);
                // The earlier pick is cleared before the new one is recorded. For example, tapping
                // row 2 and then row 5 leaves only row 5 selected.
                if (selectedMember != null) {
                    selectedMember.setState(GroupMemberWrapper.STATE_UNSELECTED);
                }
                selectedMember = wrapper;
                // A full refresh is used because the old pick's position is not stored, so its row
                // cannot be redrawn with notifyItemChanged alone.
                notifyDataSetChanged();
            } else if (wrapper.getState() == GroupMemberWrapper.STATE_SELECTED) {
                // Tapping the selected row again deselects it and leaves nothing selected.
                wrapper.setState(GroupMemberWrapper.STATE_UNSELECTED);
                notifyItemChanged(position);
                selectedMember = null;
            }
            if (listener != null) {
                listener.ChooseMemberClick();
            }
            MethodTracer.exit(4781765,
                    "com.wellaria.zenverex.im.ui.adapter.ChooseMemberToCallAdapter.lambda$new$0 (Lcom.wellaria.zenverex.im.ui.adapter.ChooseMemberToCallAdapter$ChooseMemberClickListener;Lcom.chad.library.adapter.base.BaseQuickAdapter;Landroid.view.View;I)V");
        });
        MethodTracer.exit(4825273,
                "com.wellaria.zenverex.im.ui.adapter.ChooseMemberToCallAdapter.<init> (Ljava.util.List;Lcom.wellaria.zenverex.im.ui.adapter.ChooseMemberToCallAdapter$ChooseMemberClickListener;)V");
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupMemberWrapper item) {
        MethodTracer.enter(4848868, "com.wellaria.zenverex.im.ui.adapter.ChooseMemberToCallAdapter.convert");
        holder.setText(R.id.tv_identity, item.getGroupMemberBean().getNameCard());
        GlideEngine.getInstance().loadFace((ImageView) holder.getView(R.id.civ_avatar), item.getGroupMemberBean().getUserPic(), R.drawable.im_group_default_icon);
        // Every branch sets both the icon and the background, so a recycled row never keeps the
        // previous item's look.
        if (item.getState() == GroupMemberWrapper.STATE_SELECTED) {
            // 被选择
            holder.setImageResource(R.id.iv_selector, R.drawable.im_cb_orange);
            holder.getView(R.id.root).setBackgroundResource(R.drawable.im_shape_member_seleted_bg);
        } else if (item.getState() == GroupMemberWrapper.STATE_FORCE_SELECT) {
            // 无法被选择
            holder.setImageResource(R.id.iv_selector, R.drawable.im_cb_gray);
            holder.getView(R.id.root).setBackgroundResource(R.drawable.im_shape_member_unseletable_bg);
        } else {
            // 无选择
            holder.setImageResource(R.id.iv_selector, R.drawable.im_cb_unselected);
            holder.getView(R.id.root).setBackgroundResource(R.drawable.im_shape_member_unseleted_bg);
        }
        // Registering root is what routes row taps to the handler set in the constructor.
        holder.addOnClickListener(R.id.root);
        MethodTracer.exit(4848868,
                "com.wellaria.zenverex.im.ui.adapter.ChooseMemberToCallAdapter.convert (Lcom.chad.library.adapter.base.BaseViewHolder;Lcom.wellaria.zenverex.im.bean.remotebean.response.GroupMemberWrapper;)V");
    }


    /**
     * Returns null when nothing is selected.
     */
    public GroupMemberWrapper getSelectedMember() {
        return selectedMember;
    }
}

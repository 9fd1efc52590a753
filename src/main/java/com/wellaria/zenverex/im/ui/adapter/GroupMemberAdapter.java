/*
 * Draws group member rows in one of two modes chosen at construction. Add mode shows only a name
 * and avatar, with the selector and phone views hidden. The default mode shows the role
 * description and avatar, with a check icon and background picked from the wrapper state. State
 * value 4 also shows a tip line whose text depends on whether the member has the app downloaded.
 * The adapter keeps no selection of its own, and every row's root is registered for child clicks
 * so the owner handles taps.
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
 * 所有的成员列表
 */
public class GroupMemberAdapter extends BaseQuickAdapter<GroupMemberWrapper, BaseViewHolder> {

    /**
     * Fixed after construction; the one-argument constructor leaves it false.
     */
    private boolean addMode = false;//增加添加模式

    public GroupMemberAdapter(List data) {
        super(R.layout.im_layout_item_add_group_members, data);
    }

    public GroupMemberAdapter(List<GroupMemberWrapper> data, boolean addMode) {
        super(R.layout.im_layout_item_add_group_members, data);
        this.addMode = addMode;
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupMemberWrapper item) {
        MethodTracer.enter(4850813, "com.wellaria.zenverex.im.ui.adapter.GroupMemberAdapter.convert");
        if (addMode) {
            holder.getView(R.id.root).setBackgroundResource(R.drawable.im_shape_member_unseleted_bg);
            // BaseViewHolder.setGone with false hides the view, so in add mode no row shows the
            // selector or the phone line.
            holder.setGone(R.id.iv_selector, false);
            holder.setGone(R.id.tv_phone, false);
            // A null user id shows a blank name and the default avatar instead of calling
            // equalsIgnoreCase on null.
            if (item.getGroupMemberBean().getUserId() != null) {
                // The marker id, matched ignoring case, is labeled 所有人 with the default avatar
                // rather than loading a picture.
                if (item.getGroupMemberBean().getUserId().equalsIgnoreCase("__kImSDK_MesssageAtALL__")) {
                    holder.setText(R.id.tv_identity, "所有人");
                    holder.setImageResource(R.id.civ_avatar, R.drawable.im_ic_default_avatar);
                } else {
                    GlideEngine.getInstance().loadFace((ImageView) holder.getView(R.id.civ_avatar), item.getGroupMemberBean().getUserPic(), R.drawable.im_ic_default_avatar);
                    holder.setText(R.id.tv_identity, item.getGroupMemberBean().getNameCard());
                }
            } else {
                holder.setText(R.id.tv_identity, "");
                holder.setImageResource(R.id.civ_avatar, R.drawable.im_ic_default_avatar);
            }
        } else {
            // Default mode labels the row with the role description rather than the name card.
            holder.setText(R.id.tv_identity, item.getGroupMemberBean().getUserRoleDesc());
            GlideEngine.getInstance().loadFace((ImageView) holder.getView(R.id.civ_avatar), item.getGroupMemberBean().getUserPic(), R.drawable.im_ic_default_avatar);
            // The phone line is hidden first and shown again only for state 4, so a recycled row
            // cannot keep a tip from another item.
            holder.setGone(R.id.tv_phone, false);
            // The states are checked in order: STATE_SELECTED, then the raw values 1 and 4;
            // anything else gets the plain unselected look.
            if (item.getState() == GroupMemberWrapper.STATE_SELECTED) {
                // 被选择
                holder.setImageResource(R.id.iv_selector, R.drawable.im_cb_orange);
                holder.getView(R.id.root).setBackgroundResource(R.drawable.im_shape_member_seleted_bg);
            } else if (1 == item.getState()) {
                // 无法被选择
                holder.setImageResource(R.id.iv_selector, R.drawable.im_cb_gray);
                // State 1 pairs the gray check with the unselectable background.
                holder.getView(R.id.root).setBackgroundResource(R.drawable.im_shape_member_unseletable_bg);
            } else if (4 == item.getState()) {
                // State 4 shows an empty check on the unselectable background. It adds a tip: the
                // download text when the bean reports isDownloadApp, otherwise the update text.
                holder.setImageResource(R.id.iv_selector, R.drawable.im_cb_unselected);
                holder.getView(R.id.root).setBackgroundResource(R.drawable.im_shape_member_unseletable_bg);
                holder.setGone(R.id.tv_phone, true);
                if (item.getGroupMemberBean() != null && item.getGroupMemberBean().isDownloadApp()) {
                    holder.setText(R.id.tv_phone, holder.itemView.getContext().getResources().getString(R.string.im_add_group_member_tip_download));
                }else{
                    holder.setText(R.id.tv_phone, holder.itemView.getContext().getResources().getString(R.string.im_add_group_member_tip_update));
                }
            } else {
                holder.setImageResource(R.id.iv_selector, R.drawable.im_cb_unselected);
                // 无选择
                holder.getView(R.id.root).setBackgroundResource(R.drawable.im_shape_member_unseleted_bg);
            }
        }
        // Both modes register root, so the owner's child-click listener sees every row tap.
        holder.addOnClickListener(R.id.root);
        MethodTracer.exit(4850813,
                "com.wellaria.zenverex.im.ui.adapter.GroupMemberAdapter.convert (Lcom.chad.library.adapter.base.BaseViewHolder;Lcom.wellaria.zenverex.im.bean.remotebean.response.GroupMemberWrapper;)V");
    }
}

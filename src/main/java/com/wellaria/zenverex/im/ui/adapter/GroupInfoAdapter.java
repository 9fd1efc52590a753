/*
 * Shows GroupMemberBean entries as rows with an avatar and a name card. Unlike the other member
 * adapters here, it keeps no selection state and registers no child-click views. Rows only react
 * to clicks if the owner adds listeners of its own.
 */
package com.wellaria.zenverex.im.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.bean.remotebean.response.GroupMemberBean;
import com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.List;

public class GroupInfoAdapter extends BaseQuickAdapter<GroupMemberBean, BaseViewHolder> {

    public GroupInfoAdapter(List data) {
        super(R.layout.im_layout_group_info_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupMemberBean item) {
        MethodTracer.enter(1488849623, "com.wellaria.zenverex.im.ui.adapter.GroupInfoAdapter.convert");
        // loadFace gets im_ic_default_avatar as the fallback image for members whose picture is
        // missing or fails to load.
        GlideEngine.getInstance().loadFace((ImageView) holder.getView(R.id.civ_avatar), item.getUserPic(), R.drawable.im_ic_default_avatar);
        // The label is the member's name card, not the role description.
        holder.setText(R.id.tv_name, item.getNameCard());
        MethodTracer.exit(1488849623,
                "com.wellaria.zenverex.im.ui.adapter.GroupInfoAdapter.convert (Lcom.chad.library.adapter.base.BaseViewHolder;Lcom.wellaria.zenverex.im.bean.remotebean.response.GroupMemberBean;)V");
    }
}

/*
 * Renders CommonWord entries as single text rows in the im_layout_common_words layout. Each row's
 * root view is registered for child clicks, so a handler set by the owner can react when a word is
 * tapped.
 */
package com.wellaria.zenverex.im.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.bean.remotebean.response.CommonWord;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.List;

public class CommonWordAdapter extends BaseQuickAdapter<CommonWord, BaseViewHolder> {

    /**
     * The raw list is handed straight to the base adapter, which renders whatever entries it
     * holds.
     */
    public CommonWordAdapter(List data) {
        super(R.layout.im_layout_common_words, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommonWord item) {
        MethodTracer.enter(1671202873, "com.wellaria.zenverex.im.ui.adapter.CommonWordAdapter.convert");
        holder.setText(R.id.tv_content, item.getWord());
        // Without this registration, an item-child click listener would never receive taps on the
        // row.
        holder.addOnClickListener(R.id.root);
        MethodTracer.exit(1671202873,
                "com.wellaria.zenverex.im.ui.adapter.CommonWordAdapter.convert (Lcom.chad.library.adapter.base.BaseViewHolder;Lcom.wellaria.zenverex.im.bean.remotebean.response.CommonWord;)V");
    }
}

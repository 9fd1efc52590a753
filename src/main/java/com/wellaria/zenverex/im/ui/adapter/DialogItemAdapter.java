/*
 * Binds ItemDialog.DialogItem entries to plain text rows for a dialog's option list. Each row's
 * root is registered for child clicks, so the dialog's owner can tell which option was picked.
 */
package com.wellaria.zenverex.im.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.ui.dialog.ItemDialog;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.List;

public class DialogItemAdapter extends BaseQuickAdapter<ItemDialog.DialogItem, BaseViewHolder> {
    public DialogItemAdapter(List data) {
        super(R.layout.im_layout_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ItemDialog.DialogItem item) {
        MethodTracer.enter(4855305, "com.wellaria.zenverex.im.ui.adapter.DialogItemAdapter.convert");
        // A null text is shown as an empty string, so a recycled row never keeps the previous
        // item's label.
        holder.setText(R.id.tv_content, item.getText() == null ? "" : item.getText());
        // Taps reach whatever item-child click listener the owner sets on this adapter.
        holder.addOnClickListener(R.id.root);
        MethodTracer.exit(4855305,
                "com.wellaria.zenverex.im.ui.adapter.DialogItemAdapter.convert (Lcom.chad.library.adapter.base.BaseViewHolder;Lcom.wellaria.zenverex.im.ui.dialog.ItemDialog$Item;)V");
    }
}

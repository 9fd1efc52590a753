package com.wellaria.zenverex.im.tuikit.modules.chat.layout.message.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;

/**
 * A message row whose content part is drawn by the subclass: each bind puts its layout afresh into
 * the item's content frame, looks its views up and lays them out.
 */
public abstract class MessageContentHolder extends RecyclerView.ViewHolder {
    protected final Context context;
    protected RecyclerView.Adapter adapter;

    public MessageContentHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    /** The adapter that shows the row. */
    public void setCallback(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public void bindData(MessageInfo msg, int position) {
        ViewGroup content = itemView.findViewById(R.id.msg_content_fl);
        content.removeAllViews();
        LayoutInflater.from(context).inflate(getLayoutId(), content, true);
        initVariableViews();
        layoutVariableViews(msg, position);
    }

    public abstract int getLayoutId();

    public abstract void initVariableViews();

    public abstract void layoutVariableViews(MessageInfo msg, int position);
}

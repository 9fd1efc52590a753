/*
 * Base for drawing one kind of custom message. It keeps the context, an inflater made from that
 * context, and an optional listener for actions. bindView is the entry point and forwards straight
 * to the subclass's onBindHolderView, which may throw JsonSyntaxException when the message's JSON
 * does not parse. getContent gives subclasses the custom element's data as UTF-8 text.
 */
package com.wellaria.zenverex.im.tuikit.modules.message.custom.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonSyntaxException;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.bean.CustomHolderContract;

import java.nio.charset.StandardCharsets;

/** Draws one kind of custom message into the bubble's container. */
public abstract class AbsCustomMsgHolder {
    protected final Context context;
    protected final LayoutInflater inflater;
    /**
     * Null until setCallback is called.
     */
    protected CustomHolderContract.HolderListener callback;

    public AbsCustomMsgHolder(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Inflates with the root's own context rather than a holder's, so it needs no instance.
     */
    public static View inflate(int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(root.getContext()).inflate(layout, root, attachToRoot);
    }

    public void setCallback(CustomHolderContract.HolderListener callback) {
        this.callback = callback;
    }

    /** The JSON the custom message carries, "" when it carries none. */
    protected String getContent(MessageInfo messageInfo) {
        // A missing SDK message or a missing custom element gives null here. That case and null
        // data both end in "", so callers never get null.
        V2TIMCustomElem elem = messageInfo.getTimMessage() == null ? null : messageInfo.getTimMessage().getCustomElem();
        return elem == null || elem.getData() == null ? "" : new String(elem.getData(), StandardCharsets.UTF_8);
    }

    /** Draws the message into the container (a dispatching holder hands its message on through this). */
    public void bindView(View viewHolder, RecyclerView.Adapter adapter, ViewGroup container, MessageInfo messageInfo, int position) {
        // Nothing is caught here, so a JsonSyntaxException from the subclass reaches the caller of
        // bindView.
        onBindHolderView(viewHolder, adapter, container, messageInfo, position);
    }

    public abstract void onBindHolderView(View viewHolder, RecyclerView.Adapter adapter, ViewGroup container,
                                          MessageInfo messageInfo, int position) throws JsonSyntaxException;
}

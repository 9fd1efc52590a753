package com.wellaria.zenverex.im.tuikit.modules.chat.layout.message;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.wellaria.zenverex.im.bean.ChatActionListener;
import com.wellaria.zenverex.im.tuikit.modules.chat.base.ChatProvider;
import com.wellaria.zenverex.im.tuikit.modules.chat.interfaces.ChatDataProvider;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;

import java.util.List;

/**
 * The rows of a chat: a header row (position 0, where older messages load), then one row per
 * message with its text or summary, the user's on the right and the peer's on the left.
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = -99;
    private final Context context;
    private ChatDataProvider dataSource;
    private ChatActionListener actionListener;
    private MessageLayout messageLayout;
    private boolean selectMode;

    public MessageAdapter(Context context) {
        this.context = context;
    }

    public void setActionListener(ChatActionListener actionListener) {
        this.actionListener = actionListener;
    }

    void setMessageLayout(MessageLayout messageLayout) {
        this.messageLayout = messageLayout;
    }

    public void setDataSource(ChatDataProvider provider) {
        this.dataSource = provider;
        if (provider instanceof ChatProvider) {
            ((ChatProvider) provider).setAdapter(this);
        }
        notifyDataSetChanged();
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    private List<MessageInfo> messages() {
        return dataSource == null ? null : dataSource.getDataSource();
    }

    public MessageInfo getItem(int position) {
        List<MessageInfo> list = messages();
        if (list == null || position <= 0 || position > list.size()) {
            return null;
        }
        return list.get(position - 1);
    }

    /** The row of the message, or 0 (the header) when it is not shown. */
    public int getMessagePosition(V2TIMMessage message) {
        List<MessageInfo> list = messages();
        if (list != null && message != null) {
            for (int i = 0; i < list.size(); i++) {
                if (message.getMsgID() != null && message.getMsgID().equals(list.get(i).getId())) {
                    return i + 1;
                }
            }
        }
        return 0;
    }

    /** The messages changed; the list then shows the row given (a page loaded keeps its place). */
    public void notifyDataSourceChanged(int type, int position) {
        notifyDataSetChanged();
        if (messageLayout != null && position > 0) {
            messageLayout.scrollToPosition(position);
        }
    }

    public void release() {
        dataSource = null;
        messageLayout = null;
    }

    @Override
    public int getItemCount() {
        List<MessageInfo> list = messages();
        return 1 + (list == null ? 0 : list.size());
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        MessageInfo info = getItem(position);
        if (info == null) {
            view.setText("");
            return;
        }
        boolean failed = info.getTimMessage() != null && info.getTimMessage().getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
        Object extra = info.getExtra();
        view.setText(failed ? "! " + extra : String.valueOf(extra));
        view.setGravity(info.isSelf() ? Gravity.END : Gravity.START);
        view.setOnLongClickListener(v -> {
            if (messageLayout != null && messageLayout.getOnItemClickListener() != null) {
                messageLayout.getOnItemClickListener().onMessageLongClick(v, holder.getAdapterPosition(), info);
            }
            return true;
        });
        view.setOnClickListener(failed ? (View.OnClickListener) v -> {
            if (messageLayout != null && messageLayout.getOnItemClickListener() != null) {
                messageLayout.getOnItemClickListener().onResendMsgClick(v, holder.getAdapterPosition(), info);
            }
        } : null);
    }
}

/*
 * Shows a list of strings in a RecyclerView, one text row per string. setList copies the given
 * strings into the adapter's own list and asks for a full refresh. getItemCount reports that
 * list's size, which limits the positions that onBindViewHolder binds the holders built by
 * onCreateViewHolder to. Each holder finds its TextView once, so binding only sets text. Every
 * method wraps its work in a pair of MethodTraceHelper begin and end calls that share one numeric
 * id.
 */
package com.wellaria.zenverex.im.tuikit.modules.message.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellaria.zenverex.im.R;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import java.util.ArrayList;
import java.util.List;

public class ChatCardContentAdapter extends RecyclerView.Adapter<ChatCardContentAdapter.ChatCardViewHolder> {

    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater inflater;
    /**
     * Starts empty, so getItemCount is 0 and nothing is bound until setList is called.
     */
    private List<String> items = new ArrayList<>();
    private Context context;

    public ChatCardContentAdapter(Context context) {
        MethodTraceHelper.begin(175691692,
                "com.wellaria.zenverex.im.tuikit.modules.message.custom.dapter.ChatCardContentAdapter.<init>");
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        MethodTraceHelper.end(175691692,
                "com.wellaria.zenverex.im.tuikit.modules.message.custom.dapter.ChatCardContentAdapter.<init> (Landroid.content.Context;)V");
    }

    /**
     * Replaces the whole contents instead of appending. clear followed by addAll copies the
     * elements, so later changes to the caller's list are not seen until setList runs again. The
     * argument must be non-null, because addAll(null) throws NullPointerException before any
     * refresh is requested.
     */
    public void setList(List<String> items) {
        MethodTraceHelper.begin(4529714,
                "com.wellaria.zenverex.im.tuikit.modules.message.custom.dapter.ChatCardContentAdapter.setList");
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.clear();
        this.items.addAll(items);
        // Without this call the RecyclerView keeps showing the old rows. Every row is refreshed
        // because no finer change is reported.
        notifyDataSetChanged();
        MethodTraceHelper.end(4529714,
                "com.wellaria.zenverex.im.tuikit.modules.message.custom.dapter.ChatCardContentAdapter.setList (Ljava.util.List;)V");
    }
    
    @Override
    public ChatCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MethodTraceHelper.begin(1911483672,
                "com.wellaria.zenverex.im.tuikit.modules.message.custom.dapter.ChatCardContentAdapter.onCreateViewHolder");
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params are resolved against it.
        View view = inflater.inflate(R.layout.im_message_adapter_chat_card_content_item, parent,
                false);
        ChatCardViewHolder holder = new ChatCardViewHolder(view);
        MethodTraceHelper.end(1911483672,
                "com.wellaria.zenverex.im.tuikit.modules.message.custom.dapter.ChatCardContentAdapter.onCreateViewHolder (Landroid.view.ViewGroup;I)Lcom.wellaria.zenverex.im.tuikit.modules.message.custom.dapter.ChatCardContentAdapter$ViewHolder;");
        return holder;
    }

    @Override
    public void onBindViewHolder(ChatCardViewHolder holder, int position) {
        MethodTraceHelper.begin(4484901,
                "com.wellaria.zenverex.im.tuikit.modules.message.custom.dapter.ChatCardContentAdapter.onBindViewHolder");
        // position stays below getItemCount while the list only changes through setList with a
        // refresh, so get stays in range.
        String text = items.get(position);
        holder.contentText.setText(text);
        MethodTraceHelper.end(4484901,
                "com.wellaria.zenverex.im.tuikit.modules.message.custom.dapter.ChatCardContentAdapter.onBindViewHolder (Lcom.wellaria.zenverex.im.tuikit.modules.message.custom.dapter.ChatCardContentAdapter$ViewHolder;I)V");
    }


    @Override
    public int getItemCount() {
        MethodTraceHelper.begin(4853184,
                "com.wellaria.zenverex.im.tuikit.modules.message.custom.dapter.ChatCardContentAdapter.getItemCount");
        int size = items.size();
        MethodTraceHelper.end(4853184,
                "com.wellaria.zenverex.im.tuikit.modules.message.custom.dapter.ChatCardContentAdapter.getItemCount ()I");
        return size;
    }


    /**
     * Keeps the row's TextView so that rebinding a recycled row needs no further findViewById.
     */
    public static class ChatCardViewHolder extends RecyclerView.ViewHolder {

        TextView contentText;

        public ChatCardViewHolder(View itemView) {
            super(itemView);
            MethodTraceHelper.begin(4594695,
                    "com.wellaria.zenverex.im.tuikit.modules.message.custom.dapter.ChatCardContentAdapter$ViewHolder.<init>");
            contentText = itemView.findViewById(R.id.chat_card_content_tv);
            MethodTraceHelper.end(4594695,
                    "com.wellaria.zenverex.im.tuikit.modules.message.custom.dapter.ChatCardContentAdapter$ViewHolder.<init> (Landroid.view.View;)V");
        }
    }


}

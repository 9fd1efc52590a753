/*
 * Adapts a ChatDataProvider to the list with an index shift of one. Row 0 is always the header and
 * message i sits at row i + 1, so getItem, getMessagePosition and getItemCount each add or remove
 * that one. getItemViewType reads each message's custom JSON to choose a row kind, and
 * onCreateViewHolder builds a text row, an image frame or an inflated content layout for that
 * kind. onBindViewHolder then fills the row, handing custom content to a newly made holder. The
 * MessageLayout set here receives long presses, resend taps and holder callbacks, and
 * setDataSource links a ChatProvider back so its edits refresh this adapter.
 */
package com.wellaria.zenverex.im.tuikit.modules.chat.layout.message;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.bean.ChatActionListener;
import com.wellaria.zenverex.im.net.LibSwitchStore;
import com.wellaria.zenverex.im.tuikit.component.phone.PhoneRecognizer;
import com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity;
import com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine;
import com.wellaria.zenverex.im.tuikit.modules.chat.base.ChatProvider;
import com.wellaria.zenverex.im.tuikit.modules.chat.interfaces.ChatDataProvider;
import com.wellaria.zenverex.im.tuikit.modules.chat.layout.message.download.MessageChatCardHolder;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;
import com.wellaria.zenverex.im.tuikit.modules.message.TextMessageHandler;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.extra.CustomMsgExtraFactory;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.holder.AbsCustomMsgHolder;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.holder.CustomNoticeTipHolder;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.holder.CustomPrivacyNumberDialHolder;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.holder.CustomSystemCardHolder;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.holder.CustomWarmTipHolder;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.holder.DefaultCustomMsgHolder;
import com.wellaria.zenverex.im.utilcode.util.JsonUtils2;

import java.util.List;

/**
 * The rows of a chat: a header row (position 0, where older messages load), then one row per
 * message, the user's on the right and the peer's on the left: text, a picture (a tap opens the
 * viewer), or a custom message drawn by the holder of its msg_type (1 warm tip, 9 system card,
 * 10 chat card, 14 privacy dial, 15 notice tip; the group tips 3/4/5/6/8 show their text; any
 * other the upgrade notice). Holders report taps to the message layout.
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Beyond these three codes, text rows use view type 0 and pictures use
     * MessageInfo.MSG_TYPE_IMAGE.
     */
    private static final int TYPE_HEADER = -99;
    private static final int TYPE_CUSTOM = 1;
    private static final int TYPE_CHAT_CARD = 2;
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
        // After each change, the provider calls notifyDataSetChanged on this adapter, so the list
        // follows its edits.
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
        // Row 0 and rows past the end map to null, while row 1 maps to list index 0.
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
                    // The result is shifted by one for the header, so the first message is row 1.
                    return i + 1;
                }
            }
        }
        return 0;
    }

    /** The messages changed; the list then shows the row given (a page loaded keeps its place). */
    public void notifyDataSourceChanged(int type, int position) {
        notifyDataSetChanged();
        // Position 0 is the header, which is also what getMessagePosition returns for a message
        // that isn't shown, so no scroll happens in that case.
        if (messageLayout != null && position > 0) {
            messageLayout.scrollToPosition(position);
        }
    }

    public void release() {
        // After release, the adapter still reports one row, the header.
        dataSource = null;
        messageLayout = null;
    }

    @Override
    public int getItemCount() {
        List<MessageInfo> list = messages();
        // Missing or empty data still gives a count of 1, for the header row.
        return 1 + (list == null ? 0 : list.size());
    }

    /** The JSON of a custom message that carries a msg_type, else null. */
    private static JsonObject customData(MessageInfo info) {
        try {
            // Extra text that can't be parsed throws a runtime exception, which is caught and
            // treated as no custom data, so the row falls back to text or image.
            JsonObject data = JsonUtils2.fromJson(info.getCustomExtra(), JsonObject.class);
            return data != null && data.has("msg_type") ? data : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        MessageInfo info = getItem(position);
        JsonObject custom = info == null ? null : customData(info);
        // Without custom data, only image messages get their own type; everything else, including
        // the header's null item, becomes text row 0.
        if (custom == null) {
            return info != null && info.getMsgType() == MessageInfo.MSG_TYPE_IMAGE ? MessageInfo.MSG_TYPE_IMAGE : 0;
        }
        // msg_type 10 becomes the chat-card type. Every other value except the group tips gets the
        // shared custom type, and onBindViewHolder chooses the holder by msg_type.
        switch (custom.get("msg_type").getAsInt()) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
                return 0;
            case 10:
                return TYPE_CHAT_CARD;
            default:
                return TYPE_CUSTOM;
        }
    }

    /** The local file of a sent picture, else the address of the original image. */
    private static String imagePath(V2TIMImageElem elem) {
        String path = elem.getPath();
        // A non-empty local path wins, and so does a missing image list. Otherwise the origin
        // image is used, then the first listed image, and for an empty list the local path.
        if (path != null && !path.isEmpty() || elem.getImageList() == null) {
            return path;
        }
        for (V2TIMImageElem.V2TIMImage image : elem.getImageList()) {
            if (image.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_ORIGIN) {
                return image.getUrl();
            }
        }
        return elem.getImageList().isEmpty() ? path : elem.getImageList().get(0).getUrl();
    }

    /**
     * Values without a case here fall to the default holder; msg_type 10 never reaches this
     * switch, because its rows use the chat-card holder.
     */
    private AbsCustomMsgHolder customHolder(int msgType) {
        switch (msgType) {
            case 1:
                return new CustomWarmTipHolder(context);
            case 9:
                return new CustomSystemCardHolder(context);
            case 14:
                return new CustomPrivacyNumberDialHolder(context);
            case 15:
                return new CustomNoticeTipHolder(context);
            default:
                return new DefaultCustomMsgHolder(context);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both custom types inflate the same content layout. Only msg_type 10 gets
        // MessageChatCardHolder; the others get an anonymous holder whose content is filled on
        // bind.
        if (viewType == TYPE_CUSTOM || viewType == TYPE_CHAT_CARD) {
            View item = LayoutInflater.from(context).inflate(R.layout.im_message_item_content, parent, false);
            return viewType == TYPE_CHAT_CARD ? new MessageChatCardHolder(context, item, messageLayout) : new RecyclerView.ViewHolder(item) {
            };
        }
        // This is 8 dp in pixels: at density 2 the padding is 16 px and the image box is 15 × 16 =
        // 240 px square.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        View view;
        if (viewType == MessageInfo.MSG_TYPE_IMAGE) {
            view = new FrameLayout(context);
            int size = 15 * padding;
            ((FrameLayout) view).addView(new ImageView(context), new FrameLayout.LayoutParams(size, size));
        } else {
            view = new TextView(context);
        }
        // The header row also comes through here and gets an empty TextView.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setPadding(padding, padding, padding, padding);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MessageInfo info = getItem(position);
        // Chat cards bind themselves and skip the shared handling below, including the long-press
        // and resend listeners.
        if (holder instanceof MessageChatCardHolder) {
            ((MessageChatCardHolder) holder).bindData(info, position);
            return;
        }
        JsonObject custom = info == null ? null : customData(info);
        if (holder.getItemViewType() == TYPE_CUSTOM) {
            ViewGroup container = holder.itemView.findViewById(R.id.msg_content_fl);
            // Rows are recycled, so earlier custom content and background are cleared before the
            // new holder draws.
            container.removeAllViews();
            container.setBackgroundResource(0);
            // A new holder is made on every bind and linked to the message layout for its
            // callbacks. custom is non-null here, because this view type is only given to rows
            // with custom data.
            AbsCustomMsgHolder customHolder = customHolder(custom.get("msg_type").getAsInt());
            customHolder.setCallback(messageLayout);
            customHolder.bindView(holder.itemView, this, container, info, position);
            return;
        }
        // Only the header row reaches this point with a null item.
        if (info == null) {
            ((TextView) holder.itemView).setText("");
            return;
        }
        // Failure is read from the SDK message's status. Failed rows get a "! " prefix and a tap
        // that resends.
        boolean failed = info.getTimMessage() != null && info.getTimMessage().getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
        if (holder.itemView instanceof TextView) {
            TextView view = (TextView) holder.itemView;
            // Text messages go through TextMessageHandler.deletePrefix, other plain messages show
            // their extra as it is, and custom group tips get text built by the factory for their
            // msg_type.
            Object extra = custom == null ? (info.getMsgType() == MessageInfo.MSG_TYPE_TEXT ? TextMessageHandler.getInstance().deletePrefix((String) info.getExtra()) : info.getExtra())
                    : CustomMsgExtraFactory.create(context, custom.get("msg_type").getAsInt()).createExtra(info.getCustomExtra(), custom);
            view.setText(failed ? "! " + extra : String.valueOf(extra));
            // Custom tips are centred, the user's own messages sit at the end and the peer's at
            // the start.
            view.setGravity(custom != null ? Gravity.CENTER : info.isSelf() ? Gravity.END : Gravity.START);
            // Phone handling runs only for text messages, and only while the library switch is
            // enabled.
            if (info.getMsgType() == MessageInfo.MSG_TYPE_TEXT && LibSwitchStore.getInstance().enabled) {
                PhoneRecognizer.dealWithPhone(info, view);
            }
        } else {
            ImageView image = (ImageView) ((ViewGroup) holder.itemView).getChildAt(0);
            ((FrameLayout.LayoutParams) image.getLayoutParams()).gravity = info.isSelf() ? Gravity.END : Gravity.START;
            String path = imagePath(info.getTimMessage().getImageElem());
            GlideEngine.getInstance().loadImage(image, path);
            // FLAG_ACTIVITY_NEW_TASK lets the viewer start from a context that is not an activity.
            image.setOnClickListener(v -> context.startActivity(new Intent(context, PhotoViewActivity.class)
                    .putExtra("image_preview_path", path).putExtra("is_origin_image", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        }
        View view = holder.itemView;
        // A long press is always consumed, even with no listener. The position passed is the row's
        // adapter position at press time, not the one it was bound with.
        view.setOnLongClickListener(v -> {
            if (messageLayout != null && messageLayout.getOnItemClickListener() != null) {
                messageLayout.getOnItemClickListener().onMessageLongClick(v, holder.getAdapterPosition(), info);
            }
            return true;
        });
        // Rows that did not fail get a null listener, which clears any listener a recycled view
        // kept from a failed message.
        view.setOnClickListener(failed ? (View.OnClickListener) v -> {
            if (messageLayout != null && messageLayout.getOnItemClickListener() != null) {
                messageLayout.getOnItemClickListener().onResendMsgClick(v, holder.getAdapterPosition(), info);
            }
        } : null);
    }
}

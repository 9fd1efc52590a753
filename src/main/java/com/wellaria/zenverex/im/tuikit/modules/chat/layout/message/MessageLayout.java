/*
 * Adds the list's interactions to MessageLayoutUI. A scroll listener asks the load-more handler
 * for an older page, onTouchEvent reports taps on empty space, and setAdapter links a
 * MessageAdapter back to this layout so its rows can reach the listeners stored here. Actions from
 * custom messages arrive through onAction, which parses the holder's parameter string as JSON and
 * hands the result to the ReportBase listener. showItemPopMenu turns the creator's actions into a
 * PopupMenu for a pressed row.
 */
package com.wellaria.zenverex.im.tuikit.modules.chat.layout.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.wellaria.zenverex.im.bean.SimpleOrderInfo;
import com.wellaria.zenverex.im.tuikit.component.popmenu.PopMenuAction;
import com.wellaria.zenverex.im.tuikit.component.popmenu.PopMenuCreator;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.bean.CustomHolderContract;
import com.wellaria.zenverex.im.utilcode.util.JsonUtils2;
import com.wellaria.zenverex.im.utils.ReportBase;

import java.util.List;

/**
 * The chat's message list with what a user does on it: long press for a message's pop menu, tap a
 * failed message to send it again, scroll to the top for older messages, tap empty space, and the
 * actions of its custom messages: one that names a group (groupId) enters that group chat, one that
 * names an order (orderUuid) starts the order's group chat.
 */
public class MessageLayout extends MessageLayoutUI implements CustomHolderContract.HolderListener {
    private OnPopActionClickListener popActionClickListener;
    private OnLoadMoreHandler loadMoreHandler;
    private OnEmptySpaceClickListener emptySpaceClickListener;
    private OnItemClickListener onItemClickListener;
    private PopMenuCreator popMenuCreator;
    private ReportBase customMsgClickListener;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(androidx.recyclerview.widget.RecyclerView view, int state) {
                // This fires once scrolling stops with the list unable to move further up, that is
                // at the top, and only while isListEnd(1) is false. Type 0 asks for the older
                // page.
                if (state == SCROLL_STATE_IDLE && !canScrollVertically(-1) && loadMoreHandler != null
                        && !loadMoreHandler.isListEnd(1)) {
                    loadMoreHandler.loadMore(0);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // ACTION_UP with no child under the finger counts as an empty-space tap. The event still
        // goes on to super, so normal touch handling continues.
        if (e.getAction() == MotionEvent.ACTION_UP && findChildViewUnder(e.getX(), e.getY()) == null
                && emptySpaceClickListener != null) {
            emptySpaceClickListener.onClick();
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // The adapter needs this layout to forward long presses, resend taps and holder actions.
        if (adapter instanceof MessageAdapter) {
            ((MessageAdapter) adapter).setMessageLayout(this);
        }
    }

    public void setPopActionClickListener(OnPopActionClickListener listener) {
        this.popActionClickListener = listener;
    }

    public void setLoadMoreMessageHandler(OnLoadMoreHandler handler) {
        this.loadMoreHandler = handler;
    }

    public void setEmptySpaceClickListener(OnEmptySpaceClickListener listener) {
        this.emptySpaceClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setmPopMenuCreater(PopMenuCreator creator) {
        this.popMenuCreator = creator;
    }

    public void setCustomMsgClickListener(ReportBase listener) {
        this.customMsgClickListener = listener;
    }

    @Override
    public void onAction(MessageInfo messageInfo, String param, int area) {
        // Only the message id is passed on.
        onAction(messageInfo.getId(), param, area);
    }

    @Override
    public void onAction(String msgId, String param, int area) {
        JsonElement json;
        try {
            // A null param yields null and malformed JSON returns early, so bad parameters do
            // nothing.
            json = param == null ? null : JsonParser.parseString(param);
        } catch (JsonParseException e) {
            return;
        }
        if (customMsgClickListener == null || json == null || !json.isJsonObject()) {
            return;
        }
        JsonObject action = json.getAsJsonObject();
        // groupId is checked first, so a parameter with both keys opens the group. For example,
        // {"groupId":"g1"} calls onMessage("g1"), while {"orderUuid":"u1"} is mapped whole onto
        // SimpleOrderInfo.
        if (action.has("groupId")) {
            customMsgClickListener.onMessage(action.get("groupId").getAsString());
        } else if (action.has("orderUuid")) {
            customMsgClickListener.onOrderInfo(JsonUtils2.fromJson(action, SimpleOrderInfo.class));
        }
    }

    /** Shows the actions the page's creator gives for the message, under the pressed view. */
    public void showItemPopMenu(int position, MessageInfo info, View view) {
        if (popMenuCreator == null) {
            return;
        }
        // The creator decides the actions for each message, and a null or empty result shows no
        // menu.
        List<PopMenuAction> actions = popMenuCreator.createPopMenuActions(info, popActionClickListener);
        if (actions == null || actions.isEmpty()) {
            return;
        }
        PopupMenu menu = new PopupMenu(getContext(), view);
        for (int i = 0; i < actions.size(); i++) {
            // Each item's id and order equal its action's index, so the click handler can map the
            // item back with actions.get(itemId).
            menu.getMenu().add(Menu.NONE, i, i, actions.get(i).getActionName());
        }
        menu.setOnMenuItemClickListener(item -> {
            PopMenuAction action = actions.get(item.getItemId());
            if (action.getActionClickListener() != null) {
                // The position and message are the ones given when the menu was opened.
                action.getActionClickListener().onActionClick(position, info);
            }
            return true;
        });
        menu.show();
    }

    public void scrollToEnd() {
        // The count includes the header row, so the last message is at count − 1.
        if (getAdapter() != null && getAdapter().getItemCount() > 0) {
            scrollToPosition(getAdapter().getItemCount() - 1);
        }
    }

    public interface OnPopActionClickListener {
        void onCopyClick(int position, MessageInfo messageInfo);

        void onRevokeMessageClick(int position, MessageInfo messageInfo);

        void onAddCommonWords(MessageInfo messageInfo);
    }

    public interface OnLoadMoreHandler {
        void loadMore(int type);

        boolean isListEnd(int position);
    }

    public interface OnEmptySpaceClickListener {
        void onClick();
    }

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);

        void onResendMsgClick(View view, int position, MessageInfo messageInfo);
    }
}

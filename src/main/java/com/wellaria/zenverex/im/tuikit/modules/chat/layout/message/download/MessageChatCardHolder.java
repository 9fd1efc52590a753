/*
 * Renders a custom chat-card message inside a chat list item. The custom element's bytes are
 * parsed as JSON into a CustomMsgBean, and the first item addressed to the logged-in user supplies
 * the title, text lines, image grid and action buttons. initVariableViews caches the child views
 * that layoutVariableViews fills on every bind, so it must run first. Actions are split by area:
 * area 1 makes the whole card clickable, and the rest become one or two buttons. Every click is
 * forwarded to the HolderListener given at construction, and when no item matches the current user
 * a fixed notice replaces the card content.
 */
package com.wellaria.zenverex.im.tuikit.modules.chat.layout.message.download;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.ninegrid.ImageInfo;
import com.wellaria.zenverex.im.ninegrid.NineGridView;
import com.wellaria.zenverex.im.ninegrid.preview.NineGridViewClickAdapter;
import com.wellaria.zenverex.im.tuikit.modules.chat.layout.message.holder.MessageContentHolder;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.adapter.ChatCardContentAdapter;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.bean.CustomMsgAction;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.bean.CustomMsgBean;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.bean.CustomMsgItem;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.bean.CustomHolderContract;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.view.MsgCardActionButton;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.view.MsgCardTwoActionButton;
import com.wellaria.zenverex.im.utilcode.util.JsonUtils2;
import com.wellaria.zenverex.im.utils.BuriedReporter;
import com.wellaria.zenverex.im.utils.DebouncedClickListener;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageChatCardHolder extends MessageContentHolder{

    private TextView titleText;
    private RecyclerView contentRecycler;
    private NineGridView imageGrid;
    private RelativeLayout actionLayout;
    private View cardLayout;

    /**
     * Receives every card and button action; it may be null, in which case clicks do nothing.
     */
    private CustomHolderContract.HolderListener listener;

    public MessageChatCardHolder(Context context, View itemView, CustomHolderContract.HolderListener listener) {
        super(context, itemView);
        this.listener = listener;
    }

    /**
     * Decodes the custom element's payload with the platform default charset and parses it as a
     * JSON object; a malformed payload throws JsonSyntaxException, which layoutVariableViews does
     * not catch.
     */
    protected JsonObject parseJsonData(MessageInfo message) throws JsonSyntaxException {
        V2TIMCustomElem customElem = message.getTimMessage().getCustomElem();
        byte[] data = customElem.getData();
        return JsonUtils2.fromJson(new String(data), JsonObject.class);
    }


    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {
        // A fresh layout manager and adapter are attached on each bind, so text lines from a
        // previously bound message are not carried over by the adapter.
        contentRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        ChatCardContentAdapter adapter = new ChatCardContentAdapter(context);

        contentRecycler.setAdapter(adapter);
        // Suppresses layout and scroll requests on the nested list, so it does not scroll within
        // the chat item.
        contentRecycler.setLayoutFrozen(true);

        JsonObject jsonObject = parseJsonData(msg);
        CustomMsgBean<CustomMsgItem> msgBean = (CustomMsgBean<CustomMsgItem>) JsonUtils2.fromJson(jsonObject, new TypeToken<CustomMsgBean<CustomMsgItem>>() {
        }.getType());
        if (msgBean != null && msgBean.getCustomMsgExt() != null) {
            List<CustomMsgItem> customMsgItems = msgBean.getCustomMsgExt().getCustomMsgItems();
            if (customMsgItems != null){
                for (CustomMsgItem item : customMsgItems) {
                    List<String> imIds = item.getImIds();
                    // Only the first item whose imIds list contains the logged-in user ID is
                    // rendered; later matching items are ignored because this branch ends in
                    // return.
                    if (imIds != null && imIds.contains(V2TIMManager.getInstance().getLoginUser())){
                        titleText.setText(item.getTitle());
                        List<String> list = item.getText();
                        // An empty or missing text list hides the list rather than leaving the
                        // previous message's lines visible.
                        if (list != null && list.size() > 0){
                            contentRecycler.setVisibility(View.VISIBLE);
                            adapter.setList(list);
                        }else {
                            contentRecycler.setVisibility(View.GONE);
                        }

                        List<String> images = item.getImages();
                        if (images != null && images.size() > 0) {
                            imageGrid.setVisibility(View.VISIBLE);

                            List<ImageInfo> imageInfoList = new ArrayList<>();
                            for (String image : images) {
                                ImageInfo imageInfo = new ImageInfo();
                                // The same URL serves as both thumbnail and full image, since each
                                // entry is a single string.
                                imageInfo.setBigImageUrl(image);
                                imageInfo.setThumbnailUrl(image);
                                imageInfoList.add(imageInfo);
                            }

                            NineGridViewClickAdapter gridAdapter = new NineGridViewClickAdapter(context, imageInfoList, new NineGridViewClickAdapter.OnImageClickListener() {
                                @Override
                                public void onImageClick() {
                                    V2TIMMessage timMessage = msg.getTimMessage();
                                    if (timMessage != null){
                                        // Reports an image tap on this card with event code 2, and
                                        // skips the report when the message has no underlying IM
                                        // message.
                                        BuriedReporter.reportChatCardClickEvent(timMessage, 2);
                                    }
                                }
                            });
                            imageGrid.setAdapter(gridAdapter);
                        }else {
                            imageGrid.setVisibility(View.GONE);
                        }

                        List<CustomMsgAction> actions = item.getActions();
                        if (actions != null && actions.size() > 0){
                            List<CustomMsgAction> actionList = new ArrayList<>();
                            // Reset before the scan so that a recycled holder does not keep the
                            // card action from an earlier message.
                            clickAction = null;
                            for (CustomMsgAction action : actions) {
                                // area 1 is the click action of the whole card
                                if (action.getArea() == 1){
                                    // If several actions have area 1, the last one wins, and all
                                    // other areas become buttons; for example areas [1, 2, 3, 4]
                                    // give a card click for 1 and button candidates [2, 3, 4].
                                    clickAction = action;
                                }else {
                                    actionList.add(action);
                                }
                            }

                            if (clickAction != null){

                                // The listener reads the clickAction field at click time rather
                                // than a copy, so it uses the action from this holder's most
                                // recent bind.
                                cardLayout.setOnClickListener(new DebouncedClickListener() {
                                    @Override
                                    public void onSafeClick(View v) {
                                        if (listener != null){
                                            // A missing param is passed as null; otherwise the
                                            // JSON value's string form is sent along with the
                                            // action's area.
                                            String param = clickAction.getParam() != null ? clickAction.getParam().toString() : null;
                                            listener.onAction(msg, param, clickAction.getArea());
                                        }
                                    }
                                });

                            }else {
                                cardLayout.setOnClickListener(null);
                            }

                            if (actionList.size() > 0){
                                actionLayout.setVisibility(View.VISIBLE);
                                // Clearing first keeps a rebind from stacking buttons from earlier
                                // messages in the same layout.
                                actionLayout.removeAllViews();
                                if (actionList.size() == 1){
                                    MsgCardActionButton button = new MsgCardActionButton(context, actionList.get(0));
                                    button.setActionClickListener((param, area) -> onCardActionClick(msg, param, area));
                                    actionLayout.addView(button);
                                }else if (actionList.size() >= 2) {
                                    // With two or more button actions only the first two are
                                    // shown; in the example above, areas 2 and 3 appear and 4 is
                                    // dropped.
                                    MsgCardTwoActionButton actionButton = new MsgCardTwoActionButton(context, actionList.subList(0, 2));
                                    actionButton.setActionClickListener((param, area) -> onButtonActionClick(msg, param, area));
                                    actionLayout.addView(actionButton);
                                }
                            }else {
                                actionLayout.setVisibility(View.GONE);
                            }

                        }else {
                            actionLayout.setVisibility(View.GONE);
                            cardLayout.setOnClickListener(null);
                        }


                        // Returning here skips the fallback below once a matching item has been
                        // laid out.
                        return;
                    }
                }
            }
        }

        // Reached when the payload has no extension, no items, or no item for the current user:
        // shows a fixed notice asking the user to upgrade and hides every other part of the card.
        titleText.setText("当前版本不支持查看该消息，请升级至最新版本");
        contentRecycler.setVisibility(View.GONE);
        imageGrid.setVisibility(View.GONE);
        actionLayout.setVisibility(View.GONE);
        cardLayout.setOnClickListener(null);


    }

    /**
     * Card-level action chosen in the latest bind; it is shared between layoutVariableViews and
     * the card click listener it installs.
     */
    CustomMsgAction clickAction = null;

    /**
     * Handles the single-button layout and forwards param and area unchanged to the listener, if
     * one was supplied.
     */
    private void onCardActionClick(final MessageInfo info, final String param, final int actionType) {
        if (listener != null){
            listener.onAction(info, param, actionType);
        }
    }

    /**
     * Handles the two-button layout and forwards exactly as onCardActionClick does.
     */
    private void onButtonActionClick(final MessageInfo info, final String param, final int actionType) {
        if (listener != null){
            listener.onAction(info, param, actionType);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_message_content_custom_chat_card;
    }

    @Override
    public void initVariableViews() {
        // layoutVariableViews dereferences all five views without null checks, so these lookups
        // must happen before any bind.
        titleText = itemView.findViewById(R.id.chat_card_title_tv);
        contentRecycler = itemView.findViewById(R.id.chat_card_content_rv);
        imageGrid = itemView.findViewById(R.id.chat_card_img_nine_grid_view);
        actionLayout = itemView.findViewById(R.id.chat_card_action_ll);
        cardLayout = itemView.findViewById(R.id.chat_card_ll);
    }
}

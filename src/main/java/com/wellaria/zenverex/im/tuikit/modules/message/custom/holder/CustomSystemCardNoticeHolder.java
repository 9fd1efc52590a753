/*
 * Draws a notice card from a system card message: a title, up to two text lines, and optional
 * actions. It parses the message JSON and uses each item whose imIds holds the logged-in user's
 * id. Each action with area 1 can become the tap handler for the whole card; only the first other
 * action is shown as a button in the action row under a divider. Taps go to the shared callback
 * with the action's param as a string and the action's area.
 */
package com.wellaria.zenverex.im.tuikit.modules.message.custom.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.bean.CustomMsgAction;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.bean.CustomMsgBean;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.bean.CustomMsgItem;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.view.MsgCardActionTextView;
import com.wellaria.zenverex.im.utils.DebouncedClickListener;
import com.wellaria.zenverex.im.utilcode.util.JsonUtils2;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义消息渲染类
 *
 */
public class CustomSystemCardNoticeHolder extends AbsCustomMsgHolder {


    public CustomSystemCardNoticeHolder(Context context) {
        super(context);
    }
/**
 * Set on each bind and read by the card's click listener when the tap happens, not when the
 * listener was made, so a tap uses whatever value the latest bind stored.
 */
CustomMsgAction clickAction=null;
    /**
     * @param viewHolder   自定义消息子view的容器 baseview
     * @param baseAdapter  展示消息的adapter
     * @param container    自定义消息
     * @param messageInfo  消息实体 (目前信息
     * @param position     在adapter中的位置
     */
    @Override
    public void onBindHolderView(View viewHolder, RecyclerView.Adapter baseAdapter, ViewGroup container, MessageInfo messageInfo, int position) throws JsonSyntaxException {
        String content = getContent(messageInfo);
        // Unlike the tip styles, this card keeps a rounded white background on the container.
        container.setBackgroundResource(R.drawable.im_shape_rounded_white_nostroke_8dp);
        View view = inflater.inflate(R.layout.im_message_content_custom_system_notice, container, false);
        TextView chatTitleTv = view.findViewById(R.id.chat_card_title_tv);
        TextView chatTextTv1 = view.findViewById(R.id.chat_card_content_tv1);
        TextView chatTextTv2 = view.findViewById(R.id.chat_card_content_tv2);

        View divider = view.findViewById(R.id.divider);
        RelativeLayout chatCardActionLl = view.findViewById(R.id.chat_card_action_ll);
        RelativeLayout chatCardActionRootLl = view.findViewById(R.id.chat_card_action_root_ll);
        CustomMsgBean<CustomMsgItem> customMsgItemCustomMsgBean = JsonUtils2.fromJson(content, new TypeToken<CustomMsgBean<CustomMsgItem>>() {
        }.getType());
        if (customMsgItemCustomMsgBean != null && customMsgItemCustomMsgBean.getCustomMsgExt() != null) {
            List<CustomMsgItem> customMsgItems = customMsgItemCustomMsgBean.getCustomMsgExt().getCustomMsgItems();
            if (customMsgItems != null && customMsgItems.size() > 0) {
                for (CustomMsgItem customMsgItem : customMsgItems) {
                    List<String> imIds = customMsgItem.getImIds();
                    // Items for other users are skipped; when several items match, each later one
                    // overwrites the title, texts and listeners set by an earlier one.
                    if (imIds != null && imIds.contains(V2TIMManager.getInstance().getLoginUser())) {


                        chatTitleTv.setText(customMsgItem.getTitle());
                        List<String> text = customMsgItem.getText();
                        // 按text的条数展示一行或两行内容  为空则不展示
                        if (text == null) {
                            chatTextTv1.setVisibility(View.GONE);
                            chatTextTv2.setVisibility(View.GONE);
                        } else {
                            // Example: ["a"] shows "a" and hides line two; ["a","b","c"] shows "a"
                            // and "b", and "c" is never shown.
                            if (text.size() > 0) {
                                if (text.size() == 1) {
                                    chatTextTv1.setText(text.get(0));
                                    chatTextTv1.setVisibility(View.VISIBLE);
                                    chatTextTv2.setVisibility(View.GONE);
                                } else {
                                    chatTextTv1.setText(text.get(0));
                                    chatTextTv2.setText(text.get(1));

                                    chatTextTv1.setVisibility(View.VISIBLE);
                                    chatTextTv2.setVisibility(View.VISIBLE);
                                }

                            } else {
                                chatTextTv1.setVisibility(View.GONE);
                                chatTextTv2.setVisibility(View.GONE);

                            }
                        }
                        List<CustomMsgAction> actions = customMsgItem.getActions();
                        if (actions != null && actions.size() > 0) {
                            List<CustomMsgAction> extraActions = new ArrayList<>();
                            // Reset first, so a card with no area 1 action gets no whole-card tap
                            // from an earlier bind.
                            clickAction=null;
                            for (CustomMsgAction action : actions) {
                                // If several actions have area 1, the last one in the list wins,
                                // and none of them goes to extraActions.
                                if (action.getArea()==1){
                                    clickAction=action;
                                }else {
                                    extraActions.add(action);
                                }
                            }
                            if (clickAction!=null){
                                view.setOnClickListener(new DebouncedClickListener() {
                                    @Override
                                    public void onSafeClick(View v) {
                                        if (callback!=null){
                                            String param=null;
                                            // A null param is sent as null rather than the string
                                            // "null".
                                            if (clickAction.getParam()!=null){
                                                param=clickAction.getParam().toString();
                                            }
                                            // The area sent here is always 1, since only area 1
                                            // actions are stored in clickAction.
                                            callback.onAction(messageInfo,param,clickAction.getArea());
                                        }
                                    }
                                });
                            }else {
                                // Clearing the listener keeps the card from running a handler
                                // meant for another message.
                                view.setOnClickListener(null);
                            }
                            // extraActions的count 大于0 则divider可见  否则不可见
                            if (extraActions.size() > 0) {
                                divider.setVisibility(View.VISIBLE);
                                chatCardActionRootLl.setVisibility(View.VISIBLE);
                                // Only the first extra action gets a button; any others are
                                // dropped.
                                CustomMsgAction customMsgAction = extraActions.get(0);
                                MsgCardActionTextView cardActionTextView = new MsgCardActionTextView(this.context,customMsgAction);
                                // The button view is added to the action row from the inflated
                                // layout, which is new on every bind.
                                chatCardActionLl.addView(cardActionTextView);
                                chatCardActionLl.setOnClickListener(new DebouncedClickListener() {
                                    @Override
                                    public void onSafeClick(View v) {
                                        if (callback!=null){
                                            String param=null;
                                            if (customMsgAction.getParam()!=null){
                                                param=customMsgAction.getParam().toString();
                                            }
                                            // The extra action's own area value is passed, so the
                                            // callback can tell it apart from a whole-card tap.
                                            callback.onAction(messageInfo,param,customMsgAction.getArea());
                                        }
                                    }
                                });


                            } else {
                                divider.setVisibility(View.GONE);
                                chatCardActionRootLl.setVisibility(View.GONE);
                                chatCardActionLl.setOnClickListener(null);
                            }
                        }else {
                            // With no actions at all, the divider and action row are hidden and no
                            // row tap is left in place.
                            divider.setVisibility(View.GONE);
                            chatCardActionRootLl.setVisibility(View.GONE);
                            chatCardActionLl.setOnClickListener(null);
                        }
                    }


                }
            }
        }
        // The card view is added at index 0 even when no item matched, and then shows the layout's
        // defaults.
        container.addView(view,0);

    }
}

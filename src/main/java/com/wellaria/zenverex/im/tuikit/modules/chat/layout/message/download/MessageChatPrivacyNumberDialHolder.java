/*
 * Renders a privacy-number dial result message. The custom element's JSON payload is parsed into a
 * CustomMsgBean, and the first item addressed to the logged-in user sets a status line, a success
 * or failure icon, and an optional click on the dial row. initVariableViews caches the three views
 * that layoutVariableViews fills on each bind. A tap forwards the message ID, the first action's
 * param and a status label derived from the item theme to the HolderListener.
 */
package com.wellaria.zenverex.im.tuikit.modules.chat.layout.message.download;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.tuikit.modules.chat.layout.message.holder.MessageContentHolder;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.bean.CustomMsgAction;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.bean.CustomMsgBean;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.bean.CustomMsgItem;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.bean.CustomHolderContract;
import com.wellaria.zenverex.im.utilcode.util.JsonUtils2;
import com.wellaria.zenverex.im.utils.DebouncedClickListener;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.List;

public class MessageChatPrivacyNumberDialHolder extends MessageContentHolder {

    private ImageView statusImage;
    private TextView statusText;
    private View dialLayout;


    private CustomHolderContract.HolderListener listener;

    public MessageChatPrivacyNumberDialHolder(Context context, View itemView, CustomHolderContract.HolderListener listener) {
        super(context, itemView);
        this.listener = listener;
    }

    /**
     * Uses the same decoding as the chat card holder: the bytes are read with the platform default
     * charset and parsed to a JSON object, and JsonSyntaxException is left to the caller.
     */
    protected JsonObject parseJsonData(MessageInfo message) throws JsonSyntaxException {
        V2TIMCustomElem customElem = message.getTimMessage().getCustomElem();
        byte[] data = customElem.getData();
        return JsonUtils2.fromJson(new String(data), JsonObject.class);
    }


    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {
        JsonObject jsonObject = parseJsonData(msg);
        CustomMsgBean<CustomMsgItem> msgBean = (CustomMsgBean<CustomMsgItem>) JsonUtils2.fromJson(jsonObject, new TypeToken<CustomMsgBean<CustomMsgItem>>() {
        }.getType());
        // Clearing text, icon and click before parsing means a recycled row shows no stale result
        // when no item matches the current user.
        statusText.setText("");
        statusImage.setImageDrawable(null);
        dialLayout.setOnClickListener(null);
        if (msgBean != null && msgBean.getCustomMsgExt() != null) {
            List<CustomMsgItem> customMsgItems = msgBean.getCustomMsgExt().getCustomMsgItems();
            if (customMsgItems != null){
                for (CustomMsgItem item : customMsgItems) {
                    List<String> imIds = item.getImIds();
                    // Only the first item listing the logged-in user is shown; the break below
                    // stops the scan.
                    if (imIds != null && imIds.contains(V2TIMManager.getInstance().getLoginUser())){

                        if (item.getText() != null && item.getText().size() > 0){
                            // Only the first text entry is displayed, and any further entries are
                            // ignored.
                            statusText.setText(item.getText().get(0));
                        }

                        int statusLabel;
                        // Theme 1 means success and maps to status label 5; any other theme, such
                        // as 0 or 2, shows the failure icon and label 6.
                        if (item.getTheme() == 1){
                            statusImage.setImageResource(R.drawable.im_ic_dial_succ);
                            statusLabel = 5;
                        }else {
                            statusLabel = 6;
                            statusImage.setImageResource(R.drawable.im_ic_dial_fail);

                        }

                        if (item.getActions() != null && item.getActions().size() > 0){
                            // Only the first action is used, and the listener captures it together
                            // with the status label fixed at bind time.
                            CustomMsgAction action = item.getActions().get(0);

                            dialLayout.setOnClickListener(new DebouncedClickListener() {
                                @Override
                                public void onSafeClick(View v) {
                                    if (listener != null){
                                        String param = action.getParam().toString();
                                        // Unlike the chat card, the listener receives the message
                                        // ID string rather than the MessageInfo, and the status
                                        // label in place of an action area.
                                        listener.onAction(msg.getTimMessage().getMsgID(), param, statusLabel);
                                    }
                                }
                            });

                        }else {
                            dialLayout.setOnClickListener(null);
                        }


                        break;
                    }
                }
            }
        }
    }



    @Override
    public int getLayoutId() {
        return R.layout.im_message_content_custom_privacy_number_dial;
    }

    @Override
    public void initVariableViews() {
        // These lookups must come before layoutVariableViews, which uses the views without null
        // checks.
        statusImage = itemView.findViewById(R.id.chat_dial_status_img);
        statusText = itemView.findViewById(R.id.chat_dia_status_tv);
        dialLayout = itemView.findViewById(R.id.chat_dial_ll);
    }
}

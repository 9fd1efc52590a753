/*
 * Draws a plain system tip line with no bubble, showing only the first text string of items whose
 * imIds list holds the logged-in user's id. The message content is parsed from JSON.
 */
package com.wellaria.zenverex.im.tuikit.modules.message.custom.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.bean.CustomMsgBean;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.bean.CustomMsgItem;
import com.wellaria.zenverex.im.utilcode.util.JsonUtils2;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.List;

/**
 * 自定义消息渲染类
 *
 */
public class CustomSystemCardTipHolder extends AbsCustomMsgHolder {

    public CustomSystemCardTipHolder(Context context) {
        super(context);
    }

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
        // Resource 0 clears any background left on the container, so the tip has no bubble.
        container.setBackgroundResource(0);
        View view = inflater.inflate(R.layout.im_message_content_custom_system_tip, container, false);
        TextView chatTv = view.findViewById(R.id.chat_tips_tv);
        CustomMsgBean<CustomMsgItem> customMsgItemCustomMsgBean = JsonUtils2.fromJson(content, new TypeToken<CustomMsgBean<CustomMsgItem>>() {
        }.getType());
        if (customMsgItemCustomMsgBean != null&&customMsgItemCustomMsgBean.getCustomMsgExt()!=null) {

            List<CustomMsgItem> customMsgItems = customMsgItemCustomMsgBean.getCustomMsgExt().getCustomMsgItems();
            if (customMsgItems != null && customMsgItems.size() > 0) {
                for (CustomMsgItem customMsgItem : customMsgItems) {
                    List<String> imIds = customMsgItem.getImIds();
                    // Only items that list the logged-in user's id are used; if several match, the
                    // last one with text decides what is shown.
                    if (imIds != null && imIds.contains(V2TIMManager.getInstance().getLoginUser())) {
                        List<String> text = customMsgItem.getText();
                        // An item with null or empty text leaves the layout's default text, and
                        // extra strings after the first are ignored.
                        if (text != null&&text.size()>0) {
                            // 只展示文本的第一个
                            chatTv.setText(text.get(0));
                        }
                    }
                }
            }
        }
        // The view is added even when nothing matched, so a tip row always appears for this
        // message.
        container.addView(view, 0);
    }
}

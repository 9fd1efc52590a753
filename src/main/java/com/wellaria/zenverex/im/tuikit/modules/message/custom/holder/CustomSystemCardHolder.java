/*
 * Picks how to draw a system card message and hands all drawing to that choice. It parses the
 * message JSON and finds the first item whose imIds list holds the logged-in user's id. Theme 0
 * sends the bind to CustomSystemCardNoticeHolder, and any other theme sends it to
 * CustomSystemCardTipHolder. If nothing matches, nothing is added to the view group.
 */
package com.wellaria.zenverex.im.tuikit.modules.message.custom.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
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
public class CustomSystemCardHolder extends AbsCustomMsgHolder {



    public CustomSystemCardHolder(Context context) {
        super(context);
    }

    /**
     * @param viewHolder   自定义消息子view的容器 baseview
     * @param baseAdapter  展示消息的adapter
     * @param viewGroup    自定义消息
     * @param messageInfo  消息实体 (目前信息
     * @param position     在adapter中的位置
     */
    @Override
    public void onBindHolderView(View viewHolder, RecyclerView.Adapter baseAdapter, ViewGroup viewGroup, MessageInfo messageInfo, int position) throws JsonSyntaxException {
        String content = getContent(messageInfo);
        CustomMsgBean<CustomMsgItem> customMsgItemCustomMsgBean = JsonUtils2.fromJson(content, new TypeToken<CustomMsgBean<CustomMsgItem>>() {
        }.getType());
        if (customMsgItemCustomMsgBean != null&&customMsgItemCustomMsgBean.getCustomMsgExt()!=null) {

            List<CustomMsgItem> customMsgItems = customMsgItemCustomMsgBean.getCustomMsgExt().getCustomMsgItems();
            if (customMsgItems != null && customMsgItems.size() > 0) {
                for (CustomMsgItem customMsgItem : customMsgItems) {
                    List<String> imIds = customMsgItem.getImIds();
                    // Only items that list the logged-in user's id are used; the first such item
                    // decides the theme.
                    if (imIds != null && imIds.contains(V2TIMManager.getInstance().getLoginUser())) {
                        int theme = customMsgItem.getTheme();
                        AbsCustomMsgHolder absCustomMsgHolder = null;
                        // Only the exact value 0 selects the notice card; every other theme value,
                        // including negatives, gets the tip style.
                        if (theme == 0) {
                            // 通知
                            absCustomMsgHolder = new CustomSystemCardNoticeHolder(this.context);
                        } else {
                            absCustomMsgHolder = new CustomSystemCardTipHolder(this.context);
                        }
                        // A new sub-holder is built on every bind, so it must be given this
                        // holder's callback or its taps would have nowhere to go.
                        absCustomMsgHolder.setCallback(this.callback);
                        absCustomMsgHolder.bindView(viewHolder, baseAdapter, viewGroup, messageInfo, position);

                        // Returning here means later items, even matching ones, are never looked
                        // at.
                        return;
                    }
                }
            }
        }


    }
}

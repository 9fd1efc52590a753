/*
 * Renders a system tip line whose text can hold tappable, recoloured phrases. The message content
 * is parsed from JSON, and only items whose imIds list holds the logged-in user's id are used. For
 * such an item, its first text string is passed with its styles to getColorClickSpan, which marks
 * each regex match as a ClickableSpan. A tap on a span reports the style's action through the
 * shared callback.
 */
package com.wellaria.zenverex.im.tuikit.modules.message.custom.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.bean.CustomMsgBean;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.bean.CustomMsgNoticeTipItem;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.bean.CustomMsgNoticeTipStyle;
import com.wellaria.zenverex.im.utilcode.util.JsonUtils2;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 自定义消息渲染类
 *
 */
public class CustomNoticeTipHolder extends AbsCustomMsgHolder {

    public CustomNoticeTipHolder(Context context) {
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
        // Resource 0 removes any background the container had before, so the tip shows without a
        // bubble.
        container.setBackgroundResource(0);
        View view = inflater.inflate(R.layout.im_message_content_custom_system_tip, container, false);
        TextView chatTv = view.findViewById(R.id.chat_tips_tv);

        CustomMsgBean<CustomMsgNoticeTipItem> customMsgItemCustomMsgBean = JsonUtils2.fromJson(content, new TypeToken<CustomMsgBean<CustomMsgNoticeTipItem>>() {
        }.getType());
        // A null parse result or missing ext leaves the layout's default text, and the view is
        // still added below.
        if (customMsgItemCustomMsgBean != null && customMsgItemCustomMsgBean.getCustomMsgExt() != null) {
            List<CustomMsgNoticeTipItem> customMsgItems = customMsgItemCustomMsgBean.getCustomMsgExt().getCustomMsgItems();
            if (customMsgItems != null && customMsgItems.size() > 0) {
                for (CustomMsgNoticeTipItem customMsgItem : customMsgItems) {
                    List<String> imIds = customMsgItem.getImIds();
                    // Items for other users are skipped; if several items match, each later one
                    // replaces the text set by an earlier one.
                    if (imIds != null && imIds.contains(V2TIMManager.getInstance().getLoginUser())) {
                        if (customMsgItem.getText() != null && customMsgItem.getText().size() > 0) {
                            chatTv.setText(getColorClickSpan(messageInfo,customMsgItem.getText().get(0), customMsgItem.getStyles()));
                            // Without LinkMovementMethod the TextView does not send taps to
                            // ClickableSpans, so the spans would only change colour.
                            chatTv.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    }
                }
            }
        }
        // Index 0 puts the tip before any child already in the container.
        container.addView(view,0);

    }

    /**
     * Builds the shown text and attaches one ClickableSpan per regex match of each style; null or
     * empty text gives an empty builder. For example, text "请点击回拨" with pattern "回拨" matches at
     * start 3, end 5, so only those two characters get the style's colour and tap handling.
     */
    private SpannableStringBuilder getColorClickSpan(MessageInfo messageInfo,String TextContent, List<CustomMsgNoticeTipStyle> styles) {
        SpannableStringBuilder spanStr = new SpannableStringBuilder();
        if (TextUtils.isEmpty(TextContent)) return spanStr;
        spanStr.append(TextContent);
        if (null!=styles&&styles.size()>0) {
            // Each pattern is compiled as a regular expression, so characters like '.' or '(' act
            // as regex syntax. A null or invalid pattern is skipped. Spans from different styles
            // may overlap, and all of them are kept.
            for (CustomMsgNoticeTipStyle style : styles) {
                //声明搜索词的样式
                String pattern_s=style.getPattern();
                if (pattern_s == null) continue;
                //声明模式
                Pattern p;
                try {
                    p = Pattern.compile(pattern_s);
                } catch (PatternSyntaxException e) {
                    e.printStackTrace();
                    continue;
                }
                //获得这个搜索词匹配的的内容
                Matcher m = p.matcher(TextContent);
                //从目文本中找到所有能与搜索词匹配的内容
                while (m.find()){
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            // The superclass applies the link colour and underline first; if
                            // parseColor throws on a bad colour string, the next two lines are
                            // skipped, so the link colour and underline stay.
                            super.updateDrawState(ds);
                            try {
                                ds.setColor(Color.parseColor(style.getColor()));
                                ds.setUnderlineText(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onClick(@NonNull View widget) {
                            // A style with no action gives a span that is coloured but does
                            // nothing on tap.
                            if (style.getAction()!=null&&callback!=null) {
                                // This compares the style's pattern string, not the matched text;
                                // only a pattern written exactly as "回拨" sends the message ID with
                                // code 7, and every other style sends the MessageInfo with code 0.
                                if ("回拨".equals(style.getPattern())){
                                    callback.onAction(messageInfo.getTimMessage().getMsgID(),style.getAction().toString(),7);
                                }else {
                                    callback.onAction(messageInfo,style.getAction().toString(),0);
                                }


                            }
                        }
                    };
                    //选择搜索词的开始及结束位置
                    spanStr.setSpan(clickableSpan, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        // Spans use SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted right at a match's edges is not
        // pulled into that span.
        return spanStr;
    }
}

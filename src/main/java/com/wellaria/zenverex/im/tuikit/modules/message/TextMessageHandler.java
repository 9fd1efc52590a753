/*
 * Checks, wraps and unwraps chat text. check decides whether a text may be sent: only a non-empty
 * String of at most 8000 encoded bytes passes, and the two rejected String cases each show a
 * toast. addPrefix and deletePrefix both read the current order ID from the order manager. When
 * one is set, addPrefix prepends "orderId_" and deletePrefix cuts everything through the first
 * underscore, so the two only pair up while the same order is active. reverseText replaces known
 * placeholder texts with short bracketed labels.
 */
package com.wellaria.zenverex.im.tuikit.modules.message;

import android.app.Application;
import android.text.TextUtils;
import android.widget.Toast;

import com.wellaria.zenverex.im.order.ImOrderManagerImpl;
import com.wellaria.zenverex.im.utils.Utils2;
import com.wellaria.zenverex.im.utils.HllSafeToast;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class TextMessageHandler {

    /**
     * Created on the first getInstance call and kept in this static field afterwards.
     */
    private static TextMessageHandler instance;

    public static TextMessageHandler getInstance() {
        MethodTracer.begin(2118268953, "com.wellaria.zenverex.im.tuikit.modules.message.TextMsgHander.getInstance");
        if (instance == null) {
            instance = new TextMessageHandler();
        }
        TextMessageHandler textMessageHandler = instance;
        MethodTracer.end(2118268953, "com.wellaria.zenverex.im.tuikit.modules.message.TextMsgHander.getInstance ()Lcom.wellaria.zenverex.im.tuikit.modules.message.TextMsgHander;");
        return textMessageHandler;
    }

    public boolean check(Object object) {
        MethodTracer.begin(990162132, "com.wellaria.zenverex.im.tuikit.modules.message.TextMsgHander.check");
        Application context = Utils2.getApplication();
        // Any argument that is not a String, null included, returns false with no toast.
        if (object instanceof String) {
            String text = (String) object;
            // TextUtils.isEmpty treats null and "" alike, so a string of only spaces is not empty
            // and passes.
            if (TextUtils.isEmpty(text)) {
                HllSafeToast.showToast(context, "不能发送空文字", Toast.LENGTH_SHORT);
                MethodTracer.end(990162132, "com.wellaria.zenverex.im.tuikit.modules.message.TextMsgHander.check (Ljava.lang.Object;)Z");
                return false;
            }
            // The limit counts bytes in the platform default charset, not characters. Under UTF-8
            // a common Chinese character takes 3 bytes, so 2,700 of them make 8,100 bytes and are
            // rejected, while 8,000 ASCII letters pass.
            if(text.getBytes().length > 8000){
                HllSafeToast.showToast(context, "文字不能超过8000KB", Toast.LENGTH_SHORT);
                MethodTracer.end(990162132, "com.wellaria.zenverex.im.tuikit.modules.message.TextMsgHander.check (Ljava.lang.Object;)Z");
                return false;
            }
            MethodTracer.end(990162132, "com.wellaria.zenverex.im.tuikit.modules.message.TextMsgHander.check (Ljava.lang.Object;)Z");
            return true;
        }
        MethodTracer.end(990162132, "com.wellaria.zenverex.im.tuikit.modules.message.TextMsgHander.check (Ljava.lang.Object;)Z");
        return false;
    }

    // 在文本前加上订单前缀
    public String addPrefix(String content){
        MethodTracer.begin(4599625, "com.wellaria.zenverex.im.tuikit.modules.message.TextMsgHander.addPrefix");
        if(TextUtils.isEmpty(content)){
            MethodTracer.end(4599625, "com.wellaria.zenverex.im.tuikit.modules.message.TextMsgHander.addPrefix (Ljava.lang.String;)Ljava.lang.String;");
            return content;
        }
        // With no order set the prefix is empty and the content comes back unchanged. For example,
        // order "A9" and content "hi" give "A9_hi".
        String pre = TextUtils.isEmpty(ImOrderManagerImpl.getInstance().getOrderId()) ? "" : ImOrderManagerImpl.getInstance().getOrderId() + "_";
        String text = pre + content;
        MethodTracer.end(4599625, "com.wellaria.zenverex.im.tuikit.modules.message.TextMsgHander.addPrefix (Ljava.lang.String;)Ljava.lang.String;");
        return text;
    }

    // 截取实际内容
    public String deletePrefix(String content){
        MethodTracer.begin(4496882, "com.wellaria.zenverex.im.tuikit.modules.message.TextMsgHander.deletePrefix");
        if(TextUtils.isEmpty(content)){
            MethodTracer.end(4496882, "com.wellaria.zenverex.im.tuikit.modules.message.TextMsgHander.deletePrefix (Ljava.lang.String;)Ljava.lang.String;");
            return content;
        }
        // Cuts through the first underscore only, and only while an order id is set, as addPrefix
        // adds one only then: "123_a_b" becomes "a_b"; other text is returned whole.
        if(!TextUtils.isEmpty(ImOrderManagerImpl.getInstance().getOrderId()) && content.contains("_")){
            // If the only underscore is the last character, substring gets an index equal to the
            // length and returns "" instead of throwing.
            String actual = content.substring(content.indexOf("_")+1);
            MethodTracer.end(4496882, "com.wellaria.zenverex.im.tuikit.modules.message.TextMsgHander.deletePrefix (Ljava.lang.String;)Ljava.lang.String;");
            return actual;
        }
        MethodTracer.end(4496882, "com.wellaria.zenverex.im.tuikit.modules.message.TextMsgHander.deletePrefix (Ljava.lang.String;)Ljava.lang.String;");
        return content;
    }

    // 将位置、语音、视频消息的提示文字转换成简短标签显示
    public String reverseText(String content)
    {
        MethodTracer.begin(4335978, "com.wellaria.zenverex.im.tuikit.modules.message.TextMsgHander.reverseText");
        if(TextUtils.isEmpty(content)){
            MethodTracer.end(4335978, "com.wellaria.zenverex.im.tuikit.modules.message.TextMsgHander.reverseText (Ljava.lang.String;)Ljava.lang.String;");
            return content;
        }

        // The checks run in this order and match substrings, so text holding the location phrase
        // anywhere gets the location label, even if it also holds a voice or video phrase.
        if(content.contains("我的位置")){
            MethodTracer.end(4335978, "com.wellaria.zenverex.im.tuikit.modules.message.TextMsgHander.reverseText (Ljava.lang.String;)Ljava.lang.String;");
            return "[位置]";
        }

        // Only text that contains this whole sentence exactly gets the label; a shorter or changed
        // wording falls through.
        if(content.contains("给您发了一条语音消息，请升级至最新版本查看")){
            MethodTracer.end(4335978, "com.wellaria.zenverex.im.tuikit.modules.message.TextMsgHander.reverseText (Ljava.lang.String;)Ljava.lang.String;");
            return "[语音]";
        }

        if(content.contains("给您发了一条视频消息，请升级至最新版本查看")){
            MethodTracer.end(4335978, "com.wellaria.zenverex.im.tuikit.modules.message.TextMsgHander.reverseText (Ljava.lang.String;)Ljava.lang.String;");
            return "[视频]";
        }

        // Ordinary text that matches none of the phrases is returned unchanged.
        MethodTracer.end(4335978, "com.wellaria.zenverex.im.tuikit.modules.message.TextMsgHander.reverseText (Ljava.lang.String;)Ljava.lang.String;");
        return content;
    }

}

/*
 * Detects and blocks messages that involve a peer on an older client version. checkIsLowVersion
 * scans a text message's body, then its string extra, for any of the phrases held in
 * lowVersionHints. isOverHandler reports whether a message type falls outside the handled set.
 * intercepter blocks sending with a toast when VersionHelper flags the chat as low version, unless
 * AccountInfoStore.isLaApp() is true.
 */
package com.wellaria.zenverex.im.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.wellaria.zenverex.im.net.AccountInfoStore;
import com.wellaria.zenverex.im.tuikit.modules.chat.layout.input.InputLayout;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;
import com.wellaria.zenverex.im.utilcode.util.LogUtils;
import com.tencent.imsdk.v2.V2TIMTextElem;

import java.util.ArrayList;
import java.util.List;

public class LowVersionMsgHandler {

    /**
     * The phrases are matched as substrings, so a text that contains any of them anywhere counts.
     * The static block fills the list once, at class load.
     */
    static List<String> lowVersionHints = new ArrayList<>();

    static {
        lowVersionHints.add("我的位置");
        lowVersionHints.add("给您发了一条语音消息，请升级至最新版本查看");
        lowVersionHints.add("给您发了一条视频消息，请升级至最新版本查看");
        lowVersionHints.add("该版本不支持该消息，请升级至最新版本查看");
    }

    /**
     * Returns false for text, type 256, location, image, video and audio messages, and true for
     * every other type.
     */
    public static boolean isOverHandler(MessageInfo info){
        int type = info.getMsgType();
        if(type == MessageInfo.MSG_TYPE_TEXT) return false;
        if(type == 256) return false;
        if(type == MessageInfo.MSG_TYPE_LOCATION) return false;

        if(type == MessageInfo.MSG_TYPE_IMAGE) return false;
        if(type == MessageInfo.MSG_TYPE_VIDEO) return false;
        if(type == MessageInfo.MSG_TYPE_AUDIO) return false;

        return true;
    }

    /**
     * Only text messages are checked; null input and every other type return false. The text body
     * is tested first, and the extra is consulted only when the body holds no hint and the extra
     * is a non-empty String.
     */
    public static boolean checkIsLowVersion(MessageInfo info){
        if (info == null) return false;
        if (info.getMsgType() == MessageInfo.MSG_TYPE_TEXT) {
            V2TIMTextElem textElem = info.getTimMessage().getTextElem();

            Object extra = info.getExtra();
            String text = textElem.getText();


            if (!TextUtils.isEmpty(text) && containsKey(text))return true;

            //判断是否是对方发送了语音/视频等消息版本过低
            if (extra != null && extra instanceof String) {
                String strExtra = (String) extra;
                if (TextUtils.isEmpty(strExtra)) {
                    return false;
                }

                return containsKey(strExtra);
            }

        }

        return false;
    }

    /**
     * Returns true at the first phrase found. Null or empty text returns false before the loop.
     */
    private static boolean containsKey(String text) {
        if (TextUtils.isEmpty(text)) return false;
        for (String key : lowVersionHints) {
            if (text.contains(key)) {
                return true;
            }
        }

        return false;
    }


    /**
     * Returns true when sending is blocked and false when it may proceed. The block applies only
     * when VersionHelper reports a low-version chat and isLaApp() is false.
     */
    public static boolean intercepter(InputLayout.MessageHandler messageHandler, int msgType) {
        if(VersionHelper.isToChatLowVersion() && !AccountInfoStore.getInstance().isLaApp()) {
            LogUtils.error("lowversion", "intercepter", true);
            String text = "";
            // Types 64 and 48 get their own toast texts. Any other type leaves text as the empty
            // string, and that empty string is still passed to the toast.
            if(64 == msgType){
                text = "对方版本过低，不可发送视频消息";
            }else if( 48 == msgType ){
                text = "对方版本过低，不可发送语音消息";
            }
            HllSafeToast.showToast(Utils2.getApplication(), text,Toast.LENGTH_SHORT);
            return true;
        }
        LogUtils.error("lowversion", "intercepter", false);
        return false;
    }

}

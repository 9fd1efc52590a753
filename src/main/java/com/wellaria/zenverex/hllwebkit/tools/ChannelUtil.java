/*
 * Reads the distribution channel stored in the APK through WalleChannelReader and remembers it in
 * a static field, with a built-in default name as the fallback.
 */
package com.wellaria.zenverex.hllwebkit.tools;

import android.content.Context;
import android.text.TextUtils;

import com.wp.apm.evilMethod.trace.MethodTracer;

public class ChannelUtil{

    private static String channel = "examplechannel";

    public static String getChannel(Context context){
        MethodTracer.enter(464216950, "com.wellaria.zenverex.hllwebkit.tools.ChannelUtil.getChannel");
        String tmpChannel = com.meituan.android.walle.WalleChannelReader.getChannel(context, "examplechannel");
        // An empty read keeps whatever is already stored, so a channel found earlier survives
        // later reads that come back empty.
        if(!TextUtils.isEmpty(tmpChannel)){
            channel = tmpChannel;
        }

        String result = channel;
        MethodTracer.exit(464216950, "com.wellaria.zenverex.hllwebkit.tools.ChannelUtil.getChannel (Landroid.content.Context;)Ljava.lang.String;");
        return result;
    }
}

package cn.zenverex.wp.okhttp;

import android.os.Build;

import okhttp3.ResponseBody;

/** What the zenverex libraries put on their OkHttp traffic. */
public class OkHttpFactory {
    public static final ResponseBody EMPTY_BODY = ResponseBody.create(null, new byte[0]);

    public static String getUserAgent() {
        return "okhttp/3 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}

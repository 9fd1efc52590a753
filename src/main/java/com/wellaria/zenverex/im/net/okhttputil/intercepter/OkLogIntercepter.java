/*
 * OkHttp interceptor that hands each call to an HttpLoggingInterceptor. Its output lines go to
 * LogUtils.debug under the tag OkHttp, and setLevel chooses how much is logged.
 */
package com.wellaria.zenverex.im.net.okhttputil.intercepter;

import com.wellaria.zenverex.im.utilcode.util.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/** Logs IM http calls to the IM log, at the level set. */
public final class OkLogIntercepter implements Interceptor {

    /**
     * The constants match HttpLoggingInterceptor.Level by name, which setLevel relies on when it
     * converts them with valueOf.
     */
    public enum Level { NONE, BASIC, HEADERS, BODY }

    private final HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            LogUtils.debug("OkHttp", message);
        }
    });

    public void setLevel(Level level) {
        logging.setLevel(HttpLoggingInterceptor.Level.valueOf(level.name()));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return logging.intercept(chain);
    }
}

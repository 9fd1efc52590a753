/*
 * An OkHttp interceptor that wraps each call in a fresh ShortConnectionProcessor from the factory.
 * The processor rewrites the request before it proceeds and then processes the response.
 */
package cn.zenverex.wp.mcv.internal;

import cn.zenverex.wp.mcv.internal.connection.s.ShortConnectionProcessor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class McvInterceptor implements Interceptor {

    /**
     * This scans only the builder's application interceptors, so at most one McvInterceptor is
     * added there; if one already exists, the given factory is ignored.
     */
    public static OkHttpClient.Builder addIfNeeded(OkHttpClient.Builder builder, ShortConnectionProcessor.Factory factory) {
        for (Interceptor interceptor : builder.interceptors()) {
            if (interceptor instanceof McvInterceptor) {
                return builder;
            }
        }
        return builder.addInterceptor(new McvInterceptor(factory));
    }

    private final ShortConnectionProcessor.Factory factory;

    /**
     * The constructor is private, so addIfNeeded is the only way to create an instance.
     */
    private McvInterceptor(ShortConnectionProcessor.Factory factory) {
        this.factory = factory;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        ShortConnectionProcessor processor = factory.create();
        return processor.onResponseReceive(chain.proceed(processor.onRequestArrive(chain.request())));
    }
}

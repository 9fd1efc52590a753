/*
 * Process-wide holder of one Retrofit instance and the service proxies created from it.
 * getInstance returns the shared holder. init must run before any service getter, because it is
 * the only place the Retrofit field is set. When given a null client, init builds a default
 * OkHttpClient with a header, request, logging and signing interceptor chain. The getters create
 * each service interface at most once and cache it by class name. init also installs a global
 * RxJava error handler that sorts stray errors into logged, ignored and rethrown groups. Two
 * static helpers build a TLS socket factory from the platform's default trust manager.
 */
package com.wellaria.zenverex.im.net.retrofit;

import android.util.Log;

import com.wellaria.zenverex.im.mvp.model.C2cChatService;
import com.wellaria.zenverex.im.mvp.model.CommonChatService;
import com.wellaria.zenverex.im.mvp.model.GroupChatService;
import com.wellaria.zenverex.im.net.okhttputil.intercepter.OkLogIntercepter;
import com.wp.apm.evilMethod.trace.MethodTracer;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientHolder {

    /**
     * Set by the first init call only, and never replaced afterwards.
     */
    private Retrofit retrofit;

    /**
     * Service proxies keyed by interface canonical name. Created lazily and guarded by the
     * synchronized getService.
     */
    private Map<String, Object> serviceCache;

    /**
     * The lazily created singleton, guarded by the class-level lock in getInstance.
     */
    private static ApiClientHolder instance;

    /**
     * 初始化retrofit
     *
     * @param okHttpClient okhttpclient
     * @param baseUrll     基础url
     */
    public synchronized void init(OkHttpClient okHttpClient, int port, String baseUrll) {
        MethodTracer.enter(4771100, "com.wellaria.zenverex.im.net.retrofit.RetrofitUtils.init");
        // A caller-supplied client is used as given. Only a null client causes the default chain
        // below to be built.
        if (okHttpClient == null) {
            OkLogIntercepter okLogIntercepter = new OkLogIntercepter();
            okLogIntercepter.setLevel(OkLogIntercepter.Level.BODY);

            // Application interceptors run in the order they are added. The logging interceptor,
            // set to BODY, therefore records the request before EncryptInterceptor adds its
            // signature.
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new com.wellaria.zenverex.im.net.okhttputil.intercepter.HeaderInterceptor())
                    .addInterceptor(new com.wellaria.zenverex.im.net.okhttputil.intercepter.EasyOpenRequestInterceptor())
                    .addInterceptor(okLogIntercepter)
                    .addInterceptor(new com.wellaria.zenverex.im.net.interceptor.EncryptInterceptor())
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        // Later init calls keep the first base URL and client. A client built above on a repeat
        // call is not used. The port argument is not read anywhere in this method.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrll)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        // Called on every init. The guard inside makes only the first installation take effect,
        // unless a handler was already set elsewhere.
        setRxJavaErrorHandler();
        MethodTracer.exit(4771100, "com.wellaria.zenverex.im.net.retrofit.RetrofitUtils.init (Lokhttp3.OkHttpClient;ILjava.lang.String;)V");
    }

    private void setRxJavaErrorHandler() {
        MethodTracer.enter(1997505452, "com.wellaria.zenverex.im.net.retrofit.RetrofitUtils.setRxJavaErrorHandler");
        // An existing global handler, from this class or from other code, is left in place.
        if (RxJavaPlugins.getErrorHandler() != null) {
            MethodTracer.exit(1997505452,"com.wellaria.zenverex.im.net.retrofit.RetrofitUtils.setRxJavaErrorHandler ()V");
            return;
        }

        RxJavaPlugins.setErrorHandler(new Consumer< Throwable >() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                MethodTracer.enter(1120932180, "com.wellaria.zenverex.im.net.retrofit.RetrofitUtils$3.accept");
                handleError(throwable);
                MethodTracer.exit(1120932180, "com.wellaria.zenverex.im.net.retrofit.RetrofitUtils$3.accept (Ljava.lang.Object;)V");
            }

            // Sorts errors that RxJava could not deliver to any subscriber. Undeliverable wrappers
            // and unknown types are logged. IO and interrupt errors are dropped silently.
            // Null-pointer, illegal-argument and illegal-state errors are handed to the current
            // thread's uncaught-exception handler.
            public void handleError(Throwable e) {
                MethodTracer.enter(1658021904, "com.wellaria.zenverex.im.net.retrofit.RetrofitUtils$3.accept");
                if (e instanceof UndeliverableException) {
                    // errors that could not be delivered to a subscriber are only logged
                    Throwable cause = e.getCause();
                    Log.d("rxerror", "UndeliverableException="+cause);
                    MethodTracer.exit(1658021904,"com.wellaria.zenverex.im.net.retrofit.RetrofitUtils$3.accept (Ljava.lang.Throwable;)V");
                    return;
                }
                // IO and interrupt errors typically come from cancelled or disposed streams. They
                // are dropped without a log line.
                if (e instanceof IOException) {
                    MethodTracer.exit(1658021904,"com.wellaria.zenverex.im.net.retrofit.RetrofitUtils$3.accept (Ljava.lang.Throwable;)V");
                    return;
                }
                if (e instanceof InterruptedException) {
                    MethodTracer.exit(1658021904,"com.wellaria.zenverex.im.net.retrofit.RetrofitUtils$3.accept (Ljava.lang.Throwable;)V");
                    return;
                }
                if ((e instanceof NullPointerException) || (e instanceof IllegalArgumentException)) {
                    // Passes the error to the current thread's uncaught-exception handler, as if
                    // it had been thrown there.
                    Thread.currentThread().getUncaughtExceptionHandler()
                            .uncaughtException(Thread.currentThread(), e);
                    MethodTracer.exit(1658021904,"com.wellaria.zenverex.im.net.retrofit.RetrofitUtils$3.accept (Ljava.lang.Throwable;)V");
                    return;
                }
                if (e instanceof IllegalStateException) {
                    Thread.currentThread().getUncaughtExceptionHandler()
                            .uncaughtException(Thread.currentThread(), e);
                    MethodTracer.exit(1658021904, "com.wellaria.zenverex.im.net.retrofit.RetrofitUtils$3.accept (Ljava.lang.Throwable;)V");
                    return;
                }
                // Any other type is logged and otherwise ignored.
                Log.d("rxerror", "unknown exception="+e);
                MethodTracer.exit(1658021904, "com.wellaria.zenverex.im.net.retrofit.RetrofitUtils$3.accept (Ljava.lang.Throwable;)V");
            }

        });
        MethodTracer.exit(1997505452,"com.wellaria.zenverex.im.net.retrofit.RetrofitUtils.setRxJavaErrorHandler ()V");
    }

    /**
     * Lazy singleton. Because this lock is on the class, it is separate from the instance lock
     * held by init and getService.
     */
    public static synchronized ApiClientHolder getInstance() {
        MethodTracer.enter(4348286, "com.wellaria.zenverex.im.net.retrofit.RetrofitUtils.getInstance");
        // Creation here is synchronized on the class.
        if (instance == null) {
            instance = new ApiClientHolder();
        }
        ApiClientHolder apiClientHolder = instance;
        MethodTracer.exit(4348286, "com.wellaria.zenverex.im.net.retrofit.RetrofitUtils.getInstance ()Lcom.wellaria.zenverex.im.net.retrofit.RetrofitUtils;");
        return apiClientHolder;
    }

    public GroupChatService getGroupChatService() {
        MethodTracer.enter(4345041, "com.wellaria.zenverex.im.net.retrofit.RetrofitUtils.getGroupChatService");
        // The three service getters all go through getService, so each returns the same cached
        // proxy on every call.
        GroupChatService groupChatService = (GroupChatService) getService(GroupChatService.class);
        MethodTracer.exit(4345041, "com.wellaria.zenverex.im.net.retrofit.RetrofitUtils.getGroupChatService ()Lcom.wellaria.zenverex.im.mvp.model.GroupChatService;");
        return groupChatService;
    }
    public C2cChatService getC2cChatService() {
        MethodTracer.enter(4555139, "com.wellaria.zenverex.im.net.retrofit.RetrofitUtils.getC2cChatService");
        C2cChatService chatService = (C2cChatService) getService(C2cChatService.class);
        MethodTracer.exit(4555139, "com.wellaria.zenverex.im.net.retrofit.RetrofitUtils.getC2cChatService ()Lcom.wellaria.zenverex.im.mvp.model.C2cChatService;");
        return chatService;
    }

    public CommonChatService getCommonChatService() {
        MethodTracer.enter(1186642504, "com.wellaria.zenverex.im.net.retrofit.RetrofitUtils.getCommonChatService");
        CommonChatService chatService = (CommonChatService) getService(CommonChatService.class);
        MethodTracer.exit(1186642504, "com.wellaria.zenverex.im.net.retrofit.RetrofitUtils.getCommonChatService ()Lcom.wellaria.zenverex.im.mvp.model.CommonChatService;");
        return chatService;
    }

    /**
     * 获取retrofit注入的对象
     */
    private synchronized <T> T getService(Class<T> iService) {
        MethodTracer.enter(4791704, "com.wellaria.zenverex.im.net.retrofit.RetrofitUtils.getService");
        // The map is created on first use. It and the Retrofit field are both read under the
        // instance lock.
        if (serviceCache == null) {
            serviceCache = new HashMap<>();
        }
        // Keyed by canonical name, so each interface gets exactly one proxy.
        String canonicalName = iService.getCanonicalName();
        Object value = serviceCache.get(canonicalName);
        if (value == null) {
            // A NullPointerException is thrown here if init has not run yet.
            value = retrofit.create(iService);
            serviceCache.put(canonicalName, value);
        }
        MethodTracer.exit(4791704, "com.wellaria.zenverex.im.net.retrofit.RetrofitUtils.getService (Ljava.lang.Class;)Ljava.lang.Object;");
        return (T) value;
    }

    /**
     * Returns the first X509TrustManager from the platform's default factory. Returns null if none
     * is found or if the lookup throws, since the exception is swallowed.
     */
    protected static X509TrustManager getTrustManager() {
        MethodTracer.enter(908072549, "com.wellaria.zenverex.im.net.retrofit.RetrofitUtils.getTrustManager");
        X509TrustManager tManager = null;
        try {
            // platform default trust manager backed by the system certificate store
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising with a null KeyStore selects the platform's default trusted certificate
            // store.
            trustManagerFactory.init((KeyStore) null);
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    tManager = (X509TrustManager) trustManager;
                    break;
                }
            }
        } catch (Exception e) {
        }
        MethodTracer.exit(908072549, "com.wellaria.zenverex.im.net.retrofit.RetrofitUtils.getTrustManager ()Ljavax.net.ssl.X509TrustManager;");
        return tManager;
    }

    /**
     * 获取SSLSocketFactory
     */
    public static SSLSocketFactory createSSLSocketFactory() {
        MethodTracer.enter(4487526, "com.wellaria.zenverex.im.net.retrofit.RetrofitUtils.createSSLSocketFactory");
        SSLSocketFactory sSLSocketFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // With null key managers, no client certificate is offered. The trust manager array
            // holds whatever getTrustManager returned, which may be null.
            sc.init(null, new TrustManager[]{getTrustManager()},
                    new SecureRandom());
            // Any exception from getInstance or init is swallowed, and null is returned.
            sSLSocketFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }
        MethodTracer.exit(4487526,"com.wellaria.zenverex.im.net.retrofit.RetrofitUtils.createSSLSocketFactory ()Ljavax.net.ssl.SSLSocketFactory;");
        return sSLSocketFactory;
    }

}

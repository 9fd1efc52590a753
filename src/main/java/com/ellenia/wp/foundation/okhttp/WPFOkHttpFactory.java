/*
 * Holds the TLS, pinning, hostname, executor and interceptor settings for one OkHttp client and
 * builds that client lazily. configure only stores the settings. The first getOkHttpClient call
 * turns them into a client with fixed 15-second connect, read and write timeouts and redirects
 * followed, then caches it. Because the client is built only once, a configure call made after the
 * first getOkHttpClient does not change the returned client.
 */
package com.ellenia.wp.foundation.okhttp;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CertificatePinner;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class WPFOkHttpFactory {
    private OkHttpClient okHttpClient;

    private SSLSocketFactory sslSocketFactory;
    private X509TrustManager trustManager;
    private CertificatePinner certificatePinner;
    private HostnameVerifier hostnameVerifier;
    private ExecutorService executorService;
    private Interceptor[] interceptors;

    /**
     * Only records the arguments, and any of them may be null; a null one leaves OkHttp's default
     * for that setting in place.
     */
    public void configure(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager,
                          CertificatePinner certificatePinner, HostnameVerifier hostnameVerifier, ExecutorService executorService,
                          Interceptor... interceptors) {
        this.sslSocketFactory = sslSocketFactory;
        this.trustManager = trustManager;
        this.certificatePinner = certificatePinner;
        this.hostnameVerifier = hostnameVerifier;
        this.executorService = executorService;
        this.interceptors = interceptors;
    }

    private void initOkClient() {
        MethodTracer.enter(1111453692, "com.ellenia.wp.foundation.okhttp.WPFOkHttpFactory.initOkClient");
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        okBuilder.connectTimeout(15, TimeUnit.SECONDS);
        okBuilder.readTimeout(15, TimeUnit.SECONDS);
        okBuilder.writeTimeout(15, TimeUnit.SECONDS);
        okBuilder.followRedirects(true);

        // A trust manager is used only together with a socket factory, so a trust manager passed
        // without a socket factory is ignored.
        if (sslSocketFactory != null && trustManager != null) {
            okBuilder.sslSocketFactory(sslSocketFactory, trustManager);
        } else if (sslSocketFactory != null) {
            okBuilder.sslSocketFactory(sslSocketFactory);
        }

        if (certificatePinner != null) {
            okBuilder.certificatePinner(certificatePinner);
        }

        if (hostnameVerifier != null) {
            okBuilder.hostnameVerifier(hostnameVerifier);
        }

        if (executorService != null) {
            // OkHttp runs asynchronous calls on the supplied executor instead of creating its own.
            Dispatcher dispatcher = new Dispatcher(executorService);
            okBuilder.dispatcher(dispatcher);
        }

        if (interceptors != null) {
            // Interceptors are added in array order, so they run in that order for each request.
            for (Interceptor interceptor : interceptors) {
                okBuilder.addInterceptor(interceptor);
            }
        }

        okHttpClient = okBuilder.build();
        // the configuration is only needed once the client has been built
        sslSocketFactory = null;
        trustManager = null;
        certificatePinner = null;
        hostnameVerifier = null;
        executorService = null;
        MethodTracer.exit(1111453692, "com.ellenia.wp.foundation.okhttp.WPFOkHttpFactory.initOkClient ()V");
    }

    /**
     * Synchronized so that concurrent first calls build the client once and every caller gets the
     * same instance.
     */
    public synchronized OkHttpClient getOkHttpClient() {
        MethodTracer.enter(4862254, "com.ellenia.wp.foundation.okhttp.WPFOkHttpFactory.getOkHttpClient");
        if (okHttpClient == null) {
            initOkClient();
        }
        OkHttpClient okHttpClient2 = okHttpClient;
        MethodTracer.exit(4862254, "com.ellenia.wp.foundation.okhttp.WPFOkHttpFactory.getOkHttpClient ()Lokhttp3.OkHttpClient;");
        return okHttpClient2;
    }
}

/*
 * Keeps a process-wide registry of WPFOkHttpFactory objects keyed by name, reached through a
 * lazily created singleton. initWPFOkHttpFactory creates and configures a factory under an
 * identifier and replaces any earlier one. getWPFOkHttpFactory looks a factory up and adds an
 * unconfigured one for names not yet registered. A caller that looked a name up before it was
 * registered keeps the unconfigured factory it got.
 */
package com.ellenia.wp.foundation.okhttp;

import com.ellenia.wp.foundation.FoundationSdk;
import com.ellenia.wp.foundation.exception.FoundationException;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CertificatePinner;
import okhttp3.Interceptor;

public class WPFOkHttpManager {
    /**
     * A ConcurrentHashMap lets lookups and registrations from different threads run without extra
     * locking.
     */
    private final ConcurrentHashMap<String, WPFOkHttpFactory> factories;

    private WPFOkHttpManager() {
        MethodTracer.enter(4799818, "com.ellenia.wp.foundation.okhttp.WPFOkHttpManager.<init>");
        factories = new ConcurrentHashMap<>();
        MethodTracer.exit(4799818, "com.ellenia.wp.foundation.okhttp.WPFOkHttpManager.<init> ()V");
    }

    public static WPFOkHttpManager getInstance() {
        return WpfOkHttpManagerHolder.instance;
    }

    /**
     * Holder class: the JVM creates instance when getInstance first touches this class, and class
     * initialization makes that creation happen once even across threads.
     */
    private static final class WpfOkHttpManagerHolder {
        static final WPFOkHttpManager instance;

        static {
            MethodTracer.enter(4571895, "com.ellenia.wp.foundation.okhttp.WPFOkHttpManager$WpfOkHttpManagerHolder.<clinit>");
            instance = new WPFOkHttpManager();
            MethodTracer.exit(4571895, "com.ellenia.wp.foundation.okhttp.WPFOkHttpManager$WpfOkHttpManagerHolder.<clinit> ()V");
        }
    }

    /**
     * Throws FoundationException when identifier is blank, before any factory is made. Otherwise
     * put replaces an existing entry, so registering the same identifier twice keeps only the
     * second settings. Factories already handed out under the old entry stay as they were.
     */
    public void initWPFOkHttpFactory(String identifier, SSLSocketFactory sslSocketFactory, X509TrustManager trustManager,
                                     CertificatePinner certificatePinner, HostnameVerifier hostnameVerifier, ExecutorService executorService,
                                     Interceptor... interceptors) throws FoundationException {
        MethodTracer.enter(4437570, "com.ellenia.wp.foundation.okhttp.WPFOkHttpManager.initWPFOkHttpFactory");
        if (FoundationSdk.isBlank(identifier)) {
            FoundationException foundationException = new FoundationException("name is empty");
            MethodTracer.exit(4437570, "com.ellenia.wp.foundation.okhttp.WPFOkHttpManager.initWPFOkHttpFactory (Ljava.lang.String;Ljavax.net.ssl.SSLSocketFactory;Ljavax.net.ssl.X509TrustManager;Lokhttp3.CertificatePinner;Ljavax.net.ssl.HostnameVerifier;Ljava.util.concurrent.ExecutorService;[Lokhttp3.Interceptor;)V");
            throw foundationException;
        }
        WPFOkHttpFactory factory = new WPFOkHttpFactory();
        factory.configure(sslSocketFactory, trustManager, certificatePinner, hostnameVerifier, executorService, interceptors);
        factories.put(identifier, factory);
        MethodTracer.exit(4437570, "com.ellenia.wp.foundation.okhttp.WPFOkHttpManager.initWPFOkHttpFactory (Ljava.lang.String;Ljavax.net.ssl.SSLSocketFactory;Ljavax.net.ssl.X509TrustManager;Lokhttp3.CertificatePinner;Ljavax.net.ssl.HostnameVerifier;Ljava.util.concurrent.ExecutorService;[Lokhttp3.Interceptor;)V");
    }

    /**
     * Returns null for a blank name and never null otherwise.
     */
    public WPFOkHttpFactory getWPFOkHttpFactory(String name) {
        MethodTracer.enter(4828795, "com.ellenia.wp.foundation.okhttp.WPFOkHttpManager.getWPFOkHttpFactory");
        if (FoundationSdk.isBlank(name)) {
            MethodTracer.exit(4828795, "com.ellenia.wp.foundation.okhttp.WPFOkHttpManager.getWPFOkHttpFactory (Ljava.lang.String;)Lcom.ellenia.wp.foundation.okhttp.WPFOkHttpFactory;");
            return null;
        }
        WPFOkHttpFactory factory = factories.get(name);
        if (factory == null) {
            // unknown names get an unconfigured factory with default settings
            WPFOkHttpFactory created = new WPFOkHttpFactory();
            // putIfAbsent settles a race between two first lookups: if another thread stored a
            // factory first, that one is returned and created is dropped, so each name maps to one
            // factory.
            WPFOkHttpFactory existing = factories.putIfAbsent(name, created);
            factory = existing != null ? existing : created;
        }
        MethodTracer.exit(4828795, "com.ellenia.wp.foundation.okhttp.WPFOkHttpManager.getWPFOkHttpFactory (Ljava.lang.String;)Lcom.ellenia.wp.foundation.okhttp.WPFOkHttpFactory;");
        return factory;
    }
}

/*
 * Supplies request headers in two kinds: mutable ones fetched fresh on every call, and immutable
 * ones that the nested proxy fetches once and then caches. The proxy wraps another HeadersProvider
 * and returns null from both methods when it wraps null. Otherwise it forwards mutable-header
 * calls straight through and guards the one immutable fetch with double-checked locking on a
 * volatile field. Each proxy method brackets its work with MethodTracer enter and exit calls under
 * a fixed id, and the immutable path also records the exit before rethrowing a failure.
 */
package com.wellaria.zenverex.im;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public interface HeadersProvider {
    /**
     * 每次进入都会调用此方法，业务方可这个时候可以刷新一些需要变化的值比如timestamp - 可变Headers。
     * @return key到value的映射，每次都会调用此方法
     */
    ConcurrentHashMap<String, String> providerMutableHeaders();

    /**
     * 不变的Headers采用此方法来获取，比如SessionId,驻留在缓存中。
     * @return key到value的映射，代理只在第一次调用时从业务方获取并加线程锁缓存
     */
    Map<String, String> providerUnMutableHeaders();

    class HeadersProviderProxy implements HeadersProvider{
        /**
         * May be null; each method checks it on every call instead of failing at construction.
         */
        HeadersProvider provider;

        public HeadersProviderProxy(HeadersProvider provider) {
            this.provider = provider;
        }

        @Override
        public ConcurrentHashMap<String, String> providerMutableHeaders() {
            MethodTracer.enter(4467543, "com.wellaria.zenverex.im.HeadersProvider$HeadersProviderProxy.providerMutableHeaders");
            if (provider == null ) {
                MethodTracer.exit(4467543, "com.wellaria.zenverex.im.HeadersProvider$HeadersProviderProxy.providerMutableHeaders ()Ljava.util.concurrent.ConcurrentHashMap;");
                return null;
            }
            ConcurrentHashMap<String, String> headers = provider.providerMutableHeaders();
            MethodTracer.exit(4467543, "com.wellaria.zenverex.im.HeadersProvider$HeadersProviderProxy.providerMutableHeaders ()Ljava.util.concurrent.ConcurrentHashMap;");
            return headers;
        }

        /**
         * Volatile so a thread on the lock-free fast path sees the map reference the locking
         * thread stored. If the wrapped provider returns null, this stays null and the provider is
         * asked again on the next call.
         */
        private volatile  Map<String,String> cachedHeaders;

        @Override
        public Map<String, String> providerUnMutableHeaders() {
            MethodTracer.enter(1984339438, "com.wellaria.zenverex.im.HeadersProvider$HeadersProviderProxy.providerUnMutableHeaders");
            if (provider == null) {
                MethodTracer.exit(1984339438, "com.wellaria.zenverex.im.HeadersProvider$HeadersProviderProxy.providerUnMutableHeaders ()Ljava.util.Map;");
                return null;
            }

            // Fast path: once the cache is filled, calls return without taking the lock.
            if (cachedHeaders!=null){
                Map<String, String> headers = cachedHeaders;
                MethodTracer.exit(1984339438, "com.wellaria.zenverex.im.HeadersProvider$HeadersProviderProxy.providerUnMutableHeaders ()Ljava.util.Map;");
                return headers;
            }

            // Volatile reread: another thread may have filled the cache since the check above.
            if (cachedHeaders==null){
                try {
                    synchronized (this) {
                        // Second check inside the lock, so only the first thread to get the lock
                        // calls the wrapped provider. Threads that were waiting find the stored
                        // map and skip the fetch.
                        if (cachedHeaders==null)
                            cachedHeaders= provider.providerUnMutableHeaders();
                    }
                } catch (RuntimeException | Error e) {
                    // Closes the trace before rethrowing; the cache stays empty, so a later call
                    // tries the fetch again.
                    MethodTracer.exit(1984339438, "com.wellaria.zenverex.im.HeadersProvider$HeadersProviderProxy.providerUnMutableHeaders ()Ljava.util.Map;");
                    throw e;
                }
            }
            Map<String, String> headers = cachedHeaders;
            MethodTracer.exit(1984339438, "com.wellaria.zenverex.im.HeadersProvider$HeadersProviderProxy.providerUnMutableHeaders ()Ljava.util.Map;");
            return headers;
        }
    }
}

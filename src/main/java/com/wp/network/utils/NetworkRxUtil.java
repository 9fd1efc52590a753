/*
 * Provides RxJava transformers and a mapping function for network calls. The two
 * `applySchedulersWithObserver` overloads run the upstream on the IO scheduler and deliver on the
 * Android main thread. They then pass each item through a mapping step and route errors to a
 * resume handler. They also subscribe the given observer at the moment the transformer is applied.
 * `defaultAppErrorHandler` is the default mapping step: it turns a failed server response into an
 * error so that the error handler receives it.
 */
package com.wp.network.utils;

import com.wp.network.base.RetryWithDelay;
import com.wp.network.base.ServerResponse;
import com.wp.network.errorhandler.HttpErrorHandler;
import com.wp.network.errorhandler.ServerThrowable;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class NetworkRxUtil {
    /**
     * Uses `retryWhen` with a `RetryWithDelay` built from the arguments 2 and 2, so resubscription
     * on error is decided by that handler.
     */
    public static <T> ObservableTransformer<T, T> retry2() {
        return observable ->
                observable.retryWhen(new RetryWithDelay(2,2));
    }

    public static final <T> ObservableTransformer<T, T> applySchedulersWithObserver(final Observer<T> observer) {
        return observable -> {
            // `map` comes before `onErrorResumeNext`, so a `ServerThrowable` thrown by the mapping
            // step reaches `HttpErrorHandler` like any upstream error. The observer is subscribed
            // here, inside `compose`, not when the caller later subscribes to the returned
            // observable.
            Observable source = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).map(NetworkRxUtil.defaultAppErrorHandler())
                    .onErrorResumeNext(new HttpErrorHandler());
            source.subscribe(observer);
            return source;
        };
    }

    public static final <T> ObservableTransformer<T, T> applySchedulersWithObserver(final Observer<T> observer,
                                                                                    final Function<T, T> serverErrorHandler,
                                                                                    final Function<Throwable, Observable<T>> errorHandler) {
        return observable -> {
            // Same chain as the one-argument overload, but the caller supplies both the item check
            // and the error-to-observable fallback.
            Observable source = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(serverErrorHandler)
                    .onErrorResumeNext(errorHandler);
            source.subscribe(observer);
            return source;
        };
    }

    // Turns a server response with a non-zero code into a ServerThrowable.
    public static <T> Function<T, T> defaultAppErrorHandler() {
        return item -> {
            // Items that are not a `ServerResponse` pass through unchanged.
            if (item instanceof ServerResponse) {
                final ServerResponse p = (ServerResponse) item;
                // Only code 0 passes; for example, code 401 with message "expired" is thrown as a
                // `ServerThrowable` carrying 401 and "expired".
                if (p.code != 0 ) {
                    final ServerThrowable serverThrowable = new ServerThrowable();
                    serverThrowable.code = p.code;
                    serverThrowable.message = p.message;
                    throw serverThrowable;
                }
            }
            return item;
        };
    }
}

/*
 * Wraps an Observable so that any upstream error is replaced by what
 * ErrorHandler.toNetworkException returns, and the stream is then resubscribed as RetryHandler
 * decides. Because retryWhen comes after onErrorResumeNext, the retry logic receives the converted
 * exception rather than the original throwable.
 */
package com.wellaria.driver.io.net.exception;

import com.wellaria.driver.io.net.api.ErrorHandler;
import com.wellaria.driver.io.net.retry.RetryHandler;
import com.wp.apm.evilMethod.trace.MethodTracer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * exception transformer
 */
public class ExceptionTransformer<T> implements ObservableTransformer<T, T> {

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        MethodTracer.begin(1207177555, "com.wellaria.driver.io.net.exception.ExceptionTransformer.apply");
        // A retry resubscribes through this operator to upstream, so the conversion runs again on
        // every failed attempt.
        Observable<T> observable = upstream.onErrorResumeNext((Throwable throwable) -> {
            MethodTracer.begin(142798841, "com.wellaria.driver.io.net.exception.ExceptionTransformer.lambda$apply$0");
            Observable just = Observable.error(ErrorHandler.toNetworkException(throwable));
            MethodTracer.end(142798841, "com.wellaria.driver.io.net.exception.ExceptionTransformer.lambda$apply$0 (Ljava.lang.Throwable;)Lio.reactivex.ObservableSource;");
            return just;
        }).retryWhen(new RetryHandler());
        MethodTracer.end(1207177555, "com.wellaria.driver.io.net.exception.ExceptionTransformer.apply (Lio.reactivex.Observable;)Lio.reactivex.ObservableSource;");
        return observable;
    }
}

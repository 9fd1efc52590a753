/*
 * Plugs ExceptionHandler into RxJava error handling: as a Function<Throwable, Observable<T>>, it
 * turns any upstream error into an Observable that errors with the mapped ResponseThrowable, so
 * subscribers only ever see that normalized type.
 */
package com.wp.network.errorhandler;

import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * 错误处理器
 */
public class HttpErrorHandler<T> implements Function<Throwable, Observable<T>> {
    @Override
    public Observable<T> apply(Throwable throwable) throws Exception {
        MethodTraceHelper.methodIn(4798108, "com.wp.network.errorhandler.HttpErrorHandler.apply");
        Observable<T> observable = handleError(throwable);
        MethodTraceHelper.methodOut(4798108,
                "com.wp.network.errorhandler.HttpErrorHandler.apply (Ljava.lang.Object;)Ljava.lang.Object;");
        return observable;
    }

    /**
     * The result emits no items and signals onError as soon as it is subscribed. Because this
     * method is public and non-final, it can be overridden to change the mapping while apply keeps
     * its trace wrapping.
     */
    public Observable<T> handleError(Throwable throwable) throws Exception {
        MethodTraceHelper.methodIn(4622775, "com.wp.network.errorhandler.HttpErrorHandler.apply");
        Observable<T> observable = Observable.error(ExceptionHandler.handleException(throwable));
        MethodTraceHelper.methodOut(4622775,
                "com.wp.network.errorhandler.HttpErrorHandler.apply (Ljava.lang.Throwable;)Lio.reactivex.Observable;");
        return observable;
    }
}

/*
 * For retryWhen: each upstream error is mapped to a timer, which makes RxJava resubscribe after
 * the delay. Once the count passes maxRetries, the error itself is re-raised.
 */
package com.wp.network.base;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/** For retryWhen: resubscribes up to maxRetries times, delaySeconds after each failure. */
public class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {
    private final int maxRetries;
    private final int delaySeconds;
    /**
     * Never reset, so every subscription that uses this instance draws on the same retry budget.
     */
    private int retryCount;

    public RetryWithDelay(int maxRetries, int delaySeconds) {
        this.maxRetries = maxRetries;
        this.delaySeconds = delaySeconds;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        // E.g. with maxRetries 2, the first two errors each wait and then resubscribe; the third
        // is passed on and ends the stream.
        return errors.flatMap(error -> ++retryCount <= maxRetries
                ? Observable.timer(delaySeconds, TimeUnit.SECONDS)
                : Observable.error(error));
    }
}

package com.wellaria.driver.io.net.retry;

import com.wellaria.driver.io.net.exception.NetworkException;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Retries a request that failed on the way (connection failed or timed out) a few times, a
 * moment apart; any other error, a server's answer included, goes to the caller at once.
 */
public class RetryHandler implements Function<Observable<Throwable>, ObservableSource<?>> {

    private static final int MAX_RETRIES = 2;
    private static final long DELAY_MILLIS = 1000;

    private int retries;

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(error -> {
            if (error instanceof NetworkException && retries < MAX_RETRIES) {
                String code = ((NetworkException) error).getCode();
                if ("NETWORK_ERROR".equals(code) || "TIMEOUT_ERROR".equals(code)) {
                    retries++;
                    return Observable.timer(DELAY_MILLIS, TimeUnit.MILLISECONDS);
                }
            }
            return Observable.error(error);
        });
    }
}

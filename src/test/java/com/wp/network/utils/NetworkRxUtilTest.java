/*
 * Checks the network layer's error path. A ServerResponse with a failure code, sent through
 * applySchedulersWithObserver, must reach the observer's onError as a ResponseThrowable with the
 * server-error code. ExceptionHandler must map timeouts, refused connections, JSON parse failures
 * and null to their own error codes.
 */
package com.wp.network.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonParseException;
import com.wp.network.base.ServerResponse;
import com.wp.network.errorhandler.Error;
import com.wp.network.errorhandler.ExceptionHandler;
import com.wp.network.errorhandler.ResponseThrowable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkRxUtilTest {

    @Test
    public void aServerReplyWithAFailureCodeReachesTheObserverAsAServerError() throws Exception {
        ServerResponse reply = new ServerResponse();
        reply.code = 7;
        AtomicReference<Throwable> failure = new AtomicReference<>();
        DisposableObserver<ServerResponse> observer = new DisposableObserver<ServerResponse>() {
            @Override
            public void onNext(ServerResponse value) {
            }

            @Override
            public void onError(Throwable e) {
                failure.set(e);
            }

            @Override
            public void onComplete() {
            }
        };
        // Nothing else subscribes here, so the transformer itself must attach the observer as soon
        // as compose applies it.
        Observable.just(reply).compose(NetworkRxUtil.applySchedulersWithObserver(observer));
        // Waits up to 1000 × 10 ms = 10 s, idling the main looper each turn so that a result
        // delivered on the main thread gets dispatched.
        for (int i = 0; i < 1000 && failure.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ResponseThrowable error = (ResponseThrowable) failure.get();
        assertEquals(Error.SERVER_ERROR, error.code);
        // The message is the fixed text the handler attaches to server errors.
        assertEquals("服务器异常", error.message);
    }

    @Test
    public void failuresAreClassifiedByType() {
        assertEquals(Error.TIME_OUT, ExceptionHandler.handleException(new SocketTimeoutException()).code);
        assertEquals(Error.CONNECT_ERROR, ExceptionHandler.handleException(new ConnectException()).code);
        assertEquals(Error.PARSE_ERROR, ExceptionHandler.handleException(new JsonParseException("x")).code);
        // Null matches none of the exception types and ends up as UNKNOWN.
        assertEquals(Error.UNKNOWN, ExceptionHandler.handleException(null).code);
    }
}

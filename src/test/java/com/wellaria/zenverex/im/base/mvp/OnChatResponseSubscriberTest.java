/*
 * Feeds answers and errors straight into an OnChatResponseSubscriber and records its callbacks in
 * order. The tests check which answers count as success, which failure code each case gets, and
 * where onFinish falls.
 */
package com.wellaria.zenverex.im.base.mvp;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.wellaria.zenverex.im.ImOptions;
import com.wellaria.zenverex.im.bean.remotebean.BaseObjectResponse;
import com.wellaria.zenverex.im.tuikit.TUIKit;

import java.io.IOException;

import io.reactivex.disposables.CompositeDisposable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** How an IM api answer reaches a screen: success needs ret 0 and data; failures carry a code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnChatResponseSubscriberTest {

    /**
     * Builds an answer whose message repeats its ret, so the text of a failure shows which answer
     * caused it.
     */
    private static BaseObjectResponse<String> answer(String ret, String data) {
        BaseObjectResponse<String> response = new BaseObjectResponse<>();
        response.setRet(ret);
        response.setMsg("msg " + ret);
        response.setData(data);
        return response;
    }

    @Test
    public void answersAndErrorsAreSortedIntoSuccessAndFailure() {
        TUIKit.init(RuntimeEnvironment.getApplication(), false, 1, new ImOptions());
        final StringBuilder seen = new StringBuilder();
        OnChatResponseSubscriber<String> subscriber = new OnChatResponseSubscriber<String>(new CompositeDisposable()) {
            public void onSuccess(String s) {
                seen.append("ok:").append(s).append(' ');
            }

            public void onFailure(int code, String message) {
                seen.append(code).append(':').append(message).append(' ');
            }

            public void onFinish() {
                seen.append("finish ");
            }
        };
        // Traced through the expected string: ret 0 with data calls onSuccess, and ret 0 with null
        // data is a failure with code 0. Ret 11002 fails with code 11002. The IOException fails
        // with code 406 and the network-unavailable text, and onFinish follows it. The
        // IllegalStateException fails with code 405 and its own message, and no second finish is
        // recorded.
        subscriber.onNext(answer("0", "13800000000"));
        subscriber.onNext(answer("0", null));
        subscriber.onNext(answer("11002", null));
        subscriber.onError(new IOException("reset"));
        subscriber.onError(new IllegalStateException("bad"));
        assertEquals("ok:13800000000 0:msg 0 11002:msg 11002 406:网络连接不可用，请稍后重试 finish 405:bad ", seen.toString());
    }

    @Test
    public void anAnswerWithoutANumericRetIsAFailure() {
        TUIKit.init(RuntimeEnvironment.getApplication(), false, 1, new ImOptions());
        final int[] failure = {0};
        new OnChatResponseSubscriber<String>(new CompositeDisposable()) {
            public void onSuccess(String s) {
            }

            public void onFailure(int code, String message) {
                failure[0] = code;
            }
        }.onNext(answer(null, "13800000000"));
        // A null ret is not numeric, so even with data present the answer ends in onFailure with
        // code 405.
        assertEquals(405, failure[0]);
    }
}

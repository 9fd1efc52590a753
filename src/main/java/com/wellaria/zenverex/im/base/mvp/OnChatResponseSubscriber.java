/*
 * Raw-typed Observer that treats each item as a BaseObjectResponse and sorts it by its ret field.
 * A ret of 0 with non-null data goes to onSuccess. Any other parsed ret, or 0 with null data, goes
 * to onFailure with that code and the response message. Failures before ret is parsed go through
 * onError, which maps them to 404, 406 or 405 as for stream errors. The subscription is added to
 * the shared composite unless that composite is missing or disposed.
 */
package com.wellaria.zenverex.im.base.mvp;

import android.content.Context;
import android.util.Log;

import com.wellaria.zenverex.im.bean.remotebean.BaseObjectResponse;
import com.wellaria.zenverex.im.tuikit.TUIKit;
import com.wellaria.zenverex.im.tuikit.utils.NetworkUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

public abstract class OnChatResponseSubscriber<T> implements Observer {

    private CompositeDisposable disposables;

    private String errorMsg;
    private BaseObjectResponse<T> response;

    @Override
    public void onNext(Object o) {
        // This cast happens outside handleResponse's try block. An item of another type therefore
        // throws from onNext itself and is not reported through onFailure.
        handleResponse((BaseObjectResponse<T>) o);
    }

    public OnChatResponseSubscriber(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    public void handleResponse(BaseObjectResponse<T> response) {
        this.response = response;
        // parsed separates a bad ret from exceptions thrown later inside onSuccess or onFailure.
        // The later ones are only logged, so the subclass is not called a second time through
        // onError. A null response also lands on the unparsed path, because getRet() throws.
        boolean parsed = false;
        try {
            // ret must parse as an integer. A non-numeric or null ret throws, is caught below and
            // is logged, then reported through onError.
            int code = Integer.parseInt(response.getRet());
            parsed = true;
            errorMsg = "";
            // Example: ret "0" with data calls onSuccess. ret "0" with null data calls
            // onFailure(0, msg). ret "3" calls onFailure(3, msg).
            if (code == 0) {
                if (response.getData() != null) {
                    onSuccess(response.getData());
                } else {
                    errorMsg = response.getMsg();
                    onFailure(code, response.getMsg());
                }
            } else {
                errorMsg = response.getMsg();
                onFailure(code, response.getMsg());
            }
        } catch (Exception e) {
            Log.e("OnChatResponseSubscriber", Log.getStackTraceString(e));
            if (!parsed) {
                // onError calls back into the subclass's onFailure. Anything that throws there is
                // caught and logged so it does not escape handleResponse.
                try {
                    onError(e);
                } catch (Exception inner) {
                    Log.e("OnChatResponseSubscriber", Log.getStackTraceString(inner));
                }
            }
        }
    }

    @Override
    public final void onError(Throwable e) {
        errorMsg = e.getMessage();
        Context context = TUIKit.getAppContext();
        boolean hasNetwork = NetworkUtils.isNetworkAvailable(context);
        if (!hasNetwork) {
            onFailure(404, "网络连接不可用，请稍后重试~");
            onFinish();
            return;
        }

        if (e instanceof IOException) {
            onFailure(406, "网络连接不可用，请稍后重试");
            onFinish();
            return;
        }
        // onFinish runs on the 404 and 406 paths but not on this one.
        onFailure(405, e.getMessage());
    }

    public void onFinish() {

    }

    @Override
    public void onSubscribe(Disposable disposable) {

        // Registration is skipped if there is no composite or it is already disposed.
        if (disposable == null || disposables == null || disposables.isDisposed()) {
            return;
        }
        disposables.add(disposable);
    }

    @Override
    public void onComplete() {

    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(int code, String message);

}

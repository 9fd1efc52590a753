/*
 * RxJava Observer for plain data streams. Each item is handed to onSuccess. Errors become
 * onFailure codes: 404 with a fixed message when no network is available, 406 for an IOException,
 * and 405 with the exception's message otherwise. The subscription is added to the presenter's
 * shared composite so that dispose can cancel it.
 */
package com.wellaria.zenverex.im.base.mvp;

import android.content.Context;

import com.wellaria.zenverex.im.tuikit.TUIKit;
import com.wellaria.zenverex.im.tuikit.utils.NetworkUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

public abstract class OnChatDataSubscriber<T> implements Observer<T> {

    private CompositeDisposable disposables;

    private String errorMsg;
    private T data;

    public OnChatDataSubscriber(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    @Override
    public void onNext(T t) {
        data = t;
        onSuccess(t);
    }

    @Override
    public final void onError(Throwable e) {
        // onError is final, so subclasses see errors only through onFailure's code and message.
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

        // Registration is skipped if there is no composite or it is already disposed. The
        // subscription then runs untracked.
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

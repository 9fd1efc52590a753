package com.wp.network.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** An Observer that reports each item through onSuccess and an error through onFailure. */
public abstract class ResponseObserver<T> implements Observer<T> {

    protected abstract void onSuccess(T t);

    protected abstract void onFailure(Throwable e);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onComplete() {
    }
}

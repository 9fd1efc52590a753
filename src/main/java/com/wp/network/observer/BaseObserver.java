package com.wp.network.observer;

/** The observer the crash uploads subclass: items to onSuccess, errors to onFailure. */
public abstract class BaseObserver<T> extends ResponseObserver<T> {

    @Override
    protected void onSuccess(T t) {
    }

    @Override
    protected void onFailure(Throwable e) {
    }
}

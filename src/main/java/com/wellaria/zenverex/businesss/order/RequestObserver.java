package com.wellaria.zenverex.businesss.order;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An observer of one background request whose subclass only handles the value; errors and the end
 * of the stream are dropped.
 */
public abstract class RequestObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}

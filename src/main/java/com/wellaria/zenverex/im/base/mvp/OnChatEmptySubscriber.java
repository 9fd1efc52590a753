/*
 * Observer that ignores items, errors and completion. Its only job is to register its Disposable
 * in the shared composite so that the presenter's dispose can cancel the subscription. onError is
 * final and empty, so errors on streams using it are dropped.
 */
package com.wellaria.zenverex.im.base.mvp;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.wp.apm.evilMethod.trace.MethodTracer;

public class OnChatEmptySubscriber<T> implements Observer<T> {

    private CompositeDisposable disposables;

    public OnChatEmptySubscriber(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        MethodTracer.enter(4498189, "com.wellaria.zenverex.im.base.mvp.OnChatEmptySubscriber.onSubscribe");
        // If the composite is missing or already disposed, the subscription is left untracked and
        // cannot be cancelled through it.
        if (disposable == null || disposables == null || disposables.isDisposed()) {
            MethodTracer.exit(4498189, "com.wellaria.zenverex.im.base.mvp.OnChatEmptySubscriber.onSubscribe (Lio.reactivex.disposables.Disposable;)V");
            return;
        }
        disposables.add(disposable);
        MethodTracer.exit(4498189, "com.wellaria.zenverex.im.base.mvp.OnChatEmptySubscriber.onSubscribe (Lio.reactivex.disposables.Disposable;)V");
    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public final void onError(Throwable e) {
    }

    @Override
    public void onComplete() {

    }

}

/*
 * Presenter base holding a soft reference to its view and a CompositeDisposable for the
 * presenter's subscriptions. Subclasses route their streams through applySchedulers and subscribe
 * with the OnChat subscribers, which add each Disposable to this composite. Calling dispose when
 * the view goes away cancels those subscriptions and drops the view reference. After that,
 * getActualView returns null.
 */
package com.wellaria.zenverex.im.base.mvp;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.lang.ref.SoftReference;

public class BasePresenter2<R> {

    /**
     * The OnChat subscribers receive this composite and add each Disposable in onSubscribe. Once
     * it is disposed, they skip the add.
     */
    protected final CompositeDisposable disposables;
    //region 线程调度
    protected <T> ObservableTransformer<T, T> applySchedulers() {
        MethodTracer.enter(4600293, "com.wellaria.zenverex.im.base.mvp.BasePresenter.applySchedulers");
        // This raw-typed transformer subscribes upstream on the io scheduler and delivers results
        // on the Android main thread. Callers use it with compose.
        ObservableTransformer observableTransformer = observable ->{
            MethodTracer.enter(2089353678, "com.wellaria.zenverex.im.base.mvp.BasePresenter.lambda$applySchedulers$0");
            Observable observable1 = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            MethodTracer.exit(2089353678, "com.wellaria.zenverex.im.base.mvp.BasePresenter.lambda$applySchedulers$0 (Lio.reactivex.Observable;)Lio.reactivex.ObservableSource;");
            return observable1;
        };
        MethodTracer.exit(4600293, "com.wellaria.zenverex.im.base.mvp.BasePresenter.applySchedulers ()Lio.reactivex.ObservableTransformer;");
        return observableTransformer;
    }
    //endregion

    //region release
    protected SoftReference<R> viewRef;
    //endregion

    public BasePresenter2(R view) {
        MethodTracer.enter(4850716, "com.wellaria.zenverex.im.base.mvp.BasePresenter.<init>");
        disposables = new CompositeDisposable();
        this.viewRef = new SoftReference<>(view);
        MethodTracer.exit(4850716, "com.wellaria.zenverex.im.base.mvp.BasePresenter.<init> (Ljava.lang.Object;)V");
    }

    public void dispose() {
        MethodTracer.enter(1328520538, "com.wellaria.zenverex.im.base.mvp.BasePresenter.dispose");
        disposables.dispose();
        // Nulling the reference makes every later getActualView call return null.
        viewRef = null;
        MethodTracer.exit(1328520538, "com.wellaria.zenverex.im.base.mvp.BasePresenter.dispose ()V");
    }

    protected R getActualView() {
        MethodTracer.enter(4589504, "com.wellaria.zenverex.im.base.mvp.BasePresenter.getActualView");
        // The field is copied to a local first, so a dispose that nulls it between the null check
        // and get() cannot cause a NullPointerException.
        SoftReference<R> viewRef = this.viewRef;
        if (viewRef != null) {
            R result = viewRef.get();
            MethodTracer.exit(4589504, "com.wellaria.zenverex.im.base.mvp.BasePresenter.getActualView ()Ljava.lang.Object;");
            return result;
        }
        MethodTracer.exit(4589504, "com.wellaria.zenverex.im.base.mvp.BasePresenter.getActualView ()Ljava.lang.Object;");
        return null;
    }
}

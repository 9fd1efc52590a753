/*
 * Moves subscription and upstream work, such as the network call, onto the RxJava io scheduler.
 * Every result and error is then delivered on the Android main thread, so downstream observers run
 * on the UI thread.
 */
package com.wellaria.driver.io.net.response;

import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SchedulersTransformer<T> implements ObservableTransformer<T, T> {

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        MethodTraceHelper.enter(4836899, "com.wellaria.driver.io.net.response.SchedulersTransformer.apply");
        Observable<T> observable = upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        MethodTraceHelper.exit(4836899,
                "com.wellaria.driver.io.net.response.SchedulersTransformer.apply (Lio.reactivex.Observable;)Lio.reactivex.ObservableSource;");
        return observable;
    }
}

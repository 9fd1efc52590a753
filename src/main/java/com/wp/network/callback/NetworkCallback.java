package com.wp.network.callback;

import com.wp.network.observer.BaseObserver;

/** An observer of one network call: the answer to onSuccess, an error to onFailure. */
public abstract class NetworkCallback<T> extends BaseObserver<T> {
}

/*
 * Each of the four callbacks checks the wrapped callback and passes on the same arguments. Code
 * that reports results can therefore call it without null checks, and a null callback makes every
 * call do nothing.
 */
package com.wellaria.zenverex.im.tuikit.base;

/** Hands each answer on to the caller's IMlBack, which may be null. */
public class IMlBackWrapper<T> implements IMlBack<T> {
    private final IMlBack<T> callback;

    public IMlBackWrapper(IMlBack<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(T data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void onError(String module, int errCode, String errMsg) {
        if (callback != null) {
            callback.onError(module, errCode, errMsg);
        }
    }

    @Override
    public void onStart() {
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public void onFinish() {
        if (callback != null) {
            callback.onFinish();
        }
    }
}

package com.wellaria.zenverex.im.tuikit.base;

/** An IMlBack for callers that only want the data or the error. */
public abstract class DataCallback<T> implements IMlBack<T> {

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }
}

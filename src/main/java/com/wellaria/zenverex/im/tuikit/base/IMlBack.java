package com.wellaria.zenverex.im.tuikit.base;

/** The answer to an IM call: started, its data or its error, finished. */
public interface IMlBack<T> {
    void onSuccess(T data);

    void onError(String module, int errCode, String errMsg);

    void onStart();

    void onFinish();
}

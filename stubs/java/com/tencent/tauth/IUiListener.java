package com.tencent.tauth;

/** Stand-in for the QQ connect SDK (not served): the result of a QQ share. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}

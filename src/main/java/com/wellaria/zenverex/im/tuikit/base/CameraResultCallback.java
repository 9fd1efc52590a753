package com.wellaria.zenverex.im.tuikit.base;

/** How a chat-kit call ended: its data, or the module, code and message of its error. */
public interface CameraResultCallback {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}

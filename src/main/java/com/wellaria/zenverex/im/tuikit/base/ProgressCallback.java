package com.wellaria.zenverex.im.tuikit.base;

/** How a send ended, with its progress on the way. */
public interface ProgressCallback {
    void onSuccess(Object data);

    void onProgress(int current);

    void onError(String module, int errCode, String errMsg);
}

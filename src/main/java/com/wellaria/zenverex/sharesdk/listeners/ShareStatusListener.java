package com.wellaria.zenverex.sharesdk.listeners;

/** Told when the share panel shows and closes, and of the share's result; true means handled (no toast). */
public interface ShareStatusListener {
    void show();

    void dismiss();

    boolean shareSuccess(Object response);

    boolean shareError(int errorCode, String errorMessage, String errorDetail);

    boolean shareCancel();
}

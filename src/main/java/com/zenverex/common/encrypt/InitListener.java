package com.zenverex.common.encrypt;

/** Told when EncryptUtil's init has run. */
public interface InitListener {
    void onInitFinished();
}

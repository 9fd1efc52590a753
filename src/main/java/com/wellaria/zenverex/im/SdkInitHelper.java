package com.wellaria.zenverex.im;

import com.wellaria.zenverex.im.net.ImException;
import com.wellaria.zenverex.im.utils.HllChatLogUtil;

import io.reactivex.Observable;

/** Whether HllChatHelper.init has finished; IM calls made before it are refused. */
public final class SdkInitHelper {
    private static final SdkInitHelper INSTANCE = new SdkInitHelper();
    private volatile boolean inited;

    private SdkInitHelper() {
    }

    public static SdkInitHelper getInstance() {
        return INSTANCE;
    }

    public void setInited(boolean inited) {
        this.inited = inited;
    }

    /** True (and logged with the caller's tag) while init has not finished. */
    public boolean checkNotInited(String tag) {
        if (!inited) {
            HllChatLogUtil.log(tag + ": im has not inited", 1);
        }
        return !inited;
    }

    /** Emits true once init has finished, else fails with the not-inited ImException (-10000). */
    public Observable<Boolean> getCheckInitObservable(String methodName) {
        if (checkNotInited(methodName)) {
            return Observable.error(ImException.getNotInitImException());
        }
        return Observable.just(true);
    }
}

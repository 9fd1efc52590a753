package welnolor.callback;

import welnolor.UploadCallback;
import welnolor.upload.beans.CrashBean;

/**
 * The app's crash callback: appendUserData when a crash of the type is written, onCrash with the
 * crash as it was reported. Types: HadesCrash.TYPE_JAVA, TYPE_NATIVE, TYPE_ANR, TYPE_CAUGHT.
 */
public interface ICrashCallback extends UploadCallback {
    void onCrash(int type, CrashBean crashBean);
}

package welnolor.caughtexp.interfaces;

import android.util.Pair;

/** Groups caught exceptions: (signature shared by like traces, the trace text), or null. */
public interface IExpSignature<T> {
    Pair<String, String> genSignatureForGrouping(T crash, String ignoreStr);
}

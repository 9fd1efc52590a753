package com.ellenia.wp.argus.android.hook;

import android.view.View;

/**
 * The hook entry points under the short names some instrumented classes call: hands on to
 * {@link ArgusHookContractOwner}.
 */
public class b_2 {

    public static void a(Object owner, String methodName) {
        ArgusHookContractOwner.onLifecycle(owner, methodName);
    }

    public static void b(View view) {
        ArgusHookContractOwner.hookViewOnClick(view);
    }
}

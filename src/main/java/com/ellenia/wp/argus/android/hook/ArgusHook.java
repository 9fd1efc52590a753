package com.ellenia.wp.argus.android.hook;

import android.view.View;

/**
 * The hook entry points under the class name some instrumented classes call: hands on to
 * {@link ArgusHookContractOwner}.
 */
public class ArgusHook {

    public static void onFragmentLifecycle(Object owner, String methodName) {
        ArgusHookContractOwner.onLifecycle(owner, methodName);
    }

    public static void onViewClick(View view) {
        ArgusHookContractOwner.hookViewOnClick(view);
    }
}

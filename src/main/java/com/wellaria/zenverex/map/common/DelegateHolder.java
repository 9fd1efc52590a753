package com.wellaria.zenverex.map.common;

import android.content.Context;

import com.wellaria.zenverex.map.common.delegate.CommonDelegate;

/**
 * Holds the host's context and delegate for the whole map module; the host hands them in once
 * through init.
 */
public class DelegateHolder {
    private static final DelegateHolder INSTANCE = new DelegateHolder();

    private Context context;
    private CommonDelegate commonDelegate;

    public static DelegateHolder getInstance() {
        return INSTANCE;
    }

    public void init(Context context, CommonDelegate delegate) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.commonDelegate = delegate;
    }

    public Context getContext() {
        return context;
    }

    public CommonDelegate getCommonDelegate() {
        return commonDelegate;
    }

    /** The same delegate, under the name the address search and pick pages use. */
    public CommonDelegate getDelegate() {
        return commonDelegate;
    }

    /**
     * A switch from the host's remote config; off when there is no delegate or no value.
     */
    public static boolean isEnabled(Context context, String key) {
        CommonDelegate delegate = INSTANCE.commonDelegate;
        if (delegate == null) {
            return false;
        }
        Boolean value = delegate.getConfigValue(key, Boolean.class, Boolean.FALSE);
        return value != null && value;
    }
}

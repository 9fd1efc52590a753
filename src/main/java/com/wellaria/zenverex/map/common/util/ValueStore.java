package com.wellaria.zenverex.map.common.util;

import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.delegate.CommonDelegate;

/**
 * The host's configuration values (its delegate's getConfigValue); the default while no host is set.
 */
public class ValueStore {
    public static <T> T get(String key, Class<T> type, T defaultValue) {
        CommonDelegate delegate = DelegateHolder.getInstance().getCommonDelegate();
        return delegate == null ? defaultValue : delegate.getConfigValue(key, type, defaultValue);
    }
}

package com.wellaria.zenverex.im;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The host's request parameters: the mutable ones (token ...) are asked on every request. */
public interface AppParaProviderProxy {
    ConcurrentHashMap<String, String> getMutableParas();

    Map<String, String> getUnMutableParas();
}

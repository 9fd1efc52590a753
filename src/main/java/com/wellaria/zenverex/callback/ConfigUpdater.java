package com.wellaria.zenverex.callback;

/**
 * A ConfigCallback that can also be reset, keyed and asked whether it is ready.
 */
public interface ConfigUpdater extends ConfigCallback {
    void reset();
    boolean isReady();
    void setKey(String key);
}

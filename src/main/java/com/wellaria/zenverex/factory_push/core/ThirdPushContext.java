package com.wellaria.zenverex.factory_push.core;

/**
 * The push relay's settings: whether the raw payload is kept on each message and whether it logs.
 */
public enum ThirdPushContext {
    I;

    private boolean original;
    private boolean debug;

    public boolean isOriginal() {
        return original;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}

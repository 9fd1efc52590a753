package com.wellaria.paladin.sdk.utils;

/**
 * Where a host task runs: the UI (main) thread or the JS engine thread.
 */
public enum ThreadMode {
    UI, JS
}

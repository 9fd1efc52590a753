package com.wp.apmThread.hook;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the hooks to install and installs them together on commitHooks. The native hooking of
 * the device build is not available on a JVM: PthreadHook does its work from the Java side.
 */
public class HookManager {
    public static final HookManager INSTANCE = new HookManager();

    private final List<PthreadHook> pending = new ArrayList<>();
    private boolean enableDebug;

    public synchronized HookManager addHook(PthreadHook hook) {
        if (hook != null && !pending.contains(hook)) {
            pending.add(hook);
        }
        return this;
    }

    public HookManager setEnableDebug(boolean enableDebug) {
        this.enableDebug = enableDebug;
        return this;
    }

    public synchronized void commitHooks() throws HookFailedException {
        for (PthreadHook hook : pending) {
            hook.install(enableDebug);
        }
        pending.clear();
    }

    public static class HookFailedException extends Exception {
        public HookFailedException(String message) {
            super(message);
        }
    }
}

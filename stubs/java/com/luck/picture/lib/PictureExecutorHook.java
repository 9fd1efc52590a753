/*
 * Stand-in for the PictureSelector fork's executor hook (the given code calls it obfuscated as
 * d_2.a(ExecutorProvider)), which the served pictureselector AAR lacks: it keeps the host's
 * pools; the served selector runs its work on its own PictureThreadUtils pools.
 */
package com.luck.picture.lib;

import com.wellaria.pic.selector.ExecutorProvider;

public final class PictureExecutorHook {
    private static volatile ExecutorProvider executorProvider;

    private PictureExecutorHook() {
    }

    public static void setExecutorProvider(ExecutorProvider provider) {
        executorProvider = provider;
    }
}

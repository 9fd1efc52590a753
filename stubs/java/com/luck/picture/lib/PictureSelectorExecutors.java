/* Stand-in for the PictureSelector fork's hook that hands the picture selector the host's thread pools (the served AAR runs its own pools and has no such hook): it keeps the provider, which the served selector does not read. */
package com.luck.picture.lib;

import com.wellaria.pic.selector.ExecutorProvider;

public final class PictureSelectorExecutors {

    private static volatile ExecutorProvider executorProvider;

    private PictureSelectorExecutors() {
    }

    public static void setExecutorProvider(ExecutorProvider provider) {
        executorProvider = provider;
    }
}

package com.wellaria.zenverex.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The recorder's own single thread, used when the host gives no executor: starts and stops run in order.
 */
public class ThreadPoolUtils {
    private static final ThreadPoolUtils instance = new ThreadPoolUtils();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "hll-recorder"));

    public static ThreadPoolUtils getInstance() {
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}

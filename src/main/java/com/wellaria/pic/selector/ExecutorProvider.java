package com.wellaria.pic.selector;

import java.util.concurrent.ExecutorService;

/**
 * Supplies the IO, CPU, cache and single-thread executor services.
 */
public interface ExecutorProvider {
    ExecutorService getIOExecutor();

    ExecutorService getCpuExecutor();

    ExecutorService getCacheExecutor();

    ExecutorService getSingleExecutor();
}

/*
 * Declares four accessors that hand callers ExecutorService pools, separating IO-bound, CPU-bound
 * and serial-queue work plus a getDelayExecutor pool.
 */
package com.wellaria.zenverex.im.utils;

import java.util.concurrent.ExecutorService;

public interface ExecutorProvider {
    /**
     * IO密集型线程池
     */
    ExecutorService getIoExecutor();


    /**
     * CPU密集型线程池
     */
    ExecutorService getCpuExecutor();

    /**
     * 串行对列线程池
     */
    ExecutorService getSerialExecutor();

    ExecutorService getDelayExecutor();
}

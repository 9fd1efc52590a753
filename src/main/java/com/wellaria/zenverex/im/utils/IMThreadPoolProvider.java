package com.wellaria.zenverex.im.utils;

import java.util.concurrent.ExecutorService;

/** The host's thread pools, which the IM module and its picture selector use when given. */
public interface IMThreadPoolProvider {
    ExecutorService getSerialExecutor();

    ExecutorService getCpuExecutor();

    ExecutorService getIoExecutor();

    ExecutorService getDelayExecutor();
}

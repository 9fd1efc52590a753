package com.wellaria.pic.selector;

import java.util.concurrent.ExecutorService;

/**
 * Supplies four executor services; nothing here says how they differ.
 */
public interface ExecutorProvider {
    ExecutorService getFirstExecutor();

    ExecutorService getSecondExecutor();

    ExecutorService getThirdExecutor();

    ExecutorService getFourthExecutor();
}

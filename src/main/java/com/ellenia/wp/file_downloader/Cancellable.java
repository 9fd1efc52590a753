package com.ellenia.wp.file_downloader;

/**
 * A handle on a started request. By default cancel does nothing and isCancelled is false.
 */
public interface Cancellable {

    Cancellable NO_OP = new Cancellable() {
    };

    Cancellable EMPTY = NO_OP;

    default void cancel() {
    }

    default boolean isCancelled() {
        return false;
    }
}

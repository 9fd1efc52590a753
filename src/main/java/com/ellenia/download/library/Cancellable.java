package com.ellenia.download.library;

/**
 * A handle on a started download: cancel() stops it, isCancelled() tells whether it was.
 */
public interface Cancellable {

    /** A handle for nothing started: cancel does nothing. */
    Cancellable NONE = new Cancellable() {
        @Override
        public void cancel() {
        }

        @Override
        public boolean isCancelled() {
            return false;
        }
    };

    Cancellable EMPTY = NONE;

    void cancel();

    boolean isCancelled();
}

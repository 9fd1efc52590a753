/*
 * Contract for a time-sync component that can be toggled active, reset and stopped.
 */
package com.ellenia.wp.aerial.listener;

public interface TimeSyncListener {
    void setActive(boolean isActive);

    void reset();

    void stop();
}

package com.wp.apm.evilMethod.utils;

/** Formats a stack dumped by the tracer's freeze detector. */
public final class VersionUpgradeManager {
    private VersionUpgradeManager() {
    }

    /** The dump time, then one "at frame" line per stack element. */
    public static String formatStack(long time, StackTraceElement[] stack) {
        StringBuilder text = new StringBuilder("time=").append(time);
        for (StackTraceElement element : stack) {
            text.append("\n\tat ").append(element);
        }
        return text.toString();
    }
}

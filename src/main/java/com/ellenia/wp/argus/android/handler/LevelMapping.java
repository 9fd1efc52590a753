/*
 * Lookup table that turns a logger Level into a small case number for switch statements. The array
 * is indexed by the level's ordinal, holds 1 to 6, and is filled once when the class loads.
 */
package com.ellenia.wp.argus.android.handler;

import com.ellenia.wp.argus.android.logger.Level;
import com.wp.apm.evilMethod.trace.MethodTracer;

public final class LevelMapping {
    public static final int[] $SwitchMap$com$delivery$wp$argus$android$logger$Level;

    static {
        MethodTracer.enter(4768073,
                "com.ellenia.wp.argus.android.handler.ConsoleLogHandler$WhenMappings.<clinit>");
        // The length comes from Level.values(), so every ordinal is a valid index; any Level
        // constant without an assignment below keeps the default 0, which matches no case.
        $SwitchMap$com$delivery$wp$argus$android$logger$Level = new int[Level.values().length];
        $SwitchMap$com$delivery$wp$argus$android$logger$Level[Level.VERBOSE.ordinal()] = 1;
        $SwitchMap$com$delivery$wp$argus$android$logger$Level[Level.DEBUG.ordinal()] = 2;
        // Example: the slot at index Level.INFO.ordinal() holds 3, whatever that ordinal is.
        $SwitchMap$com$delivery$wp$argus$android$logger$Level[Level.INFO.ordinal()] = 3;
        $SwitchMap$com$delivery$wp$argus$android$logger$Level[Level.WARN.ordinal()] = 4;
        $SwitchMap$com$delivery$wp$argus$android$logger$Level[Level.ERROR.ordinal()] = 5;
        $SwitchMap$com$delivery$wp$argus$android$logger$Level[Level.NONE.ordinal()] = 6;
        MethodTracer.exit(4768073,
                "com.ellenia.wp.argus.android.handler.ConsoleLogHandler$WhenMappings.<clinit> ()V");
    }
}

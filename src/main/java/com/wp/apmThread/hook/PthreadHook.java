/*
 * Chained setters collect name patterns and the trace flag. HookManager.commitHooks calls install,
 * which needs at least one pattern and marks the hook installed. Until then, dump returns false.
 * After that, dump writes the matching live JVM threads to a file. The pattern list is shared
 * between addHookPattern and dump, both synchronized.
 */
package com.wp.apmThread.hook;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The thread hook. On the device it hooks pthread creation in native code; here it works from the
 * Java side: once installed, dump writes every live thread whose name matches a hook pattern,
 * with its state and, when tracing is on, its stack.
 */
public class PthreadHook {
    public static final PthreadHook INSTANCE = new PthreadHook();

    /**
     * A thread name must match a pattern in full; e.g. "pool-.*" matches "pool-1-thread-2" but not
     * "mypool-1".
     */
    private final List<Pattern> patterns = new ArrayList<>();
    private boolean traceEnabled;
    private boolean debugEnabled;
    /**
     * install is not synchronized, so volatile makes its write visible to dump.
     */
    private volatile boolean installed;

    public PthreadHook setTraceEnabled(boolean traceEnabled) {
        this.traceEnabled = traceEnabled;
        return this;
    }

    public synchronized PthreadHook addHookPattern(String regex) {
        patterns.add(Pattern.compile(regex));
        return this;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    void install(boolean debug) throws HookManager.HookFailedException {
        // The exception leaves HookManager.commitHooks at this hook, before its pending list is
        // cleared.
        if (patterns.isEmpty()) {
            throw new HookManager.HookFailedException("no hook pattern");
        }
        // This can only turn debug on; an earlier setDebugEnabled(true) stays in effect.
        debugEnabled |= debug;
        installed = true;
    }

    public synchronized boolean dump(String outPath) {
        if (!installed || outPath == null) {
            return false;
        }
        File out = new File(outPath);
        if (out.getParentFile() != null) {
            // If the directory can't be made, the FileWriter below throws and dump returns false.
            out.getParentFile().mkdirs();
        }
        try (FileWriter writer = new FileWriter(out)) {
            for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
                Thread thread = entry.getKey();
                if (!matches(thread.getName())) {
                    continue;
                }
                // Each record is a "TH:" line followed by name, id and state separated by commas;
                // e.g. "TH:", then "main,1,RUNNABLE".
                writer.write("TH:\n" + thread.getName() + "," + thread.getId() + "," + thread.getState() + "\n");
                if (traceEnabled) {
                    for (StackTraceElement element : entry.getValue()) {
                        writer.write("\tat " + element + "\n");
                    }
                }
            }
            // Returns true even when no thread matched, leaving the file empty.
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private boolean matches(String name) {
        for (Pattern pattern : patterns) {
            if (pattern.matcher(name).matches()) {
                return true;
            }
        }
        return false;
    }
}

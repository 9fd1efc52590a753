package com.wp.apmMemory.utils;

/** Frees what the runtime can before a low-memory reading is taken. */
public class MemoryCleaner {
    public static void clean() {
        Runtime.getRuntime().gc();
        Runtime.getRuntime().runFinalization();
    }
}

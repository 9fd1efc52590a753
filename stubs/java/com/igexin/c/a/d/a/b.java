/* Stand-in for the Getui core's task cache (SDK not served): one task per key, made by the given factory when missing or finished. */
package com.igexin.c.a.d.a;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Predicate;

public class b<K, I, D, T> {
    private final Map<K, T> tasks = new HashMap<>();
    private final BiFunction<K, D, T> maker;
    private final Predicate<T> finished;

    public b(BiFunction<K, D, T> maker, Predicate<T> finished) {
        this.maker = maker;
        this.finished = finished;
    }

    public synchronized T a(K key, D factory) {
        T task = tasks.get(key);
        if (task == null || finished.test(task)) {
            task = maker.apply(key, factory);
            if (task != null) {
                tasks.put(key, task);
            }
        }
        return task;
    }
}

package com.ellenia.wp.lib.mqtt.utils;

import java.util.LinkedList;

/**
 * A list that keeps only its newest maxSize elements: adding to a full list drops the oldest.
 */
public class MaxSizeLinkedList<T> extends LinkedList<T> {
    private final int maxSize;

    public MaxSizeLinkedList(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public boolean add(T t) {
        super.add(t);
        while (size() > maxSize) {
            removeFirst();
        }
        return true;
    }
}

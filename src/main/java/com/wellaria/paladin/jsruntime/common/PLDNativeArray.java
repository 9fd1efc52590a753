package com.wellaria.paladin.jsruntime.common;

import com.wellaria.paladin.jsruntime.common.jsvalue.JSObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Arguments (or results) handed from Java to JavaScript, in order. A JSObject is given to
 * JavaScript as the object its JSON text describes.
 */
public class PLDNativeArray {
    private final List<Object> values;

    public PLDNativeArray(int capacity) {
        values = new ArrayList<>(capacity);
    }

    public void put(Object value) {
        values.add(value);
    }

    public void putInt(int value) {
        values.add(value);
    }

    public void putBoolean(boolean value) {
        values.add(value);
    }

    public void putJSObject(JSObject value) {
        values.add(value);
    }

    public int size() {
        return values.size();
    }

    public Object get(int index) {
        return values.get(index);
    }
}

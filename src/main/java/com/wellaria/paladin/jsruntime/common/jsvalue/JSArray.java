/*
 * Wraps an array of JSValue elements as a script array; value() returns the same array reference
 * it was given, not a copy.
 */
package com.wellaria.paladin.jsruntime.common.jsvalue;

public class JSArray extends JSValue {
    private final JSValue[] val;
    public JSArray(JSValue[] value) {
        val = value;
    }
    @Override
    public JSType getJSType() {
        return JSType.Array;
    }

    @Override
    public JSValue[] value() {
        return val;
    }
}

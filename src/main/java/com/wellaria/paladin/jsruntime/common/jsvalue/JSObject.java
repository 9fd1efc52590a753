/*
 * Represents a script object by a single string kept as given rather than by fields; value()
 * returns that string.
 */
package com.wellaria.paladin.jsruntime.common.jsvalue;

public class JSObject extends JSValue {
    private final String val;

    public JSObject(String value) {
        val = value;
    }

    @Override
    public JSType getJSType() {
        return JSType.Object;
    }

    @Override
    public String value() {
        return val;
    }
}

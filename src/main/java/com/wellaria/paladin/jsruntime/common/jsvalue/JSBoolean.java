/*
 * Holds a script boolean; value() is typed as Object, so callers get a boxed Boolean and must cast
 * it.
 */
package com.wellaria.paladin.jsruntime.common.jsvalue;

public class JSBoolean extends JSValue {
    private final boolean val;

    public JSBoolean(boolean value) {
        val = value;
    }

    @Override
    public JSType getJSType() {
        return JSType.Boolean;
    }

    @Override
    public Object value() {
        return val;
    }
}

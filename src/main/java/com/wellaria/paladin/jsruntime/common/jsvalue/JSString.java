/*
 * Holds a script string; value() returns the stored String unchanged, including null if it was
 * constructed with null.
 */
package com.wellaria.paladin.jsruntime.common.jsvalue;

public class JSString extends JSValue {
    private final String val;
    public JSString(String value) {
        val = value;
    }
    @Override
    public JSType getJSType() {
        return JSType.String;
    }
    @Override
    public String value() {
        return val;
    }
}

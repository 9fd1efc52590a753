/*
 * Holds a script number as a double; value() narrows the return type to Double, boxing the
 * primitive on each call.
 */
package com.wellaria.paladin.jsruntime.common.jsvalue;

public class JSNumber extends JSValue {
    private final double val;
    public JSNumber(double value) {
        val = value;
    }
    @Override
    public JSType getJSType() {
        return JSType.Number;
    }
    @Override
    public Double value() {
        return val;
    }
}

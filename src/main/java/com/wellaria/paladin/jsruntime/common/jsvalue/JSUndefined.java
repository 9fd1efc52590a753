/*
 * Stands for undefined; value() returns null just as JSNull does, so compare getJSType(), not
 * value(), to tell them apart.
 */
package com.wellaria.paladin.jsruntime.common.jsvalue;

/**
 * 表示 js 中的 undefined，对应 JSType.UNDEFINED
 */
public class JSUndefined extends JSValue {

    @Override
    public JSType getJSType() {
        return JSType.UNDEFINED;
    }

    @Override
    public Object value() {
        return null;
    }
}

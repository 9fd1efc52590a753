package com.wellaria.paladin.jsruntime.common.jsvalue;

/**
 * 表示 js 中的 null 值，对应 JSType.Null
 */
public class JSNull extends JSValue {
    @Override
    public JSType getJSType() {
        return JSType.Null;
    }

    /**
     * Returns null just like JSUndefined; use getJSType() to tell them apart.
     */
    @Override
    public Object value() {
        return null;
    }

}

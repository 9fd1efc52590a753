package com.wellaria.paladin.jsruntime.common.jsvalue;

/**
 * A value that crossed between JavaScript and Java. Objects and arrays cross as JSON text
 * (JSObject); the typed accessors cast, so asking a value for another type throws.
 */
public abstract class JSValue {
    public abstract JSType getJSType();

    public abstract Object value();

    public boolean isString() {
        return getJSType() == JSType.String;
    }

    public boolean isObject() {
        return getJSType() == JSType.Object;
    }

    public JSNumber asNumber() {
        return (JSNumber) this;
    }

    public JSObject asObject() {
        return (JSObject) this;
    }

    public JSValue[] arrayValue() {
        return (JSValue[]) value();
    }

    public String jsonValue() {
        return (String) value();
    }

    public Double numberValue() {
        return (Double) value();
    }

    @Override
    public String toString() {
        return String.valueOf(value());
    }
}

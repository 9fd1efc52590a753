/*
 * Tags which kind of value a JSValue holds across the bridge.
 */
package com.wellaria.paladin.jsruntime.common.jsvalue;

public enum JSType {
    String, Array, Null, Number, Boolean, Object, UNDEFINED
}

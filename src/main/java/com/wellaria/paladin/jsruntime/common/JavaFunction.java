/*
 * Base for Java callbacks that script code can call: a subclass receives the call's arguments as a
 * JSArray and returns a PLDNativeArray.
 */
package com.wellaria.paladin.jsruntime.common;

import com.wellaria.paladin.jsruntime.common.jsvalue.JSArray;

/**
 * 提供给Java函数使用
 */
public abstract class JavaFunction {
    abstract public PLDNativeArray exec(JSArray args);
    public boolean hashKey(){
        return false;
    }
}

/*
 * A generic wrapper whose customMsgExt carries a list of items of type T, so one shape serves
 * custom messages with different item classes, for example CustomMsgItem.
 */
package com.wellaria.zenverex.im.tuikit.modules.message.custom.bean;

/** A custom message: its content parts (customMsgExt). */
public class CustomMsgBean<T> {
    private CustomMsgExt<T> customMsgExt;

    public CustomMsgExt<T> getCustomMsgExt() {
        return customMsgExt;
    }

    public void setCustomMsgExt(CustomMsgExt<T> customMsgExt) {
        this.customMsgExt = customMsgExt;
    }
}

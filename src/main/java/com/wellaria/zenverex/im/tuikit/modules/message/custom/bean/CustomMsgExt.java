/*
 * Holds the items of a custom message, typed by T; the list stays null until it is set.
 */
package com.wellaria.zenverex.im.tuikit.modules.message.custom.bean;

import java.util.List;

public class CustomMsgExt<T> {
    private List<T> customMsgItems;

    public List<T> getCustomMsgItems() {
        return customMsgItems;
    }

    public void setCustomMsgItems(List<T> customMsgItems) {
        this.customMsgItems = customMsgItems;
    }
}

/*
 * Callback that receives a clicked card action's param string and area.
 */
package com.wellaria.zenverex.im.tuikit.modules.message.custom.view;

public interface ActionButtonClickListener {
    void onActionButtonClick(String message, int area);
}

package com.wellaria.driver.common.widget.titlebar;

/**
 * Receives the clicks on a TitleBar's left (back) view.
 */
public interface TitleBarCallback {

    void onLeftClick(TitleBar bar);
}

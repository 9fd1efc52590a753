/*
 * Tells the caller which route was taken: inner, Baidu, Gaode, download page or cancel.
 */
package com.wellaria.zenverex.mb.navi;

public interface INaviSelectListener {
    void onInnerNavigation();
    void onBaiduNavigation();
    void onGaodeNavigation();
    void onGotoDownloadPage();
    void onCancel();
}

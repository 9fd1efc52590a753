/*
 * Callbacks the pick-location page fires when the user picks a navigation option or cancels.
 */
package com.wellaria.zenverex.mb.edselectpoi;

public interface IEdPickLocBusinessListener {
    //点击内部导航时回调
    void onInnerNavigation();
    //点击高德导航时回调
    void onGaodeNavigation();
    //点击百度导航时回调
    void onBaiduNavigation();
    //点击导航时回调
    void onNaviClick();
    //取消按钮点击回调
    void onCancel();
}

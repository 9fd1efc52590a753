package com.wellaria.zenverex.im.tuikit.base;

/** A chat screen's title bar: a back group on the left, a title in the middle, a group on the right. */
public interface ITitleBarLayout {
    void setTitle(String title, POSITION position);

    enum POSITION {
        LEFT,
        MIDDLE,
        RIGHT
    }
}

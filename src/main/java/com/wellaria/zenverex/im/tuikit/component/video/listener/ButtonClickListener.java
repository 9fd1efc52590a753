package com.wellaria.zenverex.im.tuikit.component.video.listener;

/** A click on one of the camera view's side buttons. */
public interface ButtonClickListener {
    void onClick();
}

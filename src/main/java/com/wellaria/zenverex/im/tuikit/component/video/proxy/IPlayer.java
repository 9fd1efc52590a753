package com.wellaria.zenverex.im.tuikit.component.video.proxy;

/** The player behind a UIKitVideoView, as its listeners are handed it. */
public interface IPlayer {
    interface OnPreparedListener {
        void onPrepared(IPlayer player);
    }
}

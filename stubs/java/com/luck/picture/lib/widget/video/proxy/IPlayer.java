/* Stand-in for the PictureSelector fork's player type (the served AAR lacks it): called members only. */
package com.luck.picture.lib.widget.video.proxy;

public interface IPlayer {
    interface OnPreparedListener {
        void onPrepared(IPlayer player);
    }

    interface OnCompletionListener {
        void onCompletion(IPlayer player);
    }

    interface OnInfoListener {
        void onInfo(IPlayer player, int what, int extra);
    }

    void setOnInfoListener(OnInfoListener listener);
}

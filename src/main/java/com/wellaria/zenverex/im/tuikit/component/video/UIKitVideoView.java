package com.wellaria.zenverex.im.tuikit.component.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.wellaria.zenverex.im.tuikit.component.video.proxy.IPlayer;

/** The video view of the chat's video viewer: the platform VideoView, its listeners taking an IPlayer. */
public class UIKitVideoView extends VideoView implements IPlayer {

    public UIKitVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        super.setOnPreparedListener(listener == null ? null : mp -> listener.onPrepared(this));
    }

    public void stop() {
        stopPlayback();
    }
}

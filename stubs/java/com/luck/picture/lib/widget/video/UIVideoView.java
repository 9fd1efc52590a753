/*
 * Stand-in for the PictureSelector fork's video view (the served AAR lacks it): the framework
 * VideoView, its media player handed to the listeners as an IPlayer.
 */
package com.luck.picture.lib.widget.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.luck.picture.lib.widget.video.proxy.IPlayer;

public class UIVideoView extends VideoView {

    public UIVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static IPlayer wrap(MediaPlayer mediaPlayer) {
        return listener -> mediaPlayer.setOnInfoListener(listener == null ? null
                : (mp, what, extra) -> { listener.onInfo(wrap(mp), what, extra); return false; });
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        super.setOnPreparedListener(listener == null ? null : mp -> listener.onPrepared(wrap(mp)));
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        super.setOnCompletionListener(listener == null ? null : mp -> listener.onCompletion(wrap(mp)));
    }
}

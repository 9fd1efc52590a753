package com.wellaria.zenverex.im.tuikit.component;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.wellaria.zenverex.im.utils.HllChatLogUtil;
import com.wellaria.zenverex.im.utils.Utils2;

import java.io.File;
import java.io.IOException;

/** Records the voice messages of the chat (AAC in the app's cache) and plays them. */
public final class AudioRecorder {
    private static final AudioRecorder INSTANCE = new AudioRecorder();
    private MediaRecorder recorder;
    private MediaPlayer player;
    private Callback callback;
    private String path;
    private long startTime;
    private int duration;

    private AudioRecorder() {
    }

    public static AudioRecorder getInstance() {
        return INSTANCE;
    }

    /** Starts a recording; the callback is told when stopRecord ends it, or at once when it cannot start. */
    public void startRecord(Callback callback) {
        stopPlay();
        this.callback = callback;
        duration = 0;
        path = new File(Utils2.getApplication().getCacheDir(), "record_" + System.currentTimeMillis() + ".m4a").getAbsolutePath();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            startTime = SystemClock.elapsedRealtime();
        } catch (IOException | RuntimeException e) {
            HllChatLogUtil.log("startRecord failed: " + e);
            releaseRecorder();
            finish(false);
        }
    }

    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        boolean success = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            success = false;
        }
        duration = (int) (SystemClock.elapsedRealtime() - startTime);
        releaseRecorder();
        finish(success);
    }

    /** Length of the last recording, in milliseconds. */
    public int getDuration() {
        return duration;
    }

    public String getPath() {
        return path;
    }

    public void stopPlay() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** Gives the recorder and the player back when the chat closes. */
    public void release() {
        releaseRecorder();
        stopPlay();
        callback = null;
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    private void finish(boolean success) {
        Callback done = callback;
        callback = null;
        if (done != null) {
            done.onCompletion(success);
        }
    }

    /** Told whether a recording ended well. */
    public interface Callback {
        void onCompletion(boolean success);
    }
}

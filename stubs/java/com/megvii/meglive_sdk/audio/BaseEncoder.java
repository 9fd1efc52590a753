/*
 * Stand-in for Megvii FaceID's media encoder base (SDK not served): feeds input to the codec,
 * drains its output into the config's muxer track.
 */
package com.megvii.meglive_sdk.audio;

import android.media.MediaCodec;

import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class BaseEncoder {
    protected final EncoderConfig config;
    protected final Listener listener;
    protected MediaCodec codec;
    protected int trackIndex = -1;
    protected volatile boolean recording;
    protected volatile boolean paused;
    protected volatile boolean endOfStream;
    protected volatile boolean inputEnded;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private long startUs;

    protected BaseEncoder(EncoderConfig config, Listener listener) {
        this.config = config;
        this.listener = listener;
    }

    protected abstract void prepare() throws IOException;

    protected void startRecording() {
        startUs = System.nanoTime() / 1000;
        recording = true;
    }

    protected void release() {
        recording = false;
        if (codec != null) {
            try {
                codec.stop();
            } catch (Exception ignored) {
            }
            codec.release();
            codec = null;
        }
        if (listener != null) {
            listener.onStopped(this);
        }
    }

    protected long getPresentationTimeUs() {
        return System.nanoTime() / 1000 - startUs;
    }

    protected void encode(ByteBuffer buffer, int length, long presentationTimeUs) {
        if (codec == null || !recording) {
            return;
        }
        int index = codec.dequeueInputBuffer(10000);
        if (index >= 0) {
            ByteBuffer input = codec.getInputBuffer(index);
            input.clear();
            if (buffer != null) {
                input.put(buffer);
            }
            codec.queueInputBuffer(index, 0, length, presentationTimeUs,
                    length <= 0 ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
        }
    }

    protected void notifyFrameAvailable() {
        if (codec == null) {
            return;
        }
        int index;
        while ((index = codec.dequeueOutputBuffer(info, 0)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED && config != null && config.muxer != null) {
                trackIndex = config.muxer.addTrack(codec.getOutputFormat());
            } else if (index >= 0) {
                if (trackIndex >= 0 && info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    config.muxer.writeSampleData(trackIndex, codec.getOutputBuffer(index), info);
                }
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    endOfStream = true;
                    break;
                }
            }
        }
    }
}

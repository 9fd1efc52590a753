/*
 * Records microphone audio and feeds it to a MediaCodec encoder. prepare() finds an encoder and
 * starts it, then startRecording() launches one RecordThread. That thread reads 16-bit mono PCM at
 * 44100 Hz in 1024-byte chunks and hands each chunk to encode() with a presentation timestamp. It
 * keeps going while the shared recording, paused and endOfStream flags allow. release() drops the
 * thread reference so a later startRecording() can start a new one.
 */
package com.megvii.meglive_sdk.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.Process;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class AudioEncoder extends BaseEncoder {

    /**
     * Candidate capture sources, tried in this order; the first one whose AudioRecord reaches
     * STATE_INITIALIZED is used.
     */
    private static final int[] audioSources = new int[]{MediaRecorder.AudioSource.MIC, MediaRecorder.AudioSource.DEFAULT,
            MediaRecorder.AudioSource.CAMCORDER, MediaRecorder.AudioSource.VOICE_COMMUNICATION, MediaRecorder.AudioSource.VOICE_RECOGNITION};

    public AudioEncoder(EncoderConfig config, Listener listener) {
        super(config, listener);
    }

    @Override
    protected final void prepare() throws IOException {
        // Resets the per-session output state before a new codec is made, so a reused encoder
        // starts a fresh track.
        trackIndex = -1;
        endOfStream = false;
        inputEnded = false;
        final int numCodecs = MediaCodecList.getCodecCount();
        MediaCodecInfo codecInfo = null;
        // The labeled break leaves both loops at the first encoder that reports the type named in
        // the literal, so codecInfo is the earliest match in the codec list.
        label:
        for (int i = 0; i < numCodecs && codecInfo == null; i++) {
            final MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (!info.isEncoder()) {
                continue;
            }
            final String[] types = info.getSupportedTypes();
            for (int j = 0; j < types.length; j++) {
                if (types[j].equalsIgnoreCase("")) {
                    codecInfo = info;
                    break label;
                }
            }
        }
        // If no encoder matches, no codec is created or started here, and the method returns
        // normally without throwing.
        if (codecInfo == null) {
            return;
        }
        // Uses 44100 Hz mono, which must match the sample rate and channel setting the AudioRecord
        // in RecordThread captures with.
        final MediaFormat audioFormat = MediaFormat.createAudioFormat("", 44100, 1);
        audioFormat.setInteger("", MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        audioFormat.setInteger("", AudioFormat.CHANNEL_IN_MONO);
        audioFormat.setInteger("", 64000);
        audioFormat.setInteger("", 1);
        codec = MediaCodec.createEncoderByType("");
        codec.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
    }

    private RecordThread recordThread = null;

    @Override
    protected final void startRecording() {
        super.startRecording();
        // Starts at most one capture thread; repeated calls while a thread reference exists only
        // run the base startRecording().
        if (recordThread == null) {
            recordThread = new RecordThread();
            recordThread.start();
        }
    }

    @Override
    protected final void release() {
        // Clearing the reference only allows startRecording() to create a new thread later; the
        // old thread stops by itself once its loop condition fails.
        recordThread = null;
        super.release();
    }

    final class RecordThread extends Thread {

        @Override
        public final void run() {
            // Runs with urgent-audio priority so reads keep up with the capture rate.
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
            try {
                final int min_buffer_size = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                int buffer_size = 25600;
                if (buffer_size < min_buffer_size) {
                    // Rounds up to the next whole KiB above the minimum, then doubles it, e.g. a
                    // minimum of 30000 gives (29 + 1) * 1024 * 2 = 61440 bytes.
                    buffer_size = ((min_buffer_size / 1024) + 1) * 1024 * 2;
                }
                AudioRecord audioRecord = null;
                for (final int audioSource : audioSources) {
                    try {
                        audioRecord = new AudioRecord(audioSource, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, buffer_size);
                        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                            audioRecord = null;
                        }
                    } catch (Exception e) {
                        // A source that throws is treated like one that fails to initialize, and
                        // the next source is tried.
                        audioRecord = null;
                    }
                    if (audioRecord != null) {
                        break;
                    }
                }
                if (audioRecord != null) {
                    try {
                        // If recording was already turned off, the AudioRecord is released without
                        // ever starting.
                        if (AudioEncoder.this.recording) {
                            final ByteBuffer buf = ByteBuffer.allocateDirect(1024);
                            int readBytes;
                            audioRecord.startRecording();
                            try {
                                while (AudioEncoder.this.recording && !AudioEncoder.this.paused && !AudioEncoder.this.endOfStream) {
                                    ((Buffer) buf).clear();
                                    // Each read is at most 1024 bytes, which is 512 16-bit mono
                                    // samples, or about 11.6 ms at 44100 Hz.
                                    readBytes = audioRecord.read(buf, 1024);
                                    if (readBytes > 0) {
                                        ((Buffer) buf).position(readBytes);
                                        ((Buffer) buf).flip();
                                        // The position and flip calls above limit the buffer to
                                        // bytes 0 through readBytes, so encode() sees only the
                                        // data just read.
                                        encode(buf, readBytes, getPresentationTimeUs());
                                        notifyFrameAvailable();
                                    }
                                }
                                // One last signal after the loop ends, so the waiting side wakes
                                // up once more after capture stops.
                                notifyFrameAvailable();
                            } finally {
                                // stop() and the outer release() run even when encode() or read()
                                // throws, so the microphone is always freed.
                                audioRecord.stop();
                            }
                        }
                    } finally {
                        audioRecord.release();
                    }
                }
            } catch (final Exception e) {
                // recording failures end the thread silently
            }

        }
    }
}

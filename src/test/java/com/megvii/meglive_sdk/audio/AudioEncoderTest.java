/*
 * Checks that starting a recording reads from the microphone. Robolectric's shadow AudioRecord is
 * given a fake source that counts down a latch on its first read.
 */
package com.megvii.meglive_sdk.audio;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioEncoderTest {

    /**
     * The source is set through a static shadow method, so it is cleared after each test to keep
     * it from feeding other tests.
     */
    @After
    public void clearSource() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void recordingReadsSoundFromTheMicrophone() throws Exception {
        CountDownLatch read = new CountDownLatch(1);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int sizeInBytes, boolean isBlocking) {
                read.countDown();
                // Returning the requested size reports a full read.
                return sizeInBytes;
            }
        });
        AudioEncoder encoder = new AudioEncoder(new EncoderConfig(null), null);
        encoder.startRecording();
        try {
            // The latch allows the read to happen on another thread and waits up to 5 seconds;
            // release runs even if the wait fails.
            assertTrue(read.await(5, TimeUnit.SECONDS));
        } finally {
            encoder.release();
        }
    }
}

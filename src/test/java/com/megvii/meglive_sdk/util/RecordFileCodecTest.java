/*
 * Checks that a still image and a video are packed into one record file and parsed back with the
 * same key. The image is 150000 bytes of the value 7 and the video is a short text. Parsing with
 * the key used when writing must restore the liveness type, the action type and the exact bytes of
 * both files. Parsing with a different key must not report 1000.
 */
package com.megvii.meglive_sdk.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import com.megvii.meglive_sdk.result.LivenessFile;
import com.megvii.meglive_sdk.result.LivenessFileResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordFileCodecTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void recordedFilesAreSealedIntoOneFileAndRestored() throws Exception {
        File image = folder.newFile("best.jpg");
        // The restored image is compared byte for byte, so a change anywhere in its 150000 bytes
        // fails the test.
        byte[] pixels = new byte[150000];
        Arrays.fill(pixels, (byte) 7);
        Files.write(image.toPath(), pixels);
        File video = folder.newFile("clip.mp4");
        Files.write(video.toPath(), "mp4-bytes".getBytes());

        File out = folder.newFolder("out");
        // The last argument is the key that parsing must be given again.
        File sealed = RecordFileCodec.writeRecordFile("meglive_still", Arrays.asList(
                new LivenessFile(image.getPath(), "image", "blink"),
                new LivenessFile(video.getPath(), "video", "")), out.getPath(), "record", "biz-token-1");

        LivenessFileResult result = RecordFileCodec.parseRecordFile(sealed, "biz-token-1");
        // 1000 is the result code this test treats as success.
        assertEquals(1000, result.getResultCode());
        assertEquals("meglive_still", result.getLivenessType());
        assertEquals("blink", result.getLivenessFiles()[0].getActionType());
        // Files are matched by position: index 0 is the image and index 1 the video, in the order
        // passed to writeRecordFile.
        assertArrayEquals(pixels, Files.readAllBytes(new File(result.getLivenessFiles()[0].getPath()).toPath()));
        assertEquals("mp4-bytes", new String(Files.readAllBytes(new File(result.getLivenessFiles()[1].getPath()).toPath())));
        // The wrong key must give a result code other than 1000.
        assertNotEquals(1000, RecordFileCodec.parseRecordFile(sealed, "another-key").getResultCode());
    }
}

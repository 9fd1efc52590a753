/*
 * Checks the original-image downloader against the IM SDK. The same image is downloaded twice with
 * different listeners. Only the second listener hears progress and success, the first hears
 * nothing, and the bytes land at the second target path. A second case downloads an image whose
 * source file never existed and expects error 6013. Callbacks arrive asynchronously, so a polling
 * helper sleeps and drains the main looper until a listener records an ending event.
 */
package com.wellaria.zenverex.im.tuikit.modules.chat.layout.message.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Looper;

import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** Download the original: only the latest listener of an image hears how it ended. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HolderDownloaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Records each callback as text, so a whole sequence compares as one string, for example
     * "progress:3 done" for a three-byte file.
     */
    static class Listener implements V2TIMDownloadCallback {
        final StringBuilder events = new StringBuilder();

        public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {
            events.append("progress:").append(progressInfo.getCurrentSize()).append(' ');
        }

        public void onSuccess() {
            events.append("done");
        }

        public void onError(int code, String desc) {
            events.append("error:").append(code);
        }
    }

    /**
     * Polls up to 1000 times at 10 ms each, about ten seconds, and drains the main looper every
     * round so callbacks posted there run. On timeout it returns quietly and leaves the assertions
     * to fail.
     */
    private static void waitForCallbacks(Listener listener) throws InterruptedException {
        for (int i = 0; i < 1000 && !listener.events.toString().matches(".*(done|error).*"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void originalImageReachesTheLatestListener() throws Exception {
        // TemporaryFolder removes these files after the test.
        File photo = folder.newFile("photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The first entry in the created message's image list is used as the original.
        V2TIMImageElem.V2TIMImage original = V2TIMManager.getMessageManager()
                .createImageMessage(photo.getPath()).getImageElem().getImageList().get(0);
        File saved = new File(folder.getRoot(), "saved.jpg");

        HolderDownloader downloader = new HolderDownloader();
        Listener first = new Listener();
        Listener latest = new Listener();
        downloader.downLoadImage(original, new File(folder.getRoot(), "first.jpg").getPath(), first);
        // A second request for the same image replaces the first listener, which is why first must
        // stay empty.
        downloader.downLoadImage(original, saved.getPath(), latest);
        waitForCallbacks(latest);

        // Progress is reported once with the full three bytes, then done.
        assertEquals("progress:3 done", latest.events.toString());
        assertEquals("", first.events.toString());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(saved.toPath()));

        Listener missing = new Listener();
        // gone.jpg is never created, so this download has no source and fails.
        downloader.downLoadImage(V2TIMManager.getMessageManager().createImageMessage(new File(folder.getRoot(), "gone.jpg").getPath())
                .getImageElem().getImageList().get(0), saved.getPath(), missing);
        waitForCallbacks(missing);
        assertEquals("error:6013", missing.events.toString());
    }
}

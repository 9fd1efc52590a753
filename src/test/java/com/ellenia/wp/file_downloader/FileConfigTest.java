/*
 * Runs one file-config fetch end to end against a local stub backend. It seeds the upgrade
 * response and the file body, points the SDK at the stub, initialises Foundation and FileConfig,
 * and then asks for the file. It pumps the main looper until the listener reports a result.
 */
package com.ellenia.wp.file_downloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ellenia.wp.file_downloader.callback.FileStatusListener;
import com.ellenia.wp.foundation.FoundationSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileConfigTest {

    @After
    public void tearDown() {
        // Removed so that later tests do not keep sending requests to this test's stub.
        System.clearProperty("hll.baseUrl");
    }

    // E-FILECFG: a file type's newest version is asked for, downloaded, checked against its MD5 and
    // handed to the caller with its version.
    @Test
    public void theServersVersionOfAFileTypeIsDownloadedVerifiedAndHandedOver() throws Exception {
        String content = "paladin bundle v3";
        // The MD5 is formatted as 32 zero-padded hex digits, so a digest with a leading zero byte
        // still matches a 32-character checksum.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(content.getBytes())));
        StubBackend backend = StubBackend.get();
        backend.reset();
        // The upgrade answer reports version 3 of "paladin" and sends the download to the stub,
        // with the real size, the real MD5 and encryptStatus 0.
        backend.seed("/file/setting/upgrade", "{\"code\":0,\"data\":[{\"fileType\":\"paladin\",\"fileVersion\":3,\"url\":\""
                + backend.baseUrl() + "/files/paladin.js\",\"size\":" + content.length() + ",\"md5\":\"" + md5 + "\",\"encryptStatus\":0}]}");
        backend.seed("/files/paladin.js", content);
        // Set after seeding and before init, so the SDK reads the stub's base url when it starts.
        System.setProperty("hll.baseUrl", backend.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // Reports a million free blocks on the root filesystem, so any free-space check before the
        // download sees room.
        ShadowStatFs.registerStats("/", 1_000_000, 1_000_000, 1_000_000);
        FoundationSdk.init(app, true);
        FileConfig.builder().context(app).env(new FileConfigEnv("mdap.example")).setEnabled(false).init();
        List<String> got = new ArrayList<>();

        FileConfig.getFile("paladin", true, new FileStatusListener() {
            @Override public void isDownloading(boolean isDownloading) { }
            @Override public void onProgress(int progress) { }
            @Override public void onCancel() { }
            @Override public void onDecrypt(boolean isDecrypting) { }
            @Override public void onVerify(boolean isVerifying) { }

            @Override
            public void onSuccess(File file, int version) {
                try {
                    // Records "version:content", so the final check compares both the version and
                    // the bytes that were downloaded.
                    got.add(version + ":" + new String(Files.readAllBytes(file.toPath())));
                } catch (Exception e) {
                    got.add(e.toString());
                }
            }

            @Override
            public void onFail(Exception e) {
                got.add("fail " + e);
            }
        });
        // Waits at most 300 × 20 ms = 6 s, idling the main looper each time so callbacks posted to
        // it run.
        for (int i = 0; i < 300 && got.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[3:paladin bundle v3]", got.toString());
    }
}

package com.getui.gtc.crypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CryptUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void fileIsEncryptedChunkByChunkAndAnIllegalKeyLeavesNoOutput() throws Exception {
        File source = folder.newFile("plain.txt");
        byte[] plain = new byte[2500];
        java.util.Arrays.fill(plain, (byte) 'a');
        Files.write(source.toPath(), plain);

        File dest = new File(folder.getRoot(), "sealed.bin");
        CryptUtils.encryptFile(source, dest, "holy-word");
        byte[] sealed = Files.readAllBytes(dest.toPath());
        assertEquals(plain.length, sealed.length);
        assertNotEquals(new String(plain), new String(sealed));

        File rejected = new File(folder.getRoot(), "rejected.bin");
        CryptUtils.encryptFile(source, rejected, "\u000e\u000e\u000e\u000e");
        assertFalse(rejected.exists());
    }
}

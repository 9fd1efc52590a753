/*
 * Checks ApmThreadUtil's two thread dumps on the running JVM. The first is the list read from
 * procfs and its text file, which begins with a TH: line and then has one comma-separated line per
 * thread, name first. The second is the dump taken through the pthread hook after
 * PthreadHookUtil.init. It must name a thread started just before.
 */
package com.wp.apmThread.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wp.apmThread.data.ThreadInfo;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApmThreadUtilTest {
    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void dumpsTheProcessThreadsFromProcAndFromTheHook() throws Exception {
        List<ThreadInfo> threads = ApmThreadUtil.getThreadList();
        assertTrue(threads.size() > 1);
        assertTrue(ApmThreadUtil.getCurrentThreadCount() > 1);

        File procDump = new File(folder.getRoot(), "thread/proc.txt");
        // The thread/ subdirectory does not exist in the fresh folder, so dumpDetail has to create
        // it.
        assertTrue(ApmThreadUtil.dumpDetail(procDump.getPath(), false));
        String text = new String(Files.readAllBytes(procDump.toPath()));
        assertTrue(text.startsWith("TH:\n"));
        // The first data line's first field must match the name of the first entry from
        // getThreadList.
        assertEquals(threads.get(0).getName(), text.split("\n")[1].split(",")[0]);

        Thread named = new Thread(() -> {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException ignored) {
            }
        }, "apm-probe");
        // The thread sleeps 5 s, so it is alive while the hook is set up and while it dumps; it is
        // interrupted at the end.
        named.start();
        PthreadHookUtil.init(false);
        File hookDump = new File(folder.getRoot(), "thread/hook.txt");
        assertTrue(ApmThreadUtil.dumpDetail(hookDump.getPath(), true));
        assertTrue(new String(Files.readAllBytes(hookDump.toPath())).contains("apm-probe,"));
        named.interrupt();
    }
}

/*
 * Checks LogCleaner on a folder of day-named log files. The newest file before today is handed to
 * the reporter as JSON, and the reporter's answer decides whether that file is removed. Today's
 * file stays in both cases.
 */
package com.alipay.b.a.a.log;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LogCleanerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each call uses a fresh folder, so the two runs in the test never see each other's files. The
     * returned names are the files that survived.
     */
    private List<String> cleanWith(boolean accepted, List<String> reported) throws Exception {
        File dir = folder.newFolder();
        // Today's name uses the same eight-digit day pattern as the fixed old names, so the
        // cleaner treats it as the current day.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".log";
        for (String name : new String[]{"20200101.log", "20200102.log", today}) {
            Files.write(new File(dir, name).toPath(), ("content of " + name).getBytes());
        }
        new LogCleaner(dir.getPath(), json -> {
            reported.add(json);
            return accepted;
        }).cleanOldLogs();
        List<String> left = new ArrayList<>(Arrays.asList(dir.list()));
        // dir.list() has no defined order, so sorting keeps the comparison stable.
        left.sort(null);
        return left;
    }

    @Test
    public void reportsTheLogBeforeTodaysAndDeletesItOnlyWhenAccepted() throws Exception {
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".log";
        List<String> reported = new ArrayList<>();
        assertEquals(Arrays.asList(today), cleanWith(true, reported));
        assertEquals("{\"type\":\"id\",\"error\":\"content of 20200102.log\"}", reported.get(0));
        // With the report refused, 20200102.log survives while 20200101.log is still gone, so the
        // older file is removed either way.
        assertEquals(Arrays.asList("20200102.log", today), cleanWith(false, new ArrayList<>()));
    }
}

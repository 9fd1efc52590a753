package glog.android;

import android.content.Context;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the Glog library (a native mmap record logger, not served by any registry), under
 * the short member names its callers use. Records are written to files named
 * {protoName}-{createMillis}.glog under the root directory, each record as a 4-byte length then its
 * bytes; a file is closed and a new one begun when the reader fetches files for upload.
 */
public class Glog {

    /** Largest record in bytes. */
    private static final int MAX_RECORD = 16 * 1024;

    public enum InternalLogLevel { InternalLogLevelDebug, InternalLogLevelInfo }

    public enum FileOrder { CreateTimeAscending, CreateTimeDescending }

    /** Loads a native library by name; the stand-in has none to load. */
    public interface b {
        void a(String libName);
    }

    /** Library set-up: nothing to load on the JVM. */
    public static void a(InternalLogLevel level, b loader) {
    }

    /** Largest record in bytes. */
    public static int a() {
        return MAX_RECORD;
    }

    private final File dir;
    private final String protoName;
    private final long maxTotalBytes;
    private volatile int expireSeconds;
    private File current;

    private Glog(File dir, String protoName, int expireSeconds, long maxTotalBytes) {
        this.dir = dir;
        this.protoName = protoName;
        this.expireSeconds = expireSeconds;
        this.maxTotalBytes = maxTotalBytes;
        dir.mkdirs();
    }

    /** Appends one record; records over the size limit and writes past the total size are dropped. */
    public synchronized void a(byte[] record) throws IOException {
        if (record.length > MAX_RECORD || totalBytes() + record.length + 4 > maxTotalBytes) {
            return;
        }
        if (current == null) {
            current = new File(dir, protoName + "-" + System.currentTimeMillis() + "-" + System.nanoTime() + ".glog");
        }
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(current, true))) {
            out.writeInt(record.length);
            out.write(record);
        }
    }

    /** Deletes an uploaded file. */
    public synchronized void a(String fileId) {
        File f = new File(dir, fileId);
        if (f.equals(current)) {
            current = null;
        }
        f.delete();
    }

    public void a(int expireSeconds) {
        this.expireSeconds = expireSeconds;
    }

    public int c() {
        return expireSeconds;
    }

    /**
     * Puts into out the ids of the files, oldest first for CreateTimeAscending, once there are at
     * least minCount of them or they hold at least minTotalBytes together; expired files are
     * deleted first. With closeCurrent the file being written is closed so that it can be read;
     * without, it is left out. Returns a note of what was found.
     */
    public synchronized String a(List<String> out, boolean closeCurrent, int minCount, int minTotalBytes, FileOrder order) {
        long now = System.currentTimeMillis();
        File[] files = files();
        List<File> kept = new ArrayList<>();
        long size = 0;
        for (File f : files) {
            if (expireSeconds > 0 && now - f.lastModified() > expireSeconds * 1000L) {
                f.delete();
            } else {
                kept.add(f);
                size += f.length();
            }
        }
        if (kept.isEmpty() || (kept.size() < minCount && size < minTotalBytes)) {
            return "files:" + kept.size() + " bytes:" + size + " below " + minTotalBytes;
        }
        if (closeCurrent) {
            current = null;
        }
        kept.sort(Comparator.comparing(File::getName));
        if (order == FileOrder.CreateTimeDescending) {
            java.util.Collections.reverse(kept);
        }
        for (File f : kept) {
            if (!closeCurrent && f.equals(current)) {
                continue;
            }
            out.add(f.getName());
        }
        return "files:" + out.size() + " bytes:" + size;
    }

    /** Opens a file for reading its records. */
    public c b(String fileId) throws IOException {
        return new c(new File(dir, fileId));
    }

    private File[] files() {
        File[] files = dir.listFiles((d, name) -> name.startsWith(protoName + "-") && name.endsWith(".glog"));
        return files == null ? new File[0] : files;
    }

    private long totalBytes() {
        return Arrays.stream(files()).mapToLong(File::length).sum();
    }

    /** Reads the records of one file. */
    public static class c implements Closeable {
        private final DataInputStream in;

        c(File file) throws IOException {
            in = new DataInputStream(new FileInputStream(file));
        }

        /** Reads the next record into buffer and returns its length, or -1 at the end of the file. */
        public int a(byte[] buffer) throws IOException {
            if (in.available() < 4) {
                return -1;
            }
            int length = in.readInt();
            if (length > buffer.length || length > in.available()) {
                return -1;
            }
            in.readFully(buffer, 0, length);
            return length;
        }

        @Override
        public void close() throws IOException {
            in.close();
        }
    }

    public static class Builder {
        private final Context context;
        private String rootDir;
        private String protoName = "glog";
        private int expireSeconds;
        private long maxTotalBytes = Long.MAX_VALUE;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder b(String rootDir) {
            this.rootDir = rootDir;
            return this;
        }

        public Builder a(String protoName) {
            this.protoName = protoName;
            return this;
        }

        public Builder a(int expireSeconds) {
            this.expireSeconds = expireSeconds;
            return this;
        }

        /** Compression of the records: the stand-in stores them as they are. */
        public Builder a(boolean compress) {
            return this;
        }

        public Builder b(int maxTotalBytes) {
            this.maxTotalBytes = maxTotalBytes;
            return this;
        }

        public Glog build() {
            String dir = rootDir != null ? rootDir : context.getFilesDir().getAbsolutePath() + "/glog";
            return new Glog(new File(dir), protoName, expireSeconds, maxTotalBytes);
        }

        public Glog a() {
            return build();
        }
    }
}

/*
 * Callers must hand over the request with setRequest, and the file, stored buffer and shared byte
 * counter with submit, before any part starts, because the part workers read them. The shared
 * buffer, counters and flags are changed only inside synchronized(this), while the listener calls
 * run outside it. state is volatile and polled by the workers: setting it to 4100 through
 * onStateChanged makes running parts stop at the next chunk without reporting.
 */
package com.ellenia.download.library;

import android.text.TextUtils;

import com.ellenia.wp.library.db.DownloadBuffer;
import com.ellenia.wp.library.db.DownloadRepository;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs one downloader's work on the download pool: its set-up runnable, then one ranged GET per
 * part, written into the file at the part's offset. Each part's progress is kept in the stored
 * buffer, so a stopped download resumes from it. Results go back to the downloader's
 * DownloadStatusListener: 4098 progress, 4102 all parts done, 4104 a part failed, 4101 the whole
 * file failed its digest check.
 */
class DownloadTaskScheduler {
    private static final long PROGRESS_INTERVAL_MS = 200;

    private final DownloadStatusListener listener;
    private InnerRequest request;
    private volatile int state;
    private DownloadInfo file;
    private DownloadBuffer buffer;
    private DownloadRepository repository;
    private AtomicLong bufferLength;
    private boolean completed;
    /**
     * Time of the last progress report; starting at 0 makes the first chunk report at once.
     */
    private long lastProgress;

    DownloadTaskScheduler(DownloadStatusListener listener) {
        this.listener = listener;
    }

    void setRequest(InnerRequest request) {
        this.request = request;
    }

    synchronized void schedule(Runnable runnable) {
        // Reset so that a new run can report completion again.
        completed = false;
        ThreadPoolUtils.getInstance().getThreadPoolExecutor().execute(runnable);
    }

    void onStateChanged(int state) {
        this.state = state;
    }

    synchronized void submit(DownloadInfo file, int status, DownloadBuffer buffer, DownloadRepository repository,
                             long fileLength, AtomicLong bufferLength) {
        this.file = file;
        this.state = status;
        this.buffer = buffer;
        this.repository = repository;
        this.bufferLength = bufferLength;
    }

    /** Starts the part [startLength, endLength], of which hasFinishLength bytes are already written. */
    void reportProgress(long hasFinishLength, long startLength, long endLength) {
        ThreadPoolUtils.getInstance().getThreadPoolExecutor()
                .execute(() -> downloadPart(startLength + hasFinishLength, endLength));
    }

    private void downloadPart(long from, long endLength) {
        if (state == 4100) {
            return;
        }
        String url = TextUtils.isEmpty(request.getRealUrl()) ? request.getUrl() : request.getRealUrl();
        Request.Builder builder = new Request.Builder().url(url);
        if (from > 0 || endLength != Long.MAX_VALUE) {
            // Sends a Range header only when needed, e.g. bytes=1300-1999, or bytes=1300- for an
            // open end (Long.MAX_VALUE); a fresh open-ended part is a plain GET.
            builder.header("Range", "bytes=" + from + "-" + (endLength == Long.MAX_VALUE ? "" : endLength));
        }
        try (Response response = request.getClient().newCall(builder.build()).execute();
             RandomAccessFile out = new RandomAccessFile(file.getOriginFile(), "rw")) {
            ResponseBody body = response.body();
            // Past offset 0 only a 206 is accepted, since a 200 carries the file from byte 0, and
            // writing it at from would misplace every byte.
            if (!response.isSuccessful() || body == null || (response.code() != 206 && from > 0)) {
                throw new IOException("part " + from + "-" + endLength + " answered " + response.code());
            }
            out.seek(from);
            InputStream in = body.byteStream();
            byte[] chunk = new byte[8192];
            // Range ends are inclusive, so 1300 to 1999 is 700 bytes; reads never ask for more
            // than is left, so extra bytes from the server cannot overwrite the next part.
            long left = endLength == Long.MAX_VALUE ? Long.MAX_VALUE : endLength - from + 1;
            for (int n; left > 0 && (n = in.read(chunk, 0, (int) Math.min(chunk.length, left))) != -1; ) {
                if (state == 4100) {
                    return;
                }
                out.write(chunk, 0, n);
                left -= n;
                partWritten(endLength, n, false);
            }
            partWritten(endLength, 0, true);
        } catch (Exception e) {
            if (state == 4100) {
                return;
            }
            synchronized (this) {
                // Marks the part interrupted and saves the buffer, so a later resume can tell that
                // this part stopped early.
                DownloadBuffer.BufferPart part = findPart(endLength);
                if (part != null) {
                    part.setIsInterrupt(1);
                    repository.putDownloadBuffer(buffer);
                }
            }
            listener.onProgress(4104, from, endLength, e);
        }
    }

    private void partWritten(long endLength, int count, boolean done) {
        boolean all = false;
        boolean report;
        synchronized (this) {
            DownloadBuffer.BufferPart part = findPart(endLength);
            if (part == null) {
                return;
            }
            part.setHasFinishLength(part.getHasFinishLength() + count);
            buffer.setBufferLength(bufferLength.addAndGet(count));
            long now = System.currentTimeMillis();
            // Throttles saving and the 4098 report to once per 200 ms, plus the final call: chunks
            // at t, t+50 and t+210 ms report at t and t+210.
            report = done || now - lastProgress >= PROGRESS_INTERVAL_MS;
            if (report) {
                lastProgress = now;
            }
            if (done) {
                part.setHasFinish(1);
                // completed makes the all-parts result fire once, even when two parts finish close
                // together; starting from !completed, all stays true only if every part is
                // finished.
                all = !completed;
                for (DownloadBuffer.BufferPart p : buffer.getBufferParts()) {
                    all &= p.getHasFinish() == 1;
                }
                completed |= all;
            }
            if (done || report) {
                buffer.setLastModified(System.currentTimeMillis());
                repository.putDownloadBuffer(buffer);
            }
        }
        if (report) {
            listener.onStateChanged(4098);
        }
        if (all) {
            // Verification runs only when both an expected code and a handler are set; on a
            // mismatch the stored buffer is cleared and the file deleted, so the next attempt
            // starts over.
            if (!TextUtils.isEmpty(request.getCode()) && request.getHandler() != null
                    && !request.getHandler().verify(file.getOriginFile(), request.getCode())) {
                repository.clearBufferByUrl(buffer.getDownloadUrl());
                file.getOriginFile().delete();
                listener.onError(4101, new IOException("digest of " + file.getOriginFile() + " does not match"));
                return;
            }
            listener.onStateChanged(4102);
        }
    }

    private DownloadBuffer.BufferPart findPart(long endLength) {
        // Parts are matched by end offset, so each part needs its own endLength; with no match,
        // bytes are still written but not counted or reported.
        if (buffer == null || buffer.getBufferParts() == null) {
            return null;
        }
        for (DownloadBuffer.BufferPart part : buffer.getBufferParts()) {
            if (part.getEndLength() == endLength) {
                return part;
            }
        }
        return null;
    }
}

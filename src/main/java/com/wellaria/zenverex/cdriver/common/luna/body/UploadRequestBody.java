/*
 * Turns an in-memory byte array, or a file when no bytes are set, into the "file" part of a
 * multipart upload and reports progress while OkHttp writes it. The Builder makes an inner
 * RequestBody that streams the source and wraps it in UploadRequestBody, which becomes the part's
 * body. When OkHttp calls writeTo, the wrapper sends the inner body's output through a
 * CountingSink. That sink forwards each chunk, adds it to a running count against the total from
 * contentLength, and calls the listener. Content type and length pass through unchanged from the
 * wrapped body.
 */
package com.wellaria.zenverex.cdriver.common.luna.body;

import com.wellaria.zenverex.cdriver.common.luna.listener.UploadProgressListener;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * A decorator over another RequestBody: only writing differs, by inserting the counting layer.
 */
public class UploadRequestBody extends RequestBody {

    private UploadProgressListener listener;
    /**
     * Replaced on every writeTo, so if the body is written a second time, counting starts again
     * from zero.
     */
    private CountingSink countingSink;
    protected RequestBody body;

    /**
     * listener may be null because CountingSink checks it before calling. body is called directly
     * by contentType, contentLength and writeTo.
     */
    public UploadRequestBody(UploadProgressListener listener, RequestBody body) {
        this.listener = listener;
        this.body = body;
    }

    private UploadRequestBody() {
    }

    @Override
    public MediaType contentType() {
        MethodTracer.start(4518151, "com.wellaria.zenverex.cdriver.common.luna.body.UploadRequestBody.contentType");
        MediaType mediaType = body.contentType();
        MethodTracer.end(4518151, "com.wellaria.zenverex.cdriver.common.luna.body.UploadRequestBody.contentType ()Lokhttp3.MediaType;");
        return mediaType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        MethodTracer.start(630944414, "com.wellaria.zenverex.cdriver.common.luna.body.UploadRequestBody.writeTo");
        countingSink = new CountingSink(sink);
        // The buffer in front of the counting sink collects the inner body's output, so the
        // counting sink receives it in buffered chunks.
        BufferedSink sink1 = Okio.buffer(countingSink);

        body.writeTo(sink1);
        // flush pushes the last partial chunk through the counting sink; without it those bytes
        // would stay in the local buffer and the final progress call would not fire.
        sink1.flush();
        MethodTracer.end(630944414, "com.wellaria.zenverex.cdriver.common.luna.body.UploadRequestBody.writeTo (Lokio.BufferedSink;)V");
    }

    @Override
    public long contentLength() throws IOException {
        MethodTracer.start(1638083, "com.wellaria.zenverex.cdriver.common.luna.body.UploadRequestBody.contentLength");
        try {
            long contentLength = body.contentLength();
            MethodTracer.end(1638083, "com.wellaria.zenverex.cdriver.common.luna.body.UploadRequestBody.contentLength ()J");
            return contentLength;
        } catch (IOException e) {
            // A failing length lookup is printed and turned into -1, which OkHttp takes to mean
            // the length is unknown.
            e.printStackTrace();
        }
        MethodTracer.end(1638083, "com.wellaria.zenverex.cdriver.common.luna.body.UploadRequestBody.contentLength ()J");
        return -1;
    }

    /**
     * Collects the source, part file name, media type and listener; the built body uses file only
     * when bytes are null or empty.
     */
    public static final class Builder {

        private byte[] bytes;
        private UploadProgressListener listener;
        private String fileName;
        private MediaType mediaType;
        private File file;

        public Builder setBytes(byte[] bytes) {
            this.bytes = bytes;
            return this;
        }

        public Builder setListener(final UploadProgressListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setMediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public MultipartBody.Part build() {
            MethodTracer.start(42691982, "com.wellaria.zenverex.cdriver.common.luna.body.UploadRequestBody$Builder.buildPart");
            // This anonymous body reads the builder's fields each time it is called, not when
            // build runs, so later changes to the builder show up in the part.
            RequestBody requestBodyFile = new RequestBody() {
                @Override
                public MediaType contentType() {
                    MethodTracer.start(353385760, "com.wellaria.zenverex.cdriver.common.luna.body.UploadRequestBody$Builder$1.contentType");
                    MediaType mediaType = Builder.this.mediaType;
                    MethodTracer.end(353385760, "com.wellaria.zenverex.cdriver.common.luna.body.UploadRequestBody$Builder$1.contentType ()Lokhttp3.MediaType;");
                    return mediaType;
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    MethodTracer.start(4497227, "com.wellaria.zenverex.cdriver.common.luna.body.UploadRequestBody$Builder$1.writeTo");
                    // A non-empty byte array wins; with neither bytes nor an existing file nothing
                    // is written, which matches the 0 that contentLength returns.
                    if (null != bytes && bytes.length > 0) {
                        ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
                        sink.writeAll(Okio.source(stream));
                    } else if (file != null && file.exists()) {
                        sink.writeAll(Okio.source(file));
                    }
                    MethodTracer.end(4497227, "com.wellaria.zenverex.cdriver.common.luna.body.UploadRequestBody$Builder$1.writeTo (Lokio.BufferedSink;)V");
                }

                @Override
                public long contentLength() throws IOException {
                    MethodTracer.start(4452382, "com.wellaria.zenverex.cdriver.common.luna.body.UploadRequestBody$Builder$1.contentLength");
                    // Must agree with what writeTo sends. For a 10000-byte array this returns
                    // 10000, which is also the total CountingSink reports against.
                    if (null != bytes && bytes.length > 0) {
                        long byteCount = bytes.length;
                        MethodTracer.end(4452382, "com.wellaria.zenverex.cdriver.common.luna.body.UploadRequestBody$Builder$1.contentLength ()J");
                        return byteCount;
                    } else if (file != null && file.exists()) {
                        long length = file.length();
                        MethodTracer.end(4452382, "com.wellaria.zenverex.cdriver.common.luna.body.UploadRequestBody$Builder$1.contentLength ()J");
                        return length;
                    } else {
                        MethodTracer.end(4452382, "com.wellaria.zenverex.cdriver.common.luna.body.UploadRequestBody$Builder$1.contentLength ()J");
                        return 0;
                    }
                }
            };
            UploadRequestBody requestBody = new UploadRequestBody(listener, requestBodyFile);
            // Only the file body is wrapped, so counting covers the file bytes and not the
            // multipart boundaries or the body_data part.
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", fileName, requestBody);
            MethodTracer.end(42691982, "com.wellaria.zenverex.cdriver.common.luna.body.UploadRequestBody$Builder.buildPart ()Lokhttp3.MultipartBody$Part;");
            return part;
        }
    }

    /**
     * Non-static inner class so it can reach the enclosing body's contentLength and listener.
     */
    public final class CountingSink extends ForwardingSink {
        private long bytesWritten = 0;
        private long totalLength = 0;
        /**
         * Starts at 0, so the first counted write always passes the time check and reports at
         * once.
         */
        private long lastUpdateTime;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            MethodTracer.start(4498131, "com.wellaria.zenverex.cdriver.common.luna.body.UploadRequestBody$CountingSink.write");
            // Bytes are forwarded before counting, so a reported count never includes data the
            // delegate has not received.
            super.write(source, byteCount);
            // The total is fetched on the first write and kept once positive; a zero or -1 length
            // is looked up again on each write.
            if (totalLength <= 0) {
                totalLength = contentLength();
            }

            // Checked before adding, so only writes after the count has passed the total are
            // skipped. With a total of -1 the check is true from the first write, since 0 > -1,
            // and no progress is ever reported.
            if (bytesWritten > totalLength) {
                MethodTracer.end(4498131, "com.wellaria.zenverex.cdriver.common.luna.body.UploadRequestBody$CountingSink.write (Lokio.Buffer;J)V");
                return;
            }

            // Example: a 10000-byte body written as 8192 then 1808 bytes gives counts of 8192 and
            // 10000. The second equals the total, so it is reported with the done flag true, even
            // within 5 ms of the first.
            bytesWritten += byteCount;
            // Throttle progress callbacks to at most one every 5 ms, except the final one
            if (System.currentTimeMillis() - lastUpdateTime >= 5 || bytesWritten == totalLength) {
                if (listener != null) {
                    listener.uploadProgress(bytesWritten, totalLength, bytesWritten == totalLength);
                }
                // The timestamp moves only when a callback fires, so the 5 ms window runs from the
                // last report, not from the last write.
                lastUpdateTime = System.currentTimeMillis();
            }
            MethodTracer.end(4498131, "com.wellaria.zenverex.cdriver.common.luna.body.UploadRequestBody$CountingSink.write (Lokio.Buffer;J)V");
        }
    }
}

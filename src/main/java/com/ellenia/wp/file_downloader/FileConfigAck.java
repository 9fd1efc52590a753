/*
 * Sends an acknowledgement for a file configuration to the server asynchronously. call checks its
 * inputs, createOkRequest builds a POST to the environment's ack URL with headers from the
 * foundation SDK and a JSON body from createRequestBody, and the call is then enqueued on the
 * shared OkHttpClient. The callback from createCallback only logs or prints the outcome. The
 * client, Gson and app key are set at construction and reused for every ack. Each method wraps its
 * work in MethodTraceHelper start/end pairs with a matching id, ending the trace on every return
 * or throw path.
 */
package com.ellenia.wp.file_downloader;

import com.ellenia.wp.file_downloader.bean.FileConfigAckRequestEntity;
import com.ellenia.wp.foundation.FoundationSdk;
import com.google.gson.Gson;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

class FileConfigAck {

    /**
     * Shared HTTP client; if it is null, call returns Cancellable.NO_OP and sends nothing.
     */
    private final OkHttpClient client;
    private final Gson gson;
    /**
     * Sent in the request headers of every ack, alongside the app id, device id and version name.
     */
    private final String appKey;

    public FileConfigAck(
            final OkHttpClient client,
            final Gson gson,
            final String appKey) {
        this.client = client;
        this.gson = gson;
        this.appKey = appKey;
    }

    /**
     * Returns at once, and the HTTP result reaches only the callback, so callers get no success or
     * failure signal. A null fileId, client or ackStatus yields Cancellable.NO_OP with no request.
     * env is not checked here, so a null env makes createOkRequest throw IllegalArgumentException
     * out of this method.
     */
    public Cancellable call(final FileConfigEnv env,
                            final String fileId,
                            final FileConfigAckRequestEntity.AckStatus ackStatus) {
        MethodTraceHelper.start(4862015, "com.ellenia.wp.file_downloader.FileConfigAck.call");
        if (fileId == null || client == null || ackStatus == null) {
            // The trace is ended before the early return so that start and end stay paired.
            MethodTraceHelper.end(4862015,
                    "com.ellenia.wp.file_downloader.FileConfigAck.call (Lcom.ellenia.wp.file_downloader.FileConfigEnv;Ljava.lang.String;Lcom.ellenia.wp.file_downloader.bean.FileConfigAckRequestEntity$AckStatus;)Lcom.ellenia.wp.file_downloader.Cancellable;");
            return Cancellable.NO_OP;
        }

        // 1) create request
        final Request okRequest = createOkRequest(env, fileId, ackStatus.getValue());

        // 2) execute request
        final Call call = client.newCall(okRequest);
        FileConfigLogger.log("=====> start ack, request: " + call.request().toString());
        // enqueue runs the request on OkHttp's dispatcher, so callback code runs off the caller's
        // thread.
        call.enqueue(createCallback());
        final Cancellable cancellable = new Cancellable() {};
        MethodTraceHelper.end(4862015,
                "com.ellenia.wp.file_downloader.FileConfigAck.call (Lcom.ellenia.wp.file_downloader.FileConfigEnv;Ljava.lang.String;Lcom.ellenia.wp.file_downloader.bean.FileConfigAckRequestEntity$AckStatus;)Lcom.ellenia.wp.file_downloader.Cancellable;");
        return cancellable;
    }

    /**
     * fileId is checked again even though call already rejects null, so this method still throws
     * if it is reached with null input.
     */
    private Request createOkRequest(FileConfigEnv env, String fileId, int ackStatus) {
        MethodTraceHelper.start(4577735, "com.ellenia.wp.file_downloader.FileConfigAck.createOkRequest");
        if (fileId == null) {
            IllegalArgumentException e = new IllegalArgumentException("fileId == null");
            // The trace is ended before throwing, keeping start and end paired on the error path.
            MethodTraceHelper.end(4577735,
                    "com.ellenia.wp.file_downloader.FileConfigAck.createOkRequest (Lcom.ellenia.wp.file_downloader.FileConfigEnv;Ljava.lang.String;I)Lokhttp3.Request;");
            throw e;
        }
        if (env == null) {
            IllegalArgumentException e = new IllegalArgumentException("FileConfigEnv == null");
            MethodTraceHelper.end(4577735,
                    "com.ellenia.wp.file_downloader.FileConfigAck.createOkRequest (Lcom.ellenia.wp.file_downloader.FileConfigEnv;Ljava.lang.String;I)Lokhttp3.Request;");
            throw e;
        }

        // Header values are read from the foundation SDK on every request rather than stored, so
        // each ack carries the current app id, device id and version name.
        final Request request = new Request.Builder()
                .url(env.getAckUrl())
                .headers(FileConfigUtils.createRequestHeader(
                        FoundationSdk.getApplicationModule().getAppId(),
                        FoundationSdk.getBasicModule().getDeviceId(),
                        FoundationSdk.getApplicationModule().getVersionName(),
                        appKey))
                .post(createRequestBody(fileId, ackStatus))
                .build();
        MethodTraceHelper.end(4577735,
                "com.ellenia.wp.file_downloader.FileConfigAck.createOkRequest (Lcom.ellenia.wp.file_downloader.FileConfigEnv;Ljava.lang.String;I)Lokhttp3.Request;");
        return request;
    }

    private Callback createCallback() {
        MethodTraceHelper.start(212027096, "com.ellenia.wp.file_downloader.FileConfigAck.createCallback");
        // Neither branch retries, so a failed or non-2xx ack is only logged.
        final Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MethodTraceHelper.start(4504227, "com.ellenia.wp.file_downloader.FileConfigAck$2.onFailure");
                e.printStackTrace();
                MethodTraceHelper.end(4504227,
                        "com.ellenia.wp.file_downloader.FileConfigAck$2.onFailure (Lokhttp3.Call;Ljava.io.IOException;)V");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                MethodTraceHelper.start(4465143, "com.ellenia.wp.file_downloader.FileConfigAck$2.onResponse");
                // An unsuccessful response is closed here to release its connection, and its body
                // is never read.
                if (response == null || response.isSuccessful() == false) {
                    FileConfigLogger.log("response is empty or response.isSuccessful()==false");
                    if (response != null) {
                        response.close();
                    }
                    MethodTraceHelper.end(4465143,
                            "com.ellenia.wp.file_downloader.FileConfigAck$2.onResponse (Lokhttp3.Call;Lokhttp3.Response;)V");
                    return;
                }

                ResponseBody responseBody = response.body();
                // string() reads the whole body into memory and consumes it, so it can be read
                // only once.
                String responseStr = responseBody.string();
                FileConfigLogger.log("ack response string: " + responseStr);
                MethodTraceHelper.end(4465143,
                        "com.ellenia.wp.file_downloader.FileConfigAck$2.onResponse (Lokhttp3.Call;Lokhttp3.Response;)V");
            }
        };
        MethodTraceHelper.end(212027096,
                "com.ellenia.wp.file_downloader.FileConfigAck.createCallback ()Lokhttp3.Callback;");
        return callback;
    }

    private RequestBody createRequestBody(final String fileID, int ackStatus) {
        MethodTraceHelper.start(4828450, "com.ellenia.wp.file_downloader.FileConfigAck.createRequestBody");
        // The ack is sent as UTF-8 JSON: the entity built from fileID and ackStatus, serialized
        // with the shared Gson.
        final MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        final String spel = gson.toJson(FileConfigAckRequestEntity.create(fileID, ackStatus));
        FileConfigLogger.log("ack request body: " + spel);
        final RequestBody body = RequestBody.create(mediaType, spel);
        MethodTraceHelper.end(4828450,
                "com.ellenia.wp.file_downloader.FileConfigAck.createRequestBody (Ljava.lang.String;I)Lokhttp3.RequestBody;");
        return body;
    }
}

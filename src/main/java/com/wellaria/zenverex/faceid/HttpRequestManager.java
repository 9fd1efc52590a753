/*
 * Both verify overloads build the same base form with body(), add their own extra parts, then hand
 * it to post(). post() adds the headers and starts the call through UPloadDataToServerManager's
 * shared client, so clearRequestQueue can cancel it. Each call removes itself from that queue when
 * it ends, then posts the outcome to the main-thread handler.
 */
package com.wellaria.zenverex.faceid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends a finished liveness check to the app's verify server: a multipart POST of the check token,
 * the liveness data and either the join id or the caller's parameters, with the caller's headers.
 * The answer comes back on the main thread.
 */
public class HttpRequestManager {
    private static final HttpRequestManager instance = new HttpRequestManager();
    /**
     * Bound to the main looper, so callbacks run on the UI thread even though OkHttp reports from
     * its own worker threads.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public static HttpRequestManager getInstance() {
        return instance;
    }

    /**
     * The caller's parameters come after the token and data parts; a null map adds nothing.
     */
    public void verify(Context context, String url, HashMap<String, String> params, HashMap<String, String> headers,
                       String token, byte[] data, HttpRequestCallBack callBack) {
        MultipartBody.Builder body = body(token, data);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        post(context, url, headers, body, callBack);
    }

    public void verify(Context context, String url, HashMap<String, String> headers, String joinId,
                       String token, byte[] data, HttpRequestCallBack callBack) {
        MultipartBody.Builder body = body(token, data);
        // With a null join id, the form carries only the token and liveness-data parts.
        if (joinId != null) {
            body.addFormDataPart("driver_join_id", joinId);
        }
        post(context, url, headers, body, callBack);
    }

    private MultipartBody.Builder body(String token, byte[] data) {
        return new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("biz_token", token == null ? "" : token)
                .addFormDataPart("meglive_data", "meglive_data",
                        RequestBody.create(MediaType.parse("application/octet-stream"), data));
    }

    private void post(Context context, String url, HashMap<String, String> headers, MultipartBody.Builder body,
                      HttpRequestCallBack callBack) {
        Request.Builder request = new Request.Builder().url(url).post(body.build());
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                request.addHeader(entry.getKey(), entry.getValue());
            }
        }
        // The call is registered here before it starts, so a clearRequestQueue issued while it is
        // in flight can cancel it.
        UPloadDataToServerManager queue = UPloadDataToServerManager.getInstance(context);
        queue.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Removed first so the queue holds only live calls; a failure reports code -1 with
                // the exception message as bytes, and a null message becomes "null" through
                // String.valueOf.
                queue.remove(call);
                String msg = String.valueOf(e.getMessage());
                main.post(() -> callBack.onFailure(-1, msg.getBytes()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                queue.remove(call);
                int code = response.code();
                // The body is read here on OkHttp's thread, before posting, because bytes()
                // blocks; a missing body becomes an empty array.
                byte[] bytes = response.body() == null ? new byte[0] : response.body().bytes();
                main.post(() -> {
                    // Only exactly 200 counts as success; any other code, including other 2xx
                    // codes, goes to onFailure with the raw bytes.
                    if (code == 200) {
                        callBack.onSuccess(new String(bytes));
                    } else {
                        callBack.onFailure(code, bytes);
                    }
                });
            }
        });
    }
}

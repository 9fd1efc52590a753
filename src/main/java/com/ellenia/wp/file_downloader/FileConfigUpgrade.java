/*
 * Asks the config server which file types need updating and passes the answer to the FileConfig
 * store. call builds a JSON POST from the request's file types, user id and headers, enqueues it
 * on OkHttp, and the callback parses the reply into a FileConfigUpgradeResult. On code 0 the
 * returned entries are written with internalUpdateData and then internalDownload starts; every
 * other outcome becomes an error. Requests flagged updateSingle report only through the optional
 * status listener, and batch requests report through the download listener; both listeners are
 * wrapped so their methods run on the main thread.
 */
package com.ellenia.wp.file_downloader;

import com.ellenia.wp.file_downloader.callback.FileStatusListener;
import com.ellenia.wp.file_downloader.listener.DownloadListener2;
import com.ellenia.wp.file_downloader.bean.FileConfigUpgradeRequestEntity;
import com.ellenia.wp.file_downloader.bean.FileConfigUpgradeResponseEntity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * desc    获取更新数据
 */
class FileConfigUpgrade {

    private final OkHttpClient httpClient;
    private final FileConfig fileStore;
    private final Gson gson;
    private final String appKey;

    /**
     * Set to true on the OkHttp callback thread after a successful batch check; volatile so that
     * other threads see the write.
     */
    private volatile boolean upgraded = false;


    public FileConfigUpgrade(FileConfig store, OkHttpClient okHttpClient, Gson gson, String appKey) {
        this.fileStore = store;
        this.httpClient = okHttpClient;
        this.gson = gson;
        this.appKey = appKey;
    }


    /**
     *  请求服务器
     * @return Cancellable
     */
    public Cancellable call(final FileConfigRequest fileRequest) {
        // A null request or client yields Cancellable.EMPTY, and no listener is told anything.
        if (fileRequest == null || httpClient == null)
            return Cancellable.EMPTY;
        // 检查更新
        Call call = null;
        // If building the request throws, for example on a malformed config URL, the exception is
        // only printed, call stays null and Cancellable.EMPTY is returned without notifying any
        // listener.
        try {
            call = httpClient.newCall(createOkRequest(fileRequest));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != call) {
            FileConfigLogger.log("=====> start FileConfigUpgrade, request: " + call.request().toString());

            // enqueue runs the request asynchronously and delivers results to the callback on an
            // OkHttp thread, so call returns at once.
            call.enqueue(createCallback(fileRequest));
            final Call finalCall = call;
            return new Cancellable() {

                @Override
                public void cancel() {
                }

                @Override
                public boolean isCancelled() {
                    return false;
                }
            };
        }
        return Cancellable.EMPTY;
    }


    private Request createOkRequest(FileConfigRequest fileRequest) {
        return new Request.Builder()
                .url(fileRequest.getEnv().getConfigUrl())
                .headers(FileConfigUtils.createRequestHeader(fileRequest.getDeviceId(), fileRequest.getBizCityId(), fileRequest.getToken(), appKey))
                .post(createRequestBody(fileRequest))
                .build();
    }

    private Callback createCallback(final FileConfigRequest fileRequest) {
        // The wrapped listeners turn calls made on the OkHttp thread into posts to the main
        // looper. The status listener is optional and stays null when absent, so each single-type
        // branch checks it before use.
        final DownloadListener2 listener = FileConfigUtils.wrapToMain(DownloadListener2.class, fileRequest.getListener());
        final FileStatusListener statusCallback = fileRequest.getStatusListener() == null ? null : FileConfigUtils.wrapToMain(FileStatusListener.class, fileRequest.getStatusListener());

        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // This routing repeats in every branch: single-type requests report only to the
                // status listener, and all others report to the download listener.
                if (fileRequest.getUpdateSingle()) {
                    if (statusCallback != null)
                        statusCallback.onError(e);
                } else {
                    listener.onError(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null && response.isSuccessful()) {
                    // string() reads the whole body into memory and closes it.
                    String data = response.body().string();
                    FileConfigLogger.log("upgrade response string: " + data);
                    try {
                        // An empty body makes Gson return null, so getCode throws
                        // NullPointerException, which the catch below reports as an illegal data
                        // format.
                        FileConfigUpgradeResult<List<FileConfigUpgradeResponseEntity>> result = gson.fromJson(data, new TypeToken<FileConfigUpgradeResult<List<FileConfigUpgradeResponseEntity>>>() {
                        }.getType());
                        // Code 0 counts as success; any other code sends the server's msg on as
                        // the error.
                        if (result.getCode() == 0) {
                            // 单个类型的更新不标记整体已更新
                            if (!fileRequest.getUpdateSingle())
                                upgraded = true;
                            List<FileConfigUpgradeResponseEntity> list = result.getData();
                            // An empty list means nothing changed. A batch request reports
                            // completion and still calls internalDownload, while a single-type
                            // request reports that its first file type does not exist on the
                            // server.
                            if (list == null || list.isEmpty()) {
                                FileConfigLogger.log("list is null or empty");
                                if (fileRequest.getUpdateSingle()) {
                                    if (statusCallback != null)
                                        statusCallback.onError(new Exception("fileType " + fileRequest.getFileTypeArray()[0] + " is not exist on server"));
                                } else {
                                    listener.onComplete();
                                    fileStore.internalDownload(fileRequest);
                                }
                                return;
                            }
                            if (!fileRequest.getUpdateSingle())
                                listener.onStart();
                            FileConfigLogger.log("start upDate db data");
                            // Stored data is updated before the download starts, so
                            // internalDownload works from the new entries.
                            fileStore.internalUpdateData(list);
                            FileConfigLogger.log("end upDate db data and start download");
                            fileStore.internalDownload(fileRequest);

                        } else {
                            FileConfigLogger.log(result.getMessage());
                            if (fileRequest.getUpdateSingle()) {
                                if (statusCallback != null)
                                    statusCallback.onError(new Exception(result.getMessage()));
                            } else
                                listener.onError(new Exception(result.getMessage()));
                        }
                    } catch (JsonSyntaxException | NullPointerException e) {
                        FileConfigLogger.log("exception:" + e.getMessage());
                        if (fileRequest.getUpdateSingle()) {
                            if (statusCallback != null)
                                statusCallback.onError(new Exception("data format is illegal", e));
                        } else
                            listener.onError(new Exception("data format is illegal", e));
                    }
                } else {
                    // Unsuccessful responses are closed here because their body is never read.
                    if (response != null)
                        response.close();
                    FileConfigLogger.log("response is empty or response.isSuccessful()==false");
                    if (fileRequest.getUpdateSingle()) {
                        if (statusCallback != null)
                            statusCallback.onError(new Exception("response is empty or response.isSuccessful()==false"));
                    } else
                        listener.onError(new Exception("response is empty or response.isSuccessful()==false"));
                }
            }
        };
    }

    private RequestBody createRequestBody(FileConfigRequest fileRequest) {
        MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
        List<FileConfigUpgradeRequestEntity.FileConfigItem> jsonData = new ArrayList<>();
        // Builds one item per requested type, with a null second field. For example, types
        // {"a","b"} give a list of two items, which is wrapped with the user id into the body.
        for (String type : fileRequest.getFileTypeArray())
            jsonData.add(FileConfigUpgradeRequestEntity.FileConfigItem.create(type, null));
        String json = gson.toJson(FileConfigUpgradeRequestEntity.create(fileRequest.getUserId(), jsonData));
        FileConfigLogger.log("check request body: " + json);
        return RequestBody.create(MEDIA_TYPE, json);
    }
}

/*
 * Sends fixes and config requests to the location report endpoints, each request queued on the
 * uploader pool through execute2. Single and multi uploads gzip the fixes as one request body; on
 * a non-zero code every fix in the list goes into the DAO with its rank and the list size.
 * uploadBatch later reads stored records back, sends them as one JSON array, and deletes them only
 * after a zero code. Every reply ends in answer, which logs it and decides what the listener
 * hears.
 */
package com.wellaria.zenverex.location.collect;

import android.content.Context;

import com.google.gson.Gson;
import com.wellaria.zenverex.location.collect.db.LocationInfoDao;
import com.wellaria.zenverex.location.collect.model.LocationRecord;
import com.wellaria.zenverex.location.collect.model.LocationWrapper;
import com.wellaria.zenverex.location.net.ApiRequester;
import com.wellaria.zenverex.location.utils.LocUtils;
import com.wellaria.zenverex.location.utils.UploaderThreadPool;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.delegate.CommonDelegate;
import com.wellaria.zenverex.map.common.model.JsonResult;
import com.wellaria.zenverex.map.common.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends collected fixes to the location service under the host's map API URL: the report config
 * ("ask"), single fixes, the pending fixes, and fixes stored while uploads failed (in batches).
 * Every request runs on the uploader thread; fixes that fail to go are stored for a later batch.
 * The server's token-invalid answer (ret 10001) tells the listener.
 */
public class LocationUploader {
    /**
     * Both paths are appended to the base from the delegate's getAppKey in url.
     */
    static final String PATH_ASK = "lbs-collect/report/ask";
    static final String PATH_UPLOAD = "lbs-collect/report/upload";
    /**
     * Checked in answer before anything else, so this code reaches the listener even for single
     * and batch uploads.
     */
    private static final int RET_TOKEN_INVALID = 10001;

    public interface AskCallback {
        void onResult(int code, JsonResult result);
    }

    public interface UploadCallback {
        void onResult(int code, boolean batch, JsonResult result);
    }

    public interface UploadListener {
        void onMultiUploaded(boolean success, JsonResult data);

        void onTokenInvalided();
    }

    private final LocationInfoDao dao;
    private final UploaderThreadPool pool;
    private UploadListener listener;

    public LocationUploader(Context context, UploaderThreadPool pool) {
        this.dao = new LocationInfoDao(context);
        this.pool = pool;
    }

    public void setUploadListener(UploadListener listener) {
        this.listener = listener;
    }

    /**
     * Builds base + "/" + path, adding the slash only when the base lacks one. With base "api" the
     * ask URL is "api/lbs-collect/report/ask". With no delegate the base is "", and
     * "".endsWith("/") is false, so the result is "/lbs-collect/report/ask". The business params
     * are then attached by LocUtils.getRequestUrl.
     */
    private static String url(String path) {
        CommonDelegate delegate = DelegateHolder.getInstance().getCommonDelegate();
        String base = delegate == null || delegate.getAppKey() == null ? "" : delegate.getAppKey();
        return LocUtils.getRequestUrl(base + (base.endsWith("/") ? "" : "/") + path, LocUtils.getBaseBusinessParams());
    }

    /** The report config; a good answer reaches the listener as the multi upload's does. */
    public void requestAsk() {
        // The body is the base business params serialised to JSON; the reply goes to answer with
        // tellListener true, so a success or failure is reported the same way a multi upload's is.
        pool.execute2(() -> ApiRequester.requestAskConfig(url(PATH_ASK), new Gson().toJson(LocUtils.getBaseBusinessParams()),
                (code, result) -> answer(code, result, true)));
    }

    public void uploadSingle(final List<LocationWrapper> locations, final int rank) {
        // Collect type 1 with the caller's rank; tellListener is false, so the listener hears only
        // a token-invalid reply.
        upload(locations, 1, rank, false);
    }

    public void uploadMulti(final List<LocationWrapper> locations) {
        // Collect type 2 with rank 0; the result reaches the listener through onMultiUploaded.
        upload(locations, 2, 0, true);
    }

    private void upload(final List<LocationWrapper> locations, final int collectType, final int rank, final boolean multi) {
        pool.execute2(() -> ApiRequester.uploadMultiPoint(url(PATH_UPLOAD),
                LocUtils.compressForGzip(LocUtils.getRequestBodyArgs(locations, collectType, 0)), false, (code, batch, result) -> {
                    // Any non-zero code, token-invalid included, stores every fix in the list with
                    // the same rank and the list's size, so uploadBatch can send them again later.
                    if (code != 0) {
                        for (LocationWrapper location : locations) {
                            dao.save(location, rank, locations.size());
                        }
                    }
                    answer(code, result, multi);
                }));
    }

    /** Up to batchSize stored fixes, oldest first; they are deleted once the server has them. */
    public void uploadBatch(final int batchSize) {
        pool.execute2(() -> {
            // Runs on the pool thread, so the count and the query happen together in one queued
            // task.
            final List<LocationRecord> records = dao.queryRecent(dao.queryCount(), batchSize);
            // With nothing stored no request is made and answer is not called.
            if (records == null || records.isEmpty()) {
                return;
            }
            List<String> contents = new ArrayList<>();
            // Kept in step with contents by index, so exactly the records that were sent are
            // deleted afterwards.
            final String[] ids = new String[records.size()];
            for (int i = 0; i < records.size(); i++) {
                contents.add(records.get(i).getContent());
                ids[i] = records.get(i).getId();
            }
            // Each stored content is placed into a JSON array unchanged: contents "{a}" and "{b}"
            // become "[{a},{b}]". They must therefore each be a complete JSON value.
            ApiRequester.uploadBatch(url(PATH_UPLOAD), LocUtils.compressForGzip("[" + String.join(",", contents) + "]"), (code, batch, result) -> {
                // Only a zero code deletes the records; on failure they stay stored and go out
                // again in a later batch.
                if (code == 0) {
                    dao.deleteByIds(ids);
                }
                answer(code, result, false);
            });
        });
    }

    /**
     * Logs every code, even when there is no listener. Token-invalid always calls
     * onTokenInvalided; other codes reach onMultiUploaded only when tellListener is set, with
     * success meaning code 0.
     */
    private void answer(int code, JsonResult result, boolean tellListener) {
        LogUtils.mapLbsReport("LocationUploader", "answer code = " + code, true);
        if (listener == null) {
            return;
        }
        if (code == RET_TOKEN_INVALID) {
            listener.onTokenInvalided();
        } else if (tellListener) {
            listener.onMultiUploaded(code == 0, result);
        }
    }
}

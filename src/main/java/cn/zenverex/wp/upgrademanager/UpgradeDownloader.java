/*
 * Fetches an app update package through the download library, checks it against an md5 digest and
 * keeps the resulting file with its version and build number. handleDownload validates its input,
 * adds the caller's listener to a shared composite, reports a DOWNLOAD status and starts a
 * one-item request whose callback forwards progress and end events to the composite. The fields
 * code, file and isDownloading are shared by handleDownload, updateAppVersionInfo and
 * getDownloadedApk. updateShallow must run before handleDownload for its settings to apply,
 * because the request reads those fields when it is built.
 */
package cn.zenverex.wp.upgrademanager;

import android.content.Context;
import android.text.TextUtils;

import cn.zenverex.wp.upgrademanager.callback.CompositeDownloadListener;
import cn.zenverex.wp.upgrademanager.callback.DownloadListener;
import cn.zenverex.wp.upgrademanager.report.Reporter;
import cn.zenverex.wp.upgrademanager.report.Status;

import com.ellenia.download.library.Cancellable;
import com.ellenia.download.library.DownloadCallback;
import com.ellenia.download.library.DownloadManager;
import com.ellenia.download.library.DownloadRequest;
import com.ellenia.wp.library.verify.DigestVerifier;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

class UpgradeDownloader {
    private Context context;
    private String code;
    private File file;
    private final SpCache cache;
    /**
     * Becomes true at the first progress callback, not when the request starts. Success, cancel
     * and failure all set it back to false.
     */
    private boolean isDownloading;
    private boolean isMutiThread = true;
    /**
     * Each handleDownload call builds its own callback, but all callbacks share this composite. It
     * is emptied after any success, cancel or failure.
     */
    private final CompositeDownloadListener listeners = new CompositeDownloadListener();
    private OkHttpClient okHttpClient;
    private Long expireDate;

    public UpgradeDownloader(Context context , SpCache cache){
        this.context = context;
        this.cache = cache;
    }

    /**
     * These values are read only when handleDownload builds its next request. A download that is
     * already running keeps the settings it was built with.
     */
    public void updateShallow(boolean isMutiThread, Long expireDate, OkHttpClient okHttpClient) {
        this.isMutiThread = isMutiThread;
        this.expireDate = expireDate;
        this.okHttpClient = okHttpClient;
    }

    /**
     * Sets up state from known version info without downloading, so getDownloadedApk can verify a
     * file the manager already maps to this URL. Null info leaves all state unchanged.
     */
    public void updateAppVersionInfo(AppVersionInfo info){
        if(info!=null) {
            code = info.getMd5();
            cache.putVersion(info.getVersion());
            cache.putAppBuildNo(info.getAppBuildNo());
            file = DownloadManager.getInstance().getFileByDownloadUrl(context, info.getDownloadUrl());
        }
    }
    public Cancellable handleDownload(boolean isInternal, final AppVersionInfo info, final DownloadListener<DownloadedApk> listener) {

        // When the check fails, no listener is added and no status is reported.
        if (!preCheck(info.getDownloadUrl(), info.getMd5(), listener)) {
            return Cancellable.EMPTY;
        }

        // The new md5 is stored before the download finishes. Until onSuccess replaces file,
        // getDownloadedApk checks the old file against this digest.
        code = info.getMd5();
        listeners.addListener(listener);
        Reporter.report(Status.DOWNLOAD, info.getVersion(), info.getAppBuildNo(), GlobalValue.DEGRADE_OLD_MDAP, GlobalValue.MDAP_APP_KEY);

        List<DownloadRequest.DownloadItem> downloadItems = new ArrayList<>();
        downloadItems.add(new DownloadRequest.DownloadItem(info.getDownloadUrl(), info.getMd5(), new DigestVerifier("md5")));
        DownloadRequest downloadRequest = new DownloadRequest.Builder()
                .urls(downloadItems)
                .client(okHttpClient)
                .setUseInternal(isInternal)
                .setMain(true)
                .setMutiThread(isMutiThread)
                .setExpireDate(expireDate)
                .listener(new DownloadCallback() {
                    @Override
                    public void onProgressChanged(String url, long contentLength, long downloadedLength, int progress) {
                        listeners.onProgressChanged(progress);
                        isDownloading = true;
                    }

                    @Override
                    public void onSuccess(String url, File file) {
                        // The cache is written here and in updateAppVersionInfo, so the apk built
                        // by getDownloadedApk carries the version of the last recorded package.
                        cache.putVersion(info.getVersion());
                        cache.putAppBuildNo(info.getAppBuildNo());
                        UpgradeDownloader.this.file = file;
                        Reporter.report(Status.DOWNLOADED, info.getVersion(), info.getAppBuildNo(), GlobalValue.DEGRADE_OLD_MDAP, GlobalValue.MDAP_APP_KEY);
                        listeners.onDownloadSuccess(new DownloadedApk(file, info.getMd5(), info.getVersion(), info.getAppBuildNo()));
                        isDownloading = false;
                        // Clearing after notifying means a later handleDownload starts with only
                        // its own listener.
                        listeners.clear();
                    }

                    @Override
                    public void onCancelled(String url) {
                        listeners.onDownloadCancelled();
                        isDownloading = false;
                        listeners.clear();
                    }

                    @Override
                    public void onFailure(String url, Throwable throwable) {
                        listeners.onDownloadFailure(UpgradeError.downloadError(throwable));
                        isDownloading = false;
                        listeners.clear();
                    }

                    @Override
                    public void brokenDownStatus(String url, boolean isBroken) {

                    }
                })
                .build();

        // The stored context is replaced with the application context, and later calls use that
        // too.
        context = context.getApplicationContext();
        DownloadManager.getInstance().executeDownload(context, downloadRequest);
        return DownloadManager.getInstance().getCancellableByUrl(info.getDownloadUrl());
    }

    /**
     * Returns false when the url or md5 is empty or the listener is null. A non-null listener
     * receives an IllegalArgumentException failure, and a null one gets nothing.
     */
    private boolean preCheck(String url, String code, DownloadListener<DownloadedApk> listener) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(code) || listener == null) {
            if (listener != null) {
                Util.wrapToMain(DownloadListener.class, listener).onDownloadFailure(UpgradeError.downloadError(new IllegalArgumentException("url or md5 is illegal")));
            }
            return false;
        }
        return true;
    }

    public DownloadedApk getDownloadedApk() {
        // Hashes the file on every call. Returns null if the file or digest is missing or if the
        // hashes differ, for example when the file is partial.
        if (file != null && code != null && new DigestVerifier("md5").verify(file, code)) {
            return new DownloadedApk(file, code, cache.getVersion(), cache.getAppBuildNo());
        } else {
            return null;
        }
    }

    public boolean isDownloading() {
        return isDownloading;
    }
}

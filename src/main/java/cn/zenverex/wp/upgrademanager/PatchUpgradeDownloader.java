/*
 * Starts one download of a patch file through the shared DownloadManager and turns the library's
 * callbacks into DownloadListener events. updateShallow sets the multi-thread flag, expiry date
 * and OkHttp client that every later handleDownload builds its request with. Before the first
 * updateShallow call, multi-threading is on and the other two are null. On success the listener
 * gets a DownloadedPatch carrying the file, this downloader's patch type and the info's version.
 */
package cn.zenverex.wp.upgrademanager;

import android.content.Context;

import cn.zenverex.wp.upgrademanager.callback.DownloadListener;

import com.ellenia.download.library.Cancellable;
import com.ellenia.download.library.DownloadCallback;
import com.ellenia.download.library.DownloadManager;
import com.ellenia.download.library.DownloadRequest;
import com.ellenia.wp.library.verify.DigestVerifier;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * Downloads the patches of one patch type, checking each against its md5. Which patch is
 * installed is kept in the PatchSpCache by Mount.installPatchSuccess, not here.
 */
class PatchUpgradeDownloader {

    private final Context context;
    private final String patchType;
    private boolean isMutiThread = true;
    private Long expireDate;
    private OkHttpClient okHttpClient;

    PatchUpgradeDownloader(Context context, PatchSpCache cache, String patchType) {
        // The application context is kept so that a caller's Activity context is not held for the
        // life of the downloader.
        this.context = context.getApplicationContext();
        this.patchType = patchType;
    }

    void updateShallow(boolean isMutiThread, Long expireDate, OkHttpClient okHttpClient) {
        this.isMutiThread = isMutiThread;
        this.expireDate = expireDate;
        this.okHttpClient = okHttpClient;
    }

    Cancellable handleDownload(boolean isInternal, final PatchVersionInfo info, final DownloadListener<DownloadedPatch> listener) {
        // Every library callback below goes to this wrapped listener, not straight to the caller's
        // listener.
        final DownloadListener<DownloadedPatch> mainListener = Util.wrapToMain(DownloadListener.class, listener);
        List<DownloadRequest.DownloadItem> items = new ArrayList<>();
        // A single item: the patch url, whose file is checked against info's md5 with an md5
        // digest verifier.
        items.add(new DownloadRequest.DownloadItem(info.getDownloadUrl(), info.getMd5(), new DigestVerifier("md5")));
        DownloadRequest request = new DownloadRequest.Builder()
                .urls(items)
                .client(okHttpClient)
                .setUseInternal(isInternal)
                .setMain(true)
                .setMutiThread(isMutiThread)
                .setExpireDate(expireDate)
                .listener(new DownloadCallback() {
                    @Override
                    public void onProgressChanged(String url, long contentLength, long downloadedLength, int progress) {
                        // Only the percentage is passed on; the url and the byte counts are
                        // dropped.
                        mainListener.onProgressChanged(progress);
                    }

                    @Override
                    public void onSuccess(String url, File file) {
                        // The patch type comes from this downloader's own field, not from
                        // info.getPatchType().
                        mainListener.onDownloadSuccess(new DownloadedPatch(file, patchType, info.getVersion()));
                    }

                    @Override
                    public void onCancelled(String url) {
                        mainListener.onDownloadCancelled();
                    }

                    @Override
                    public void onFailure(String url, Throwable throwable) {
                        mainListener.onDownloadFailure(UpgradeError.downloadError(throwable));
                    }

                    @Override
                    public void brokenDownStatus(String url, boolean isBroken) {
                    }
                })
                .build();
        DownloadManager.getInstance().executeDownload(context, request);
        // The cancel handle is looked up by the same download url, after the request has been
        // handed to the manager.
        return DownloadManager.getInstance().getCancellableByUrl(info.getDownloadUrl());
    }
}

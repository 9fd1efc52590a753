/*
 * Holds one batch download: Builder collects the url items, OkHttpClient, callback and flags, and
 * build copies them into a DownloadRequest whose fields are final and which DownloadManager reads
 * once per item. Builder defaults are main-thread delivery off, internal storage off,
 * multi-threaded download on and expiry Constant.weekMillis. The urls, client and listener setters
 * reject null or empty input, but build itself checks nothing, so setters never called leave those
 * fields null.
 */
package com.ellenia.download.library;

import android.text.TextUtils;

import com.ellenia.wp.library.verify.FileVerifier;

import java.util.List;

import okhttp3.OkHttpClient;

public class DownloadRequest {
    private final List<DownloadItem> urls;
    private final okhttp3.OkHttpClient client;
    private final DownloadCallback listener;
    private final boolean main; // 是否在主线程
    private final boolean useInternal;//使用内部存储
    private final boolean isMutiThread;//多线程下载
    /**
     * Passed unchanged into each InnerRequest; it is null if setExpireDate was given null.
     */
    private final Long expireDate;

    DownloadRequest(Builder builder) {
        this.urls = builder.urls;
        this.client = builder.client;
        this.listener = builder.listener;
        this.main = builder.main; // 是否在主线程
        this.useInternal = builder.useInternal;//使用内部存储
        this.isMutiThread = builder.isMutiThread;//多线程下载
        this.expireDate = builder.expireDate;
    }

    public boolean isMutiThread() {
        return isMutiThread;
    }

    public List<DownloadItem> getUrls() {
        return urls;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public DownloadCallback getListener() {
        return listener;
    }

    public boolean isMain() {
        return main;
    }

    public boolean isUseInternal() {
        return useInternal;
    }

    public Long getExpireDate() {
        return expireDate;
    }

    @Override
    public String toString() {
        return "InnerRequest{" +
                "urls='" + urls + '\'' +
                ", client=" + client +
                ", listener=" + listener +
                ", main=" + main +
                ", useInternal=" + useInternal +
                ", isMutiThread=" + isMutiThread +
                ", expireDate=" + expireDate +
                '}';
    }

    public static class Builder {
        private List<DownloadItem> urls;
        private OkHttpClient client;
        private DownloadCallback listener;
        private boolean main = false; // 是否在主线程
        private boolean useInternal = false;//使用内部存储
        private boolean isMutiThread = true;//多线程下载
        private Long expireDate = Constant.weekMillis;


        public Builder setExpireDate(Long expireDate) {
            this.expireDate = expireDate;
            return this;
        }

        public Builder setMain(boolean main) {
            this.main = main;
            return this;
        }

        public Builder setMutiThread(boolean mutiThread) {
            this.isMutiThread = mutiThread;
            return this;
        }

        public Builder setUseInternal(boolean useInternal) {
            this.useInternal = useInternal;
            return this;
        }

        /**
         * A null or empty list throws; the list is kept by reference, not copied, so later changes
         * by the caller show through in getUrls.
         */
        public Builder urls(List<DownloadItem> urls) {
            if (urls == null || urls.size() == 0) {
                throw new IllegalArgumentException("urls is empty");
            }
            this.urls = urls;
            return this;
        }


        public Builder client(OkHttpClient client) {
            if (client == null) {
                throw new IllegalArgumentException("client == null");
            }
            this.client = client;
            return this;
        }

        public Builder listener(DownloadCallback listener) {
            if (listener == null) {
                throw new IllegalArgumentException("listener == null");
            }
            this.listener = listener;
            return this;
        }

        /**
         * No field is required here: getListener returns null if listener was never set, and
         * DownloadManager calls getListener on every event.
         */
        public DownloadRequest build() {
            return new DownloadRequest(this);
        }


    }


    /**
     * One file to fetch; its fields are public and can be changed after construction, after the
     * constructor's checks have run.
     */
    public static class DownloadItem {

        /**
         * 远程url
         */
        public String url;
        /**
         * 本地文件名
         */
        public String name;
        /**
         * 校验规则
         */
        public FileVerifier verifyHandler;

        public DownloadItem(String url, String name, FileVerifier verifyHandler) {
            // Only the url is checked; name may be null or empty and is passed on as the
            // InnerRequest code.
            if (TextUtils.isEmpty(url)) {
                throw new IllegalArgumentException("url is empty");
            }
            this.url = url;
            this.name = name;
            // A null verifier becomes FileVerifier.ACCEPT_ALL, so verifyHandler is never null
            // right after construction.
            if(null == verifyHandler){
                this.verifyHandler = FileVerifier.ACCEPT_ALL;
            } else {
                this.verifyHandler = verifyHandler;
            }
        }
    }


}

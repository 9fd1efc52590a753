/*
 * Holds the settings for one download, taken from a Builder. Everything except realUrl and
 * fileName is final and copied from the builder in the constructor. Those two fields are filled in
 * later through setters. DownloadUtils reads fileName and isUseInternal to find or create the
 * target file.
 */
package com.ellenia.download.library;

import android.text.TextUtils;

import com.ellenia.wp.library.verify.FileVerifier;

import okhttp3.OkHttpClient;

class InnerRequest {
    private final String url;
   /**
    * Shared OkHttp client used to run the request. Builder.setClient rejects null.
    */
   private final OkHttpClient client; //内置okhttpclient
    private final InnerDownloadCallBack listener; //回调接口
    /**
     * True when callbacks should be delivered on the main thread.
     */
    private final boolean main; //是否主线程回调
    private final String code;
    private final FileVerifier handler;
    private final boolean useInternal;

    private final boolean multiThread;

    /**
     * A boxed Long, so null is kept when setExpireDate is never called.
     */
    private final Long expireDate;

    /**
     * Not set by the Builder. It stays null until setRealUrl is called.
     */
    private String realUrl;

    /**
     * Also not set by the Builder. DownloadUtils uses it as the name part when building the local
     * file name, and an empty value leads to a random UUID name there.
     */
    private  String fileName;

    InnerRequest(Builder builder) {

        url = builder.url;
        client = builder.client;
        listener = builder.listener;
        main = builder.main;
        code = builder.code;
        handler = builder.handler;
        useInternal = builder.useInternal;

        multiThread = builder.multiThread;
        expireDate = builder.expireDate;
    }

    public boolean isMultiThread() {
        return multiThread;
    }

    public String getUrl() {
        return url;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public FileVerifier getHandler() {
        return handler;
    }

    public InnerDownloadCallBack getListener() {
        return listener;
    }

    public boolean isMain() {
        return main;
    }

    public String getCode() {
        return code;
    }

    public boolean isUseInternal() {
        return useInternal;
    }

    public Long getExpireDate() {
        return expireDate;
    }

    public String getRealUrl() {
        return realUrl;
    }

    public void setRealUrl(String realUrl) {
        this.realUrl = realUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String toString() {
        return "InnerRequest{" +
                "url='" + url + '\'' +
                ", client=" + client +
                ", listener=" + listener +
                ", main=" + main +
                ", code='" + code + '\'' +
                ", handler=" + handler +
                ", useInternal=" + useInternal +
                ", isMutiThread=" + multiThread +
                ", expireDate=" + expireDate +
                ", realUrl=" + realUrl+
                '}';
    }

    /**
     * Collects settings through chained setters. Only setUrl, setClient and setListener validate
     * their input.
     */
    public static class Builder {
        private String url;
        private OkHttpClient client;
        private InnerDownloadCallBack listener;
        private boolean main;
        private String code;
        private FileVerifier handler;
        private boolean useInternal;
        private boolean multiThread;

        private Long expireDate;

        public Builder setExpireDate(Long expireDate) {
            this.expireDate = expireDate;
            return this;
        }

        public Builder setMain(boolean main) {
            this.main = main;
            return this;
        }

        public Builder setMultiThread(boolean multiThread) {
            this.multiThread=multiThread;
            return this;
        }

        public Builder setUseInternal(boolean useInter) {
            this.useInternal = useInter;
            return this;
        }

        public Builder setCode(String code) {
            this.code = code;
            return this;
        }

        public Builder setHandler(FileVerifier handler) {
            this.handler = handler;
            return this;
        }

        public Builder setUrl(String val) {
            // TextUtils.isEmpty treats null and "" alike, so both are rejected here.
            if (TextUtils.isEmpty(val)) {
                throw new IllegalArgumentException("url is empty");
            }
            url = val;
            return this;
        }

        public Builder setClient(OkHttpClient okHttpClient) {
            if (okHttpClient == null) {
                throw new IllegalArgumentException("client == null");
            }
            client = okHttpClient;
            return this;
        }

        public Builder setListener(InnerDownloadCallBack resultListener) {
            if (resultListener == null) {
                throw new IllegalArgumentException("listener == null");
            }
            listener = resultListener;
            return this;
        }

        /**
         * build does not check that the validating setters were ever called. Any setter that was
         * skipped leaves null or false in the new request.
         */
        public InnerRequest build() {
            return new InnerRequest(this);
        }
    }
}

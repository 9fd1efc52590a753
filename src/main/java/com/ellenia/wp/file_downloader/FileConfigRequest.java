/*
 * Holds the options of one file-config request, which Builder collects and passes to
 * FileConfig.dispatchFileConfig in execute. Callers outside the package set the environment, file
 * types, device id and threading, then call fetchFileConfig. The package-private setters for
 * priority, single update and the status listener serve internal callers such as
 * FileConfigManager. User id, city id and token are not stored but read from FoundationSdk on
 * every call.
 */
package com.ellenia.wp.file_downloader;

import com.ellenia.wp.file_downloader.callback.FileStatusListener;
import com.ellenia.wp.file_downloader.listener.DownloadListener2;
import com.ellenia.wp.foundation.FoundationSdk;


public class FileConfigRequest {

    /**
     * Defaults to true in Builder unless setMultiThread changes it.
     */
    private final boolean multiThread;

    private final boolean priority;

    /**
     * Only becomes true through Builder.setUpdateSingle; it is false by default.
     */
    private final boolean updateSingle;

    private final FileStatusListener statusListener;

    private final FileConfigEnv env;

    private final DownloadListener2 listener;

    private final String deviceId;

    private final String[] fileTypeArray;


    /**
     * The file-type array is assigned, not copied, so changes made to that array afterwards are
     * visible through getFileTypeArray.
     */
    FileConfigRequest(Builder builder) {
        multiThread = builder.multiThread;
        priority = builder.priority;
        updateSingle = builder.updateSingle;
        statusListener = builder.statusListener;
        env = builder.env;
        deviceId = builder.deviceId;
        listener = builder.listener;
        this.fileTypeArray = builder.fileTypeArray;
    }

    public boolean getMultiThread() {
        return multiThread;
    }

    public boolean getPriority() {
        return priority;
    }

    public boolean getUpdateSingle() {
        return updateSingle;
    }

    public FileStatusListener getStatusListener() {
        return statusListener;
    }

    public FileConfigEnv getEnv() {
        return env;
    }

    public DownloadListener2 getListener() {
        return listener;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Read anew on each call, so the value reflects the SDK state at the time of the call, not at
     * build time.
     */
    public String getUserId() {
        return FoundationSdk.getBasicModule().getUserId();
    }

    public String getBizCityId() {
        return FoundationSdk.getBasicModule().getBizCityId();
    }

    public String getToken() {
        return FoundationSdk.getBasicModule().getToken();
    }

    public String[] getFileTypeArray() {
        return fileTypeArray;
    }

    @Override
    public String toString() {
        // Calls getUserId and getBizCityId, so building this string also queries FoundationSdk.
        return "FileConfigRequest{" +
                ", isMutiThread=" + multiThread +
                ", priority=" + priority +
                ", isUpdateSingle=" + updateSingle +
                ", env=" + env +
                ", userId=" + getUserId() +
                ", bizCityId=" + getBizCityId() +
                ", deviceId=" + deviceId +
                ", fileTypeArray=" + fileTypeArray +
                ", listener=" + listener +
                '}';
    }

    /**
     * Values set here are copied into a FileConfigRequest only when execute runs.
     */
    public static final class Builder {

        private boolean multiThread = true;

        private boolean priority = false;

        private boolean updateSingle = false;

        private FileStatusListener statusListener;

        //文件配置请求的环境，必传参数
        private FileConfigEnv env;

        //获取文件配置的响应监听,必传参数
        private DownloadListener2 listener;

        private String deviceId;
        //获取文件配置的请求文件类型数组，必传参数
        private String[] fileTypeArray;

        private final FileConfig store;

        /**
         * The store is what receives the finished request, so the builder can only be created
         * inside the package.
         */
        Builder(FileConfig store) {
            this.store = store;
        }

        /**
         * 设置文件配置请求环境
         */
        public Builder setEnv(FileConfigEnv env) {
            // A null environment fails here, before any request exists.
            if (env == null) {
                throw new IllegalArgumentException("FileConfigEnv == null");
            }

            this.env = env;
            return this;
        }

        /**
         * 文件类型
         */
        public Builder setFileTypeArray(String[] fileTypeArray) {
            // Both null and zero-length arrays are rejected, so a request always names at least
            // one type when set through this method.
            if (fileTypeArray == null || fileTypeArray.length == 0) {
                throw new IllegalArgumentException("fileTypeArray must have content");
            }

            this.fileTypeArray = fileTypeArray;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setMultiThread(boolean multiThread) {
            this.multiThread = multiThread;
            return this;
        }

        /**
         * Repeats the environment and file-type checks because the setters may never have been
         * called; a null listener then throws in setListener before anything is dispatched.
         */
        public Cancellable fetchFileConfig(final DownloadListener2 listener) {
            if (env == null) {
                throw new IllegalArgumentException("FileConfigEnv == null");
            }
            if (fileTypeArray == null || fileTypeArray.length == 0) {
                throw new IllegalArgumentException("fileTypeArray must have content");
            }
            return setListener(listener).execute();
        }

        /**
         * Package-private, so external callers always get the default of false.
         */
        Builder setPriority(boolean priority) {
            this.priority = priority;
            return this;
        }

        /**
         * Has no argument and no way back to false once called.
         */
        Builder setUpdateSingle() {
            this.updateSingle = true;
            return this;
        }

        Builder setStatusListener(FileStatusListener statusListener) {
            this.statusListener = statusListener;
            return this;
        }

        Builder setListener(DownloadListener2 listener) {
            if (listener == null) {
                throw new IllegalArgumentException("FileConfigListener == null");
            }

            this.listener = listener;
            return this;
        }

        /**
         * Performs no checks of its own; the required-field checks happen only in the public
         * setters and fetchFileConfig.
         */
        Cancellable execute() {
            FileConfigRequest request = new FileConfigRequest(this);
            return store.dispatchFileConfig(request);
        }
    }

}

/*
 * Gson target for the server's upgrade reply: code, data and msg map by their JSON names, T is
 * fixed by the caller's TypeToken, and FileConfigUpgrade treats code 0 as success.
 */
package com.ellenia.wp.file_downloader;

import com.google.gson.annotations.SerializedName;

class FileConfigUpgradeResult<T> {

    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private T data;
    @SerializedName("msg")
    private String message;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "UpgradeResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}

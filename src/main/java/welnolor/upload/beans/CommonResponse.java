/*
 * Holds the JSON reply envelope that Gson fills from a server response: a ret status, a code, a
 * msg text and a payload of generic type T, read and written through plain accessors.
 */
package welnolor.upload.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.wp.apm.evilMethod.trace.MethodTracer;

public final class CommonResponse<T> {
    @Expose
    @SerializedName("ret")
    private int ret;
    /**
     * Has no SerializedName, so Gson maps it by its field name, code.
     */
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private T data;

    public CommonResponse() {
        // APM method tracing around the constructor body
        MethodTracer.enter(4785181, "welnolor.upload.beans.CommonResponse.<init>");
        // Gson uses this no-arg constructor, so a reply without a ret key keeps -1 instead of 0.
        this.ret = -1;
        MethodTracer.exit(4785181, "welnolor.upload.beans.CommonResponse.<init> ()V");
    }

    public final int getCode() {
        return this.code;
    }

    public final T getData() {
        return this.data;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final int getRet() {
        return this.ret;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(T data) {
        this.data = data;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final void setRet(int ret) {
        this.ret = ret;
    }
}

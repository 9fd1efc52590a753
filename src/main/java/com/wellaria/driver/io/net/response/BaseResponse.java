/*
 * Holds one API envelope: the status, ret and msg strings plus a typed data payload. Gson can fill
 * it through the SerializedName keys, or the response transformers can fill it field by field. The
 * transformers write data straight into the public field, because it has no setter.
 */
package com.wellaria.driver.io.net.response;

import com.google.gson.annotations.SerializedName;

import com.wp.apm.evilMethod.trace.MethodTraceHelper;

public class BaseResponse<T> {

    @SerializedName("status")
    private String status;
    @SerializedName("ret")
    private String ret;
    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    public T data;


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        MethodTraceHelper.enter(4569522, "com.wellaria.driver.io.net.response.BaseResponse.toString");
        // Puts data on its own line after the envelope fields. The payload prints through its own
        // toString, or as null.
        String text = "BaseResponse{" +
                "status='" + status + '\'' +
                ", ret='" + ret + '\'' +
                ", msg='" + msg + '\'' +
                ", \ndata=" + data +
                '}';
        MethodTraceHelper.exit(4569522,
                "com.wellaria.driver.io.net.response.BaseResponse.toString ()Ljava.lang.String;");
        return text;
    }

}

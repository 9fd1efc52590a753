/*
 * Generic Gson-mapped reply envelope: code, ret and msg are kept as strings, and the typed payload
 * sits in data, whose concrete type is set by the caller's type parameter.
 */
package com.wellaria.zenverex.cdriver.common.luna.reponse;

import com.google.gson.annotations.SerializedName;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class LunaResponse<T> {

    @SerializedName("code")
    private String code;

    @SerializedName("ret")
    private String ret;

    @SerializedName("msg")
    private String msg;

    /**
     * Public with no getter, so callers read the payload directly; toString relies on the payload
     * type's own toString.
     */
    @SerializedName("data")
    public T data;

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        MethodTracer.enter(4843549, "com.wellaria.zenverex.cdriver.common.luna.reponse.LunaResponse.toString");
        String result = "LunaResponse{" +
               "code='" + code + '\'' +
               ", ret='" + ret + '\'' +
               ", msg='" + msg + '\'' +
               ", data=" + data +
               '}';
        MethodTracer.exit(4843549,
                "com.wellaria.zenverex.cdriver.common.luna.reponse.LunaResponse.toString ()Ljava.lang.String;");
        return result;
    }
}

/*
 * Unchecked exception for IM errors that carries a string error code and a model label, which
 * defaults to the tag "tx_im". Static factories build instances from string or int codes.
 * Overloads without a model pass "tx_im", and the int forms convert the code with String.valueOf.
 * getNotInitImException and getNotConnectException build one instance each on first call and then
 * return that same object every time. Those cached instances share state: their setters change
 * them for every later caller, and their stack trace stays the one recorded at first construction.
 * getIntErrorCode turns the stored string into an int and falls back to -100.
 */
package com.wellaria.zenverex.im.net;

import com.wp.apm.evilMethod.trace.MethodTracer;

public class ImException extends RuntimeException {
    /**
     * Default model label; the factories that take no model pass the same "tx_im" text.
     */
    public static final String tag = "tx_im";
    private static ImException notInitImException;
    private static ImException notConnectException;

    public static ImException getNotInitImException() {
        MethodTracer.enter(4782505, "com.wellaria.zenverex.im.net.ImException.getNotInitImException");
        if (notInitImException == null) {
            // Code "-10000" is fixed for this shared instance; the message text is kept exactly as
            // written.
            notInitImException = new ImException("HllChatHelper has not call init on call", "-10000");
        }
        ImException imException = notInitImException;
        MethodTracer.exit(4782505, "com.wellaria.zenverex.im.net.ImException.getNotInitImException ()Lcom.wellaria.zenverex.im.net.ImException;");
        return imException;
    }

    public static ImException getNotConnectException() {
        MethodTracer.enter(4498845, "com.wellaria.zenverex.im.net.ImException.getNotConnectException");
        if (notConnectException == null) {
            // Shared instance with code "-5000" and a message asking the user to check their
            // network.
            notConnectException = new ImException("请检查您的网络", "-5000");
        }
        ImException imException = notConnectException;
        MethodTracer.exit(4498845, "com.wellaria.zenverex.im.net.ImException.getNotConnectException ()Lcom.wellaria.zenverex.im.net.ImException;");
        return imException;
    }

    /**
     * Canonical factory; the other getImException overloads and getImNPE and getImIllegalException
     * all end up here.
     */
    public static ImException getImException(String msg, String code, String model) {
        MethodTracer.enter(4478263, "com.wellaria.zenverex.im.net.ImException.getImException");
        ImException imException = new ImException(msg, code, model);
        MethodTracer.exit(4478263, "com.wellaria.zenverex.im.net.ImException.getImException (Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;)Lcom.wellaria.zenverex.im.net.ImException;");
        return imException;
    }

    public static ImException getImNPE(String msg) {
        MethodTracer.enter(4481998, "com.wellaria.zenverex.im.net.ImException.getImNPE");
        // Fixed code "-104" with the default model.
        ImException imException = getImException(msg, "-104");
        MethodTracer.exit(4481998, "com.wellaria.zenverex.im.net.ImException.getImNPE (Ljava.lang.String;)Lcom.wellaria.zenverex.im.net.ImException;");
        return imException;
    }

    public static ImException getImIllegalException(String msg) {
        MethodTracer.enter(4482128, "com.wellaria.zenverex.im.net.ImException.getImIllegalException");
        // Fixed code "-105" with the default model.
        ImException imException = getImException(msg, "-105");
        MethodTracer.exit(4482128, "com.wellaria.zenverex.im.net.ImException.getImIllegalException (Ljava.lang.String;)Lcom.wellaria.zenverex.im.net.ImException;");
        return imException;
    }

    /**
     * Int variant: code 7 is stored as the string "7", so getIntErrorCode later returns 7.
     */
    public static ImException getImException(String msg, int code, String model) {
        MethodTracer.enter(4469078, "com.wellaria.zenverex.im.net.ImException.getImException");
        ImException imException = new ImException(msg, String.valueOf(code), model);
        MethodTracer.exit(4469078, "com.wellaria.zenverex.im.net.ImException.getImException (Ljava.lang.String;ILjava.lang.String;)Lcom.wellaria.zenverex.im.net.ImException;");
        return imException;
    }

    public static ImException getImException(String msg, String code) {
        MethodTracer.enter(4500128, "com.wellaria.zenverex.im.net.ImException.getImException");
        ImException imException = getImException(msg, code, "tx_im");
        MethodTracer.exit(4500128, "com.wellaria.zenverex.im.net.ImException.getImException (Ljava.lang.String;Ljava.lang.String;)Lcom.wellaria.zenverex.im.net.ImException;");
        return imException;
    }

    public static ImException getImException(String msg, int code) {
        MethodTracer.enter(4455846, "com.wellaria.zenverex.im.net.ImException.getImException");
        ImException imException = getImException(msg, String.valueOf(code), "tx_im");
        MethodTracer.exit(4455846, "com.wellaria.zenverex.im.net.ImException.getImException (Ljava.lang.String;I)Lcom.wellaria.zenverex.im.net.ImException;");
        return imException;
    }

    private String errorCode;
    private String errorModel;

    public ImException(String msg, String errorCode, String model) {
        super(msg);
        this.errorCode = errorCode;
        this.errorModel = model;
    }

    public ImException(String msg, String errorCode) {
        this(msg, errorCode, tag);
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Parses the stored code without changing it: "42" gives 42, while null or "x" throws inside
     * parseInt and gives -100.
     */
    public int getIntErrorCode() {
        MethodTracer.enter(1529889, "com.wellaria.zenverex.im.net.ImException.getIntErrorCode");
        int i;
        try {
            i = Integer.parseInt(errorCode);
        } catch (Exception e) {
            e.printStackTrace();
            i = -100;
        }
        MethodTracer.exit(1529889, "com.wellaria.zenverex.im.net.ImException.getIntErrorCode ()I");
        return i;
    }

    public void setErrorCode(String code) {
        errorCode = code;
    }

    public String getErrorModel() {
        return errorModel;
    }

    public void setErrorModel(String model) {
        errorModel = model;
    }
}

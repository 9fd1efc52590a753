/* Stand-in for the Meizu push SDK's network response (SDK not served): a body or an error. */
package com.meizu.cloud.pushsdk.c.a;

public class c<T> {
    private final T body;
    private final String error;

    public c(T body, String error) {
        this.body = body;
        this.error = error;
    }

    public boolean b() {
        return error == null;
    }

    public T a() {
        return body;
    }

    public String c() {
        return error;
    }
}

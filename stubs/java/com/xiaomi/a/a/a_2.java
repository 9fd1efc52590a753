/*
 * Stand-in for the MiPush stats config (SDK not served): b = events are uploaded, c = perf
 * records are uploaded, e/f = their upload intervals in seconds, d = encryption key, g = largest
 * file in bytes. Built by a_3.
 */
package com.xiaomi.a.a;

import android.content.Context;

public class a_2 {
    public boolean a;
    public boolean b;
    public boolean c;
    public String d;
    public long e;
    public long f;
    public long g;

    public static class a_3 {
        private boolean encrypt;
        private boolean events;
        private boolean perf;
        public String d;
        public long e;
        public long f;
        public long g;

        public a_3 a(boolean encrypt) { this.encrypt = encrypt; return this; }
        public a_3 b(boolean events) { this.events = events; return this; }
        public a_3 c(boolean perf) { this.perf = perf; return this; }

        public a_2 a(Context context) {
            a_2 config = new a_2();
            config.a = encrypt;
            config.b = events;
            config.c = perf;
            config.d = d;
            config.g = e;
            config.e = f;
            config.f = g;
            return config;
        }
    }
}

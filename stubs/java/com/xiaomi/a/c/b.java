/* Stand-in for the MiPush stats perf store (SDK not served); the SDK hands one in, as a_2. */
package com.xiaomi.a.c;

import com.xiaomi.a.a.d;

import java.util.HashMap;

public interface b {
    void a(HashMap<String, HashMap<String, d>> cache);

    void a(com.xiaomi.a.a.c perf);

    void b();
}

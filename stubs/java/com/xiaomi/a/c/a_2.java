/*
 * Stand-in for the MiPush stats event store (SDK not served). The SDK hands one in:
 * a(cache) gives it the in-memory cache, a(event) stores an event, b() uploads and empties it.
 */
package com.xiaomi.a.c;

import com.xiaomi.a.a.d;

import java.util.ArrayList;
import java.util.HashMap;

public interface a_2 {
    void a(HashMap<String, ArrayList<d>> cache);

    void a(com.xiaomi.a.a.b event);

    void b();
}

/* Stand-in for the MiPush stats perf record (SDK not served): b_4 counts the samples. */
package com.xiaomi.a.a;

public class c extends d {
}

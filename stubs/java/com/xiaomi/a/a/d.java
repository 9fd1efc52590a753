/*
 * Stand-in for the MiPush stats record base (SDK not served): a = id, b_4 = event type (for a
 * perf record, its count), c = time, e/g = production and interface ids, f = extra, h = package,
 * i = session.
 */
package com.xiaomi.a.a;

public class d {
    public String a;
    public int b_4;
    public long c;
    public int e;
    public String f;
    public int g;
    public String h;
    public String i;
}

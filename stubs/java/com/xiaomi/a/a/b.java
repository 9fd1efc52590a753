/* Stand-in for the MiPush stats event (SDK not served): d = the event key. */
package com.xiaomi.a.a;

public class b extends d {
    public String d;
}

/* Stand-in for the Getui core's task result listener type (SDK not served): told the task's code after each run. */
package com.igexin.c.a.d.a;

import com.igexin.c.a.b.f;

public interface g {
    void a(int code, f task);
}

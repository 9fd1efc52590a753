/* Stand-in for the Getui core's task callback type (SDK not served): told after each run. */
package com.igexin.c.a.d.a;

import com.igexin.c.a.b.f;

public interface d {
    void a(f task);
}

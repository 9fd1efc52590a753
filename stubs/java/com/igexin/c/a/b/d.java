/* Stand-in for the Getui core's task factory type (SDK not served): makes the task for a key. */
package com.igexin.c.a.b;

public interface d {
    f a(String key);
}

/* Stand-in for the Getui connection detect listener (SDK not served). */
package com.igexin.push.detect;

public interface DetectListener {
    /** A probe finished. */
    void onResult(DetectTask task);

    /** No probe is running. */
    void onIdle();
}

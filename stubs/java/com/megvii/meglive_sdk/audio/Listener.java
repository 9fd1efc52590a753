/* Stand-in for Megvii FaceID's encoder listener (SDK not served). */
package com.megvii.meglive_sdk.audio;

public interface Listener {
    void onPrepared(BaseEncoder encoder);

    void onStopped(BaseEncoder encoder);
}

/* Stand-in for Megvii FaceID's recorder config (SDK not served): the muxer the encoders write to. */
package com.megvii.meglive_sdk.audio;

import android.media.MediaMuxer;

public class EncoderConfig {
    public final MediaMuxer muxer;

    public EncoderConfig(MediaMuxer muxer) {
        this.muxer = muxer;
    }
}

package com.wellaria.zenverex.lib.recorder;

/**
 * Whether the recorder service starts in the foreground without naming the microphone type
 * (off: the type is named on Android 11 and later).
 */
public class RecorderConfig {
    public static boolean enabled = false;
}

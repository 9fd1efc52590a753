/* Stand-in for Megvii FaceID's image config (SDK not served). */
package com.megvii.action.fmp.liveness.lib.config;

public class ImageConfig {
    public int width;
    public int height;
    public int rotation;
    public boolean mirror;
    public int cropWidth;
    public int cropHeight;
}

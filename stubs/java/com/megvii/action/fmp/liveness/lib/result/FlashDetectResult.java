/* Stand-in for Megvii FaceID's flash detection result (SDK not served). */
package com.megvii.action.fmp.liveness.lib.result;

public class FlashDetectResult extends ActionResult {
    public float progress;
}

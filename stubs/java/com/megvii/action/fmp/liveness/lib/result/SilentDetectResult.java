/* Stand-in for Megvii FaceID's silent detection result (SDK not served). */
package com.megvii.action.fmp.liveness.lib.result;

public class SilentDetectResult extends ActionResult {
    public float progress;
    public String failedValue;
}

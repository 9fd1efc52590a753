/* Stand-in for Megvii FaceID's detection result (SDK not served): step 0 quality error, 1 in progress, 2 finished. */
package com.megvii.action.fmp.liveness.lib.result;

public class ActionResult {
    public int currentStep;
    public int qualityErrorType;
    public int detectFailedType;
}

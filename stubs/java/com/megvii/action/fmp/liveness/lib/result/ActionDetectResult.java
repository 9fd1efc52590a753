/* Stand-in for Megvii FaceID's action detection result (SDK not served). */
package com.megvii.action.fmp.liveness.lib.result;

public class ActionDetectResult extends ActionResult {
    public int currentActionIndex;
    public int selectedAction;
    public int actionTimeout;
    public int detectTime;
    public int actionCount;
}

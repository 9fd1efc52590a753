/*
 * Exposes one shared FlashDetector through a lazily created singleton and forwards detection,
 * model loading, configuration and lifecycle requests to it. detect, process, loadModel and
 * getConfigBytes delegate straight to FlashDetector methods. The config, white-balance, bad-image,
 * start, stop, reset and release methods call the detector's native entry points themselves,
 * holding the FlashDetector class lock and skipping the call when handle is zero. release zeroes
 * handle, so every later locked call here is a no-op for as long as handle stays zero. Each method
 * is bracketed by MethodTracer.enter and exit with its own numeric id.
 */
package com.megvii.action.fmp.liveness.lib.wrapper;

import com.megvii.action.fmp.liveness.lib.detector.FlashDetector;
import com.megvii.action.fmp.liveness.lib.result.FlashDetectResult;
import com.wp.apm.evilMethod.trace.MethodTracer;

public final class FlashLiveDetector {
    /**
     * Created on the first getInstance call and reused for the life of the class.
     */
    private static FlashLiveDetector instance;

    /**
     * Assigned once in the constructor and never reassigned, so every method of the singleton
     * works on the same FlashDetector.
     */
    private FlashDetector nativeDetector;

    private FlashLiveDetector(){
        MethodTracer.enter(4570495, "");
        nativeDetector = new FlashDetector();
        MethodTracer.exit(4570495, "");
    }

    /**
     * Because the method is static synchronized, the null check and the assignment run under the
     * class lock, so concurrent first calls build only one wrapper. The instance is copied to a
     * local so the exit trace is recorded before returning.
     */
    public static synchronized FlashLiveDetector getInstance(){
        MethodTracer.enter(159741945, "");
        if(instance==null) {
            instance = new FlashLiveDetector();
        }
        FlashLiveDetector current = instance;
        MethodTracer.exit(159741945, "");
        return current;
    }

    /**
     * Takes no lock and checks no handle itself; the seven arguments and the result pass through
     * unchanged.
     */
    public final FlashDetectResult detect(byte[] data, int width, int height, int rotation, boolean enableMask, float threshold, boolean flag) {
        MethodTracer.enter(229097134, "");
        FlashDetectResult result = nativeDetector.detect( data, width, height,rotation,enableMask,threshold,flag);
        MethodTracer.exit(229097134, "");
        return result;
    }

    /**
     * Returns the string FlashDetector.getDeltaInfo builds from the same six arguments, passed in
     * the same order.
     */
    public final String process(String path, boolean needCloseFlag, String param3, String param4,byte[] param5,byte[] param6) {
        MethodTracer.enter(4805055, "");
        String info = nativeDetector.getDeltaInfo(path,needCloseFlag,param3,param4,param5,param6);
        MethodTracer.exit(4805055, "");
        return info;
    }

    /**
     * Forwards all eighteen values to nativeFlashSetConfig in declaration order. The exit trace
     * sits in finally, so it is recorded even if the native call throws.
     */
    public final void setFlashConfig(float yaw_max, float pitch_max, float roll_max, float face_width_min, float face_width_max, float face_height_max, float face_y_max, float mouth_occ_max, float right_eye_occ_max, float left_eye_occ_max, float dark_light_min, float dark_al_max, float silent_height, float silent_size, int max_reset_time, int max_reset_count, boolean reset_action, float reset_diff) {
        MethodTracer.enter(4380085, "");
        try{
            FlashDetector detector = nativeDetector;
            // native calls are serialized on the detector class; a zero handle means not initialized or released
            synchronized (FlashDetector.class) {
                if (detector.handle != 0L) {
                    detector.detector.nativeFlashSetConfig(detector.handle, yaw_max, pitch_max, roll_max, face_width_min, face_width_max, face_height_max, face_y_max, mouth_occ_max, right_eye_occ_max, left_eye_occ_max, dark_light_min, dark_al_max, silent_height, silent_size, max_reset_time, max_reset_count, reset_action, reset_diff);
                }
            }
        }finally{
            MethodTracer.exit(4380085, "");
        }
    }

    public final void setWhiteBalanceEnabled(boolean enable) {
        MethodTracer.enter(4494771, "");
        try{
            FlashDetector detector = nativeDetector;
            synchronized (FlashDetector.class) {
                if (detector.handle != 0L) {
                    detector.detector.nativeEnableWhiteBalance(detector.handle, enable);
                }
            }
        }finally{
            MethodTracer.exit(4494771, "");
        }
    }

    public final void setBadImageTypes(int[] badimgtype) {
        MethodTracer.enter(164734737, "");
        try{
            // A null or empty array returns before taking the lock, so the native side never
            // receives an empty list. The finally block still records the exit.
            if (badimgtype == null || badimgtype.length <= 0) {
                return;
            }
            FlashDetector detector = nativeDetector;
            synchronized (FlashDetector.class) {
                if (detector.handle != 0L) {
                    detector.detector.nativeSetBadImageTypes(detector.handle, badimgtype);
                }
            }
        }finally{
            MethodTracer.exit(164734737, "");
        }
    }

    /**
     * Passes all fourteen arguments unchanged and returns FlashDetector.loadModel's result, with
     * no lock or handle check here.
     */
    public final boolean loadModel(String path, int _itype, long _width, long _height, long _class_min_hl, float _class_max_hl,
                          String param1, float param2, float param3, String key, byte[] class_params,
                          byte[] min_fl, byte[] nms_iou_t,int refine_det){
        MethodTracer.enter(275916876, "");
        boolean loaded = nativeDetector.loadModel(path, _itype, _width, _height, _class_min_hl, _class_max_hl, param1, param2,
                param3, key, class_params,min_fl, nms_iou_t, refine_det);
        MethodTracer.exit(275916876, "");
        return loaded;
    }

    /**
     * Like the other locked lifecycle calls, does nothing when handle is 0, for example after
     * release.
     */
    public final void startFlashDetect() {
        MethodTracer.enter(1386566724, "");
        try{
            FlashDetector detector = nativeDetector;
            synchronized (FlashDetector.class) {
                if (detector.handle != 0L) {
                    detector.detector.nativeStartFlashLiveDetect(detector.handle);
                }
            }
        }finally{
            MethodTracer.exit(1386566724, "");
        }
    }

    public final void stopFlashDetect() {
        MethodTracer.enter(1387490245, "");
        try{
            FlashDetector detector = nativeDetector;
            synchronized (FlashDetector.class) {
                if (detector.handle != 0L) {
                    detector.detector.nativeStopFlashLiveDetect(detector.handle);
                }
            }
        }finally{
            MethodTracer.exit(1387490245, "");
        }
    }

    public final void release() {
        MethodTracer.enter(4449145, "");
        try{
            FlashDetector detector = nativeDetector;
            synchronized (FlashDetector.class) {
                if (detector.handle != 0L) {
                    detector.detector.nativeFlashRelease(detector.handle);
                    // The handle is cleared inside the same lock as the native release, so no
                    // other locked call can use the freed handle, and a second release finds 0 and
                    // does nothing.
                    detector.handle = 0L;
                }
            }
        }finally{
            MethodTracer.exit(4449145, "");
        }
    }

    /**
     * Unlike release, leaves handle untouched, so later locked calls still reach the native
     * detector.
     */
    public final void resetFlashDetect() {
        MethodTracer.enter(4449149, "");
        try{
            FlashDetector detector = nativeDetector;
            synchronized (FlashDetector.class) {
                if (detector.handle != 0L) {
                    detector.detector.nativeFlashDetectReset(detector.handle);
                }
            }
        }finally{
            MethodTracer.exit(4449149, "");
        }
    }

    /**
     * Returns whatever FlashDetector.getImageBest returns, with no lock or handle check here.
     */
    public final byte[] getConfigBytes(){
        MethodTracer.enter(148412309, "");
        byte[] bytes = nativeDetector.getImageBest();
        MethodTracer.exit(148412309, "");
        return bytes;
    }
}

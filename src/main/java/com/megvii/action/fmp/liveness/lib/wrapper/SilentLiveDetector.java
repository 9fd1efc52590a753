/*
 * Wraps one shared SilentDetector in a lazily created singleton that forwards detection, model
 * loading, configuration and lifecycle calls. detect, process, loadModel and getConfigBytes
 * delegate directly to SilentDetector methods. Every other public method calls a native entry
 * point on detector.detector while holding the SilentDetector class lock, and only when handle is
 * non-zero. release zeroes handle, so every later locked call here becomes a no-op for as long as
 * it stays zero. Each method is wrapped in MethodTracer.enter and exit calls with its own numeric
 * id.
 */
package com.megvii.action.fmp.liveness.lib.wrapper;

import com.megvii.action.fmp.liveness.lib.detector.SilentDetector;
import com.megvii.action.fmp.liveness.lib.result.SilentDetectResult;
import com.wp.apm.evilMethod.trace.MethodTracer;

public final class SilentLiveDetector {
    /**
     * Built by the first getInstance call, then returned to every caller.
     */
    private static SilentLiveDetector instance;

    /**
     * Set once in the constructor; all calls on the singleton share this SilentDetector.
     */
    private SilentDetector nativeDetector;

    private SilentLiveDetector(){
        MethodTracer.enter(4570462, "");
        nativeDetector = new SilentDetector();
        MethodTracer.exit(4570462, "");
    }

    /**
     * The static synchronized modifier makes the check-then-create atomic, so racing first callers
     * all get the same wrapper.
     */
    public static synchronized SilentLiveDetector getInstance(){
        MethodTracer.enter(4852520, "");
        if(instance==null) {
            instance = new SilentLiveDetector();
        }
        SilentLiveDetector current = instance;
        MethodTracer.exit(4852520, "");
        return current;
    }

    /**
     * Plain delegation: no lock, no handle check, and the four arguments are passed unchanged.
     */
    public  final SilentDetectResult detect(byte[] data,int width,int height,int rotation) {
        MethodTracer.enter(1707049124, "");
        SilentDetectResult result = nativeDetector.detect( data, width, height,rotation);
        MethodTracer.exit(1707049124, "");
        return result;
    }

    /**
     * Returns SilentDetector.getDeltaInfo's string for the same six arguments, passed in the same
     * order.
     */
    public  final String process(String modelName, boolean flag,String h5Path,String humanBodyName,byte[] warnMsg,byte[] data) {
        MethodTracer.enter(4795076, "");
        String info = nativeDetector.getDeltaInfo(modelName,flag, h5Path, humanBodyName,warnMsg,data);
        MethodTracer.exit(4795076, "");
        return info;
    }

    /**
     * All eighteen values go to nativeSilentSetConfig in declaration order. The exit trace runs in
     * finally, so a throwing native call still records it.
     */
    public final void setSilentConfig(float yaw_max, float pitch_max, float roll_max, float face_width_min, float face_width_max,
                                float face_height_max, float face_y_max, float mouth_occ_max, float right_eye_occ_max,
                                float left_eye_occ_max, float dark_light_min, float dark_al_max, float silent_height,
                                float silent_size, int max_reset_time, int max_reset_count, boolean reset_action, float reset_diff) {
        MethodTracer.enter(4379646, "");
        try{
            SilentDetector detector = nativeDetector;
            // native calls are serialized on the detector class; a zero handle means not initialized or released
            synchronized (SilentDetector.class) {
                if (detector.handle != 0L) {
                    detector.detector.nativeSilentSetConfig(detector.handle, yaw_max, pitch_max, roll_max, face_width_min, face_width_max,
                            face_height_max, face_y_max, mouth_occ_max, right_eye_occ_max,
                            left_eye_occ_max, dark_light_min, dark_al_max, silent_height,
                            silent_size, max_reset_time, max_reset_count, reset_action, reset_diff);
                }
            }
        }finally{
            MethodTracer.exit(4379646, "");
        }
    }

    /**
     * A zero handle makes this a silent no-op, so the setting is dropped rather than stored for
     * later.
     */
    public final void setWhiteBalanceEnabled( boolean enable) {
        MethodTracer.enter(4494768, "");
        try{
            SilentDetector detector = nativeDetector;
            synchronized (SilentDetector.class) {
                if (detector.handle != 0L) {
                    detector.detector.nativeEnableWhiteBalance(detector.handle, enable);
                }
            }
        }finally{
            MethodTracer.exit(4494768, "");
        }
    }

    public final void setBadImageTypes(int[] badimgtype) {
        MethodTracer.enter(1972189200, "");
        try{
            // A null or empty array returns before locking and never reaches the native side;
            // finally still records the exit.
            if (badimgtype == null || badimgtype.length <= 0) {
                return;
            }
            SilentDetector detector = nativeDetector;
            synchronized (SilentDetector.class) {
                if (detector.handle != 0L) {
                    detector.detector.nativeSetBadImageTypes(detector.handle, badimgtype);
                }
            }
        }finally{
            MethodTracer.exit(1972189200, "");
        }
    }

    /**
     * Forwards the six arguments unchanged and returns SilentDetector.loadModel's result, taking
     * no lock here.
     */
    public final boolean loadModel(String class_name, int input_format, long input_width, byte[] dataBuffer, byte[] private_param, byte[] null_p){
        MethodTracer.enter(4499844, "");
        boolean loaded = nativeDetector.loadModel(class_name, input_format,  input_width, dataBuffer,private_param, null_p );
        MethodTracer.exit(4499844, "");
        return loaded;
    }

    /**
     * Skipped when handle is 0, for example after release.
     */
    public final void startSilentDetect() {
        MethodTracer.enter(4449136, "");
        try{
            SilentDetector detector = nativeDetector;
            synchronized (SilentDetector.class) {
                if (detector.handle != 0L) {
                    detector.detector.nativeStartSilentLiveDetect(detector.handle);
                }
            }
        }finally{
            MethodTracer.exit(4449136, "");
        }
    }

    public final void stopSilentDetect() {
        MethodTracer.enter(4449147, "");
        try{
            SilentDetector detector = nativeDetector;
            synchronized (SilentDetector.class) {
                if (detector.handle != 0L) {
                    detector.detector.nativeStopSilentLiveDetect(detector.handle);
                }
            }
        }finally{
            MethodTracer.exit(4449147, "");
        }
    }

    public final void release() {
        MethodTracer.enter(4449144, "");
        try{
            SilentDetector detector = nativeDetector;
            synchronized (SilentDetector.class) {
                if (detector.handle != 0L) {
                    detector.detector.nativeSilentRelease(detector.handle);
                    // Zeroing handle under the same lock as the native release keeps other locked
                    // calls from using the freed handle and turns a repeated release into a no-op.
                    detector.handle = 0L;
                }
            }
        }finally{
            MethodTracer.exit(4449144, "");
        }
    }

    /**
     * Keeps handle as it is, unlike release, so locked calls made afterwards still reach the
     * native detector.
     */
    public final void resetSilentDetect() {
        MethodTracer.enter(501833606, "");
        try{
            SilentDetector detector = nativeDetector;
            synchronized (SilentDetector.class) {
                if (detector.handle != 0L) {
                    detector.detector.nativeSilentDetectReset(detector.handle);
                }
            }
        }finally{
            MethodTracer.exit(501833606, "");
        }
    }

    /**
     * Returns the array from SilentDetector.getImageBest unchanged, with no lock or handle check
     * here.
     */
    public final byte[] getConfigBytes(){
        MethodTracer.enter(4494776, "");
        byte[] bytes = nativeDetector.getImageBest();
        MethodTracer.exit(4494776, "");
        return bytes;
    }

}

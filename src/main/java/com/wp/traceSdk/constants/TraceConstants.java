/*
 * Mutable static thresholds shared by the frame monitors, which run only at targetRefreshRate.
 */
package com.wp.traceSdk.constants;

public class TraceConstants {

    /**
     * 目标刷新率（Hz）
     */
    public static int targetRefreshRate = 60;


    public static int smallDropFrames = 3;


    public static int bigDropFrames = 7;


    public static int fpsSampleCount = 42;

}

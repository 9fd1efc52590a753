package com.wp.apmMemory.config;

public class MemoryConfig {
    public static boolean enabled; //模块是否开启
    public static int status; //初始化状态
    public static int maxInterval = 60 * 1000 * 30; //轮询查询内存最大时间间隔，默认半小时
    public static int minInterval = 60 * 1000; //轮询查询内存最小时间间隔，默认一分钟
    public static float overloadThreshold; //Java堆使用率的超载阈值
    public static volatile boolean uploadEnabled; //内存是否可上传
    public static volatile boolean running;

    public static void init(int status, boolean monitorBuiltInApp, int memoryMinInterval, int memoryMaxInterval
            , float memoryOverloadThreshold) {
        MemoryConfig.enabled = monitorBuiltInApp;
        MemoryConfig.status = status;
        // The config gives a ratio (0.8); the Java heap rate it is held against is a percentage.
        MemoryConfig.overloadThreshold = memoryOverloadThreshold * 100;
        // A minimum below the one-minute default is ignored. Only a larger value replaces it.
        if(memoryMinInterval >= MemoryConfig.minInterval) {
            MemoryConfig.minInterval = memoryMinInterval;
        }

        // The maximum can only shrink; a larger value is ignored. If it ends below the minimum, it
        // resets to 30 minutes. For example, min 120000 and max 60000 give max 1800000.
        if(MemoryConfig.maxInterval >= memoryMaxInterval) {
            MemoryConfig.maxInterval = memoryMaxInterval;
        }

        if(MemoryConfig.minInterval > MemoryConfig.maxInterval) {
            MemoryConfig.maxInterval = 1800000; //重置最大时间间隔为30分钟，单位毫秒
        }
    }
}

/*
 * Holds one process-wide set of location collection and upload settings, reached through a lazily
 * created single instance. The setters for the GPS intervals ignore out-of-range values so that
 * the current value stays in force. Upload interval, batch size and sensor mode accept any int.
 */
package com.wellaria.zenverex.location.collect;

import com.wp.apm.evilMethod.trace.MethodTraceHelper;

public class GlobalConfigCenter {

    private static GlobalConfigCenter instance;


    private boolean enabled = false; // 是否开启上传
    private int gpsInterval = 10; // 定位间隔
    private int minGpsInterval = 5;// 最小定位间隔
    private int uploadInterval = 30; // 上传间隔
    private boolean fastMode = false; // 是否为快速模式
    private int batchSize = 100; // 上传的条数
    private int sensorMode = 0;// 传感方式
    private GlobalConfigCenter() {
        super();
    }

    public static GlobalConfigCenter getInstance() {
        MethodTraceHelper.enter(4760997, "com.wellaria.zenverex.location.collect.GlobalConfigCenter.getInstance");
        // The instance is built on the first call and the same object is returned afterwards, so
        // every caller shares these settings.
        if (instance == null) {
            instance = new GlobalConfigCenter();
        }
        GlobalConfigCenter result = instance;
        MethodTraceHelper.exit(4760997,
                "com.wellaria.zenverex.location.collect.GlobalConfigCenter.getInstance ()Lcom.wellaria.zenverex.location.collect.GlobalConfigCenter;");
        return result;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getGpsInterval() {
        return gpsInterval;
    }

    public void setGpsInterval(int gpsInterval) {
        // Zero or negative values are dropped and the previous interval is kept; for example,
        // setGpsInterval(0) leaves 10 in place.
        if (gpsInterval > 0) {
            this.gpsInterval = gpsInterval;
        }
    }
    public int getMinGpsInterval() {
        return minGpsInterval;
    }

    public void setMinGpsInterval(int minGpsInterval) {
        // Values below 5 are ignored, so the minimum interval never drops below its default of 5.
        if (minGpsInterval >= 5) {
            this.minGpsInterval = minGpsInterval;
        }
    }

    public int getUploadInterval() {
        return uploadInterval;
    }

    public void setUploadInterval(int uploadInterval) {
        this.uploadInterval = uploadInterval;
    }

    public boolean getFastMode() {
        return fastMode;
    }

    public void setFastMode(int fastMode) {
        // Only the value 1 turns fast mode on; 0, 2 or any other int turns it off.
        this.fastMode = fastMode == 1;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
    }

    public void setSensorMode(int sensorMode) {
        this.sensorMode = sensorMode;
    }

    public int getSensorMode(){
        return sensorMode;
    }

}

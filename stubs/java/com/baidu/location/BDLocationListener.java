package com.baidu.location;

/**
 * Stand-in for Baidu's location callback (Baidu location SDK, not served).
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}

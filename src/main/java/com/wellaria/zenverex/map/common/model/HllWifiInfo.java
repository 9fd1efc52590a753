package com.wellaria.zenverex.map.common.model;

/**
 * A Wi-Fi network seen by the device: name, access point address and signal level.
 */
public class HllWifiInfo {
    private final String ssid;
    private final String bssid;
    private final int level;

    public HllWifiInfo(String ssid, String bssid, int level) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}

package com.wellaria.zenverex.location.test;

/**
 * One fix as written to the GPS debug file.
 */
public class GnssInfoBean {
    public long time;
    public double lat;
    public double lon;
    public double altitude;
    public float speed;
    public float bearing;
    public float accuracy;
    public long gpsTime;
}

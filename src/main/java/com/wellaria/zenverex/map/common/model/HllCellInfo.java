package com.wellaria.zenverex.map.common.model;

/**
 * A mobile cell seen by the device: network (Gsm, Cdma, Wcdma, Lte), country and network codes,
 * area, cell id and signal strength.
 */
public class HllCellInfo {
    public String type;
    public String mcc;
    public String mnc;
    public int lac;
    public long cid;
    public long cid_5g;
    public int sid;
    public int psc;
    public int dbm;
}

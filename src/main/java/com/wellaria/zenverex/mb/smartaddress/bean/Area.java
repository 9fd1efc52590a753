package com.wellaria.zenverex.mb.smartaddress.bean;

import java.util.ArrayList;

/**
 * All provinces of the region file.
 */
public class Area {

    public ArrayList<Province> areaData;

    public ArrayList<Province> getAreaData() {
        return areaData;
    }
}

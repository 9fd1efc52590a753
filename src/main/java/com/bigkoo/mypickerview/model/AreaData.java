package com.bigkoo.mypickerview.model;

import java.util.ArrayList;

/** The area data: the provinces under "areaData". */
public class AreaData {
    private ArrayList<Province> areaData = new ArrayList<>();

    public ArrayList<Province> getAreaData() {
        return areaData;
    }
}

package com.bigkoo.mypickerview.model;

import java.util.ArrayList;

/** The area data: the provinces under "areaData". */
public class a_2 {
    private ArrayList<Province> areaData = new ArrayList<>();

    public ArrayList<Province> a() {
        return areaData;
    }
}

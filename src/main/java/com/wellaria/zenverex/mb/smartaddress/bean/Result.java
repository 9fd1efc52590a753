package com.wellaria.zenverex.mb.smartaddress.bean;

/**
 * The envelope of the region file: data is the regions (an Area) as a JSON string.
 */
public class Result {

    public String data;

    public String getData() {
        return data;
    }
}

/*
 * Gson-mapped reply that carries an expiry time and a map of full links; only the map is exposed,
 * and Gson fills both private fields by reflection.
 */
package com.wellaria.zenverex.cdriver.common.luna.reponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class LunaFileLink implements Serializable {

    @SerializedName("expiresTime")
    private String expiresTime;

    @SerializedName("fullLinksMap")
    private Map<String, String> fullLinksMap;

    public Map<String, String> getFullLinksMap() {
        return fullLinksMap;
    }
}

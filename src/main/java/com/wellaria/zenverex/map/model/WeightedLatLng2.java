/*
 * Pairs a required position with a non-negative weight, and the constructor enforces both rules
 * once at creation.
 */
package com.wellaria.zenverex.map.model;

import com.wellaria.zenverex.map.common.model.LatLng;

public class WeightedLatLng2 {

    public LatLng position;
    public double intensity;

    public double getIntensity() {
        return intensity;
    }

    public LatLng getPosition() {
        return position;
    }

    public WeightedLatLng2(LatLng latLng, double intensity){


        // Rejects a null position before any field is assigned.
        if (latLng == null){
            throw new IllegalArgumentException("latLng can not null");
        }
        this.position = latLng;
        // negative weights fall back to 1
        if(intensity >= 0){

            this.intensity = intensity;
        } else {

            // NaN also fails the >= 0 test and lands here, so both -2.5 and NaN become 1.0, while
            // 0 is kept.
            this.intensity = 1D;
        }
    }
}

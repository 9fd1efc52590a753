/*
 * Holds one location fix, a position built from raw coordinates plus an accuracy value, and
 * defines equality and hashing over both fields.
 */
package com.wellaria.zenverex.map.model;

import com.wellaria.zenverex.map.common.model.LatLng;

import java.util.Objects;

public class MyLocation {

    public LatLng position;
    public float accuracy;

    public MyLocation(double latitude, double longitude, float accuracy) {
        this.position = new LatLng(latitude, longitude);
        this.accuracy = accuracy;
    }

    public LatLng getPosition(){
        return position;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj){
            return true;
        }

        // Requires the exact class, so an instance of a subclass is never equal to a MyLocation.
        if (obj == null || MyLocation.class != obj.getClass()){
            return false;
        }
        MyLocation myLocation = (MyLocation) obj;
        // Float.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0, unlike ==;
        // Objects.equals also tolerates a null position in the public field.
        return Float.compare(myLocation.accuracy, accuracy) == 0 && Objects.equals(this.position, myLocation.position);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal locations get equal hash
        // codes.
        return Objects.hash(position, accuracy);
    }
}

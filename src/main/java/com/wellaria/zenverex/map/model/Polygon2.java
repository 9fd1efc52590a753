/*
 * Wraps a point-list delegate in a null-tolerant way: remove clears the delegate, and getPoints
 * reads its points or returns null when there is no delegate.
 */
package com.wellaria.zenverex.map.model;

import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.mapsdk.adapter.PointListDelegate;

import java.util.List;

public class Polygon2 {

    public PointListDelegate delegate;

    public Polygon2(PointListDelegate delegate) {
        this.delegate = delegate;
    }

    public void remove(){

        if(delegate != null) {

            delegate.clear();
        }
    }

    public List<LatLng> getPoints(){

        if(delegate != null) {

            return delegate.getPoints();
        }

        return null;
    }

}

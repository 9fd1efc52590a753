/*
 * Wraps a named point-list delegate. It registers itself in the shared OverlayCache under the
 * delegate's id when constructed, and remove() unregisters that id before clearing the delegate's
 * points.
 */
package com.wellaria.zenverex.map.model;

import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.mapsdk.adapter.NamedPointListDelegate;
import com.wellaria.zenverex.mapsdk.adapter.OverlayCache;

import java.util.List;

public class Polyline2 {

    public NamedPointListDelegate delegate;

    public Polyline2(NamedPointListDelegate delegate) {

        // Assigned before registration because getId() reads it; a null delegate registers under a
        // null id.
        this.delegate = delegate;
        // register this polyline so it can be found by its id
        OverlayCache.getInstance().putPolyline(getId(), this);
    }

    public void remove() {

        if(delegate != null) {
            // Sits inside the null check, so a polyline with no delegate is never unregistered.
            OverlayCache.getInstance().remove(getId());
            delegate.clear();
        }
    }

    public List<LatLng> getPoints(){

        if(delegate != null) {
            return delegate.getPoints();
        }

        return null;
    }

    public String getId() {

        if(delegate != null) {
            return delegate.getId();
        }

        // Falls back to null here, unlike Marker2, which falls back to the empty string.
        return null;
    }
}

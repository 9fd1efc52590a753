/*
 * Wraps a map SDK marker delegate behind a null-tolerant API. Setters forward to the delegate only
 * when it is non-null, and getters fall back to a fixed value (an empty string, null or a boolean)
 * when it is null. Construction registers the wrapper in the shared OverlayCache under its id, and
 * remove() unregisters that id before removing the delegate.
 */
package com.wellaria.zenverex.map.model;

import com.wellaria.zenverex.map.HLLMap.InfoWindowAdapter;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.mapsdk.adapter.MarkerDelegate;
import com.wellaria.zenverex.mapsdk.adapter.OverlayCache;

public class Marker2 {

    /**
     * Public and mutable, and every method checks it for null when called, so a null delegate
     * turns each call into a no-op or a fallback value.
     */
    public MarkerDelegate delegate;

    public Marker2(MarkerDelegate delegate) {

        // Must be assigned before the registration below, because getId() reads it; with a null
        // delegate the marker is registered under the empty-string id.
        this.delegate = delegate;
        // register this marker so it can be found by its id
        OverlayCache.getInstance().putMarker(getId(), this);
    }

    public void remove(){

        // Without a delegate, nothing is unregistered or removed.
        if (delegate == null) {
            return;
        }
        // Unregisters under an id read from the delegate's title at this moment, so it matches the
        // constructor's key only while that title is unchanged.
        OverlayCache.getInstance().remove(getId());
        delegate.remove();
    }

    public void setRotateAngle(float rotation){
        if(delegate != null) {
            delegate.setRotation(rotation);
        }
    }

    public void setIcon(BitmapDescriptor2 descriptor){
        if(delegate != null){
            delegate.setAnimation(descriptor);
        }
    }

    public void setPosition(LatLng latLng){

        if(delegate != null) {
            delegate.setPosition(latLng);
        }
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter){

        if(delegate != null) {
            delegate.setInfoWindowAdapter(adapter);
        }
    }

    public void setTag(Object object){

        if(delegate != null) {
            delegate.setTag(object);
        }

    }

    public void setVisible(boolean visible){

        if(delegate != null) {
            delegate.setVisible(visible);
        }
    }

    /**
     * The id is the delegate's title; with no delegate it is the empty string.
     */
    public String getId() {

        if(delegate != null){

            return delegate.getTitle();
        }

        return "";
    }

    public void setPositionWithInfoWindow(LatLng latLng){

        if(delegate != null) {
            delegate.moveTo(latLng);
        }
    }

    public MarkerOptions2 getOptions(){

        if(delegate != null) {
            return delegate.getIcon();
        }

        return null;
    }

    public void hideInfoWindow(){

        if(delegate != null) {

            delegate.destroy();
        }

    }

    public boolean isInfoWindowShown(){

        if(delegate != null) {

            return delegate.isVisible();
        }

        return false;
    }

    public Object getTag(){

        if(delegate != null) {

            return delegate.getTag();
        }

        return null;
    }

    public void showInfoWindow(){

        if(delegate != null) {
            delegate.showInfoWindow();
        }

    }

    public void setToTop(){

        if(delegate != null) {

            delegate.setToTop();
        }

    }

    public LatLng getPosition(){

        if(delegate != null) {

            return delegate.getPosition();
        }

        return null;
    }

    public String getTitle(){

        if(delegate != null) {

            return delegate.getSnippet();
        }

        return "";
    }

    /**
     * Falls back to true when there is no delegate, whereas isInfoWindowShown falls back to false.
     */
    public boolean isVisible(){

        if(delegate != null) {

            return delegate.isInfoWindowShown();
        }

        return true;
    }

}

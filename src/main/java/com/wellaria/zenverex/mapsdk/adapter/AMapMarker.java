/*
 * Wraps one AMap Marker together with its map behind the MarkerDelegate interface, turning each
 * call into an AMap marker call and converting positions and options through the two converter
 * classes. Every method checks the wrapped marker for null first and then does nothing or returns
 * null or false. The tag and the info window adapter are kept only in this wrapper; nothing here
 * passes them to the AMap marker.
 */
package com.wellaria.zenverex.mapsdk.adapter;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.wellaria.zenverex.map.HLLMap;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.model.BitmapDescriptor2;
import com.wellaria.zenverex.map.model.MarkerOptions2;

/**
 * An AMap marker behind Marker2, in the same member layout as MarkerOverlay: getTitle gives the
 * cache id, getSnippet the title, isVisible whether the info window shows, isInfoWindowShown
 * whether the marker shows, destroy hides the info window.
 */
public class AMapMarker implements MarkerDelegate {
    public Marker marker;
    public AMap aMap;
    public Object tag;
    public HLLMap.InfoWindowAdapter infoWindowAdapter;

    public AMapMarker(Marker marker, AMap aMap) {
        this.marker = marker;
        this.aMap = aMap;
    }

    @Override
    public String getTitle() {
        // The AMap marker id with a fixed prefix, so two wrappers of the same AMap marker give
        // equal titles.
        return marker == null ? null : "amap_marker_" + marker.getId();
    }

    @Override
    public MarkerOptions2 getIcon() {
        // A new MarkerOptions2 is built from the marker's current AMap options on every call.
        return marker == null ? null : MapModelConverter.toMarkerOptions(marker.getOptions());
    }

    @Override
    public void destroy() {
        if (marker != null) {
            marker.hideInfoWindow();
        }
    }

    @Override
    public boolean isVisible() {
        return marker != null && marker.isInfoWindowShown();
    }

    @Override
    public Object getTag() {
        return tag;
    }

    @Override
    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public void showInfoWindow() {
        if (marker != null) {
            marker.showInfoWindow();
        }
    }

    @Override
    public void setToTop() {
        if (marker != null) {
            marker.setToTop();
        }
    }

    @Override
    public LatLng getPosition() {
        return marker == null ? null : MapModelConverter.toLatLng(marker.getPosition());
    }

    @Override
    public String getSnippet() {
        return marker == null ? null : marker.getTitle();
    }

    @Override
    public void remove() {
        if (marker != null) {
            marker.remove();
        }
    }

    @Override
    public void setPosition(LatLng latLng) {
        // A null target is ignored rather than passed on. moveTo reuses this method, so the marker
        // jumps to the new point with no animation.
        if (marker != null && latLng != null) {
            marker.setPosition(AmapModelConverter.toAmapLatLng(latLng));
        }
    }

    @Override
    public void moveTo(LatLng latLng) {
        setPosition(latLng);
    }

    @Override
    public boolean isInfoWindowShown() {
        return marker != null && marker.isVisible();
    }

    @Override
    public void setRotation(float rotation) {
        if (marker != null) {
            marker.setRotateAngle(rotation);
        }
    }

    @Override
    public void setAnimation(BitmapDescriptor2 descriptor) {
        if (marker != null && descriptor != null) {
            // Sets the converted descriptor as the marker's icon; a null descriptor keeps the
            // current icon.
            marker.setIcon(AmapModelConverter.toBitmapDescriptor(descriptor));
        }
    }

    @Override
    public void setVisible(boolean visible) {
        if (marker != null) {
            marker.setVisible(visible);
        }
    }

    @Override
    public void setInfoWindowAdapter(HLLMap.InfoWindowAdapter infoWindowAdapter) {
        this.infoWindowAdapter = infoWindowAdapter;
    }
}

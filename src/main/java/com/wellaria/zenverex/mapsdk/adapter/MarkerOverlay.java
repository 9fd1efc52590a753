/*
 * Adapts a Baidu Marker to the MarkerDelegate interface, so shared map code can move, rotate,
 * hide, tag and show info windows for it. Most calls check for a null marker first and otherwise
 * act on the marker, converting coordinates and icons through CoordinateConverter and
 * MapModelConverter2. Info windows come from the adapter given to setInfoWindowAdapter, which
 * receives the Marker2 held in OverlayCache under the same "bmap_marker_" key that getTitle
 * builds. The adapter and click listener must therefore be set before showInfoWindow is called.
 */
package com.wellaria.zenverex.mapsdk.adapter;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.wellaria.zenverex.map.HLLMap;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.model.BitmapDescriptor2;
import com.wellaria.zenverex.map.model.Marker2;
import com.wellaria.zenverex.map.model.MarkerOptions2;

public class MarkerOverlay implements MarkerDelegate {

    public Marker marker;
    public MarkerOptions2 options;
    /**
     * The tag lives only in this wrapper; setTag does not touch the Baidu marker.
     */
    public Object tag;
    public HLLMap.InfoWindowAdapter infoWindowAdapter;
    public BaiduMap baiduMap;
    public InfoWindow.OnInfoWindowClickListener infoWindowClickListener;

    public MarkerOverlay(BaiduMap baiduMap,Marker marker, MarkerOptions2 options) {
        this.marker = marker;
        this.options = options;
        this.baiduMap = baiduMap;
    }

    @Override
    public String getTitle() {
        String title = null;
        if (marker != null) {
            // The key is derived from the Baidu marker id, so an id of "12" gives
            // "bmap_marker_12", the same key showInfoWindow uses for its cache lookup; without a
            // marker this returns null.
            title = "bmap_marker_" + marker.getId();
        }
        return title;
    }

    @Override
    public MarkerOptions2 getIcon() {
        // Returns the options given at construction rather than a bitmap.
        return options;
    }

    @Override
    public void destroy() {
        if (marker != null) {
            // Only hides the info window through MapStyleHelper; the marker itself stays on the
            // map until remove is called.
            MapStyleHelper.hideInfoWindow(baiduMap, marker);
        }
    }

    @Override
    public boolean isVisible() {
        boolean result = false;
        if (marker != null) {
            // Visibility is reported as whether MapStyleHelper considers the marker's info window
            // enabled, and false when there is no marker.
            result = MapStyleHelper.isInfoWindowEnabled(marker);
        }
        return result;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    @Override
    public void showInfoWindow() {
        // Nothing is shown without a marker or an adapter, or when options exist and are marked
        // invisible; null options count as visible.
        if (marker == null || infoWindowAdapter == null ||
                (options != null && !options.isVisible())) {
            return;
        }

        // The adapter receives the cached Marker2 rather than this delegate, so the key here must
        // match the one getTitle builds.
        Marker2 tmpMarker = OverlayCache.getInstance().getMarker("bmap_marker_" + marker.getId());
        View infoView = infoWindowAdapter.getInfoWindow(tmpMarker);

        // The window is anchored at the marker's current position and offset by the options' Y
        // pixel offset, which is 0 when there are no options.
        InfoWindow infoWindow = new InfoWindow(infoView, marker.getPosition(), options != null ? options.getPixelOffsetY() : 0);
        // The click handler is attached to the adapter's view itself, so a null view or a missing
        // listener leaves the window without click handling.
        if (infoWindowClickListener != null && infoView != null) {
                infoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        infoWindowClickListener.onInfoWindowClick();
                    }
                });
        }

        MapStyleHelper.showInfoWindow(baiduMap, marker, infoWindow);
    }

    @Override
    public void setToTop() {
        if (marker != null) {
            marker.setToTop();
        }
    }

    @Override
    public LatLng getPosition() {
        LatLng latLng = null;
        if (marker != null) {
            latLng = CoordinateConverter.toLatLng(marker.getPosition());
        }
        return latLng;
    }

    @Override
    public String getSnippet() {
        String snippet = null;
        if (marker != null) {
            // The snippet is read from the Baidu marker's title.
            snippet = marker.getTitle();
        }
        return snippet;
    }

    @Override
    public void remove() {
        if (marker != null) {
            marker.remove();
        }
    }

    @Override
    public void setPosition(LatLng latLng) {
        if (marker == null) {
            return;
        }
        // A position that fails to convert is ignored, and the marker stays where it was.
        com.baidu.mapapi.model.LatLng pos = MapModelConverter2.convertLatLng(latLng);
        if (pos == null) {
            return;
        }
        marker.setPosition(pos);
    }

    @Override
    public boolean isInfoWindowShown() {
        boolean result = false;
        if (marker != null) {
            // Reports the marker's own visibility flag.
            result = marker.isVisible();
        }
        return result;
    }

    @Override
    public void setRotation(float rotate) {
        if (marker != null) {
            marker.setRotate(rotate);
        }
    }

    @Override
    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public void setAnimation(BitmapDescriptor2 bitmapDescriptor) {
        if (marker == null) {
            return;
        }
        // The descriptor is applied as the marker's icon; if conversion gives null, the current
        // icon is kept.
        BitmapDescriptor descriptor = MapModelConverter2.convertBitmapDescriptor(bitmapDescriptor);
        if (descriptor == null) {
            return;
        }
        marker.setIcon(descriptor);
    }

    @Override
    public void moveTo(LatLng latLng) {
        if (marker == null) {
            return;
        }
        com.baidu.mapapi.model.LatLng pos = MapModelConverter2.convertLatLng(latLng);
        if (pos == null) {
            return;
        }
        // Unlike setPosition, this moves the marker together with its info window.
        marker.setPositionWithInfoWindow(pos);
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

    public void setInfoWindowClickListener(InfoWindow.OnInfoWindowClickListener infoWindowClickListener){
        this.infoWindowClickListener = infoWindowClickListener;
    }
}

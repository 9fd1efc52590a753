/*
 * Holds polyline settings: one colour, lists of colours, style colours and textures, and geodesic,
 * width, z-index and level values. List setters replace the stored list reference, while addAll
 * appends to whatever points list is current. Width and texture have no setter, so they keep their
 * defaults unless the public fields are written.
 */
package com.wellaria.zenverex.map.model;

import com.wellaria.zenverex.map.common.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions2 {

    public int color = 0;
    public boolean geodesic = false; // 大地曲率
    public boolean visible = true;
    /**
     * Always 1 unless the public field is written, since no setter exists for it.
     */
    public float width = 1f;
    public boolean clickable = true;
    /**
     * Defaults to 10, not 0, so a polyline without setZIndex has a z-index of 10.
     */
    public int zIndex = 10;
    public int level = 0;
    /**
     * All four lists start empty rather than null, so the getters return an empty list until a
     * setter replaces it.
     */
    public List<LatLng> points = new ArrayList<>();
    public List<BitmapDescriptor2> textures = new ArrayList<>();
    public List<Integer> colors = new ArrayList<>();
    public List<Integer> styleColors = new ArrayList<>();

    /**
     * Only written directly; getTexture returns null until then.
     */
    public BitmapDescriptor2 texture;

    public PolylineOptions2 setColor(int color) {
        this.color = color;
        return this;
    }

    public int getColor() {
        return color;
    }

    /**
     * Iterates, so any Iterable is accepted, and a null argument throws NullPointerException. If
     * setPoints installed a caller's list earlier, the items are appended into that caller's list.
     */
    public PolylineOptions2 addAll(Iterable<LatLng> iterable) {

        for (LatLng item : iterable) {

            points.add(item);
        }

        return this;
    }

    /**
     * Stores the given reference as is; passing null makes getTextures return null. setColors and
     * setStyleColors behave the same way.
     */
    public PolylineOptions2 setTextures(List<BitmapDescriptor2> textures) {

        this.textures = textures;
        return this;
    }

    public PolylineOptions2 setGeodesic(boolean geodesic) {
        this.geodesic = geodesic;
        return this;
    }

    public BitmapDescriptor2 getTexture() {
        return texture;
    }

    public PolylineOptions2 setZIndex(int zIndex) {

        this.zIndex = zIndex;
        return this;
    }

    public PolylineOptions2 setColors(List<Integer> colors) {

        this.colors = colors;
        return this;
    }

    public PolylineOptions2 setLevel(int level) {

        this.level = level;
        return this;
    }

    /**
     * A null argument is ignored and the current list is kept; a non-null list is stored by
     * reference, not copied, so later changes to it show up here.
     */
    public PolylineOptions2 setPoints(List<LatLng> todel) {

        if (todel != null) {
            this.points = todel;
        }
        return this;
    }

    public List<BitmapDescriptor2> getTextures() {
        return textures;
    }

    public PolylineOptions2 setStyleColors(List<Integer> styleColors) {
        this.styleColors = styleColors;
        return this;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return this.width;
    }

    public int getZIndex() {
        return zIndex;
    }

    public int getLevel() {
        return level;
    }

    public boolean isGeodesic() {
        return geodesic;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isClickable() {
        return clickable;
    }

    public List<Integer> getStyleColors() {
        return styleColors;
    }
}

/*
 * Holds marker settings in a mutable object. Each setter stores its value or values and returns
 * this so calls can be chained, and the getters read the stored fields back. Nothing is validated,
 * so any float, null string or null icon is kept as given. The fields are public, so callers may
 * also write them directly and bypass the setters.
 */
package com.wellaria.zenverex.map.model;

import com.wellaria.zenverex.map.common.model.LatLng;

public class MarkerOptions2 {

    /** Default value for {@code anchorU}. */
    public static final float DEFAULT_ANCHOR_U = 0.5f;
    /** Default value for {@code anchorV}. */
    public static final float DEFAULT_ANCHOR_V = 1.0f;

    /**
     * Starts from the DEFAULT_ANCHOR constants, so options never passed to setAnchor report U=0.5
     * and V=1.0.
     */
    public float anchorU = DEFAULT_ANCHOR_U;
    public float anchorV = DEFAULT_ANCHOR_V;

    // Default alpha value
    public float alpha = 1.0f;

    // Pixels for x and y coordinates from the given anchor point
    public int pixelOffsetX ;
    /**
     * Both offsets start at 0 through Java's field defaults.
     */
    public int pixelOffsetY;

    public String title;
    public String snippet;
    /**
     * A new options object is visible and clickable; flat, draggable, zIndex and rotation start at
     * false or 0, and alpha starts at 1.0.
     */
    public boolean visible = true;
    public float zIndex;
    public boolean flat;

    public boolean draggable;

    public boolean clickable = true;

    /**
     * The icon and position stay null until set, and their getters then return null.
     */
    public BitmapDescriptor2 icon;
    public LatLng position;

    public float rotation;

    /**
     * Stores both anchor values without any range check, overwriting the defaults.
     */
    public MarkerOptions2 setAnchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
        return this;
    }

    /**
     * Sets both offsets together; to change only one, pass the current value of the other, for
     * example setPixelOffset(10, getPixelOffsetY()).
     */
    public MarkerOptions2 setPixelOffset(int pixelOffsetX, int pixelOffsetY) {
        this.pixelOffsetX = pixelOffsetX;
        this.pixelOffsetY = pixelOffsetY;
        return this;
    }

    public MarkerOptions2 setIcon(BitmapDescriptor2 icon){
        this.icon = icon;
        return this;
    }

    public MarkerOptions2 setPosition(LatLng latLng){
        this.position = latLng;
        return this;
    }

    public MarkerOptions2 setTitle(String title){
        this.title = title;
        return this;
    }

    public MarkerOptions2 setDraggable(boolean draggable){

        this.draggable = draggable;
        return this;
    }

    public MarkerOptions2 setRotation(float rotation){
        this.rotation = rotation;
        return this;
    }

    public MarkerOptions2 setSnippet(String snippet){
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions2 setVisible(boolean visible){

        this.visible = visible;
        return this;
    }

    public MarkerOptions2 setZIndex(float zIndexInt){

        this.zIndex = zIndexInt;
        return this;
    }

    public MarkerOptions2 setFlat(boolean flat){
        this.flat = flat;
        return this;
    }

    public MarkerOptions2 setAlpha(float alpha){
        this.alpha = alpha;
        return this;
    }

    public MarkerOptions2 setClickable(boolean clickable){
        this.clickable = clickable;
        return this;
    }

    public float getAlpha() {
        return alpha;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public BitmapDescriptor2 getIcon() {
        return icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public float getRotation() {
        return rotation;
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean isFlat() {
        return flat;
    }

    public int getPixelOffsetX() {
        return pixelOffsetX;
    }

    public int getPixelOffsetY() {
        return pixelOffsetY;
    }

    /**
     * Returns null until setTitle is called, and getSnippet behaves the same way.
     */
    public String getTitle() {
        return title;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getSnippet() {
        return snippet;
    }

    public boolean isClickable() {
        return clickable;
    }
}

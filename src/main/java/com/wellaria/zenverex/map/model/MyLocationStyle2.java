/*
 * Holds chainable style settings for the user's location display: an icon, a show flag, fill and
 * stroke colours, and a stroke width.
 */
package com.wellaria.zenverex.map.model;

import android.graphics.Color;

public class MyLocationStyle2 {

    public BitmapDescriptor2 icon;
    /**
     * Off by default, so the location is hidden unless setShowMyLocation(true) is called.
     */
    public boolean showMyLocation;
    /**
     * Colours are packed ARGB ints from android.graphics.Color: the fill is blue at alpha 100 of
     * 255, which is partly transparent.
     */
    public int fillColor = Color.argb(100, 0, 0, 180);
    /**
     * The stroke is blue at alpha 255, which is fully opaque.
     */
    public int strokeColor = Color.argb(255, 0, 0, 220);
    /**
     * A width of 0 is the default.
     */
    public int strokeWidth = 0;

    public MyLocationStyle2 setIcon(BitmapDescriptor2 descriptor){
        this.icon = descriptor;
        return this;
    }

    public MyLocationStyle2 setShowMyLocation(boolean show){
        this.showMyLocation = show;
        return this;
    }

    public MyLocationStyle2 setFillColor(int fillColor){
        this.fillColor = fillColor;
        return this;
    }

    public MyLocationStyle2 setStrokeColor(int strokeColor){
        this.strokeColor = strokeColor;
        return this;
    }

    public MyLocationStyle2 setStrokeWidth(int strokeWidth){

        this.strokeWidth = strokeWidth;
        return this;
    }

    public boolean isShowMyLocation() {
        return showMyLocation;
    }

    public BitmapDescriptor2 getIcon() {
        return icon;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }
}

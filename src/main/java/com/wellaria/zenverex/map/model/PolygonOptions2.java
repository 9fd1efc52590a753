/*
 * Holds polygon settings for drawing. The stroke and fill can be set with chained setters, and
 * points accumulate through addAll into an eagerly created list.
 */
package com.wellaria.zenverex.map.model;

import com.wellaria.zenverex.map.common.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolygonOptions2 {

    public float strokeWidth = 10;
    public int strokeColor = -1;
    public int fillColor = -1;
    /**
     * zIndex and visible have no chained setter, so they change only by writing the public fields.
     */
    public float zIndex = 0;
    public boolean visible = true;
    /**
     * Created up front so that addAll never meets a null list; getPoints returns this same list,
     * so changes a caller makes through it alter these options.
     */
    public List<LatLng> points =   new ArrayList<>();

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public PolygonOptions2 setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public PolygonOptions2 setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    /**
     * Appends to the existing points instead of replacing them, so calling it twice with the same
     * three-point list leaves six points; a null argument makes ArrayList.addAll throw
     * NullPointerException.
     */
    public PolygonOptions2 addAll(List<LatLng> todel) {
        points.addAll(todel);
        return this;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public PolygonOptions2 setFillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public int getFillColor() {
        return fillColor;
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}

/*
 * Mutable camera state for the map: target point, zoom, tilt and bearing. The setters return this
 * so values can be chained, e.g. new CameraPosition2().setTarget(p).setZoom(15f). No value is
 * validated or clamped.
 */
package com.wellaria.zenverex.map.model;

import com.wellaria.zenverex.map.common.model.LatLng;

public class CameraPosition2 {

    /**
     * These fields are public, so direct writes and the chained setters have the same effect.
     */
    public LatLng target ;
    public float zoom ;
    public float tilt ;
    public float bearing ;


    public CameraPosition2(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;

    }

    /**
     * Leaves target null and zoom, tilt and bearing at 0 until a setter assigns them.
     */
    public CameraPosition2() {

    }

    /**
     * 设置地图倾斜角度
     * @param tilt
     */
    public CameraPosition2 setTilt(float tilt){
        this.tilt = tilt;
        return this;
    }
    /**
     * 设置待改变地图的中心位置
     * @param center
     */
    public CameraPosition2 setTarget(LatLng center){
        this.target = center;
        return this;
    }

    public LatLng getTarget() {
        return target;
    }

    public float getTilt() {
        return tilt;
    }

    /**
     * 设置地图旋转角度
     * @param bearing
     */
    public CameraPosition2 setBearing(float bearing){
        this.bearing = bearing;
        return this;
    }
    public float getBearing() {
        return bearing;
    }

    /**
     * 设置地图缩放级别
     * @param  zoom 缩放级别
     */
    public CameraPosition2 setZoom(float zoom){
        this.zoom = zoom;
        return this;
    }

    public float getZoom() {
        return zoom;
    }
}

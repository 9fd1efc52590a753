/*
 * Heat-map layer settings built through the nested Builder: data points, radius, gradient and
 * opacity. Builder starts from defaults (radius 12, opacity 0.6, a two-colour gradient), and its
 * setters adjust them. build copies the values into a new options object through the private
 * constructor, and returns null when there are no points.
 */
package com.wellaria.zenverex.map.model;

import android.graphics.Color;

import com.wellaria.zenverex.map.common.exceptions.HLLMapException;
import com.wellaria.zenverex.map.common.util.CollectionUtil;

import java.util.List;

/**
 * 收集作为生成热图数据的点的坐标，
 * 设置图层绘制的热力数据，热力半径，透明度，颜色渐变策略
 */
public class HeatMapOptions {


    /**
     * Every Builder's default Gradient2 shares these arrays without copying, so changing an
     * element here changes all default gradients.
     */
    public static final int[] DEFAULT_GRADIENT_COLORS = {Color.rgb(102, 225, 0), Color.rgb(255, 0, 0)};
    public static final float[] DEFAULT_GRADIENT_POSITIONS = {0.2f, 1.0f};

    public static int[] getDefaultColors() {
        return DEFAULT_GRADIENT_COLORS;
    }

    public static float[] getDefaultPositions() {
        return DEFAULT_GRADIENT_POSITIONS;
    }

    /**
     * 热力图数据点
     */
    public List<WeightedLatLng2> data;

    /**
     * 热力半径, 默认 12，取值范围 10~50
     */
    public int radius;

    /**
     * 热力图 渐变功能
     */
    public Gradient2 gradient;

    /**
     * 热力图层的透明度, 默认 0.6
     */
    public double opacity;

    public List<WeightedLatLng2> getData() {
        return data;
    }

    public int getRadius() {
        return radius;
    }

    public Gradient2 getGradient() {
        return gradient;
    }

    public double getOpacity() {
        return opacity;
    }


    /**
     * Copies field references, so the data list and gradient are shared with the builder, not
     * duplicated.
     */
    private HeatMapOptions(Builder builder) {
        this.radius = Builder.getRadius(builder);
        this.opacity = Builder.getOpacity(builder);
        this.gradient = Builder.getGradient(builder);
        this.data = Builder.getData(builder);
    }

    public static class Builder {

        public int radius = 12;

        /**
         * No setter changes opacity; only a direct write to this public field does.
         */
        public double opacity = 0.6;

        public Gradient2 gradient;

        public List<WeightedLatLng2> data = null;

        public Builder() {
            gradient = new Gradient2(getDefaultColors(), getDefaultPositions());
        }

        public static int getRadius(Builder builder) {
            return builder.radius;
        }

        public static double getOpacity(Builder builder) {
            return builder.opacity;
        }

        public static Gradient2 getGradient(Builder builder) {
            return builder.gradient;
        }

        public static List<WeightedLatLng2> getData(Builder builder) {
            return builder.data;
        }

        public HeatMapOptions.Builder setRadius(int radius) {
            // Clamps into the range 10 to 50: 5 becomes 10, 80 becomes 50, and 30 stays 30.
            this.radius = Math.max(10, Math.min(radius, 50));
            return this;
        }

        public Builder setGradient(Gradient2 gradient) {
            this.gradient = gradient;
            return this;
        }

        public HeatMapOptions.Builder setData(List<WeightedLatLng2> data) {
            this.data = data;
            return this;
        }

        public HeatMapOptions build() {
            try {
                // When CollectionUtil reports no points, the exception thrown here is caught below
                // and printed, and build returns null, so callers must check the result.
                if (CollectionUtil.isEmpty(data)){
                    throw new HLLMapException("No input points.");
                }
                return new HeatMapOptions(this);
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
        }

    }
}

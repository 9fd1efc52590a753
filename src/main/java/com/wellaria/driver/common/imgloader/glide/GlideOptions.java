/*
 * Immutable set of Glide request settings created through the nested Builder. Callers chain
 * setters, then build copies every builder field into a new GlideOptions, including the inherited
 * BaseOptions fields. GlideLoader reads them back through the getters. The Builder has setters
 * only for URL, placeholder, error, crossfade, target and transformation. The crop, animation and
 * memory-cache flags stay false, and width and height stay 0.
 */
package com.wellaria.driver.common.imgloader.glide;

import android.view.View;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.wellaria.driver.common.imgloader.base.BaseOptions;

public class GlideOptions extends BaseOptions{

    private final boolean centerCrop;
    private final boolean fitCenter;
    private final boolean skipAnimation;
    private final boolean crossFade;
    private final boolean skipMemoryCache;
    private final int width;
    private final int height;
    /**
     * Null means no extra transformation; GlideLoader checks before applying it.
     */
    private final BitmapTransformation transformation;

    public boolean isCenterCrop() {
        return centerCrop;
    }

    public boolean isFitCenter() {
        return fitCenter;
    }

    public boolean isCrossFade() {
        return crossFade;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public BitmapTransformation getTransformation() {
        return transformation;
    }

    /**
     * Private, so instances come only from Builder.build; each build snapshots the builder's
     * current values, and later setter calls do not change options already built.
     */
    private GlideOptions(Builder builder) {
        this.url = builder.url;
        this.placeholder = builder.placeholder;
        this.error = builder.error;
        this.centerCrop = builder.centerCrop;
        this.fitCenter = builder.fitCenter;
        this.skipAnimation = builder.skipAnimation;
        this.crossFade = builder.crossFade;
        this.skipMemoryCache = builder.skipMemoryCache;
        this.width = builder.width;
        this.height = builder.height;
        this.target = builder.target;
        this.transformation = builder.transformation;
    }

    public static final class Builder {

        private String url;
        /**
         * 0 marks unset; GlideLoader skips placeholder and error when they are 0.
         */
        private int placeholder = 0;
        private int error = 0;
        private boolean centerCrop;
        private boolean fitCenter;
        private boolean skipAnimation;
        private boolean crossFade;
        private boolean skipMemoryCache;
        private int width;
        private int height;
        private View target;
        private BitmapTransformation transformation;

        public Builder setUrl(String imgUrl) {
            this.url = imgUrl;
            return this;
        }

        public Builder setPlaceholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder setError(int error) {
            this.error = error;
            return this;
        }

        /**
         * One-way switch: this builder has no call that turns crossfade back off.
         */
        public Builder enableCrossFade() {
            this.crossFade = true;
            return this;
        }

        /**
         * Must be an ImageView by the time the options are loaded, or GlideLoader throws
         * IllegalArgumentException.
         */
        public Builder setTarget(View target) {
            this.target = target;
            return this;
        }

        public GlideOptions build() {
            return new GlideOptions(this);
        }

        public Builder setTransformation(BitmapTransformation transformation) {
            this.transformation = transformation;
            return this;
        }
    }
}

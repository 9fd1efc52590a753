/*
 * Turns one GlideOptions request into a single Glide call. The request starts with or without a
 * crossfade, then gets crop, cache, size, placeholder, error and transformation settings, and is
 * finally loaded into the target ImageView. Because the class implements the raw Loader type, load
 * accepts any BaseOptions, so other subclasses fail at the cast.
 */
package com.wellaria.driver.common.imgloader.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.util.Preconditions;
import com.wellaria.driver.common.imgloader.base.BaseOptions;
import com.wellaria.driver.common.imgloader.base.Loader;

public class GlideLoader implements Loader {

    @Override
    public void load(Context context,BaseOptions options) {
        loadWithOptions(context,(GlideOptions) options);
    }

    public void loadWithOptions(Context context,GlideOptions options) {
        // A null options object fails here, before any Glide request is built.
        Preconditions.checkNotNull(options, "GlideOptions cannot be null");
        RequestBuilder<Drawable> requestBuilder;
        if (options.isCrossFade()) {
            requestBuilder = Glide.with(context)
                    .load(options.getUrl())
                    .transition(DrawableTransitionOptions.withCrossFade());
        } else {
            requestBuilder = Glide.with(context)
                    .load(options.getUrl());
        }
        // If both crop flags are set, both calls are made in this order.
        if (options.isCenterCrop()) {
            requestBuilder.centerCrop();
        }
        if (options.isFitCenter()) {
            requestBuilder.fitCenter();
        }
        requestBuilder.skipMemoryCache(options.isSkipMemoryCache());
        // Size is passed without a zero check, unlike placeholder and error below.
        requestBuilder.override(options.getWidth(), options.getHeight());
        // 0 marks an unset resource id, so Glide keeps its default for that slot.
        if (options.getPlaceholder() != 0) {
            requestBuilder.placeholder(options.getPlaceholder());
        }
        if (options.getError() != 0) {
            requestBuilder.error(options.getError());
        }
        if (options.getTransformation() != null) {
            requestBuilder.transform(options.getTransformation());
        }
        View target = options.getTarget();
        // Any other target, including null, throws only after the builder is configured, so no
        // load starts.
        if (target instanceof ImageView) {
            requestBuilder.into((ImageView) target);
        } else {
            throw new IllegalArgumentException("The target view must be ImageView");
        }
    }
}

package com.wellaria.driver.common.imgloader.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.b_2;
import com.bumptech.glide.e_2;
import com.bumptech.glide.f.j;
import com.wellaria.driver.common.imgloader.base.BaseOptions;
import com.wellaria.driver.common.imgloader.base.Loader;

public class GlideLoader implements Loader {

    @Override
    public void load(Context context,BaseOptions options) {
        // Any options object that is not GlideOptions fails here with ClassCastException.
        loadWithOptions(context,(GlideOptions) options);
    }

    public void loadWithOptions(Context context,GlideOptions options) {
        j.a(options, "GlideOptions cannot be null");
        e_2<Drawable> requestBuilder;
        // Cross-fade chooses a different builder chain. All later options are applied to whichever
        // chain results.
        if (options.isCrossFade()) {
            requestBuilder = b_2.b(context)
                    .a(options.getUrl())
                    .k();
        } else {
            requestBuilder = b_2.b(context)
                    .a(options.getUrl());
        }
        if (options.isCenterCrop()) {
            requestBuilder.g();
        }
        if (options.isFitCenter()) {
            requestBuilder.j();
        }
        requestBuilder.b(options.isSkipMemoryCache());
        requestBuilder.c(options.getWidth(), options.getHeight());
        // Zero is the unset default, so it is skipped rather than passed on.
        if (options.getPlaceholder() != 0) {
            requestBuilder.a(options.getPlaceholder());
        }
        if (options.getError() != 0) {
            requestBuilder.b(options.getError());
        }
        if (options.getTransformation() != null) {
            requestBuilder.a(options.getTransformation());
        }
        View target = options.getTarget();
        // A null or non-ImageView target is rejected only after every other option has been
        // applied.
        if (target instanceof ImageView) {
            requestBuilder.a((ImageView) target);
        } else {
            throw new IllegalArgumentException("The target view must be ImageView");
        }
    }
}

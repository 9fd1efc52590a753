/*
 * Process-wide entry point for image loading. getInstance lazily creates one ImageLoader, and
 * loadImage passes the context and options straight to the Glide-backed Loader that the
 * constructor installs.
 */
package com.wellaria.driver.common.imgloader;

import android.content.Context;

import com.wellaria.driver.common.imgloader.base.BaseOptions;
import com.wellaria.driver.common.imgloader.base.Loader;
import com.wellaria.driver.common.imgloader.glide.GlideLoader;

public final class ImageLoader {

    private Loader loader;
    /**
     * volatile, so a thread that sees a non-null instance in the unlocked first check also sees a
     * fully constructed object.
     */
    private static volatile ImageLoader instance;

    private ImageLoader() {
        loader = new GlideLoader();
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Options must be GlideOptions at runtime, because GlideLoader casts them.
     */
    public <T extends BaseOptions> void loadImage(Context context,T options) {
        checkLoaderSet();
        loader.load(context,options);
    }

    private void checkLoaderSet() {
        if (loader == null) {
            throw new NullPointerException("you must be set your imageLoader at first!");
        }
    }
}

/*
 * Declares the image-loading operations the IM kit calls, on top of those inherited from the
 * picture selector's engine, so one implementation serves both; completion of a Uri load is
 * reported through the nested listener.
 */
package com.wellaria.zenverex.im.tuikit.component.picture.imageEngine;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.concurrent.ExecutionException;

/**
 * Image loading contract for the IM kit. It also extends PictureSelector's engine, so an implementation must provide its
 * methods as well as the ones declared here.
 */
public interface ImageEngine extends com.luck.picture.lib.engine.ImageEngine {
    void loadImage(Fragment fragment, String url, ImageView imageView);

    void loadAsGifImage(Context context, String url, ImageView imageView);

    /**
     * Returns the bitmap directly instead of filling a view, and declares the checked exceptions
     * of java.util.concurrent, so callers must handle an interrupted or failed wait.
     */
    Bitmap loadBitmap(Object modeUrl, int over) throws InterruptedException, ExecutionException;

    void clear(ImageView imageIv);

    void loadImage(ImageView loadImage, Uri imageUrl);

    void loadImage(ImageView loadImage, Uri imageUrl, ImageLoadListener loadListener);

    void loadImage(ImageView loadImage, Object imageUrl);

    void loadFace(ImageView loadImage, Object faceUrl, int facePlaceHolder);

    void loadImage(ImageView loadImage, String imageUrl);

    void loadCornerImage(ImageView loadImage, String imageUrl, float radius);

    void loadImage(ImageView loadImage, String imageUrl, int facePlaceHolder, int placeholder, int error);

    /**
     * Callback used only by the Uri load overload that takes it; one of its two methods reports
     * the outcome.
     */
    public interface ImageLoadListener {
        void onLoadSuccess();

        void onLoadFailed(final Exception ex);
    }
}

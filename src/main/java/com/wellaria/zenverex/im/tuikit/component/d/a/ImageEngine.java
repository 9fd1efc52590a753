package com.wellaria.zenverex.im.tuikit.component.d.a;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.luck.picture.lib.f.b;

import java.util.concurrent.ExecutionException;

/**
 * Image loading contract for the IM kit. It also extends b, so an implementation must provide b's
 * methods as well as the ones declared here.
 */
public interface ImageEngine extends b {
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
     * Callback passed with the Uri overload of loadImage to report how that load ended.
     */
    public interface ImageLoadListener {
        void onLoadSuccess();

        void onLoadFailed(final Exception ex);
    }
}

package com.wellaria.zenverex.cdriver.common.imagepreview;

import android.content.Context;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * One page of the image preview: an image the user can pinch to zoom (PhotoView does the zoom).
 */
public class ZoomImageView extends PhotoView {

    public ZoomImageView(Context context) {
        super(context);
    }
}

/*
 * Three-column GridLayout. On setAdapter it rebuilds its children as square image views for the
 * adapter's first nine images and loads each thumbnail through GlideEngine. A tap passes the
 * tapped index back to the adapter.
 */
package com.wellaria.zenverex.im.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine;

import java.util.List;

/** Up to nine thumbnails, three a row; a tap on one goes to the adapter. */
public class NineGridView extends GridLayout {
    private static final int MAX_COUNT = 9;

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        // Clears the previous images so that a reused view shows only the new adapter's set.
        removeAllViews();
        List<ImageInfo> images = adapter.getImageInfo();
        // 72 dp in pixels, cast down to int; at density 2.0 that is 144 px per side.
        int size = (int) (getResources().getDisplayMetrics().density * 72);
        for (int i = 0; i < images.size() && i < MAX_COUNT; i++) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Copied into a final local because the lambda captures it. The full image list, not
            // only the nine shown, goes to the adapter.
            final int index = i;
            image.setOnClickListener(v -> adapter.onImageItemClick(getContext(), this, index, images));
            addView(image, new LayoutParams(new android.view.ViewGroup.LayoutParams(size, size)));
            GlideEngine.getInstance().loadImage(image, images.get(i).getThumbnailUrl());
        }
    }
}

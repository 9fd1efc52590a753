/*
 * Adapter whose tap handler first notifies an optional listener. It then opens
 * PreviewPhotoActivity with every image's big URL and the tapped index, so the preview starts on
 * that image.
 */
package com.wellaria.zenverex.im.ninegrid.preview;

import android.content.Context;
import android.content.Intent;

import com.wellaria.zenverex.im.ninegrid.ImageInfo;
import com.wellaria.zenverex.im.ninegrid.NineGridView;
import com.wellaria.zenverex.im.ninegrid.NineGridViewAdapter;
import com.wellaria.zenverex.im.ui.activity.preview.PreviewItems;
import com.wellaria.zenverex.im.ui.activity.preview.PreviewPhotoActivity;

import java.util.ArrayList;
import java.util.List;

/** A tap on a grid image is reported, then the big images open in the photo preview at that image. */
public class NineGridViewClickAdapter extends NineGridViewAdapter {
    /**
     * May be null; a tap then only opens the preview.
     */
    private final OnImageClickListener listener;

    /** Hears that an image of the grid was tapped. */
    public interface OnImageClickListener {
        void onImageClick();
    }

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo, OnImageClickListener listener) {
        super(context, imageInfo);
        this.listener = listener;
    }

    @Override
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        if (listener != null) {
            listener.onImageClick();
        }
        // Built from the whole list, so the index from NineGridView matches a position here. With
        // twelve images, tapping the third sends index 2 along with twelve URLs.
        List<Object> photos = new ArrayList<>();
        for (ImageInfo info : imageInfo) {
            photos.add(info.getBigImageUrl());
        }
        // The preview is told to offer downloads, and FLAG_ACTIVITY_NEW_TASK lets the start
        // succeed even when context is not an activity.
        Intent intent = new Intent(context, PreviewPhotoActivity.class)
                .putExtra("PreviewPhotos", new PreviewItems(index, photos))
                .putExtra("showDownload", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

/*
 * Carries the photos to preview and the index of the one in view, and is Serializable so it can
 * travel as an intent extra. createPreviewPhotos wraps one object as a single-photo list at index
 * 0. getCurrentPhoto reads the photo at chooseIndex, which the preview screen updates as pages
 * change.
 */
package com.wellaria.zenverex.im.ui.activity.preview;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PreviewItems implements Serializable {
    /**
     * Stays 0 when the one-argument constructor is used.
     */
    private int chooseIndex;
    private List<Object> photos;

    public static PreviewItems createPreviewPhotos(Object snapshotBean) {
        MethodTracer.enter(4617221, "com.wellaria.zenverex.im.ui.activity.preview.PreviewItems.createPreviewPhotos");
        // A null input yields null, not an empty list, so callers must check the result.
        if (snapshotBean == null) {
            MethodTracer.exit(4617221,
                    "com.wellaria.zenverex.im.ui.activity.preview.PreviewItems.createPreviewPhotos (Ljava.lang.Object;)Lcom.wellaria.zenverex.im.ui.activity.preview.PreviewItems;");
            return null;
        }
        // Capacity 1 because the list holds exactly the one object passed in.
        List<Object> beans = new ArrayList<>(1);
        beans.add(snapshotBean);
        PreviewItems items = new PreviewItems(0, beans);
        MethodTracer.exit(4617221,
                "com.wellaria.zenverex.im.ui.activity.preview.PreviewItems.createPreviewPhotos (Ljava.lang.Object;)Lcom.wellaria.zenverex.im.ui.activity.preview.PreviewItems;");
        return items;
    }

    public PreviewItems(List<Object> photos) {
        this.photos = photos;
    }

    public PreviewItems(int chooseIndex, List<Object> photos) {
        this.chooseIndex = chooseIndex;
        this.photos = photos;
    }

    public int getChooseIndex() {
        return chooseIndex;
    }

    public void setChooseIndex(int chooseIndex) {
        this.chooseIndex = chooseIndex;
    }

    public List<Object> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Object> photos) {
        this.photos = photos;
    }

    public Object getCurrentPhoto() {
        MethodTracer.enter(1643307, "com.wellaria.zenverex.im.ui.activity.preview.PreviewItems.getCurrentPhoto");
        // Throws IndexOutOfBoundsException if chooseIndex is outside the list and
        // NullPointerException if photos is null; PreviewPhotoActivity checks for a null or empty
        // list before calling it.
        Object photo = photos.get(chooseIndex);
        MethodTracer.exit(1643307, "com.wellaria.zenverex.im.ui.activity.preview.PreviewItems.getCurrentPhoto ()Ljava.lang.Object;");
        return photo;
    }
}

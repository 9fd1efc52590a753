/* Stand-in for the Tencent IM SDK (native, not runnable on a JVM): an in-memory IM, see V2TIMManager. */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.message.ImageElement;

import java.util.Collections;
import java.util.List;

public class V2TIMImageElem extends V2TIMElem {
    public static final int V2TIM_IMAGE_TYPE_ORIGIN = 0;
    private final V2TIMImage origin;

    V2TIMImageElem(String imagePath) {
        ImageElement image = new ImageElement();
        image.setOriginImageFilePath(imagePath);
        element = image;
        origin = new V2TIMImage(imagePath);
    }

    public String getPath() {
        return origin.file.path;
    }

    /** The original image only: no thumbnails are made here. */
    public List<V2TIMImage> getImageList() {
        return Collections.singletonList(origin);
    }

    public static class V2TIMImage {
        final LocalFile file;

        V2TIMImage(String path) {
            file = new LocalFile(path);
        }

        public String getUUID() {
            return file.uuid;
        }

        public int getType() {
            return V2TIM_IMAGE_TYPE_ORIGIN;
        }

        public String getUrl() {
            return file.path;
        }

        public void downloadImage(String path, V2TIMDownloadCallback callback) {
            file.download(path, callback);
        }
    }
}

/*
 * Declares the download hook that a preview page implements for its host screen.
 */
package com.wellaria.zenverex.im.tuikit.component.preview;

public class PhotoViewCallbacks {

    public interface DownloadCallback {
        void download();
    }
}

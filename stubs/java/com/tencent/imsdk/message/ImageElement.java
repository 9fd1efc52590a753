/* Stand-in for the Tencent IM SDK (native, not runnable on a JVM): an in-memory IM, see V2TIMManager. */
package com.tencent.imsdk.message;

public class ImageElement extends MessageBaseElement {
    private String originImageFilePath;

    public ImageElement() {
        super(3);
    }

    public void setOriginImageFilePath(String path) {
        originImageFilePath = path;
    }

    /** Nothing is uploaded here: the original image is the file it was made from. */
    public String getOriginImageUrl() {
        return originImageFilePath;
    }
}

/*
 * An immutable value carried between screens as a Parcelable. The parcel holds the three strings,
 * then the flag as one byte, and both directions must keep that exact order.
 */
package com.wellaria.zenverex.im.tuikit.component.photoview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image of a preview list: the local preview, where its original goes, the original's remote
 * url, and whether the preview already is the original.
 */
public class PreviewInfo implements Parcelable {
    private final String previewPath;
    private final String originalPath;
    private final String remoteUrl;
    private final boolean original;

    public PreviewInfo(String previewPath, String originalPath, String remoteUrl, boolean original) {
        this.previewPath = previewPath;
        this.originalPath = originalPath;
        this.remoteUrl = remoteUrl;
        this.original = original;
    }

    protected PreviewInfo(Parcel in) {
        // Reads in the order writeToParcel writes: preview path, original path, remote url, then
        // the flag byte. Any non-zero byte reads as true.
        this(in.readString(), in.readString(), in.readString(), in.readByte() != 0);
    }

    public String getPreviewPath() {
        return previewPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public boolean isOriginal() {
        return original;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(previewPath);
        dest.writeString(originalPath);
        dest.writeString(remoteUrl);
        // The flag is written as byte 1 for true and 0 for false, matching the non-zero test on
        // reading.
        dest.writeByte((byte) (original ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special contents are reported.
        return 0;
    }

    public static final Creator<PreviewInfo> CREATOR = new Creator<PreviewInfo>() {
        @Override
        public PreviewInfo createFromParcel(Parcel in) {
            return new PreviewInfo(in);
        }

        @Override
        public PreviewInfo[] newArray(int size) {
            return new PreviewInfo[size];
        }
    };
}

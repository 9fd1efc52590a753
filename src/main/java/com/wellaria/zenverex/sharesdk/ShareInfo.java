/*
 * Parcelable form of one share, so it can travel in an Intent. writeToParcel writes ten fields in
 * a fixed order, and the Parcel constructor reads them back in exactly that order. CREATOR is the
 * entry point Android uses to rebuild an instance. Outside parcelling it is a plain mutable bean
 * with getters and setters.
 */
package com.wellaria.zenverex.sharesdk;

import android.os.Parcel;
import android.os.Parcelable;

/** One share as ShareActivity carries it out: built from a Share, passed in the activity's intent. */
public class ShareInfo implements Parcelable {
    private String link;
    private String shareTitle;
    private String shareContent;
    private String imageUrl;
    private int shareContentType;
    private byte[] imageByteArray;
    private String miniProgramPath;
    private String miniprogram_webpage_url;
    private String miniProgramUserName;
    private int miniprogramType;

    public ShareInfo() {
    }

    /**
     * Reads must match writeToParcel one for one: four strings, the int content type, the byte
     * array, three strings, then the mini-program int. Reordering or adding a field on only one
     * side shifts every later read.
     */
    protected ShareInfo(Parcel in) {
        link = in.readString();
        shareTitle = in.readString();
        shareContent = in.readString();
        imageUrl = in.readString();
        shareContentType = in.readInt();
        // createByteArray answers null when a null array was written, so a share without image
        // bytes survives the round trip as null.
        imageByteArray = in.createByteArray();
        miniProgramPath = in.readString();
        miniprogram_webpage_url = in.readString();
        miniProgramUserName = in.readString();
        miniprogramType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(link);
        dest.writeString(shareTitle);
        dest.writeString(shareContent);
        dest.writeString(imageUrl);
        dest.writeInt(shareContentType);
        dest.writeByteArray(imageByteArray);
        dest.writeString(miniProgramPath);
        dest.writeString(miniprogram_webpage_url);
        dest.writeString(miniProgramUserName);
        dest.writeInt(miniprogramType);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR when unparcelling, so it must stay public
     * static final.
     */
    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel in) {
            return new ShareInfo(in);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            // Only allocates the array; its elements stay null.
            return new ShareInfo[size];
        }
    };

    public String getLink() { return link; }

    public void setLink(String link) { this.link = link; }

    public String getShareTitle() { return shareTitle; }

    public void setShareTitle(String shareTitle) { this.shareTitle = shareTitle; }

    public String getShareContent() { return shareContent; }

    public void setShareContent(String shareContent) { this.shareContent = shareContent; }

    public String getImageUrl() { return imageUrl; }

    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public int getShareContentType() { return shareContentType; }

    public void setShareContentType(int shareContentType) { this.shareContentType = shareContentType; }

    public byte[] getImageByteArray() { return imageByteArray; }

    public void setImageByteArray(byte[] imageByteArray) { this.imageByteArray = imageByteArray; }

    public String getMiniProgramPath() { return miniProgramPath; }

    public void setMiniProgramPath(String miniProgramPath) { this.miniProgramPath = miniProgramPath; }

    public String getMiniprogram_webpage_url() { return miniprogram_webpage_url; }

    public void setMiniprogram_webpage_url(String url) { this.miniprogram_webpage_url = url; }

    public String getMiniProgramUserName() { return miniProgramUserName; }

    public void setMiniProgramUserName(String miniProgramUserName) { this.miniProgramUserName = miniProgramUserName; }

    public int getMiniprogramType() { return miniprogramType; }

    public void setMiniprogramType(int miniprogramType) { this.miniprogramType = miniprogramType; }
}

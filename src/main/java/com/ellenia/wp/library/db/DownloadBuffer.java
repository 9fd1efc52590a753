/*
 * Holds the saved state of one download (download and origin URLs, an MD5 string, a file path,
 * total and buffered lengths, expiry and modification times) plus a list of BufferPart entries,
 * and lets both pass through an Android Parcel. Each class writes its fields in writeToParcel and
 * reads them back in its Parcel constructor in one fixed order, so those two methods together
 * define the wire format. The outer class passes its parts to Parcel's typed-list calls, which
 * rebuild each entry through BufferPart.CREATOR. Every traced method calls MethodTracer.enter on
 * entry and MethodTracer.exit with the same id just before it returns.
 */
package com.ellenia.wp.library.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.List;

public class DownloadBuffer implements Parcelable {

    /**
     * Assigned once in the static initializer below; Android requires a non-null public static
     * CREATOR on a Parcelable, so it must be set before any DownloadBuffer is read from a Parcel.
     */
    public static final Creator<DownloadBuffer> CREATOR;

    static {
        MethodTracer.enter(4820617, "com.ellenia.wp.library.db.DownloadBuffer.<clinit>");
        CREATOR = new Creator<DownloadBuffer>() {
            @Override
            public DownloadBuffer createFromParcel(Parcel in) {
                MethodTracer.enter(728206599, "com.ellenia.wp.library.db.DownloadBuffer$1.createFromParcel");
                // Delegates to the protected Parcel constructor, which consumes the fields in
                // exactly the order writeToParcel wrote them.
                DownloadBuffer downloadBuffer = new DownloadBuffer(in);
                MethodTracer.exit(728206599, "com.ellenia.wp.library.db.DownloadBuffer$1.createFromParcel (Landroid.os.Parcel;)Lcom.ellenia.wp.library.db.DownloadBuffer;");
                return downloadBuffer;
            }

            @Override
            public DownloadBuffer[] newArray(int size) {
                MethodTracer.enter(4582748, "com.ellenia.wp.library.db.DownloadBuffer$1.newArray");
                // Returns an array of nulls of the requested length; Parcel fills the slots itself
                // when it reads typed arrays.
                DownloadBuffer[] downloadBuffers = new DownloadBuffer[size];
                MethodTracer.exit(4582748, "com.ellenia.wp.library.db.DownloadBuffer$1.newArray (I)[Ljava.lang.Object;");
                return downloadBuffers;
            }
        };
        MethodTracer.exit(4820617, "com.ellenia.wp.library.db.DownloadBuffer.<clinit> ()V");
    }

    private String downloadUrl;

    private String originUrl;

    private String fileMd5;

    private String filePath;

    private long fileLength;

    private long bufferLength;

    /**
     * Written with writeTypedList and read with createTypedArrayList, so a null list is still null
     * after a round trip and an empty list comes back empty.
     */
    private List<BufferPart> bufferParts;

    private long expireDate;

    private long lastModified;

    /**
     * Leaves every String and the list null and every long at 0; callers fill it through the
     * setters.
     */
    public DownloadBuffer() {
    }

    /**
     * Keeps the list reference as given, so later changes to the caller's list show through
     * getBufferParts. The last two arguments are lastModified and then expireDate.
     */
    public DownloadBuffer(String downloadUrl,
                          String originUrl,
                          String fileMd5,
                          String filePath,
                          long fileLength,
                          long bufferLength,
                          List<BufferPart> bufferParts,
                          long lastModified,
                          long expireDate) {
        this.downloadUrl = downloadUrl;
        this.originUrl = originUrl;
        this.fileMd5 = fileMd5;
        this.filePath = filePath;
        this.fileLength = fileLength;
        this.bufferLength = bufferLength;
        this.bufferParts = bufferParts;
        this.lastModified = lastModified;
        this.expireDate = expireDate;
    }

    /**
     * Reads must mirror writeToParcel one for one: four strings, two longs, the part list, then
     * lastModified before expireDate. Swapping two reads of the same type would not fail; it would
     * silently put the values into the wrong fields.
     */
    protected DownloadBuffer(Parcel in) {
        MethodTracer.enter(4339266, "com.ellenia.wp.library.db.DownloadBuffer.<init>");
        downloadUrl = in.readString();
        originUrl = in.readString();
        fileMd5 = in.readString();
        filePath = in.readString();
        fileLength = in.readLong();
        bufferLength = in.readLong();
        // Returns null when the writer passed a null list; otherwise returns a new list whose
        // entries are built by BufferPart.CREATOR.
        bufferParts = in.createTypedArrayList(BufferPart.CREATOR);
        lastModified = in.readLong();
        expireDate = in.readLong();
        MethodTracer.exit(4339266, "com.ellenia.wp.library.db.DownloadBuffer.<init> (Landroid.os.Parcel;)V");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodTracer.enter(4828869, "com.ellenia.wp.library.db.DownloadBuffer.writeToParcel");
        // This order is the wire format the Parcel constructor depends on, so a new field must be
        // added at the same position in both methods.
        dest.writeString(downloadUrl);
        dest.writeString(originUrl);
        dest.writeString(fileMd5);
        dest.writeString(filePath);
        dest.writeLong(fileLength);
        dest.writeLong(bufferLength);
        // Each element goes through its own writeToParcel, so BufferPart's field order is also
        // part of this class's format.
        dest.writeTypedList(bufferParts);
        dest.writeLong(lastModified);
        dest.writeLong(expireDate);
        MethodTracer.exit(4828869, "com.ellenia.wp.library.db.DownloadBuffer.writeToParcel (Landroid.os.Parcel;I)V");
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public long getBufferLength() {
        return bufferLength;
    }

    public void setBufferLength(long bufferLength) {
        this.bufferLength = bufferLength;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes this buffer.
     */
    public List<BufferPart> getBufferParts() {
        return bufferParts;
    }

    public void setBufferParts(List<BufferPart> bufferParts) {
        this.bufferParts = bufferParts;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setExpireDate(long date) {
        expireDate = date;
    }

    public long getExpireDate() {
        return expireDate;
    }

    /**
     * One entry of the part list: a start and an end value, a finished-length counter, and three
     * int fields (hasFinish, isInterrupt, retryNumber). It is serialised in that order through its
     * own CREATOR.
     */
    public static class BufferPart implements Parcelable {

        public static final Creator<BufferPart> CREATOR;

        static {
            MethodTracer.enter(4842404, "com.ellenia.wp.library.db.DownloadBuffer$BufferPart.<clinit>");
            CREATOR = new Creator<BufferPart>() {
                @Override
                public BufferPart createFromParcel(Parcel in) {
                    MethodTracer.enter(121592987, "com.ellenia.wp.library.db.DownloadBuffer$BufferPart$1.createFromParcel");
                    BufferPart bufferPart = new BufferPart(in);
                    MethodTracer.exit(121592987, "com.ellenia.wp.library.db.DownloadBuffer$BufferPart$1.createFromParcel (Landroid.os.Parcel;)Lcom.ellenia.wp.library.db.DownloadBuffer$BufferPart;");
                    return bufferPart;
                }

                @Override
                public BufferPart[] newArray(int size) {
                    MethodTracer.enter(4821702, "com.ellenia.wp.library.db.DownloadBuffer$BufferPart$1.newArray");
                    BufferPart[] bufferParts = new BufferPart[size];
                    MethodTracer.exit(4821702, "com.ellenia.wp.library.db.DownloadBuffer$BufferPart$1.newArray (I)[Ljava.lang.Object;");
                    return bufferParts;
                }
            };
            MethodTracer.exit(4842404, "com.ellenia.wp.library.db.DownloadBuffer$BufferPart.<clinit> ()V");
        }

        private long startLength;

        private long endLength;

        private long hasFinishLength;

        private int hasFinish;

        private int isInterrupt;

        private int retryNumber;

        public BufferPart() {
        }

        /**
         * The third argument, hasFinished, is stored in the long hasFinishLength. It does not go
         * into the int field hasFinish, which takes the fourth argument.
         */
        public BufferPart(long startLength,
                          long endLength,
                          long hasFinished,
                          int hasFinish,
                          int isInterrupt,
                          int retryNumber) {
            this.startLength = startLength;
            this.endLength = endLength;
            this.hasFinishLength = hasFinished;
            this.hasFinish = hasFinish;
            this.isInterrupt = isInterrupt;
            this.retryNumber = retryNumber;
        }

        /**
         * Reads three longs and then three ints, in the order writeToParcel writes them; any
         * mismatch would shift every later value.
         */
        protected BufferPart(Parcel in) {
            MethodTracer.enter(4331532, "com.ellenia.wp.library.db.DownloadBuffer$BufferPart.<init>");
            startLength = in.readLong();
            endLength = in.readLong();
            hasFinishLength = in.readLong();
            hasFinish = in.readInt();
            isInterrupt = in.readInt();
            retryNumber = in.readInt();
            MethodTracer.exit(4331532, "com.ellenia.wp.library.db.DownloadBuffer$BufferPart.<init> (Landroid.os.Parcel;)V");
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            MethodTracer.enter(287721710, "com.ellenia.wp.library.db.DownloadBuffer$BufferPart.writeToParcel");
            dest.writeLong(startLength);
            dest.writeLong(endLength);
            dest.writeLong(hasFinishLength);
            dest.writeInt(hasFinish);
            dest.writeInt(isInterrupt);
            dest.writeInt(retryNumber);
            MethodTracer.exit(287721710, "com.ellenia.wp.library.db.DownloadBuffer$BufferPart.writeToParcel (Landroid.os.Parcel;I)V");
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public long getStartLength() {
            return startLength;
        }

        public void setStartLength(long startLength) {
            this.startLength = startLength;
        }

        public long getEndLength() {
            return endLength;
        }

        public void setEndLength(long endLength) {
            this.endLength = endLength;
        }

        public long getHasFinishLength() {
            return hasFinishLength;
        }

        public void setHasFinishLength(long hasFinishLength) {
            this.hasFinishLength = hasFinishLength;
        }

        public int getHasFinish() {
            return hasFinish;
        }

        public void setHasFinish(int hasFinish) {
            this.hasFinish = hasFinish;
        }

        public int getIsInterrupt() {
            return isInterrupt;
        }

        public void setIsInterrupt(int isInterrupt) {
            this.isInterrupt = isInterrupt;
        }

        public int getRetryNumber() {
            return retryNumber;
        }

        public void setRetryNumber(int retryNumber) {
            this.retryNumber = retryNumber;
        }
    }
}

/*
 * Holds the download settings for one file: its URL, checksums, local path, type, version pair,
 * size, timestamps, urgency flag and encryption fields. It is a mutable bean that can be passed
 * through an Android Parcel. The protected Parcel constructor and writeToParcel work as a pair:
 * one writes fifteen values in a fixed order and the other reads them back in that same order.
 * CREATOR is how the platform reaches that constructor. The fifteen fields match one-for-one the
 * columns of the table that FileConfigDBHelper creates.
 */
package com.ellenia.wp.file_downloader.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.wp.apm.evilMethod.trace.MethodTraceHelper;

public class FileConfigBuffer implements Parcelable {
    //下载链接
    private String downloadUrl;

    //上一次下载文件的MD5
    private String lastFileMd5;

    //文件MD5
    private String fileMd5;

    //文件路径
    private String filePath;

    //文件类型
    private String fileType;

    //文件版本
    private int fileVersion;

    //上一次文件版本
    private int oldFileVersion;

    //文件最后修改时间
    private long lastModified;

    //文件ID
    private String fileId;

    //文件size
    private long size;

    // 是否是紧急任务
    private int urgentStatus;

    // 是否加密
    private int encryptStatus;

    // 加密后文件大小
    private long encryptSize;

    // 加密后文件MD5
    private String encryptFileMd5;

    // 解密秘钥
    private String decryptKey;


    /**
     * Parcelable requires this field. It is assigned in the static block below, so it is set
     * before any unmarshalling can happen, and both of its interface methods forward to the helper
     * methods parseBuffer and newBufferArray.
     */
    public static final Parcelable.Creator<FileConfigBuffer> CREATOR;

    static {
        MethodTraceHelper.enter(866979694, "com.ellenia.wp.file_downloader.db.FileConfigBuffer.<clinit>");
        CREATOR = new Parcelable.Creator<FileConfigBuffer>() {
            // Does the actual unmarshalling by calling the protected Parcel constructor, which
            // takes the fifteen values starting at the parcel's current read position.
            public FileConfigBuffer parseBuffer(Parcel parcel) {
                MethodTraceHelper.enter(4806518,
                        "com.ellenia.wp.file_downloader.db.FileConfigBuffer$1.createFromParcel");
                FileConfigBuffer buffer = new FileConfigBuffer(parcel);
                MethodTraceHelper.exit(4806518,
                        "com.ellenia.wp.file_downloader.db.FileConfigBuffer$1.createFromParcel (Landroid.os.Parcel;)Lcom.ellenia.wp.file_downloader.db.FileConfigBuffer;");
                return buffer;
            }

            // Returns an array of the requested length with every slot null; a negative length
            // throws NegativeArraySizeException.
            public FileConfigBuffer[] newBufferArray(int length) {
                return new FileConfigBuffer[length];
            }

            // The platform calls this when it reads a FileConfigBuffer from a Parcel; the work
            // happens in parseBuffer.
            @Override
            public FileConfigBuffer createFromParcel(Parcel parcel) {
                MethodTraceHelper.enter(1661188,
                        "com.ellenia.wp.file_downloader.db.FileConfigBuffer$1.createFromParcel");
                FileConfigBuffer parseBuffer = parseBuffer(parcel);
                MethodTraceHelper.exit(1661188,
                        "com.ellenia.wp.file_downloader.db.FileConfigBuffer$1.createFromParcel (Landroid.os.Parcel;)Ljava.lang.Object;");
                return parseBuffer;
            }

            // Used by the platform to size arrays when unmarshalling typed arrays; delegates to
            // newBufferArray.
            @Override
            public FileConfigBuffer[] newArray(int length) {
                MethodTraceHelper.enter(352092576,
                        "com.ellenia.wp.file_downloader.db.FileConfigBuffer$1.newArray");
                FileConfigBuffer[] newBufferArray = newBufferArray(length);
                MethodTraceHelper.exit(352092576,
                        "com.ellenia.wp.file_downloader.db.FileConfigBuffer$1.newArray (I)[Ljava.lang.Object;");
                return newBufferArray;
            }
        };
        MethodTraceHelper.exit(866979694, "com.ellenia.wp.file_downloader.db.FileConfigBuffer.<clinit> ()V");
    }

    /**
     * Leaves every String field null and every number 0; writeToParcel accepts the null strings,
     * and the Parcel constructor reads them back as null.
     */
    public FileConfigBuffer() {
    }

    /**
     * The argument order differs from the field order: fileId comes before fileType, and size
     * comes before lastModified. Positional callers must follow this signature, not the field
     * list. Nothing is checked, so nulls and any numbers are stored as given.
     */
    public FileConfigBuffer(String downloadUrl, String lastFileMd5, String fileMd5, String filePath, String fileId, String fileType, int fileVersion, int oldFileVersion, long size, long lastModified, int urgentStatus, int encryptStatus, long encryptSize, String encryptFileMd5, String decryptKey) {
        this.downloadUrl = downloadUrl;
        this.lastFileMd5 = lastFileMd5;
        this.fileMd5 = fileMd5;
        this.filePath = filePath;
        this.fileType = fileType;
        this.fileVersion = fileVersion;
        this.oldFileVersion = oldFileVersion;
        this.lastModified = lastModified;
        this.fileId = fileId;
        this.size = size;
        this.urgentStatus = urgentStatus;
        this.encryptStatus = encryptStatus;
        this.encryptSize = encryptSize;
        this.encryptFileMd5 = encryptFileMd5;
        this.decryptKey = decryptKey;
    }

    /**
     * Reads the values in exactly the order writeToParcel writes them, and here size comes before
     * fileId, unlike the field declarations. Changing the order in only one of the two methods
     * shifts every later read; for example, swapping size and fileId here alone would make
     * readLong consume the bytes of a string.
     */
    protected FileConfigBuffer(Parcel in) {
        MethodTraceHelper.enter(1091627344, "com.ellenia.wp.file_downloader.db.FileConfigBuffer.<init>");
        this.downloadUrl = in.readString();
        this.lastFileMd5 = in.readString();
        this.fileMd5 = in.readString();
        this.filePath = in.readString();
        this.fileType = in.readString();
        this.fileVersion = in.readInt();
        this.oldFileVersion = in.readInt();
        this.lastModified = in.readLong();
        this.size = in.readLong();
        this.fileId = in.readString();
        this.urgentStatus = in.readInt();
        this.encryptStatus = in.readInt();
        this.encryptSize = in.readLong();
        this.encryptFileMd5 = in.readString();
        this.decryptKey = in.readString();
        MethodTraceHelper.exit(1091627344,
                "com.ellenia.wp.file_downloader.db.FileConfigBuffer.<init> (Landroid.os.Parcel;)V");
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fifteen values in the order the Parcel constructor reads them, so a new field
     * must be added at the same position in both methods. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodTraceHelper.enter(475904706, "com.ellenia.wp.file_downloader.db.FileConfigBuffer.writeToParcel");
        dest.writeString(this.downloadUrl);
        dest.writeString(this.lastFileMd5);
        dest.writeString(this.fileMd5);
        dest.writeString(this.filePath);
        dest.writeString(this.fileType);
        dest.writeInt(this.fileVersion);
        dest.writeInt(this.oldFileVersion);
        dest.writeLong(this.lastModified);
        dest.writeLong(this.size);
        dest.writeString(this.fileId);
        dest.writeInt(this.urgentStatus);
        dest.writeInt(this.encryptStatus);
        dest.writeLong(this.encryptSize);
        dest.writeString(this.encryptFileMd5);
        dest.writeString(this.decryptKey);
        MethodTraceHelper.exit(475904706,
                "com.ellenia.wp.file_downloader.db.FileConfigBuffer.writeToParcel (Landroid.os.Parcel;I)V");
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getLastFileMd5() {
        return lastFileMd5;
    }

    public void setLastFileMd5(String lastFileMd5) {
        this.lastFileMd5 = lastFileMd5;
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

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public int getFileVersion() {
        return fileVersion;
    }

    public void setFileVersion(int fileVersion) {
        this.fileVersion = fileVersion;
    }

    public int getOldFileVersion() {
        return oldFileVersion;
    }

    public void setOldFileVersion(int oldFileVersion) {
        this.oldFileVersion = oldFileVersion;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * The urgency and encryption flags are plain ints, and no method here restricts them to
     * particular values.
     */
    public int getUrgentStatus() {
        return urgentStatus;
    }

    public void setUrgentStatus(int urgentStatus) {
        this.urgentStatus = urgentStatus;
    }

    public int getEncryptStatus() {
        return encryptStatus;
    }

    public void setEncryptStatus(int encryptStatus) {
        this.encryptStatus = encryptStatus;
    }

    /**
     * No link to size is enforced: encryptSize and size are set independently, and so are
     * encryptFileMd5 and fileMd5.
     */
    public long getEncryptSize() {
        return encryptSize;
    }

    public void setEncryptSize(long encryptSize) {
        this.encryptSize = encryptSize;
    }

    public String getEncryptFileMd5() {
        return encryptFileMd5;
    }

    public void setEncryptFileMd5(String encryptFileMd5) {
        this.encryptFileMd5 = encryptFileMd5;
    }

    public String getDecryptKey() {
        return decryptKey;
    }

    public void setDecryptKey(String decryptKey) {
        this.decryptKey = decryptKey;
    }
}

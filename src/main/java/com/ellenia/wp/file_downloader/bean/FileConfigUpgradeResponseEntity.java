/*
 * Holds one file's upgrade information: where to fetch it, the size and checksum of the plain and
 * encrypted forms, a key, release metadata and status flags. Identity rests on fileType alone,
 * since equals and hashCode both read only that field. In a HashSet or HashMap, two entries of the
 * same type but different versions therefore collapse into one.
 */
package com.ellenia.wp.file_downloader.bean;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.Serializable;

public class FileConfigUpgradeResponseEntity implements Serializable {

    public String fileType;
    public int fileVersion;
    public String url;
    public long size;
    public String md5;
    public String encryptMd5;
    public long encryptSize;
    public String publicKey;
    public String releaseDate;
    public String releaseNotes;
    public int urgentStatus;
    public int encryptStatus;
    public String fileId;

    @Override
    public int hashCode() {
        MethodTracer.enter(4469052, "com.ellenia.wp.file_downloader.bean.FileConfigUpgradeResponseEntity.hashCode");
        // The hash uses only fileType, matching equals, so equal entities always hash alike.
        // fileType must be set before an entity is hashed.
        int hashCode = fileType.hashCode();
        MethodTracer.exit(4469052, "com.ellenia.wp.file_downloader.bean.FileConfigUpgradeResponseEntity.hashCode ()I");
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        MethodTracer.enter(1288189143, "com.ellenia.wp.file_downloader.bean.FileConfigUpgradeResponseEntity.equals");
        // instanceof is false for null, so equals(null) returns false without reading any field.
        if (!(obj instanceof FileConfigUpgradeResponseEntity)) {
            MethodTracer.exit(1288189143,
                    "com.ellenia.wp.file_downloader.bean.FileConfigUpgradeResponseEntity.equals (Ljava.lang.Object;)Z");
            return false;
        }
        FileConfigUpgradeResponseEntity entity = (FileConfigUpgradeResponseEntity) obj;
        // Version, url, checksums and the other fields play no part in the comparison.
        boolean equals = fileType.equals(entity.fileType);
        MethodTracer.exit(1288189143,
                "com.ellenia.wp.file_downloader.bean.FileConfigUpgradeResponseEntity.equals (Ljava.lang.Object;)Z");
        return equals;
    }
}

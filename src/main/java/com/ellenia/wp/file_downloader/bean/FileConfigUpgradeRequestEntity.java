/*
 * Builds the request body for a config-upgrade query: a user id plus a list of file type and
 * version pairs. The @SerializedName annotations fix the Gson JSON keys, so renaming a Java field
 * does not change the wire format. The static create factories only call the constructors and add
 * MethodTracer enter and exit calls around them.
 */
package com.ellenia.wp.file_downloader.bean;

import com.google.gson.annotations.SerializedName;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.Serializable;
import java.util.List;

public class FileConfigUpgradeRequestEntity implements Serializable {

    @SerializedName("userId")
    public String userId;

    /**
     * The caller's list is stored by reference. Entries added to or removed from it later show up
     * in this entity when it is serialized.
     */
    @SerializedName("configList")
    public List<FileConfigItem> configList;

    public static FileConfigUpgradeRequestEntity create(String userId, List<FileConfigItem> configList) {
        MethodTracer.enter(4368844, "com.ellenia.wp.file_downloader.bean.FileConfigUpgradeRequestEntity.create");
        FileConfigUpgradeRequestEntity entity = new FileConfigUpgradeRequestEntity(userId, configList);
        MethodTracer.exit(4368844,
                "com.ellenia.wp.file_downloader.bean.FileConfigUpgradeRequestEntity.create (Ljava.lang.String;Ljava.util.List;)Lcom.ellenia.wp.file_downloader.bean.FileConfigUpgradeRequestEntity;");
        return entity;
    }

    /**
     * No argument is checked, so null values pass straight into the fields. Gson by default leaves
     * null fields out of the JSON.
     */
    public FileConfigUpgradeRequestEntity(String userId, List<FileConfigItem> configList) {
        this.userId = userId;
        this.configList = configList;
    }

    /**
     * Because the class is static nested, an item holds no reference to an enclosing entity and
     * can be created and serialized on its own.
     */
    public static class FileConfigItem implements Serializable {

        @SerializedName("fileType")
        public String fileType;

        /**
         * The boxed Integer lets a version be null, in which case it is left out of the JSON
         * rather than sent as 0.
         */
        @SerializedName("fileVersion")
        public Integer fileVersion;

        public static FileConfigItem create(String fileType, Integer fileVersion) {
            MethodTracer.enter(1331189662,
                    "com.ellenia.wp.file_downloader.bean.FileConfigUpgradeRequestEntity$FileConfigItem.create");
            FileConfigItem item = new FileConfigItem(fileType, fileVersion);
            MethodTracer.exit(1331189662,
                    "com.ellenia.wp.file_downloader.bean.FileConfigUpgradeRequestEntity$FileConfigItem.create (Ljava.lang.String;Ljava.lang.Integer;)Lcom.ellenia.wp.file_downloader.bean.FileConfigUpgradeRequestEntity$FileConfigItem;");
            return item;
        }

        public FileConfigItem(String fileType, Integer fileVersion) {
            this.fileType = fileType;
            this.fileVersion = fileVersion;
        }

    }


}

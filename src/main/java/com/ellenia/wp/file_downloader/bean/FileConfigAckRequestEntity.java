package com.ellenia.wp.file_downloader.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the ack request: which file, and what became of it.
 */
public class FileConfigAckRequestEntity {

    /** What became of a file; the value is what the server is sent. */
    public enum AckStatus {
        SUCCESS(1), FAIL(2), DECRYPT_SUCCESS(3), DECRYPT_FAIL(4), OPERATE_SUCCESS(5), OPERATE_FAIL(6);

        private final int value;

        AckStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    @SerializedName("fileId")
    public String fileId;
    @SerializedName("ackStatus")
    public int ackStatus;

    public static FileConfigAckRequestEntity create(String fileId, int ackStatus) {
        FileConfigAckRequestEntity entity = new FileConfigAckRequestEntity();
        entity.fileId = fileId;
        entity.ackStatus = ackStatus;
        return entity;
    }
}

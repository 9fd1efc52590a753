package com.ellenia.wp.lib.mqtt;

/**
 * One business message taken out of an MQTT packet: its tag (the app's topic), id, sender's send
 * time and content.
 */
public class MqttMsg {
    private String bizTag;
    private String bizMessageId;
    private long sendTime;
    private String bizContent;
    private int resendType;
    private int qos;
    private boolean retained;

    public void setBizTag(String bizTag) {
        this.bizTag = bizTag;
    }

    public void setBizMessageId(String bizMessageId) {
        this.bizMessageId = bizMessageId;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setBizContent(String bizContent) {
        this.bizContent = bizContent;
    }

    public void setResendType(int resendType) {
        this.resendType = resendType;
    }

    public void setQos(int qos) {
        this.qos = qos;
    }

    public void setRetained(boolean retained) {
        this.retained = retained;
    }

    /** The business tag the message was sent under. */
    public String getTopic() {
        return bizTag;
    }

    /** The business content. */
    public String getData() {
        return bizContent;
    }

    public String getPayload() {
        return bizContent;
    }

    @Override
    public String toString() {
        return "MqttMsg{bizTag=" + bizTag + ", bizMessageId=" + bizMessageId + ", sendTime=" + sendTime
                + ", resendType=" + resendType + ", bizContent=" + bizContent + '}';
    }
}

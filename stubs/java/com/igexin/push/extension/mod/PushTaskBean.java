/* Stand-in for the Getui push task bean (SDK not served): called members only. */
package com.igexin.push.extension.mod;

public class PushTaskBean {
    private final String taskId;
    private final String messageId;

    public PushTaskBean(String taskId, String messageId) {
        this.taskId = taskId;
        this.messageId = messageId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }
}

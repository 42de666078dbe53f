// Stand-in for the Getui push SDK (com.igexin.sdk, not served by any registry): a plain stand-in without a push server, the members the older flow calls.
package com.igexin.sdk.message;

/**
 * A pass-through message: its bytes, with the task and message ids of its push.
 */
public class GTTransmitMessage {
    private final String taskId;
    private final String messageId;
    private final byte[] payload;

    public GTTransmitMessage(String taskId, String messageId, byte[] payload) {
        this.taskId = taskId;
        this.messageId = messageId;
        this.payload = payload;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public byte[] getPayload() {
        return payload;
    }
}

/*
 * Holds one message: its content text and the time it was added, as text.
 */
package com.renvofen.aunthome.model;

public class MessageItemModel {
    private String MessageContent;
    private String  addTime;
    public MessageItemModel() {
    }

    public String getMessageContent() {
        return MessageContent;
    }

    public void setMessageContent(String messageContent) {
        MessageContent = messageContent;
    }

    public String  getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}

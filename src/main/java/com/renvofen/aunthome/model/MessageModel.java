/*
 * Message record with the same two fields as MessageItemModel: content and the time it was added.
 */
package com.renvofen.aunthome.model;

public class MessageModel {
    private String MessageContent;
    private String  addTime;

    public MessageModel() {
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

/*
 * A mutable message object: the sender fills content, the source fields and position before
 * posting, and receivers read the same fields back. The class adds no logic.
 */
package com.torrano.doctor.bean;

/**
 * Posted on the EventBus when an article is picked for a follow-up node; position is the node, -1
 * for none.
 */
public class FollowUpEvent {
    private String content;
    private String sourceChannel;
    private String sourceId;
    private String sourceType;
    /**
     * The field is named setSourceUrl, so its accessors are getSetSourceUrl and setSetSourceUrl;
     * renaming it changes both method names.
     */
    private String setSourceUrl;
    /**
     * A new event starts at 0, which is a valid node index, so a sender meaning no node must call
     * setPosition(-1) explicitly.
     */
    private int position;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSourceChannel() {
        return sourceChannel;
    }

    public void setSourceChannel(String sourceChannel) {
        this.sourceChannel = sourceChannel;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSetSourceUrl() {
        return setSourceUrl;
    }

    public void setSetSourceUrl(String setSourceUrl) {
        this.setSourceUrl = setSourceUrl;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}

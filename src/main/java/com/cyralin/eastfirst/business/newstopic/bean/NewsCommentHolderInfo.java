package com.cyralin.eastfirst.business.newstopic.bean;

/**
 * What a comment input is about: the topic (an article's address, with a comment's key for a
 * reply) and the kind of screen it is on; an unsent comment is kept under it.
 */
public class NewsCommentHolderInfo {
    private String topicID;
    private String type;

    public String getTopicID() {
        return topicID;
    }

    public void setTopicID(String topicID) {
        this.topicID = topicID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

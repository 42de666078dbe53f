package com.cyralin.eastfirst.business.commentary.bean;

import java.io.Serializable;

/**
 * A user named with "@" in a comment, with what that user wrote; Comment parcels a list of them.
 */
public class CommentAtInfo implements Serializable {
    private String username;
    private String content;
    private boolean showAtPerson;

    public String getUsername() {
        return username;
    }

    public String getContent() {
        return content;
    }

    /** Whether the comment names this user in its text. */
    public void setShowAtPerson(boolean showAtPerson) {
        this.showAtPerson = showAtPerson;
    }
}

package com.cyralin.eastfirst.common.domain.model;

import java.util.List;

/**
 * The error report: the server's answer (stat "1" done, "0" the user's sign-in is stale) with the
 * reasons one may give for an article (data) or a comment (comment); and one reason of the list
 * (content), checked or not.
 */
public class FeedBackErrorInfo {
    private String stat;
    private List<String> data;
    private List<String> comment;
    private String content;
    private boolean checked;

    public String getStat() {
        return stat;
    }

    public List<String> getData() {
        return data;
    }

    public List<String> getComment() {
        return comment;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

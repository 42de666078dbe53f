package com.cyralin.eastfirst.business.commentary.bean;

import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;

import java.util.List;

/**
 * The comment server's answer: a page of comments (data) with the hot ones (hotsdata) and the
 * total (totalrev), whether the article takes no comments (isban); for a comment just posted, the
 * comment and the article it is on.
 */
public class ReviewInfo {
    private List<CommentInfo> data;
    private List<CommentInfo> hotsdata;
    private int totalrev;
    private int isban;
    private CommentInfo comment;
    private TopNewsInfo topNewsInfo;

    public List<CommentInfo> getData() {
        return data;
    }

    public List<CommentInfo> getHotsdata() {
        return hotsdata;
    }

    public int getTotalrev() {
        return totalrev;
    }

    public int getIsban() {
        return isban;
    }

    public CommentInfo getComment() {
        return comment;
    }

    public TopNewsInfo getTopNewsInfo() {
        return topNewsInfo;
    }
}

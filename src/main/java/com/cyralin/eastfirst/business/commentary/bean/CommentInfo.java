package com.cyralin.eastfirst.business.commentary.bean;

import com.cyralin.eastfirst.common.domain.model.Pageret;

import java.io.Serializable;
import java.util.List;

/**
 * A comment on an article, or a reply to one, as the comment server gives it: its key, its author,
 * its text, when it was made (cts), its likes (ding), its replies (rev, the first of them in
 * reviews), the users it names (at); isblack 1 when it was removed, isban 1 when its author may not
 * comment; quality is its mark, toped whether the user liked it here.
 */
public class CommentInfo implements Serializable, Cloneable {
    private String rowkey;
    private String aid;
    private String userid;
    private String username;
    private String userpic;
    private String content;
    private String cts;
    private int ding;
    private int rev;
    private int isblack;
    private int isban;
    private String quality;
    private boolean toped;
    private List<CommentInfo> reviews;
    private List<CommentAtInfo> at;
    private String news_type;
    /** The article the comment is on (the personal centre's list of a user's comments). */
    public Pageret pageret;

    public String getRowkey() {
        return rowkey;
    }

    public String getNews_type() {
        return news_type;
    }

    public String getAid() {
        return aid;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserpic() {
        return userpic;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }

    public String getContent() {
        return content;
    }

    public String getCts() {
        return cts;
    }

    public int getDing() {
        return ding;
    }

    public void setDing(int ding) {
        this.ding = ding;
    }

    public int getRev() {
        return rev;
    }

    public void setRev(int rev) {
        this.rev = rev;
    }

    public int getIsblack() {
        return isblack;
    }

    public int getIsban() {
        return isban;
    }

    public String getQuality() {
        return quality;
    }

    public boolean isToped() {
        return toped;
    }

    public void setToped(boolean toped) {
        this.toped = toped;
    }

    public List<CommentInfo> getReviews() {
        return reviews;
    }

    public void setReviews(List<CommentInfo> reviews) {
        this.reviews = reviews;
    }

    public List<CommentAtInfo> getAt() {
        return at;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}

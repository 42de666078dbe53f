package com.cyralin.eastfirst.business.eastmark.data.model;

import com.cyralin.eastfirst.common.domain.model.Image;

import java.util.List;

/** One item of a followed account: an article or a video, with its pictures and date. */
public class EastMarkInfo {
    private String rowkey;
    private String url;
    private String topic;
    private String date;
    private String type;
    private String video_link;
    private long videoalltime;
    private int comment_count;
    private List<Image> miniimg;

    public String getRowkey() {
        return rowkey;
    }

    public String getUrl() {
        return url;
    }

    public String getTopic() {
        return topic;
    }

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }

    public String getVideo_link() {
        return video_link;
    }

    public long getVideoalltime() {
        return videoalltime;
    }

    public int getComment_count() {
        return comment_count;
    }

    public List<Image> getMiniimg() {
        return miniimg;
    }
}

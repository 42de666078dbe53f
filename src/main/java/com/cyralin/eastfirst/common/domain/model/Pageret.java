package com.cyralin.eastfirst.common.domain.model;

import java.io.Serializable;
import java.util.List;

/** The article a comment of the personal centre was written on. */
public class Pageret implements Serializable {
    private String date;
    private int preload;
    private String source;
    private String topic;
    private String type;
    private String url;
    private List<Image> lbimg;
    private List<Image> miniimg;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getPreload() {
        return preload;
    }

    public void setPreload(int preload) {
        this.preload = preload;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<Image> getLbimg() {
        return lbimg;
    }

    public void setLbimg(List<Image> lbimg) {
        this.lbimg = lbimg;
    }

    public List<Image> getMiniimg() {
        return miniimg;
    }

    public void setMiniimg(List<Image> miniimg) {
        this.miniimg = miniimg;
    }
}

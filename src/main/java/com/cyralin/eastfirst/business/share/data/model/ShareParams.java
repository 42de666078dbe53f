package com.cyralin.eastfirst.business.share.data.model;

/**
 * What a share grid shares: its title, words, picture (an address or a file), link, subtitle,
 * share type and the channel it is shared from.
 */
public class ShareParams {
    private String title;
    private String text;
    private String imageUrl;
    private String imagePath;
    private String url;
    private String subTitle;
    private int shareType;
    private int from;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setFrom(int from) {
        this.from = from;
    }
}

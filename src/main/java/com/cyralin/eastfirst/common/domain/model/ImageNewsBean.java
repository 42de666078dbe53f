package com.cyralin.eastfirst.common.domain.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a picture set: its picture and caption (type 1, with the set's author and a picture's Taobao
 * label), or the recommendations page (type 2: the related news, and noadvs "0" when ads may go in).
 */
public class ImageNewsBean implements Serializable {
    private int type;
    private String newsurl;
    private List<NewsEntity> data;
    private String noadvs;
    private String imageContent;
    private String imageUrl;
    private String dfhImageUrl;
    private String dfhTitle;
    private String dfhId;
    private TaoBaoAdInfo taoBaoAdInfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNewsurl() {
        return newsurl;
    }

    public void setNewsurl(String newsurl) {
        this.newsurl = newsurl;
    }

    public List<NewsEntity> getData() {
        return data;
    }

    public void setData(List<NewsEntity> data) {
        this.data = data;
    }

    public String getNoadvs() {
        return noadvs;
    }

    public String getImageContent() {
        return imageContent;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDfhImageUrl() {
        return dfhImageUrl;
    }

    public String getDfhTitle() {
        return dfhTitle;
    }

    public String getDfhId() {
        return dfhId;
    }

    public TaoBaoAdInfo getTaoBaoAdInfo() {
        return taoBaoAdInfo;
    }

    /** The Taobao label on a picture: the item, its price and where on the picture it points. */
    public static class TaoBaoAdInfo implements Serializable {
        private String data_itemid;
        private String data_itemurl;
        private String data_itemname;
        private String data_finalprice;
        private String data_width;
        private String data_height;
        private String data_itemposx;
        private String data_itemposy;
        private String data_itemposition;
        private transient boolean showReported;

        public String getData_itemid() {
            return data_itemid;
        }

        public String getData_itemurl() {
            return data_itemurl;
        }

        public String getData_itemname() {
            return data_itemname;
        }

        public String getData_finalprice() {
            return data_finalprice;
        }

        public String getData_width() {
            return data_width;
        }

        public String getData_height() {
            return data_height;
        }

        public String getData_itemposx() {
            return data_itemposx;
        }

        public String getData_itemposy() {
            return data_itemposy;
        }

        public String getData_itemposition() {
            return data_itemposition;
        }

        public boolean isShowReported() {
            return showReported;
        }

        public void setShowReported(boolean showReported) {
            this.showReported = showReported;
        }
    }
}

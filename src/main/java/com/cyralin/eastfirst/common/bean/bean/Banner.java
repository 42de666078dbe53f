package com.cyralin.eastfirst.common.bean.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A feed's banners (bannerList, for one channel) or one banner: its title, its image and the
 * page it opens (url; "login" set: the page needs the signed-in user).
 */
public class Banner implements Serializable {
    private List<Banner> bannerList;
    private String title;
    private String img;
    private String url;
    private boolean login;

    public List<Banner> getBannerList() {
        return bannerList;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public boolean isLogin() {
        return login;
    }
}

package com.cyralin.eastfirst.common.domain.model;

import java.io.Serializable;
import java.util.List;

/**
 * A banner of the polled config: whether it shows, and its pictures, each with its address (kept
 * as given when gowhere is "2"), whether it needs a signed-in user ("1") and whether it is the
 * app's own invite page (is_ori).
 */
public class MySpeBannerBottom implements Serializable {
    private boolean is_open;
    private List<ListBean> list;

    public boolean isIs_open() {
        return is_open;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String img;
        private String url;
        private String gowhere;
        private String need_login;
        private boolean is_ori;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }

        public String getGowhere() {
            return gowhere;
        }

        public String getNeed_login() {
            return need_login;
        }

        public boolean isIs_ori() {
            return is_ori;
        }
    }
}

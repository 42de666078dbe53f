package cn.prireno.toutiao.beans;

import java.util.List;

/**
 * 服务页的一组服务：type 是分组标题，list 是组内服务。
 */
public class ServiceAnalysisBean {

    private String type;
    private List<ListBean> list;

    public String getType() {
        return type;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String title;
        private String iconup;//图标
        private String url;

        public String getTitle() {
            return title;
        }

        public String getIconup() {
            return iconup;
        }

        public String getUrl() {
            return url;
        }
    }
}

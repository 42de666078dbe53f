package cn.prireno.toutiao.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 福利社优惠列表。
 */
public class BenifitListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 一条优惠信息；会放进 Bundle 传给详情页，所以要可序列化。
     */
    public static class ListBean implements Serializable {
        private String url;
        private String title;
        private String abstracts;
        private String icon;
        private String imgUrl;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public String getAbstracts() {
            return abstracts;
        }

        public String getIcon() {
            return icon;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}

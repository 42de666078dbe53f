package cn.prireno.toutiao.beans;

import java.util.List;

/**
 * 开屏广告接口的返回结果：data 是按天分组的广告列表。
 */
public class AdverBean {

    private List<List<DataBean>> data;

    public List<List<DataBean>> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String fileUrl;//广告图片或视频地址
        private String showDate;//展示日期
        private String url;//点击跳转地址
        private int conType;//内容类型
        private int probability;//展示概率
        private int showSecond;//展示秒数
        private int linkType;//跳转类型

        public int getId() {
            return id;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getShowDate() {
            return showDate;
        }

        public String getUrl() {
            return url;
        }

        public int getConType() {
            return conType;
        }

        public int getProbability() {
            return probability;
        }

        public int getShowSecond() {
            return showSecond;
        }

        public int getLinkType() {
            return linkType;
        }
    }
}

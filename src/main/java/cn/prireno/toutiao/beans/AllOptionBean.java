package cn.prireno.toutiao.beans;

import java.util.List;

/**
 * 工具条（信源）按钮列表：每组信源下挂若干频道。
 */
public class AllOptionBean {

    private String imgurl;//头部图片
    private List<OptionalSignListBean> optionalSignList;

    public String getImgurl() {
        return imgurl;
    }

    public List<OptionalSignListBean> getOptionalSignList() {
        return optionalSignList;
    }

    public static class OptionalSignListBean {
        private String title;
        private String icon;
        private List<HomeChannelListBean> homeChannelList;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public List<HomeChannelListBean> getHomeChannelList() {
            return homeChannelList;
        }

        public static class HomeChannelListBean {
            private int channelId;
            private String title;
            /**
             * 本地选中状态，不来自接口。
             */
            private boolean selected;

            public int getChannelId() {
                return channelId;
            }

            public String getTitle() {
                return title;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}

package cn.prireno.toutiao.beans;

import cn.prireno.toutiao.db.Trace;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻列表接口的返回结果（首页、频道、视频、搜索、收藏、历史等列表）。
 * list 为普通新闻，lists 为分组（横滑/专题）行，data 为附加数据，banners/hots 为轮播和热点，
 * sourceChannel 为相关信源；batchId、recomdSource 由列表页写进每条新闻，供行为上报使用。
 */
public class ListBean {

    private int code;
    private String batchId;
    private String recomdSource;
    private List<VideolistBean> list;
    private List<VideolistBean> lists;
    private List<VideolistBean> data;
    private List<VideolistBean> banners;
    private List<VideolistBean> hots;
    private List<Trace> sourceChannel;

    public int getCode() {
        return code;
    }

    public String getBatchId() {
        return batchId;
    }

    public String getRecomdSource() {
        return recomdSource;
    }

    public List<VideolistBean> getList() {
        return list;
    }

    public List<VideolistBean> getLists() {
        return lists;
    }

    public List<VideolistBean> getData() {
        return data;
    }

    public List<VideolistBean> getBanners() {
        return banners;
    }

    public List<VideolistBean> getHots() {
        return hots;
    }

    public List<Trace> getSourceChannel() {
        return sourceChannel;
    }

    /**
     * 一条新闻/视频/专题；列表页还用它做轮播、热点、信源等行的载体（以 newsType、styleType 区分）。
     * 会放进 Intent/Bundle 传给详情页，所以要可序列化。
     */
    public static class VideolistBean implements Serializable {

        private String newsId;
        private String url;
        private String videoUrl;
        private String imgUrl;
        private String title;
        private String abstracts;//摘要
        private String duration;//视频时长，"mm:ss" 或秒数
        private String time;//发布时间
        private String lastSaveTime;
        private String infoSource;//来源
        private String infoSourceChannel;
        private String infoSourceChannelId;
        private String top;//"1" 为置顶
        private String icon;
        private int nodeType;
        private int newsType;//1 新闻，2 视频，4 专题，8 优惠，16 回首页，0/32 网页；列表页另用 100-113 标记自建的行
        private int styleType;//列表样式
        private String channelId;
        private String channelTitle;
        private String batchId;
        private String recomdSource;
        private String videoSize;//视频大小（字节）
        private int articleCount;//专题稿件数
        private String more;//专题"更多"地址
        private String updateTime;//热点更新时间
        private List<String> titles;//热点标题
        private List<VideolistBean> banners;
        private List<VideolistBean> hots;
        private List<VideolistBean> lists;
        /**
         * 以下为本地状态，不来自接口。Trace 不可序列化，所以两个 Trace 字段为 transient，
         * 这样带着它们的行也能放进 Bundle。
         */
        private transient List<Trace> sourceChannel;//信源行（newsType 113）的信源
        private int playposition;//列表内播放到的位置
        private boolean select;//编辑模式下是否选中
        private boolean showSelect;//是否显示选择框
        private transient Trace mDetailBean;//追踪详情页的头部信源

        public VideolistBean() {
        }

        /**
         * 由本地收藏/历史记录还原。
         */
        public VideolistBean(String newsId, String url, String videoUrl, String imgUrl, String title,
                             String duration, String time, String infoSource, String top, String icon,
                             int nodeType, int newsType, int styleType, String infoSourceChannel,
                             String infoSourceChannelId) {
            this.newsId = newsId;
            this.url = url;
            this.videoUrl = videoUrl;
            this.imgUrl = imgUrl;
            this.title = title;
            this.duration = duration;
            this.time = time;
            this.infoSource = infoSource;
            this.top = top;
            this.icon = icon;
            this.nodeType = nodeType;
            this.newsType = newsType;
            this.styleType = styleType;
            this.infoSourceChannel = infoSourceChannel;
            this.infoSourceChannelId = infoSourceChannelId;
        }

        public String getNewsId() {
            return newsId;
        }

        public void setNewsId(String newsId) {
            this.newsId = newsId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAbstracts() {
            return abstracts;
        }

        public void setAbstracts(String abstracts) {
            this.abstracts = abstracts;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getLastSaveTime() {
            return lastSaveTime;
        }

        public String getInfoSource() {
            return infoSource;
        }

        public void setInfoSource(String infoSource) {
            this.infoSource = infoSource;
        }

        public String getInfoSourceChannel() {
            return infoSourceChannel;
        }

        public String getInfoSourceChannelId() {
            return infoSourceChannelId;
        }

        public String getTop() {
            return top;
        }

        public void setTop(String top) {
            this.top = top;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getNodeType() {
            return nodeType;
        }

        public int getNewsType() {
            return newsType;
        }

        public void setNewsType(int newsType) {
            this.newsType = newsType;
        }

        public int getStyleType() {
            return styleType;
        }

        public void setStyleType(int styleType) {
            this.styleType = styleType;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getChannelTitle() {
            return channelTitle;
        }

        public String getBatchId() {
            return batchId;
        }

        public void setBatchId(String batchId) {
            this.batchId = batchId;
        }

        public String getRecomdSource() {
            return recomdSource;
        }

        public void setRecomdSource(String recomdSource) {
            this.recomdSource = recomdSource;
        }

        public String getVideoSize() {
            return videoSize;
        }

        public void setVideoSize(String videoSize) {
            this.videoSize = videoSize;
        }

        public int getArticleCount() {
            return articleCount;
        }

        public String getMore() {
            return more;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public List<String> getTitles() {
            return titles;
        }

        public List<VideolistBean> getBanners() {
            return banners;
        }

        public void setBanners(List<VideolistBean> banners) {
            this.banners = banners;
        }

        public List<VideolistBean> getHots() {
            return hots;
        }

        public void setHots(List<VideolistBean> hots) {
            this.hots = hots;
        }

        public List<VideolistBean> getLists() {
            return lists;
        }

        public List<Trace> getSourceChannel() {
            return sourceChannel;
        }

        public void setSourceChannel(List<Trace> sourceChannel) {
            this.sourceChannel = sourceChannel;
        }

        public int getPlayposition() {
            return playposition;
        }

        public void setPlayposition(int playposition) {
            this.playposition = playposition;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isShowSelect() {
            return showSelect;
        }

        public void setShowSelect(boolean showSelect) {
            this.showSelect = showSelect;
        }

        public Trace getmDetailBean() {
            return mDetailBean;
        }

        public void setmDetailBean(Trace mDetailBean) {
            this.mDetailBean = mDetailBean;
        }
    }
}

package cn.prireno.toutiao.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 推送消息列表接口的返回结果。
 */
public class NotifyBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 一条推送消息；会放进 Bundle，所以要可序列化。
     */
    public static class ListBean implements Serializable {
        private String title;
        private String content;
        private String pushTime;
        private String pushUrl;
        private int messageType;//对应新闻的 newsType

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPushTime() {
            return pushTime;
        }

        public String getPushUrl() {
            return pushUrl;
        }

        public int getMessageType() {
            return messageType;
        }
    }
}

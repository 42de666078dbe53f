package cn.prireno.toutiao.beans;

import java.util.List;

/**
 * 用户已选的频道（信源）。
 */
public class UserChannelListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int channelId;

        public int getChannelId() {
            return channelId;
        }
    }
}

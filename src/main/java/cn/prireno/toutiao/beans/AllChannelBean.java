package cn.prireno.toutiao.beans;

import cn.prireno.toutiao.db.Channel;

import java.util.List;

/**
 * 频道页接口的返回结果：全部频道。
 */
public class AllChannelBean {

    private List<Channel> channelList;

    public List<Channel> getChannelList() {
        return channelList;
    }
}

/*
 * Groups a type name with two child lists: ordinary channels and special video list entries. Each
 * list is stored and returned as the same reference, with no copy, and stays null until set.
 */
package cn.prireno.toutiao.beans;

import cn.prireno.toutiao.db.Channel;

import java.util.List;

public class ChannelsBean {

    private String typeName;
    private List<Channel> channelChildren;
    private List<ListBean.VideolistBean> specialChildren;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<Channel> getChannelChildren() {
        return channelChildren;
    }

    /**
     * Writes channelChildren despite its shorter name; there is no setChannelChildren, so callers
     * must use this one.
     */
    public void setChildren(List<Channel> children) {
        this.channelChildren = children;
    }

    public List<ListBean.VideolistBean> getSpecialChildren() {
        return specialChildren;
    }

    public void setSpecialChildren(List<ListBean.VideolistBean> children) {
        this.specialChildren = children;
    }
}

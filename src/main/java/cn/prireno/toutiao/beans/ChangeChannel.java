/*
 * Carries a single channel title, set by the constructor and left publicly writable.
 */
package cn.prireno.toutiao.beans;

public class ChangeChannel {
    public String channelTitle;

    public ChangeChannel(String channelTitle) {
        this.channelTitle = channelTitle;
    }

}

/*
 * Carries a single channel-id string, stored exactly as passed in; no parsing or splitting is done
 * here.
 */
package cn.prireno.toutiao.event;

public class RefreshOption {

    private String mChannelIds;

    public RefreshOption(String channelIds) {

        mChannelIds = channelIds;
    }

    public String getChannelIds() {
        return mChannelIds;
    }

    public void setChannelIds(String channelIds) {
        mChannelIds = channelIds;
    }
}

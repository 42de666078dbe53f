package cn.prireno.toutiao.event;

/**
 * 更多频道页点选频道后发出，key 为 "ChannelChange"，pos 为频道位置。
 */
public class MoreChannelEvent {

    private String mKey;
    private int mPos;

    public MoreChannelEvent(String key, int pos) {
        mKey = key;
        mPos = pos;
    }

    public String getKey() {
        return mKey;
    }

    public int getPos() {
        return mPos;
    }
}

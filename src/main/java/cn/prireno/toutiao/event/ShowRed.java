package cn.prireno.toutiao.event;

/**
 * 是否显示消息红点（收到推送时为 true，看过后为 false）。
 */
public class ShowRed {

    private boolean mShow;

    public ShowRed(boolean show) {
        mShow = show;
    }

    public boolean isShow() {
        return mShow;
    }
}

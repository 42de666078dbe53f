package cn.prireno.toutiao.event;

/**
 * 返回事件，可带上返回后要显示的标题。
 */
public class BackEvent {

    private String mTitle;

    public BackEvent(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }
}

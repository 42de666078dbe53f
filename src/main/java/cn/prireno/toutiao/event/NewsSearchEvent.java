package cn.prireno.toutiao.event;

/**
 * 页内搜索事件：msg 为动作（Search、Search_prev、Search_next、news_search、TellMainRefesh），
 * key 为关键词或结果数，title/url 标明是哪篇文章发出的结果。
 */
public class NewsSearchEvent {

    private String mMsg;
    private String mKey;
    private String mTitle;
    private String mUrl;

    public NewsSearchEvent(String msg) {
        mMsg = msg;
    }

    public NewsSearchEvent(String msg, String key) {
        mMsg = msg;
        mKey = key;
    }

    public NewsSearchEvent(String msg, String key, String title, String url) {
        mMsg = msg;
        mKey = key;
        mTitle = title;
        mUrl = url;
    }

    public String getMsg() {
        return mMsg;
    }

    public String getKey() {
        return mKey;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }
}

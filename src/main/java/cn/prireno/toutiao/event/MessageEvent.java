package cn.prireno.toutiao.event;

import java.util.List;

/**
 * 通用消息事件：msg 为消息名（closeVideo、refreshzz、edit、shownum...），
 * 另可带 tab 位置、选中的新闻 id 列表，或信源 id（key）。
 */
public class MessageEvent {

    private String mMsg;
    private int mPos;
    private List<String> mList;
    private String mKey;
    /**
     * 信源是追踪（true）还是取消追踪（false）。
     */
    private boolean mAdd;

    public MessageEvent(String msg) {
        mMsg = msg;
    }

    public MessageEvent(String msg, int pos) {
        mMsg = msg;
        mPos = pos;
    }

    public MessageEvent(String msg, List<String> list) {
        mMsg = msg;
        mList = list;
    }

    public MessageEvent(String key, String msg, boolean add) {
        mKey = key;
        mMsg = msg;
        mAdd = add;
    }

    public String getMsg() {
        return mMsg;
    }

    public int getPos() {
        return mPos;
    }

    public List<String> getList() {
        return mList;
    }

    public String getKey() {
        return mKey;
    }
}

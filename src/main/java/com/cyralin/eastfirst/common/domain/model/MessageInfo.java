package com.cyralin.eastfirst.common.domain.model;

import android.content.Context;

import com.cyralin.eastfirst.common.domain.interactor.MessageClickListener;

/**
 * A message of the message centre, kept on the device. className names the subclass that a tap
 * on it runs (its event); text is its picture's address or its content, time when it was sent,
 * extra its last field ("1" in need_add_userinfo: the page gets the user's data itself).
 */
public class MessageInfo {
    protected String id;
    protected int type;
    protected String className;
    protected String title;
    protected String text;
    protected boolean isRead;
    protected String url;
    protected String time;
    protected String extra;
    protected int need_add_userinfo;
    private transient boolean selected;
    private transient MessageClickListener clickListener;

    public MessageInfo() {
    }

    public MessageInfo(String id, int type, String className, String title, String text, boolean isRead,
                       String url, String time, String extra) {
        this.id = id;
        this.type = type;
        this.className = className;
        this.title = title;
        this.text = text;
        this.isRead = isRead;
        this.url = url;
        this.time = time;
        this.extra = extra;
        this.need_add_userinfo = "1".equals(extra) ? 1 : 0;
    }

    public void bindEvent(MessageClickListener listener) {
        clickListener = listener;
    }

    /** Runs the message's event (bound again after the message was read back from storage). */
    public boolean onClick(Context context) {
        if (clickListener == null) {
            bindEvent(null);
        }
        return clickListener != null && clickListener.onClick(context);
    }

    public String getId() {
        return id;
    }

    public String getClassName() {
        return className;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getTime() {
        return time;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

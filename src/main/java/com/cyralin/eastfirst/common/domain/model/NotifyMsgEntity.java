package com.cyralin.eastfirst.common.domain.model;

/**
 * A message that NotifyCenter hands to its observers: a code that tells what happened, with data
 * and a text where the code needs them.
 */
public class NotifyMsgEntity {
    private int code;
    private Object data;
    private Object content;

    public NotifyMsgEntity() {
    }

    public NotifyMsgEntity(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public Object getContent() {
        return content;
    }
}

/*
 * Wraps a response envelope of a success flag, a message, a numeric code and a list of Collect
 * records, each behind plain accessors.
 */
package cn.prireno.toutiao.beans;

import cn.prireno.toutiao.db.Collect;

import java.util.List;

public class CollectionNewsBean {
    /**
     * Fields start with capitals while accessors do not, so field-based mapping sees Success,
     * Message, Code and Data, but bean accessors expose success, message, code and data.
     */
    private boolean Success;
    private String Message;
    private int Code;
    private List<Collect> Data;
    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public List<Collect> getData() {
        return Data;
    }

    public void setData(List<Collect> data) {
        Data = data;
    }


}

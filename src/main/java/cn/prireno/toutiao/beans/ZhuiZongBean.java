package cn.prireno.toutiao.beans;

import cn.prireno.toutiao.db.Trace;

import java.util.List;

/**
 * 追踪（信源）列表：用户追踪列表在 data 里，相关媒体/搜索结果在 list 里。
 */
public class ZhuiZongBean {

    private int code;
    private List<Trace> data;
    private List<Trace> list;

    public int getCode() {
        return code;
    }

    public List<Trace> getData() {
        return data;
    }

    public List<Trace> getList() {
        return list;
    }
}

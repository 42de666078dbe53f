package cn.prireno.toutiao.beans;

import java.util.List;

/**
 * 热点新闻列表接口的返回结果（接口已声明，目前没有页面读取）。
 */
public class HotNewsBean {

    private int code;
    private List<ListBean.VideolistBean> list;
}

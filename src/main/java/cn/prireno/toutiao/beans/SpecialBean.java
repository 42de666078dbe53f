package cn.prireno.toutiao.beans;

import java.util.List;

/**
 * 专题列表接口的返回结果。
 */
public class SpecialBean {

    private List<ListBean.VideolistBean> list;

    public List<ListBean.VideolistBean> getList() {
        return list;
    }
}

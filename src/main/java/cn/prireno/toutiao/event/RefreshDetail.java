/*
 * Carries a raw, untyped List; the constructor and setter store the given reference as is.
 */
package cn.prireno.toutiao.event;

import java.util.List;

public class RefreshDetail {

    private List mList;

    public RefreshDetail(List list) {
        this.mList = list;
    }

    public List getList() {
        return mList;
    }

    public void setList(List list) {
        this.mList = list;
    }
}

/*
 * Carries a list of Channel objects; the constructor and setter store the given list reference,
 * not a copy.
 */
package cn.prireno.toutiao.event;

import cn.prireno.toutiao.db.Channel;

import java.util.List;

public class ChangePosition {

    private List<Channel> datas;

    public ChangePosition(List<Channel> datas) {
        this.datas = datas;
    }

    public List<Channel> getDatas() {
        return datas;
    }

    public void setDatas(List<Channel> datas) {
        this.datas = datas;
    }
}

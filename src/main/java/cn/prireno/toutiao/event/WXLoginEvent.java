/*
 * Wraps one ThirdPartLoginBean, which is passed to the only constructor and can be replaced
 * through the setter; the field is package-visible, so classes in this package can also read it
 * directly.
 */
package cn.prireno.toutiao.event;

import cn.prireno.toutiao.beans.ThirdPartLoginBean;

public class WXLoginEvent {

    ThirdPartLoginBean thirdPartLoginBean;

    public ThirdPartLoginBean getThirdPartLoginBean() {
        return thirdPartLoginBean;
    }

    public void setThirdPartLoginBean(ThirdPartLoginBean thirdPartLoginBean) {
        this.thirdPartLoginBean = thirdPartLoginBean;
    }

    public WXLoginEvent(ThirdPartLoginBean thirdPartLoginBean) {
        this.thirdPartLoginBean = thirdPartLoginBean;
    }
}

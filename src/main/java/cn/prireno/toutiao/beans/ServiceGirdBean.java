/*
 * Describes one grid entry as an int type, a grid item payload and a header title, each with
 * accessors.
 */
package cn.prireno.toutiao.beans;

public class ServiceGirdBean {
    /**
     * Fields are public as well as having accessors, so both paths read and write the same state;
     * type is zero and the others null until set.
     */
    public int type;
    public ServiceGridItemBean serviceGridBean;
    public String headTitle;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ServiceGridItemBean getServiceGridBean() {
        return serviceGridBean;
    }

    public void setServiceGridBean(ServiceGridItemBean serviceGridBean) {
        this.serviceGridBean = serviceGridBean;
    }

    public String getHeadTitle() {
        return headTitle;
    }

    public void setHeadTitle(String headTitle) {
        this.headTitle = headTitle;
    }
}

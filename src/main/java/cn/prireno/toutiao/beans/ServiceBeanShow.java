package cn.prireno.toutiao.beans;

/**
 * 服务页列表的一行：type 0 为分组标题（title），1 为服务项（listBean）。
 */
public class ServiceBeanShow {

    private int type;
    private String title;
    private ServiceAnalysisBean.ListBean listBean;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ServiceAnalysisBean.ListBean getListBean() {
        return listBean;
    }

    public void setListBean(ServiceAnalysisBean.ListBean listBean) {
        this.listBean = listBean;
    }
}

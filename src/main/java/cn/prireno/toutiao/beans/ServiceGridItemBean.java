package cn.prireno.toutiao.beans;

/**
 * 服务宫格里的一项。
 */
public class ServiceGridItemBean {

    private String title;

    public String getTitle() {
        return title;
    }
}

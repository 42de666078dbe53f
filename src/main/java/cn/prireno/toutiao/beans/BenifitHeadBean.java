package cn.prireno.toutiao.beans;

/**
 * 福利社分类标签：名称和选中/未选中图标。
 */
public class BenifitHeadBean {

    private String name;
    private String imageNormal;
    private String imageSelect;

    public String getName() {
        return name;
    }

    public String getImageNormal() {
        return imageNormal;
    }

    public String getImageSelect() {
        return imageSelect;
    }
}

package cn.prireno.toutiao.beans;

import java.util.List;

/**
 * 网页点击图片时 JS 传来的数据：全部图片地址和当前下标。
 */
public class PicBean {

    private List<String> img;
    private int index;

    public List<String> getImg() {
        return img;
    }

    public int getIndex() {
        return index;
    }
}

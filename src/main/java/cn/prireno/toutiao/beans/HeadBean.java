/*
 * Holds a title and an image URL, logging a message from each constructor and from the title
 * getter.
 */
package cn.prireno.toutiao.beans;

import cn.prireno.toutiao.utils.LogUtils;

public class HeadBean {
    /**
     * Starts as a fixed placeholder that the no-argument constructor keeps; both other
     * constructors overwrite it.
     */
    public String title = "test1111";
    private String imageUrl;


    public HeadBean() {
        LogUtils.info("我是无参构造" );
    }

    private HeadBean(String title) {
        this.title = title;
        LogUtils.info("我是私有有参构造" + title + "===");
    }

    public HeadBean(String title, String imageUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
        LogUtils.info("我是有参构造" + title + "===" + imageUrl);
    }

    /**
     * Private, so outside code reads the public title field directly and never triggers this log
     * line.
     */
    private String getTitle() {
        LogUtils.info("getTitle被执行了");
        return title;
    }

    public void setTitle(String title) {
        this.title = title;

    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}

/*
 * Holds one subscribable catalog category: its title, image, pinyin main type, ordering, search
 * and lock-sort flags and a subscribed flag, and it can be serialized. Several accessors use names
 * that differ from the fields they read. The tag returned by getType is computed from the title
 * rather than read from the stored type field. Equality compares titles, so an entry can be
 * matched against another entry or against a TitleInfo.
 */
package com.cyralin.eastfirst.business.channel.data.model;

import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;

import java.io.Serializable;

public class DongFangHaoSubscribtCatalogInfo implements Serializable {
    private String title;//分类名称
    private String img;
    /**
     * 频道标签
     */
    private String type;
    private String maintype_pinyin;
    private int order_num;
    private int is_search;

    //排序
    private int lock_sort;

    private int isSubscribt;
    private String maintype;

    public DongFangHaoSubscribtCatalogInfo(){

    }

    /**
     * Arguments run title, img, type, maintype_pinyin, order_num, maintype, isSubscribt,
     * is_search, lock_sort, which is not the field order, so positional int arguments must keep
     * isSubscribt before is_search and lock_sort.
     */
    public DongFangHaoSubscribtCatalogInfo(String title, String img, String type, String maintype_pinyin, int order_num, String maintype,int isSubscribt, int is_search, int lock_sort) {
        this.title = title;
        this.img = img;
        this.type = type;
        this.maintype_pinyin = maintype_pinyin;
        this.order_num = order_num;
        this.is_search = is_search;
        this.lock_sort = lock_sort;
        this.isSubscribt = isSubscribt;
        this.maintype = maintype;
    }

    public int getIsSubscribt() {
        return isSubscribt;
    }

    public void setSubscribt(int isSubscribt) {
        this.isSubscribt = isSubscribt;
    }

    public String getMaintype() {
        return maintype;
    }

    public void setMaintype(String maintype) {
        this.maintype = maintype;
    }

    /**
     * getSort and setSort work on lock_sort; likewise the Catagory_type pair below maps to
     * maintype_pinyin and the Order pair to order_num.
     */
    public int getSort() {
        return lock_sort;
    }

    public void setSort(int sort) {
        this.lock_sort = sort;
    }

    public String getCatagory_type() {
        return maintype_pinyin;
    }

    public void setCatagory_type(String catagory_type) {
        this.maintype_pinyin = catagory_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Converts the current title with StringUtils2.toPinyin on each call, so a value given to
     * setType or the constructor is not what this returns.
     */
    public String getType() {
        return StringUtils2.toPinyin(getTitle());
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getOrder() {
        return order_num;
    }

    public void setOrder(int order) {
        this.order_num = order;
    }

    public int getIsSearch() {
        return is_search;
    }

    public void setIsSearch(int isSearch) {
        this.is_search = isSearch;
    }

    @Override
    public boolean equals(Object o) {
        // A TitleInfo matches when its name equals this title; any other argument is treated as a
        // catalog entry and compared by its title.
        if (o instanceof TitleInfo){
            TitleInfo info = (TitleInfo) o;
            return this.getTitle().equals(info.getName());
        }
        DongFangHaoSubscribtCatalogInfo info = (DongFangHaoSubscribtCatalogInfo) o;
        return this.getTitle().equals(info.getTitle());
    }
}

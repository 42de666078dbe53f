/*
 * Serializable record for one subscription channel, which the subscribe screen reads from its
 * intent. Fields hold display text, an image URL, category names and integer flags, and most
 * accessors read or write one field each. Several accessor names do not match the field they use,
 * as noted below. Equality goes by title alone.
 */
package com.cyralin.eastfirst.business.subscribe.data.model;

import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;

import java.io.Serializable;

public class SubscribtCatalogInfo implements Serializable{

	private String title;   //类型
	private String img;		//图片url
	private String type;	//详细类型
	private String maintype_pinyin;  //大类型
	private int order_num;
	private int is_search ;  //是否可以搜索  1 可以搜索
	private int lock_sort; //锁屏分类的排序字段
	private int isSubscribt;//0 没有订阅 1 已经订阅
	private String maintype;//大类型

	public SubscribtCatalogInfo() {
		super();
	}
	/**
	 * The parameter named order fills order_num, read by getOrder, while the parameter named
	 * order_num fills lock_sort, read by getSort; for example order 3 and order_num 7 give
	 * getOrder() 3 and getSort() 7.
	 */
	public SubscribtCatalogInfo(String title, String img, String type,
			String maintype_pinyin, int order,String maintype,int isSubscribt,int is_search,int order_num) {
		super();
		this.title = title;
		this.img = img;
		this.type = type;
		this.maintype_pinyin = maintype_pinyin;
		this.order_num = order;
		this.is_search=is_search;
		this.lock_sort = order_num;
		this.isSubscribt = isSubscribt;
		this.maintype = maintype;
	}
	/**
	 * @return the subscribt
	 */
	public int getIsSubscribt() {
		return isSubscribt;
	}
	/**
	 * @param subscribt the subscribt to set
	 */
	public void setSubscribt(int subscribt) {
		this.isSubscribt = subscribt;
	}
	public String getMaintype() {
		return maintype;
	}
	public void setMaintype(String maintype) {
		this.maintype = maintype;
	}
	public int getSort() {
		return lock_sort;
	}
	public void setSort(int sort) {
		this.lock_sort = sort;
	}
	/**
	 * This pair reads and writes maintype_pinyin, not the type field.
	 */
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
	 * Derived from the title through StringUtils2.toTypeName on each call; the type field set by
	 * setType and the constructor is not read here.
	 */
	public String getType() {
		return StringUtils2.toTypeName(getTitle());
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
	public int getIsSearch(){
		return is_search;
	}

	public void setIsSearch(int is_search){
		this.is_search = is_search;
	}

	/**
	 * Matches by title only: against a TitleInfo it compares that object's name, otherwise it
	 * treats o as another catalog entry and compares titles.
	 */
	@Override
	public boolean equals(Object o) {
		boolean flag = false;
		if(o instanceof TitleInfo){
			TitleInfo thatT = (TitleInfo) o;
			flag = this.getTitle().equals(thatT.getName());
		}else{
			SubscribtCatalogInfo that = (SubscribtCatalogInfo) o;
			flag = this.getTitle().equals(that.getTitle());
		}
		return flag;
	}
}

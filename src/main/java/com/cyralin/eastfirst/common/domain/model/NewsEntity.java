/*
 * Holds one feed item, either an article or an ad, as parsed fields: display data, per-event
 * report URL arrays, counters and live-room details in the nested Rooms type. Most members are
 * plain accessors. A few getters build their result by falling back to a second field when the
 * first is null or empty, so callers reading through getters see a merged value while each setter
 * writes only one side. The base-class hooks (getTopic, getEast, isAd, isVideo, normalNewsType)
 * are answered from this class's fields, and the string flags count as true only on an exact "1".
 * Java serialization carries every non-transient field, but the three ad-tag fields are marked
 * transient and so are dropped.
 */
package com.cyralin.eastfirst.common.domain.model;

import android.text.TextUtils;

import com.c.a.a.a_2;
import com.cyralin.eastfirst.business.ad.bean.ADLogoImg;
import com.cyralin.eastfirst.business.ad.bean.DspAdTag;
import com.cyralin.eastfirst.business.ad.bean.GLAdTag;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：新闻类
 */
public class NewsEntity extends BaseNewsInfo implements Serializable {

	/**
	 * A fixed UID lets streams written earlier still be read after compatible field changes.
	 * Changing the number makes those streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -6151910662104953221L;

	/**
	 * Both report flags start false on every new instance. They are not transient, so a serialized
	 * copy keeps whatever state they had reached.
	 */
	private boolean isAdReportedShow = false;
	private boolean isAdReportedInsert = false;

	/** 点击反馈URL列表 */
	private String[] clickrep;
	/**
	 * Kept alongside clickrep and showrep as a raw URL array. Nothing in this class reads it apart
	 * from getInviewrep.
	 */
	private String[] inviewrep;

	private String cachetime;

	private String isliveshow;

	/**
	 * Set on its own through setLive. Nothing here derives it from additional.getLivestatus(), so
	 * the two are not kept in step.
	 */
	private boolean isLive; // 是否直播 true表示正在直播 false表示直播结束

	/**
	 * Stays null until setAdditional is called. Items without live data therefore return null from
	 * getAdditional.
	 */
	private Rooms additional; // 直播相关信息

	/**
	 * 展现反馈URL列表
	 */
	private String[] showrep;

	/**
	 * 开始下载反馈URL列表
	 */
	private String[] startdownloadrep;

	/**
	 * 结束下载反馈URL列表
	 */
	private String[] finishdownloadrep;

	/**
	 * 开始下载并安装反馈URL列表
	 */
	private String[] startinstallrep;

	/**
	 * 安装结束反馈URL列表
	 */
	private String[] finishinstallrep;

	/**
	 * 包名
	 */
	private String packagename;

	/**
	 * 广告在文章列表中的位置信息
	 */
	private int index;
	/**
	 * 当前广告处在文章列表的第几行
	 */
	private int adInPageNum;

	private String groupName;

	/**
	 * Defaults to 0 when the source data has no group.
	 */
	private int groupId;

	/**
	 * 1-表示新闻是视频新闻，0-不是视频
	 */
	private String videonews;

	/**
	 * 关键字
	 */
	private List<String> kwds;

	/**
	 * 发表日期
	 */
	private String date;

	/**
	 * 文章来源
	 */
	private String source;

	/**
	 * 评论数
	 */
	private int comment_count;

	/**
	 * 点赞数
	 */
	private String praisecnt;

	/**
	 * 踩数
	 */
	private String tramplecnt;

	private String hotnews;

	/**
	 * 1-点睛，0-新闻
	 */
	private String isJian;

	/**
	 * 0-非推荐号文章；1-推荐号文章
	 */
	private String isrecom;

	/**
	 * 1-表示新闻是视频新闻，0-不是视频
	 */
	private String isvideo;

	/**
	 * 包含图片的数据
	 */
	private List<Image> lbimg;

	/**
	 * 轮播图宽度
	 */
	private int bannerWidth;

	/**
	 * 轮播图高度
	 */
	private int bannerHeight;

	/**
	 * 缩略图，为空时使用imgstr，见{@link #getMiniimg()}
	 */
	private List<Image> miniimg;

	/**
	 * 图集图片的最小宽度
	 */
	private String miniimg_size;

	/**
	 * 图集图片的数据
	 */
	private List<Image> imgstr;

	/**
	 * 文章排行
	 */
	private String recommendtype;

	private String recommendurl;

	/**
	 * 0:默认单图1:小头像2:三图3:图片专辑（imgnum>0）4:视频5:轮播图
	 */
	private String newsstyle;

	private String reporturl;

	/**
	 * Plain int flag, 0 until set. No method in this class branches on it.
	 */
	private int isclientreport;

	/**
	 * Stored as an int and returned unchanged. Date display is decided outside this class.
	 */
	private int hiddendate;

	/**
	 * 2,软推状态,3,硬推状态,4,本地浏览历史
	 */
	private int adtype;

	/**
	 * 来源名称
	 */
	private String urlfrom;

	private String urlpv;

	/**
	 * 标题
	 */
	private String title;

	private String subtype;

	private String ts;

	/**
	 * 是否是广告，1：是；0：否
	 */
	private String isadv;

	/**
	 * 标记新闻处在数据贴中的排列位置
	 */
	private String pageidx;

	/**
	 * 标记一个头条主题新闻的集合中，他的位置
	 */
	private String newsidx;

	/**
	 * 标记NewsModle的唯一性，及为了给新闻加唯一标识
	 */
	private String rowkey;

	/**
	 * 用于区分原始新闻（0）和头条主题新闻（1） 复用该字段，当显示ad时：用于标识他是新闻列表的第几个广告（从0开始）
	 */
	private String isnxw;

	private String downloadurl;

	/**
	 * 是否是下载类型， 1：是；0：否
	 */
	private String isdownload;

	/**
	 * 广告标识
	 */
	private String adv_id;

	/**
	 * 是否开启广告标签
	 */
	private String isshowadvlabel;

	private String accurateurl;// 定点采集
	/**
	 * Stored as a raw long with no unit conversion here.
	 */
	private long videoalltime; // 视频全部时长

	private String video_link;// 视频地址

	private String position;

	private String isdsp;

	private String isretreatad;

	/**
	 * Separate from index and adInPageNum. Each of the three position fields is read and written
	 * only through its own accessor pair.
	 */
	private int adidx;

	/**
	 * Read through getOriginUrl, which falls back to the base URL whenever this is null or empty.
	 */
	private String originUrl;

	/**
	 * 是否是正常新闻 1=正常新闻，0=自消化新闻
	 */
	private int isNormalNews = 0;

	/**
	 * 不是新闻，而是其它附加业务。包厢,广告组，统计信息
	 */
	private transient a_2 adTag;
	/**
	 * Like adTag above and dspAdTag below, this field is transient, so Java serialization skips
	 * it. A deserialized copy comes back with all three null, and any ad tags must be attached
	 * again after reading.
	 */
	private transient GLAdTag glAdTag;

	/**
	 * 自消化的广告信息
	 */
	private transient DspAdTag dspAdTag;

	/**
	 * 原生新闻按钮控制
	 */
	private int isfullscreen;

	/**
	 * 收藏时间
	 */
	private long favoritesTime;
	private String column;
	/**
	 * Set and read only through getPurl/setPurl.
	 */
	private String purl;//快讯红点的背景颜色
	/**
	 * 是否选中，用于广告举报->不感兴趣按钮选择
	 */
	private boolean isSelected;

	/**
	 * 是否显示举报广告类型
	 */
	private boolean showAdLable;

	/**
	 * Not transient, so a non-null value is written out with the entity. ADLogoImg must be
	 * Serializable or writing this object throws NotSerializableException.
	 */
	private ADLogoImg logoimg; // banner广告展位图

	/**
	 * Starts at 0 on a new instance until the parsed value is set.
	 */
	private int showtime; // 曝光上报时间 0,表时不上报 默认上报 单位秒

	/**
	 * Declared as Object and not transient. Serializing the entity works only if the value held
	 * here is null or Serializable; any other value makes writeObject throw
	 * NotSerializableException. otherObjectKey is stored beside it, but nothing here checks that
	 * the two match.
	 */
	private Object otherObject; //关联对象
	private String otherObjectKey; //KEY


	/**
	 * These three are only the fallback values. getDfh_headpic, getDfh_nickname and getDfh_uid
	 * return dfh_img, dfh_name and dfh_id instead whenever those are non-empty.
	 */
	private String dfh_headpic;
	private String dfh_nickname;
	private String dfh_uid;

	/**
	 * No setter in this class writes these three. Once they hold a non-empty value they win over
	 * the fields above, so calling setDfh_headpic, setDfh_nickname or setDfh_uid then has no
	 * visible effect through the getters.
	 */
	private String dfh_id;
	private String dfh_img;
	private String dfh_name;
	/**
	 * Both vote flags start at 1 on a new instance rather than at the int default of 0. They keep
	 * that value unless the source data or a setter replaces it.
	 */
	private int noupvote = 1; // 屏蔽点赞
	private int nodownvote = 1; // 屏蔽踩

	/**
	 * Returned by both getBigpic and getIspicnews, so setBigpic changes what both of them report.
	 */
	private String bigpic;  // 新的专题图
	private int isactivity;

	private String digest;// 描述摘要

	public String getPurl() {
		return purl;
	}

	public void setPurl(String purl) {
		this.purl = purl;
	}

	public String getSource_gbk() {
		return source_gbk;
	}

	public void setSource_gbk(String source_gbk) {
		this.source_gbk = source_gbk;
	}

	/**
	 * The field is declared after its accessors, which Java allows. It has no fallback logic.
	 */
	private String source_gbk;

	public String getIsshowadvlabel() {
		return isshowadvlabel;
	}

	public void setIsshowadvlabel(String isshowadvlabel) {
		this.isshowadvlabel = isshowadvlabel;
	}

	public String[] getStartdownloadrep() {
		return startdownloadrep;
	}

	public void setStartdownloadrep(String[] startdownloadrep) {
		this.startdownloadrep = startdownloadrep;
	}

	public String[] getFinishdownloadrep() {
		return finishdownloadrep;
	}

	public void setFinishdownloadrep(String[] finishdownloadrep) {
		this.finishdownloadrep = finishdownloadrep;
	}

	public String[] getStartinstallrep() {
		return startinstallrep;
	}

	public void setStartinstallrep(String[] startinstallrep) {
		this.startinstallrep = startinstallrep;
	}

	public String[] getFinishinstallrep() {
		return finishinstallrep;
	}

	public void setFinishinstallrep(String[] finishinstallrep) {
		this.finishinstallrep = finishinstallrep;
	}

	public String getPackagename() {
		return packagename;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public String getIsretreatad() {
		return isretreatad;
	}

	public void setIsretreatad(String isretreatad) {
		this.isretreatad = isretreatad;
	}

	public String getIsdsp() {
		return isdsp;
	}

	public void setIsdsp(String isdsp) {
		this.isdsp = isdsp;
	}

	public String getCachetime() {
		return cachetime;
	}

	public void setCachetime(String cachetime) {
		this.cachetime = cachetime;
	}

	public String getReporturl() {
		return reporturl;
	}

	public void setReporturl(String reporturl) {
		this.reporturl = reporturl;
	}

	/**
	 * The report-URL getters return the stored array itself, not a copy. Writing into the returned
	 * array changes this entity's data.
	 */
	public String[] getClickrep() {
		return clickrep;
	}

	public void setClickrep(String[] clickrep) {
		this.clickrep = clickrep;
	}

	public String[] getShowrep() {
		return showrep;
	}

	public void setShowrep(String[] showrep) {
		this.showrep = showrep;
	}

	public int getIsclientreport() {
		return isclientreport;
	}

	public void setIsclientreport(int isclientreport) {
		this.isclientreport = isclientreport;
	}

	public int getAdtype() {
		return adtype;
	}

	public void setAdtype(int adtype) {
		this.adtype = adtype;
	}

	public String getDownloadurl() {
		return downloadurl;
	}

	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}

	public String getAdv_id() {
		return adv_id;
	}

	public void setAdv_id(String adv_id) {
		this.adv_id = adv_id;
	}

	public String getBigpic() {
		return bigpic;
	}

	public void setBigpic(String bigpic) {
		this.bigpic = bigpic;
	}

	public String getHotnews() {
		return hotnews;
	}

	public void setHotnews(String hotnews) {
		this.hotnews = hotnews;
	}

	public String getIsJian() {
		return isJian;
	}

	public void setIsJian(String isJian) {
		this.isJian = isJian;
	}

	public String getIsadv() {
		return isadv;
	}

	public void setIsadv(String isadv) {
		this.isadv = isadv;
	}

	public String getIsnxw() {
		return isnxw;
	}

	public void setIsnxw(String isnxw) {
		this.isnxw = isnxw;
	}

	/**
	 * Has no field of its own and returns bigpic, exactly as getBigpic does.
	 */
	public String getIspicnews() {
		return bigpic;
	}

	public String getIsrecom() {
		return isrecom;
	}

	public void setIsrecom(String isrecom) {
		this.isrecom = isrecom;
	}

	public String getIsvideo() {
		return isvideo;
	}

	public void setIsvideo(String isvideo) {
		this.isvideo = isvideo;
	}

	public List<Image> getLbimg() {
		return lbimg;
	}

	public void setLbimg(List<Image> lbimg) {
		this.lbimg = lbimg;
	}

	/**
	 * Falls back only when miniimg is null, not when it is empty. Example: miniimg null and imgstr
	 * [a, b, c] gives imgstr; miniimg as an empty list gives that empty list. The fallback returns
	 * the imgstr list object itself, so changes made through it also show in getImgstr.
	 */
	public List<Image> getMiniimg() {
		return miniimg == null ? imgstr : miniimg;
	}

	public void setMiniimg(List<Image> miniimg) {
		this.miniimg = miniimg;
	}

	public String getMiniimg_size() {
		return miniimg_size;
	}

	public void setMiniimg_size(String miniimg_size) {
		this.miniimg_size = miniimg_size;
	}

	public String getPraisecnt() {
		return praisecnt;
	}

	public void setPraisecnt(String praisecnt) {
		this.praisecnt = praisecnt;
	}

	public String getRecommendtype() {
		return recommendtype;
	}

	public void setRecommendtype(String recommendtype) {
		this.recommendtype = recommendtype;
	}

	public String getRecommendurl() {
		return recommendurl;
	}

	public void setRecommendurl(String recommendurl) {
		this.recommendurl = recommendurl;
	}

	public String getRowkey() {
		return rowkey;
	}

	public void setRowkey(String rowkey) {
		this.rowkey = rowkey;
	}

	public String getSubtype() {
		return subtype;
	}

	public void setSubtype(String subtype) {
		this.subtype = subtype;
	}

	@Override
	public String getTopic() {
		// TextUtils.isEmpty treats both null and "" as empty. Example: topic "" and title
		// "Headline" gives "Headline"; topic "T" gives "T". If both are empty, title is returned
		// as it is, which may be null.
		return TextUtils.isEmpty(topic) ? title : topic;
	}

	public String getTramplecnt() {
		return tramplecnt;
	}

	public void setTramplecnt(String tramplecnt) {
		this.tramplecnt = tramplecnt;
	}

	public String getUrlfrom() {
		return urlfrom;
	}

	public void setUrlfrom(String urlfrom) {
		this.urlfrom = urlfrom;
	}

	public String getUrlpv() {
		return urlpv;
	}

	public void setUrlpv(String urlpv) {
		this.urlpv = urlpv;
	}

	/**
	 * Returns the raw title with no fallback, unlike getTopic, which can return either title or
	 * topic.
	 */
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTs() {
		return ts;
	}

	public void setTs(String ts) {
		this.ts = ts;
	}

	public List<Image> getImgstr() {
		return imgstr;
	}

	public void setImgstr(List<Image> imgstr) {
		this.imgstr = imgstr;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getVideonews() {
		return videonews;
	}

	public void setVideonews(String videonews) {
		this.videonews = videonews;
	}

	public int getComment_count() {
		return comment_count;
	}

	public void setComment_count(int comment_count) {
		this.comment_count = comment_count;
	}

	public long getVideoalltime() {
		return videoalltime;
	}

	public void setVideoalltime(long videoalltime) {
		this.videoalltime = videoalltime;
	}

	public String getVideo_link() {
		return video_link;
	}

	public void setVideo_link(String video_link) {
		this.video_link = video_link;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public int getAdidx() {
		return adidx;

	}

	public void setAdidx(int adidx) {
		this.adidx = adidx;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public List<String> getKwds() {
		return kwds;
	}

	public void setKwds(List<String> kwds) {
		this.kwds = kwds;
	}

	public String getNewsidx() {
		return newsidx;
	}

	public void setNewsidx(String newsidx) {
		this.newsidx = newsidx;
	}

	public String getPageidx() {
		return pageidx;
	}

	public void setPageidx(String pageidx) {
		this.pageidx = pageidx;
	}

	public String getIsdownload() {
		return isdownload;
	}

	public void setIsdownload(String isdownload) {
		this.isdownload = isdownload;
	}

	/**
	 * Returns null on a deserialized copy, because adTag is transient.
	 */
	public a_2 getAdTag() {
		return adTag;
	}

	public void setAdTag(a_2 adTag) {
		this.adTag = adTag;
	}

	public DspAdTag getDspAdTag() {
		return dspAdTag;
	}

	public void setDspAdTag(DspAdTag dspAdTag) {
		this.dspAdTag = dspAdTag;
	}

	public int getAdInPageNum() {
		return adInPageNum;
	}

	public void setAdInPageNum(int adInPageNum) {
		this.adInPageNum = adInPageNum;
	}

	public String getAccurateurl() {
		return accurateurl;
	}

	public void setAccurateurl(String accurateurl) {
		this.accurateurl = accurateurl;
	}

	public Object getOtherObject() {
		return otherObject;
	}

	public void setOtherObject(Object otherObject) {
		this.otherObject = otherObject;
	}

	public String getOtherObjectKey() {
		return otherObjectKey;
	}

	public void setOtherObjectKey(String otherObjectKey) {
		this.otherObjectKey = otherObjectKey;
	}

	public int getHiddendate() {
		return hiddendate;
	}

	public void setHiddendate(int hiddendate) {
		this.hiddendate = hiddendate;
	}

	public boolean isLive() {
		return isLive;
	}

	public void setLive(boolean isLive) {
		this.isLive = isLive;
	}

	public boolean isShowAdLable() {
		return showAdLable;
	}

	public void setShowAdLable(boolean showAdLable) {
		this.showAdLable = showAdLable;
	}

	public int getIsNormalNews() {
		return isNormalNews;
	}

	public void setIsNormalNews(int isNormalNews) {
		this.isNormalNews = isNormalNews;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIsfullscreen() {
		return isfullscreen;
	}

	public void setIsfullscreen(int isfullscreen) {
		this.isfullscreen = isfullscreen;
	}

	public GLAdTag getGlAdTag() {
		return glAdTag;
	}

	public void setGlAdTag(GLAdTag glAdTag) {
		this.glAdTag = glAdTag;
	}

	/**
	 * This getter uses the is-prefix while its partner flag uses getIsAdReportedInsert, so
	 * accessor names are not uniform across the two flags.
	 */
	public boolean isAdReportedShow() {
		return isAdReportedShow;
	}

	public void setIsAdReportedShow(boolean isAdReportedShow) {
		this.isAdReportedShow = isAdReportedShow;
	}

	public boolean getIsAdReportedInsert() {
		return isAdReportedInsert;
	}

	public void setIsAdReportedInsert(boolean isAdReportedInsert) {
		this.isAdReportedInsert = isAdReportedInsert;
	}

	/**
	 * Writes the same field as setIsAdReportedShow, so either setter has the same effect.
	 */
	public void setAdReportedShow(boolean isAdReportedShow) {
		this.isAdReportedShow = isAdReportedShow;
	}

	public String getDfh_headpic() {
		// The non-empty dfh_img takes priority. Example: dfh_img "" and dfh_headpic "h.jpg" gives
		// "h.jpg"; dfh_img "i.jpg" gives "i.jpg" whatever dfh_headpic holds.
		return !TextUtils.isEmpty(dfh_img) ? dfh_img : dfh_headpic;
	}

	public void setDfh_headpic(String dfh_headpic) {
		this.dfh_headpic = dfh_headpic;
	}

	public String getDfh_nickname() {
		// Same priority rule as the head picture: a non-empty dfh_name wins over dfh_nickname.
		return !TextUtils.isEmpty(dfh_name) ? dfh_name : dfh_nickname;
	}

	public void setDfh_nickname(String dfh_nickname) {
		this.dfh_nickname = dfh_nickname;
	}

	public String getDfh_uid() {
		// A non-empty dfh_id wins over dfh_uid. With both null, null is returned.
		return !TextUtils.isEmpty(dfh_id) ? dfh_id : dfh_uid;
	}

	public void setDfh_uid(String dfh_uid) {
		this.dfh_uid = dfh_uid;
	}

	@Override
	public int getEast() {
		// Any base value other than 1 turns into 0 unless urlfrom matches the literal exactly.
		// Example: super 0 and urlfrom "dongfanghao" gives 1; super 2 and urlfrom null gives 0.
		// Calling equals on the literal keeps a null urlfrom from throwing.
		return super.getEast() == 1 || "dongfanghao".equals(urlfrom) ? 1 : 0;
	}

	/**
	 * Used only as a plain selection flag. It is not transient, so the selected state survives
	 * serialization.
	 */
	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public String getColumn() {
		return column;
	}

	public void setColumn(String column) {
		this.column = column;
	}

	public long getFavoritesTime() {
		return favoritesTime;
	}

	public void setFavoritesTime(long favoritesTime) {
		this.favoritesTime = favoritesTime;
	}

	public int getIsactivity() {
		return isactivity;
	}

	public void setIsactivity(int isactivity) {
		this.isactivity = isactivity;
	}

	public String getIsliveshow() {
		return isliveshow;
	}

	public void setIsliveshow(String isliveshow) {
		this.isliveshow = isliveshow;
	}

	public Rooms getAdditional() {
		return additional;
	}

	public void setAdditional(Rooms additional) {
		this.additional = additional;
	}

	public ADLogoImg getLogoimg() {
		return logoimg;
	}

	public void setLogoimg(ADLogoImg logoimg) {
		this.logoimg = logoimg;
	}

	/**
	 * Kept as a string. The style codes in the field's comment are not parsed or checked here.
	 */
	public String getNewsstyle() {
		return newsstyle;
	}

	public void setNewsstyle(String newsstyle) {
		this.newsstyle = newsstyle;
	}

	public int getShowtime() {
		return showtime;
	}

	public void setShowtime(int showtime) {
		this.showtime = showtime;
	}

	public int getNoupvote() {
		return noupvote;
	}

	public void setNoupvote(int noupvote) {
		this.noupvote = noupvote;
	}

	public int getNodownvote() {
		return nodownvote;
	}

	public void setNodownvote(int nodownvote) {
		this.nodownvote = nodownvote;
	}

	public String[] getInviewrep() {
		return inviewrep;
	}

	public void setInviewrep(String[] inviewrep) {
		this.inviewrep = inviewrep;
	}

	public String getDigest() {
		return digest;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public int getBannerWidth() {
		return bannerWidth;
	}

	public void setBannerWidth(int bannerWidth) {
		this.bannerWidth = bannerWidth;
	}

	public int getBannerHeight() {
		return bannerHeight;
	}

	public void setBannerHeight(int bannerHeight) {
		this.bannerHeight = bannerHeight;
	}

	@Override
	protected boolean isAd() {
		// Needs exactly "1". "0", null, " 1" and "01" all give false, and equals on the literal
		// avoids a null check.
		return "1".equals(isadv);
	}

	@Override
	protected boolean isVideo() {
		// Reads videonews, not isvideo. The two fields are independent, so setIsvideo has no
		// effect on this result.
		return "1".equals(videonews);
	}

	@Override
	public int normalNewsType() {
		// Returns isNormalNews unchanged. With no value set it stays 0, the field's initial value.
		return isNormalNews;
	}

	public String getOriginUrl() {
		// Falls back to the base class's getUrl when originUrl is null or "". Example: originUrl
		// null and getUrl() "u" gives "u".
		return TextUtils.isEmpty(originUrl) ? getUrl() : originUrl;
	}

	public void setOriginUrl(String url) {
		// Passing null or "" here brings back the fallback to getUrl.
		originUrl = url;
	}

	// 直播相关信息
	public static class Rooms implements Serializable {
		/**
		 * Rooms is a static nested class, so it holds no reference to the outer entity and
		 * serializes on its own. It declares no serialVersionUID, so the runtime computes one from
		 * the class shape, and any field change alters it. Every field is a String except
		 * recordingurl.
		 */
		private String accid; // 接入云信账号的accid
		private String accountname; // 关联的账号
		private String actual; // 实际连接主播的人数
		private String all; // 平台上连接主播的总人数
		private String coverpic; // 直播间封面图片地址
		private String endtime; // 直播结束时间
		private String exp; // 用户等级
		private String flvurl; // flv直播地址
		private String headpic; // 用户头像
		private String historyrow;
		private String hlsurl; // hls直播地址
		private String level; // 直播间等级
		private String introduce; // 用户介绍
		/**
		 * Stored as a string. The status codes in the comment are not converted or validated here.
		 */
		private String livestatus; // 直播状态 1:直播状态 2:回看状态
		private String lookback; // 是否开启回看：0 未开启回看 1 开启
		private String nickname; // 主播昵称
		private String pushurl; // 推流地址
		/**
		 * getRecordingurl returns this list object itself, so changes made through it change the
		 * room's data.
		 */
		private List<String> recordingurl; // 录播地址列表
		private String roomid; // 直播间id
		private String roomkey; // 主播推流使用安全校验的key
		private String sex;
		private String rtmpurl; // rtmp直播地址
		private String starttime; // 直播开始时间
		private String title; // 直播间名称
		/**
		 * The orientation flag stays a string, and readers compare it themselves.
		 */
		private String vertical; // 0：横屏直播间 1：竖屏直播间
		private String commentflag; // 直播间评论 ,默认0 1开启
		/**
		 * Has no documented values and is only read and written through its accessor pair.
		 */
		private String roomtype;

		public String getAccid() {
			return accid;
		}

		public void setAccid(String accid) {
			this.accid = accid;
		}

		public String getAccountname() {
			return accountname;
		}

		public void setAccountname(String accountname) {
			this.accountname = accountname;
		}

		public String getActual() {
			return actual;
		}

		public void setActual(String actual) {
			this.actual = actual;
		}

		public String getAll() {
			return all;
		}

		public void setAll(String all) {
			this.all = all;
		}

		public String getCoverpic() {
			return coverpic;
		}

		public void setCoverpic(String coverpic) {
			this.coverpic = coverpic;
		}

		public String getEndtime() {
			return endtime;
		}

		public void setEndtime(String endtime) {
			this.endtime = endtime;
		}

		public String getExp() {
			return exp;
		}

		public void setExp(String exp) {
			this.exp = exp;
		}

		public String getFlvurl() {
			return flvurl;
		}

		public void setFlvurl(String flvurl) {
			this.flvurl = flvurl;
		}

		public String getHeadpic() {
			return headpic;
		}

		public void setHeadpic(String headpic) {
			this.headpic = headpic;
		}

		public String getHistoryrow() {
			return historyrow;
		}

		public void setHistoryrow(String historyrow) {
			this.historyrow = historyrow;
		}

		public String getHlsurl() {
			return hlsurl;
		}

		public void setHlsurl(String hlsurl) {
			this.hlsurl = hlsurl;
		}

		public String getLevel() {
			return level;
		}

		public void setLevel(String level) {
			this.level = level;
		}

		public String getIntroduce() {
			return introduce;
		}

		public void setIntroduce(String introduce) {
			this.introduce = introduce;
		}

		public String getLivestatus() {
			return livestatus;
		}

		public void setLivestatus(String livestatus) {
			this.livestatus = livestatus;
		}

		public String getLookback() {
			return lookback;
		}

		public void setLookback(String lookback) {
			this.lookback = lookback;
		}

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public String getPushurl() {
			return pushurl;
		}

		public void setPushurl(String pushurl) {
			this.pushurl = pushurl;
		}

		public List<String> getRecordingurl() {
			// Returns null when no recording list was set. Callers must check before iterating.
			return recordingurl;
		}

		public void setRecordingurl(List<String> recordingurl) {
			this.recordingurl = recordingurl;
		}

		public String getRoomid() {
			return roomid;
		}

		public void setRoomid(String roomid) {
			this.roomid = roomid;
		}

		public String getRoomkey() {
			return roomkey;
		}

		public void setRoomkey(String roomkey) {
			this.roomkey = roomkey;
		}

		public String getRtmpurl() {
			return rtmpurl;
		}

		public void setRtmpurl(String rtmpurl) {
			this.rtmpurl = rtmpurl;
		}

		public String getSex() {
			return sex;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public String getStarttime() {
			return starttime;
		}

		public void setStarttime(String starttime) {
			this.starttime = starttime;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getVertical() {
			return vertical;
		}

		public void setVertical(String vertical) {
			this.vertical = vertical;
		}

		public String getCommentflag() {
			return commentflag;
		}

		public void setCommentflag(String commentflag) {
			this.commentflag = commentflag;
		}

		public String getRoomtype() {
			return roomtype;
		}

		public void setRoomtype(String roomtype) {
			this.roomtype = roomtype;
		}
	}
}

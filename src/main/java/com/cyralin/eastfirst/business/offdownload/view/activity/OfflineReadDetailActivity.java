/*
 * Shows the cached offline news entries for one category. The category arrives as the serializable
 * intent extra "newsinfo". Its tag name becomes the title text, and its type is the key used to
 * read a cached list through DataCacheUtils on a pool thread. The cached list may hold entries of
 * several classes, and loadNewsList converts them into the current OffLineNewsInfo class. The
 * result goes to a new OffLineNewsAdapter on the UI thread. The theme follows
 * AppConfig.isNightMode, and the activity recreates itself on notification code 17 so the theme is
 * chosen again.
 */
package com.cyralin.eastfirst.business.offdownload.view.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.widget.ListView;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.ThreadPoolManager;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.offdownload.presentation.adapter.OffLineNewsAdapter;
import com.cyralin.eastfirst.business.offdownload.data.NewsImageInfo;
import com.cyralin.eastfirst.business.offdownload.data.NewsInfo;
import com.cyralin.eastfirst.business.offdownload.data.OffLineNewsInfo;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.utils.DataCacheUtils;
import com.cyralin.eastfirst.utils.UserManager;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线缓存内容详情
 */

public class OfflineReadDetailActivity extends BaseActivity{
    /**
     * List that shows the converted entries; its adapter is set only once the background load
     * posts back to the UI thread.
     */
    private ListView listView;

    /**
     * Bound in initTitleBar, so it stays null when the intent carries no "newsinfo" extra.
     */
    private TitleBar titleBar;

    /**
     * Null until the background load finishes; onResume checks for null because it can run before
     * that.
     */
    private OffLineNewsAdapter adapter;

    /**
     * Assigned on the pool thread in loadNewsList and read on the UI thread by the posted runnable
     * that builds the adapter. It is replaced by a fresh list on each load.
     */
    private List<OffLineNewsInfo> newsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is chosen after super.onCreate but before setContentView, so the inflated
        // layout picks up the night or day style.
        super.onCreate(savedInstanceState);
        if (AppConfig.isNightMode) {
            setTheme(R.style.account_parent_night);
        } else {
            setTheme(R.style.account_parent_day);
        }
        // The status bar is styled after the content view is set, and initView runs last because
        // it looks up views from this layout.
        setContentView(R.layout.activity_offline_read_detail);
        ResourceUtils.setStatusBar(this);
        initView();
    }

    @Override
    protected void onResume() {
        // Redraws the rows with the data the adapter already holds; it does not reload the cache.
        // Before the first load completes there is no adapter, and nothing happens.
        super.onResume();
        if(null != adapter){
            adapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onNotifyMessage(NotifyMsgEntity entity) {
        // On code 17 the activity is rebuilt so that onCreate runs again and re-reads
        // AppConfig.isNightMode. recreate() is called only on API level HONEYCOMB (11) or higher;
        // older devices keep the current screen.
        super.onNotifyMessage(entity);
        if (entity.getCode() == 17) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                recreate();
            }
        }
    }

    private void initTitleBar(OffLineNewsInfo offLineNewsInfo) {
        // Left button returns through onBackPressed, and the title text is the tag name of the
        // category passed in the intent.
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.showLeftImgBtn(true);
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                OfflineReadDetailActivity.this.onBackPressed();
            }
        });
        titleBar.showTitelText(true);
        titleBar.setTitelText(offLineNewsInfo.getTagName());
        // The second left button is only made visible for user levels above 2; no click listener
        // for it is set here.
        if (UserManager.getInstance().getLevel() > 2) {
            titleBar.showLeftSecondBtn(true);
        }
    }

    private void initView() {
        // The list view is looked up before the extra is checked. If "newsinfo" is missing,
        // neither the title bar nor the load runs, and the list keeps no adapter.
        listView = (ListView) findViewById(R.id.listview);
        OffLineNewsInfo offLineNewsInfo = (OffLineNewsInfo) getIntent().getSerializableExtra("newsinfo");
        if(null != offLineNewsInfo){
            initTitleBar(offLineNewsInfo);
            loadNewsList(offLineNewsInfo);
        }
    }

    private void loadNewsList(final OffLineNewsInfo offLineNewsInfo) {
        // The cache read and conversion run on the shared pool so the main thread is not blocked;
        // results come back through ResourceUtils.runOnUiThread.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Any exception in the read, the casts or the copying is caught below and printed.
                // The UI step after the catch still runs with whatever newsList holds at that
                // moment.
                try {
                    // The entry type is passed as both arguments to DataCacheUtils.read. If the cached
                    // object is not an ArrayList, the cast throws and is caught below, leaving
                    // newsList empty.
                    List<Object> newsInfoListnew = (ArrayList<Object>) DataCacheUtils.read(OfflineReadDetailActivity.this, offLineNewsInfo.getType(), offLineNewsInfo.getType());
                    // Created after the read, so a failed read or cast leaves newsList as it was
                    // before (null on the first load) rather than empty.
                    newsList = new ArrayList<>();
                    // A null or empty cached list skips all conversion and leaves newsList as the
                    // empty list just created.
                    if(null != newsInfoListnew && newsInfoListnew.size() > 0) {
                        // Only the first element's class picks the branch. If it is a NewsInfo,
                        // each element is checked for the legacy
                        // com.oa.eastfirst.domain.bean.OffLineNewsInfo class first and then for
                        // NewsInfo. Elements matching neither test are dropped.
                        if (newsInfoListnew.get(0) instanceof NewsInfo) {
                            for (int i = 0; i < newsInfoListnew.size(); i++) {

                                // Inside this loop, the local named offLineNewsInfo is the cached
                                // element and hides the intent extra of the same name passed to
                                // loadNewsList.
                                if (newsInfoListnew.get(i) instanceof com.oa.eastfirst.domain.bean.OffLineNewsInfo) {
                                    com.oa.eastfirst.domain.bean.OffLineNewsInfo offLineNewsInfo = (com.oa.eastfirst.domain.bean.OffLineNewsInfo) newsInfoListnew.get(i);
                                    // Copies every scalar field by hand into a new current-class
                                    // object; a field added to either class must be added here and
                                    // in the matching block of the else branch.
                                    OffLineNewsInfo offLineNewsInfonew = new OffLineNewsInfo();
                                    offLineNewsInfonew.setAdv_id(offLineNewsInfo.getAdv_id());
                                    offLineNewsInfonew.setBigpic(offLineNewsInfo.getBigpic());
                                    offLineNewsInfonew.setDate(offLineNewsInfo.getDate());
                                    offLineNewsInfonew.setHotnews(offLineNewsInfo.getHotnews());
                                    offLineNewsInfonew.setIsJian(offLineNewsInfo.getIsJian());
                                    offLineNewsInfonew.setIsadv(offLineNewsInfo.getIsadv());
                                    offLineNewsInfonew.setIsnxw(offLineNewsInfo.getIsnxw());
                                    offLineNewsInfonew.setIspicnews(offLineNewsInfo.getIspicnews());
                                    offLineNewsInfonew.setIsrecom(offLineNewsInfo.getIsrecom());
                                    offLineNewsInfonew.setIsvideo(offLineNewsInfo.getIsvideo());
                                    offLineNewsInfonew.setIswkd(offLineNewsInfo.getIswkd());
                                    offLineNewsInfonew.setMiniimg_size(offLineNewsInfo.getMiniimg_size());
                                    offLineNewsInfonew.setPicnums(offLineNewsInfo.getPicnums());
                                    offLineNewsInfonew.setPraisecnt(offLineNewsInfo.getPraisecnt());
                                    offLineNewsInfonew.setRecommendtype(offLineNewsInfo.getRecommendtype());
                                    offLineNewsInfonew.setRowkey(offLineNewsInfo.getRowkey());
                                    offLineNewsInfonew.setSource(offLineNewsInfo.getSource());
                                    offLineNewsInfonew.setSubtype(offLineNewsInfo.getSubtype());
                                    offLineNewsInfonew.setTopic(offLineNewsInfo.getTopic());
                                    offLineNewsInfonew.setTramplecnt(offLineNewsInfo.getTramplecnt());
                                    offLineNewsInfonew.setType(offLineNewsInfo.getType());
                                    offLineNewsInfonew.setUrl(offLineNewsInfo.getUrl());
                                    offLineNewsInfonew.setUrlfrom(offLineNewsInfo.getUrlfrom());
                                    offLineNewsInfonew.setUrlpv(offLineNewsInfo.getUrlpv());
                                    offLineNewsInfonew.setPreload(offLineNewsInfo.getPreload());
                                    // Each image is rebuilt field by field (src, height, width)
                                    // from the legacy image class. If any element is not that
                                    // class, the cast throws, the catch ends the whole load, and
                                    // the adapter gets only the entries converted so far. A null
                                    // or empty lbimg leaves the new object's lbimg unset.
                                    if (offLineNewsInfo.getLbimg() != null && offLineNewsInfo.getLbimg().size() > 0) {
                                        List<NewsImageInfo> imageInfos = new ArrayList<>();
                                        for (int j = 0; j < offLineNewsInfo.getLbimg().size(); j++) {
                                            NewsImageInfo newsImageInfo = new NewsImageInfo();
                                            newsImageInfo.setSrc(((com.oa.eastfirst.domain.bean.NewsImageInfo) offLineNewsInfo.getLbimg().get(j)).getSrc());
                                            newsImageInfo.setImgheight(((com.oa.eastfirst.domain.bean.NewsImageInfo) offLineNewsInfo.getLbimg().get(j)).getImgheight());
                                            newsImageInfo.setImgwidth(((com.oa.eastfirst.domain.bean.NewsImageInfo) offLineNewsInfo.getLbimg().get(j)).getImgwidth());
                                            imageInfos.add(newsImageInfo);
                                        }
                                        offLineNewsInfonew.setLbimg(imageInfos);
                                    }
                                    // Same conversion as for lbimg, applied to the mini image
                                    // list; null or empty leaves miniimg unset on the new object.
                                    if (null != (offLineNewsInfo.getMiniimg()) &&
                                            offLineNewsInfo.getMiniimg().size() > 0) {
                                        List<NewsImageInfo> imageInfos = new ArrayList<>();
                                        for (int j = 0; j < offLineNewsInfo.getMiniimg().size(); j++) {
                                            NewsImageInfo newsImageInfo = new NewsImageInfo();
                                            newsImageInfo.setSrc(((com.oa.eastfirst.domain.bean.NewsImageInfo) offLineNewsInfo.getMiniimg().get(j)).getSrc());
                                            newsImageInfo.setImgheight(((com.oa.eastfirst.domain.bean.NewsImageInfo) offLineNewsInfo.getMiniimg().get(j)).getImgheight());
                                            newsImageInfo.setImgwidth(((com.oa.eastfirst.domain.bean.NewsImageInfo) offLineNewsInfo.getMiniimg().get(j)).getImgwidth());
                                            imageInfos.add(newsImageInfo);
                                        }
                                        offLineNewsInfonew.setMiniimg(imageInfos);
                                    }
                                    // Tag name, tag, tag type, time and news number are copied
                                    // after the image lists, finishing the same field set as the
                                    // NewsInfo block below.
                                    offLineNewsInfonew.setTagName(offLineNewsInfo.getTagName());
                                    offLineNewsInfonew.setTag(offLineNewsInfo.getTag());
                                    offLineNewsInfonew.setTagType(offLineNewsInfo.getTagType());
                                    offLineNewsInfonew.setTime(offLineNewsInfo.getTime());
                                    offLineNewsInfonew.setNewsNumber(offLineNewsInfo.getNewsNumber());
                                    newsList.add(offLineNewsInfonew);
                                } else if (newsInfoListnew.get(i) instanceof NewsInfo) {
                                    // Copies a NewsInfo element into a new current-class object
                                    // with the same scalar fields as the legacy block above.
                                    OffLineNewsInfo offLineNewsInfonew = new OffLineNewsInfo();
                                    NewsInfo offLineNewsInfo = (NewsInfo)newsInfoListnew.get(i);
                                    offLineNewsInfonew.setAdv_id(offLineNewsInfo.getAdv_id());
                                    offLineNewsInfonew.setBigpic(offLineNewsInfo.getBigpic());
                                    offLineNewsInfonew.setDate(offLineNewsInfo.getDate());
                                    offLineNewsInfonew.setHotnews(offLineNewsInfo.getHotnews());
                                    offLineNewsInfonew.setIsJian(offLineNewsInfo.getIsJian());
                                    offLineNewsInfonew.setIsadv(offLineNewsInfo.getIsadv());
                                    offLineNewsInfonew.setIsnxw(offLineNewsInfo.getIsnxw());
                                    offLineNewsInfonew.setIspicnews(offLineNewsInfo.getIspicnews());
                                    offLineNewsInfonew.setIsrecom(offLineNewsInfo.getIsrecom());
                                    offLineNewsInfonew.setIsvideo(offLineNewsInfo.getIsvideo());
                                    offLineNewsInfonew.setIswkd(offLineNewsInfo.getIswkd());
                                    offLineNewsInfonew.setMiniimg_size(offLineNewsInfo.getMiniimg_size());
                                    offLineNewsInfonew.setPicnums(offLineNewsInfo.getPicnums());
                                    offLineNewsInfonew.setPraisecnt(offLineNewsInfo.getPraisecnt());
                                    offLineNewsInfonew.setRecommendtype(offLineNewsInfo.getRecommendtype());
                                    offLineNewsInfonew.setRowkey(offLineNewsInfo.getRowkey());
                                    offLineNewsInfonew.setSource(offLineNewsInfo.getSource());
                                    offLineNewsInfonew.setSubtype(offLineNewsInfo.getSubtype());
                                    offLineNewsInfonew.setTopic(offLineNewsInfo.getTopic());
                                    offLineNewsInfonew.setTramplecnt(offLineNewsInfo.getTramplecnt());
                                    offLineNewsInfonew.setType(offLineNewsInfo.getType());
                                    offLineNewsInfonew.setUrl(offLineNewsInfo.getUrl());
                                    offLineNewsInfonew.setUrlfrom(offLineNewsInfo.getUrlfrom());
                                    offLineNewsInfonew.setUrlpv(offLineNewsInfo.getUrlpv());
                                    offLineNewsInfonew.setPreload(offLineNewsInfo.getPreload());
                                    // Unlike the legacy block, the image lists are passed over as
                                    // the list objects themselves, without per-image conversion.
                                    offLineNewsInfonew.setLbimg(offLineNewsInfo.getLbimg());
                                    offLineNewsInfonew.setMiniimg(offLineNewsInfo.getMiniimg());
                                    offLineNewsInfonew.setTagName(offLineNewsInfo.getTagName());
                                    offLineNewsInfonew.setTag(offLineNewsInfo.getTag());
                                    offLineNewsInfonew.setTagType(offLineNewsInfo.getTagType());
                                    offLineNewsInfonew.setTime(offLineNewsInfo.getTime());
                                    offLineNewsInfonew.setNewsNumber(offLineNewsInfo.getNewsNumber());
                                    newsList.add(offLineNewsInfonew);
                                }
                            }
                        } else {
                            // Used when the first element is not a NewsInfo. Legacy-class elements
                            // get the same field-by-field copy as above. Elements already of the
                            // current OffLineNewsInfo class are added unchanged, and any other
                            // class is skipped.
                            for (int i = 0; i < newsInfoListnew.size(); i++) {
                                if (newsInfoListnew.get(i) instanceof com.oa.eastfirst.domain.bean.OffLineNewsInfo) {
                                    com.oa.eastfirst.domain.bean.OffLineNewsInfo offLineNewsInfo = (com.oa.eastfirst.domain.bean.OffLineNewsInfo) newsInfoListnew.get(i);
                                    OffLineNewsInfo offLineNewsInfonew = new OffLineNewsInfo();
                                    offLineNewsInfonew.setAdv_id(offLineNewsInfo.getAdv_id());
                                    offLineNewsInfonew.setBigpic(offLineNewsInfo.getBigpic());
                                    offLineNewsInfonew.setDate(offLineNewsInfo.getDate());
                                    offLineNewsInfonew.setHotnews(offLineNewsInfo.getHotnews());
                                    offLineNewsInfonew.setIsJian(offLineNewsInfo.getIsJian());
                                    offLineNewsInfonew.setIsadv(offLineNewsInfo.getIsadv());
                                    offLineNewsInfonew.setIsnxw(offLineNewsInfo.getIsnxw());
                                    offLineNewsInfonew.setIspicnews(offLineNewsInfo.getIspicnews());
                                    offLineNewsInfonew.setIsrecom(offLineNewsInfo.getIsrecom());
                                    offLineNewsInfonew.setIsvideo(offLineNewsInfo.getIsvideo());
                                    offLineNewsInfonew.setIswkd(offLineNewsInfo.getIswkd());
                                    offLineNewsInfonew.setMiniimg_size(offLineNewsInfo.getMiniimg_size());
                                    offLineNewsInfonew.setPicnums(offLineNewsInfo.getPicnums());
                                    offLineNewsInfonew.setPraisecnt(offLineNewsInfo.getPraisecnt());
                                    offLineNewsInfonew.setRecommendtype(offLineNewsInfo.getRecommendtype());
                                    offLineNewsInfonew.setRowkey(offLineNewsInfo.getRowkey());
                                    offLineNewsInfonew.setSource(offLineNewsInfo.getSource());
                                    offLineNewsInfonew.setSubtype(offLineNewsInfo.getSubtype());
                                    offLineNewsInfonew.setTopic(offLineNewsInfo.getTopic());
                                    offLineNewsInfonew.setTramplecnt(offLineNewsInfo.getTramplecnt());
                                    offLineNewsInfonew.setType(offLineNewsInfo.getType());
                                    offLineNewsInfonew.setUrl(offLineNewsInfo.getUrl());
                                    offLineNewsInfonew.setUrlfrom(offLineNewsInfo.getUrlfrom());
                                    offLineNewsInfonew.setUrlpv(offLineNewsInfo.getUrlpv());
                                    offLineNewsInfonew.setPreload(offLineNewsInfo.getPreload());
                                    // Same per-image conversion and ClassCastException behaviour
                                    // as the lbimg block in the first branch.
                                    if (null != offLineNewsInfo.getLbimg() &&
                                            offLineNewsInfo.getLbimg().size() > 0) {
                                        List<NewsImageInfo> imageInfos = new ArrayList<>();
                                        for (int j = 0; j < offLineNewsInfo.getLbimg().size(); j++) {
                                            NewsImageInfo newsImageInfo = new NewsImageInfo();
                                            newsImageInfo.setSrc(((com.oa.eastfirst.domain.bean.NewsImageInfo) offLineNewsInfo.getLbimg().get(j)).getSrc());
                                            newsImageInfo.setImgheight(((com.oa.eastfirst.domain.bean.NewsImageInfo) offLineNewsInfo.getLbimg().get(j)).getImgheight());
                                            newsImageInfo.setImgwidth(((com.oa.eastfirst.domain.bean.NewsImageInfo) offLineNewsInfo.getLbimg().get(j)).getImgwidth());
                                            imageInfos.add(newsImageInfo);
                                        }
                                        offLineNewsInfonew.setLbimg(imageInfos);
                                    }
                                    // Mini images are converted the same way; a null or empty
                                    // source list leaves miniimg unset.
                                    if (null != offLineNewsInfo.getMiniimg() &&
                                            offLineNewsInfo.getMiniimg().size() > 0) {
                                        List<NewsImageInfo> imageInfos = new ArrayList<>();
                                        for (int j = 0; j < offLineNewsInfo.getMiniimg().size(); j++) {
                                            NewsImageInfo newsImageInfo = new NewsImageInfo();
                                            newsImageInfo.setSrc(((com.oa.eastfirst.domain.bean.NewsImageInfo) offLineNewsInfo.getMiniimg().get(j)).getSrc());
                                            newsImageInfo.setImgheight(((com.oa.eastfirst.domain.bean.NewsImageInfo) offLineNewsInfo.getMiniimg().get(j)).getImgheight());
                                            newsImageInfo.setImgwidth(((com.oa.eastfirst.domain.bean.NewsImageInfo) offLineNewsInfo.getMiniimg().get(j)).getImgwidth());
                                            imageInfos.add(newsImageInfo);
                                        }
                                        offLineNewsInfonew.setMiniimg(imageInfos);
                                    }
                                    offLineNewsInfonew.setTagName(offLineNewsInfo.getTagName());
                                    offLineNewsInfonew.setTag(offLineNewsInfo.getTag());
                                    offLineNewsInfonew.setTagType(offLineNewsInfo.getTagType());
                                    offLineNewsInfonew.setTime(offLineNewsInfo.getTime());
                                    offLineNewsInfonew.setNewsNumber(offLineNewsInfo.getNewsNumber());
                                    newsList.add(offLineNewsInfonew);
                                } else if (newsInfoListnew.get(i) instanceof OffLineNewsInfo) {
                                    OffLineNewsInfo offLineNewsInfo = (OffLineNewsInfo) newsInfoListnew.get(i);
                                    newsList.add(offLineNewsInfo);
                                }
                            }
                        }
                    }
                }catch (Exception e){
                    // Only the stack trace is printed, and no error is shown to the user.
                    e.printStackTrace();
                }
                // Adapter creation and setAdapter are posted to the UI thread because views may
                // only be changed there.
                ResourceUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A new adapter is built on every load from newsList as it stands after
                        // the try block. After a partial conversion that is the entries added
                        // before the exception, and after a failure before the list was created it
                        // is null.
                        adapter=new OffLineNewsAdapter(OfflineReadDetailActivity.this, newsList);
                        listView.setAdapter(adapter);
                    }
                });
            }
        });
    }
}

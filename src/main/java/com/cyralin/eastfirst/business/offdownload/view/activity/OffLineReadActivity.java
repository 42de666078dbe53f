/*
 * Shows the news saved for offline reading, grouped by channel, and keeps that list current as
 * downloads finish or items are deleted. onCreate picks a day or night theme, binds the views,
 * reads the channel list from the launching intent and starts refreshList. refreshList runs
 * loadNewsItems on a pool thread to read each channel's cache, then copies the result into the
 * adapter's list on the UI thread. A download listener and a local "news_delete" receiver both
 * trigger the same refresh, and the listener also shows a timed result hint and stops the bouncing
 * download arrow. Both are registered in onCreate and released in onDestroy.
 */
package com.cyralin.eastfirst.business.offdownload.view.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.ThreadPoolManager;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.channel.newschannel.helper.ChannelFilter;
import com.cyralin.eastfirst.business.offdownload.manager.OffLineDownloadManager;
import com.cyralin.eastfirst.business.offdownload.presentation.adapter.OffLineNewsAdapter;
import com.cyralin.eastfirst.business.offdownload.data.NewsImageInfo;
import com.cyralin.eastfirst.business.offdownload.data.NewsInfo;
import com.cyralin.eastfirst.business.offdownload.data.OffLineDownLoadInfo;
import com.cyralin.eastfirst.business.offdownload.data.OffLineNewsInfo;
import com.cyralin.eastfirst.business_new.redirect.BonusRedirector;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.utils.DataCacheUtils;
import com.cyralin.eastfirst.utils.ClickUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.StatusBarUtils;
import com.cyralin.eastfirst.utils.helper.ActionReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线阅读
 */
@SuppressLint("NewApi")
public class OffLineReadActivity extends BaseActivity {

    /**
     * Intent extra key for the channel list; initChannelList casts the extra to
     * ArrayList<TitleInfo>, so callers must put a serializable list of that type under this key.
     */
    public static final String CHANNEL_LIST_KEY = "userChannelList";
    private LinearLayout backLayout;
    private ImageView backIcon;
    private ImageView downloadIcon;
    private ImageView emptyIcon;
    private TextView hintText;
    private ListView newsListView;
    private RelativeLayout hintLayout;
    private RelativeLayout downloadLayout;
    /**
     * Channels whose caches are read on every refresh; the download button also passes this list
     * on when it opens the next screen.
     */
    private ArrayList<TitleInfo> channels;
    /**
     * Held so stopArrowAnimation can cancel it; null whenever no arrow animation is running.
     */
    private TranslateAnimation arrowAnimation;
    private OffLineNewsAdapter adapter;
    /**
     * The adapter keeps this exact list object, so refreshes clear and refill it on the UI thread
     * rather than replacing it.
     */
    private ArrayList<OffLineNewsInfo> items = new ArrayList<>();
    /**
     * Written once per run at the end of loadNewsItems on a pool thread and read on the UI thread;
     * volatile makes the finished list visible across the two threads.
     */
    private volatile ArrayList<OffLineNewsInfo> loadedItems = new ArrayList<>();
    private NewsDeleteReceiver deleteReceiver;
    private LocalBroadcastManager broadcastManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTheme must run before setContentView, or the inflated layout would not pick up the
        // day or night style.
        if (AppConfig.isNightMode) {
            setTheme(R.style.night_offline_read);
        } else {
            setTheme(R.style.day_offline_read);
        }
        setContentView(R.layout.activity_offline_read);
        ResourceUtils.setStatusBar(this);
        StatusBarUtils.setStatusBarTransparent(this);

        initViews();

        // Runs before the listener and receiver are registered, so the first cache load starts as
        // soon as the screen is created.
        initChannelList();
        //添加下载结果监听
        OffLineDownloadManager.getInstance().addListener(this.downloadListener);
        // Any later "news_delete" local broadcast reloads the list; onDestroy unregisters this
        // receiver.
        registerDeleteReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The arrow animation is cleared in onPause, so it is started again here if a download is
        // still running when the screen comes back.
        if (OffLineDownloadManager.getInstance().isDownloading()) {
            startArrowAnimation();
        }
        // Redraws rows from the current items list without rereading the cache.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onNotifyMessage(NotifyMsgEntity msg) {
        super.onNotifyMessage(msg);
        // On message code 17, and only on API level 11 or higher, recreate rebuilds the activity,
        // so onCreate runs again and reapplies the theme from AppConfig.isNightMode.
        if (msg.getCode() == 17 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            recreate();
        }
    }

    private void initViews() {
        backLayout = (LinearLayout) this.findViewById(R.id.ll_back);
        backIcon = (ImageView) this.findViewById(R.id.iv_back);
        downloadIcon = (ImageView) this.findViewById(R.id.iv_download);
        emptyIcon = (ImageView) this.findViewById(R.id.iv_read_empty);
        hintText = (TextView) this.findViewById(R.id.tv_hint);
        newsListView = (ListView) this.findViewById(R.id.listview);
        hintLayout = (RelativeLayout) this.findViewById(R.id.layout_hint);
        downloadLayout = (RelativeLayout) this.findViewById(R.id.layout_download);
        // The adapter is built over the empty items list; rows appear once the first refresh fills
        // it.
        adapter = new OffLineNewsAdapter(this, items);
        newsListView.setAdapter(adapter);
        backLayout.setOnClickListener(clickListener);
        downloadLayout.setOnClickListener(clickListener);
    }

    private void initChannelList() {
        // Unchecked cast of the serialized extra; a list of any other type would fail here or
        // later in the loop.
        channels = (ArrayList<TitleInfo>) getIntent().getSerializableExtra(CHANNEL_LIST_KEY);
        // Removes at most the first channel that ChannelFilter rejects; the break right after
        // remove stops the for-each from advancing its iterator over the changed list.
        for (TitleInfo channel : channels) {
            if (ChannelFilter.isFiltered(channel)) {
                channels.remove(channel);
                break;
            }
        }
        // First load of the cached news; later loads come from the download listener and the
        // delete receiver.
        refreshList();
    }

    private void refreshList() {
        // With no channel list there is nothing to read, and the list views are left as they are.
        if (channels != null) {
            // Cache reads run on a pool thread; the view updates are posted back to the UI thread
            // below.
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    loadNewsItems();
                    // The adapter's list and the views may only be changed on the UI thread, so
                    // the swap happens in this posted block.
                    ResourceUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Copies the fresh result into the adapter's own list; items is never
                            // reassigned.
                            items.clear();
                            items.addAll(loadedItems);
                            // An empty result shows the empty icon and hides the list, so the
                            // adapter is only notified when there are rows to show.
                            if (items.size() == 0) {
                                emptyIcon.setVisibility(View.VISIBLE);
                                newsListView.setVisibility(View.GONE);
                            } else {
                                emptyIcon.setVisibility(View.GONE);
                                newsListView.setVisibility(View.VISIBLE);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 读取各频道缓存的新闻，满五条的频道取前五条，并在前后加上标题项和加载更多项
     */
    private synchronized void loadNewsItems() {
        // The method is synchronized because a download finishing and a delete broadcast can each
        // start a refresh, and the runs then take turns.
        // Every call builds a fresh list from scratch, which the UI thread copies into items.
        ArrayList<OffLineNewsInfo> newItems = new ArrayList<>();
        // Raw list, because the cache can hold several element classes and each is checked with
        // instanceof below.
        ArrayList newsInfos;
        for (TitleInfo title : channels) {
            // Reads the channel's cache with its type as both arguments; a null or empty result
            // gives that channel no rows.
            newsInfos = (ArrayList) DataCacheUtils.read(this, title.getType(), title.getType());
            ArrayList<OffLineNewsInfo> unreadNews = new ArrayList<>();
            if (newsInfos != null && newsInfos.size() > 0) {
                // The class of the first element picks the branch for the whole list; inside, each
                // element is checked again.
                if (newsInfos.get(0) instanceof com.cyralin.eastfirst.business.offdownload.data.NewsInfo) {
                    for (int i = 0; i < newsInfos.size(); i++) {
                        OffLineNewsInfo unreadNewsInfo = new OffLineNewsInfo();
                        // Elements of the com.oa bean class are copied field by field into a new
                        // OffLineNewsInfo, and their image lists are rebuilt as local
                        // NewsImageInfo objects carrying src, height and width.
                        if (newsInfos.get(i) instanceof com.oa.eastfirst.domain.bean.NewsInfo) {
                            com.oa.eastfirst.domain.bean.NewsInfo info = (com.oa.eastfirst.domain.bean.NewsInfo) newsInfos.get(i);
                            unreadNewsInfo.setAdv_id(info.getAdv_id());
                            unreadNewsInfo.setBigpic(info.getBigpic());
                            unreadNewsInfo.setDate(info.getDate());
                            unreadNewsInfo.setHotnews(info.getHotnews());
                            unreadNewsInfo.setIsJian(info.getIsJian());
                            unreadNewsInfo.setIsadv(info.getIsadv());
                            unreadNewsInfo.setIsnxw(info.getIsnxw());
                            unreadNewsInfo.setIspicnews(info.getIspicnews());
                            unreadNewsInfo.setIsrecom(info.getIsrecom());
                            unreadNewsInfo.setIsvideo(info.getIsvideo());
                            unreadNewsInfo.setIswkd(info.getIswkd());
                            unreadNewsInfo.setMiniimg_size(info.getMiniimg_size());
                            unreadNewsInfo.setPicnums(info.getPicnums());
                            unreadNewsInfo.setPraisecnt(info.getPraisecnt());
                            unreadNewsInfo.setRecommendtype(info.getRecommendtype());
                            unreadNewsInfo.setRowkey(info.getRowkey());
                            unreadNewsInfo.setSource(info.getSource());
                            unreadNewsInfo.setSubtype(info.getSubtype());
                            unreadNewsInfo.setTopic(info.getTopic());
                            unreadNewsInfo.setTramplecnt(info.getTramplecnt());
                            unreadNewsInfo.setType(info.getType());
                            unreadNewsInfo.setUrl(info.getUrl());
                            unreadNewsInfo.setUrlfrom(info.getUrlfrom());
                            unreadNewsInfo.setUrlpv(info.getUrlpv());
                            unreadNewsInfo.setPreload(info.getPreload());
                            List<NewsImageInfo> lbImgInfoList = new ArrayList<NewsImageInfo>();
                            for (int j = 0; j < info.getLbimg().size(); j++) {
                                NewsImageInfo imfo = new NewsImageInfo();
                                imfo.setSrc(((com.oa.eastfirst.domain.bean.NewsImageInfo) info.getLbimg().get(j)).getSrc());
                                imfo.setImgheight(((com.oa.eastfirst.domain.bean.NewsImageInfo) info.getLbimg().get(j)).getImgheight());
                                imfo.setImgwidth(((com.oa.eastfirst.domain.bean.NewsImageInfo) info.getLbimg().get(j)).getImgwidth());
                                lbImgInfoList.add(imfo);
                            }
                            unreadNewsInfo.setLbimg(lbImgInfoList);
                            List<NewsImageInfo> miniImgInfoList = new ArrayList<NewsImageInfo>();
                            for (int j = 0; j < info.getMiniimg().size(); j++) {
                                NewsImageInfo imfo = new NewsImageInfo();
                                imfo.setSrc(((com.oa.eastfirst.domain.bean.NewsImageInfo) info.getMiniimg().get(j)).getSrc());
                                imfo.setImgheight(((com.oa.eastfirst.domain.bean.NewsImageInfo) info.getMiniimg().get(j)).getImgheight());
                                imfo.setImgwidth(((com.oa.eastfirst.domain.bean.NewsImageInfo) info.getMiniimg().get(j)).getImgwidth());
                                miniImgInfoList.add(imfo);
                            }
                            unreadNewsInfo.setMiniimg(miniImgInfoList);
                            unreadNewsInfo.setTagName(info.getTagName());
                            unreadNewsInfo.setTag(info.getTag());
                            unreadNewsInfo.setTagType(info.getTagType());
                            unreadNewsInfo.setTime(info.getTime());
                            unreadNewsInfo.setNewsNumber(info.getNewsNumber());
                        } else {
                            // Elements of the imported NewsInfo class are copied the same way, but
                            // their two image lists are passed to the new item as they are rather
                            // than rebuilt.
                            NewsInfo info = (NewsInfo) newsInfos.get(i);
                            unreadNewsInfo.setAdv_id(info.getAdv_id());
                            unreadNewsInfo.setBigpic(info.getBigpic());
                            unreadNewsInfo.setDate(info.getDate());
                            unreadNewsInfo.setHotnews(info.getHotnews());
                            unreadNewsInfo.setIsJian(info.getIsJian());
                            unreadNewsInfo.setIsadv(info.getIsadv());
                            unreadNewsInfo.setIsnxw(info.getIsnxw());
                            unreadNewsInfo.setIspicnews(info.getIspicnews());
                            unreadNewsInfo.setIsrecom(info.getIsrecom());
                            unreadNewsInfo.setIsvideo(info.getIsvideo());
                            unreadNewsInfo.setIswkd(info.getIswkd());
                            unreadNewsInfo.setMiniimg_size(info.getMiniimg_size());
                            unreadNewsInfo.setPicnums(info.getPicnums());
                            unreadNewsInfo.setPraisecnt(info.getPraisecnt());
                            unreadNewsInfo.setRecommendtype(info.getRecommendtype());
                            unreadNewsInfo.setRowkey(info.getRowkey());
                            unreadNewsInfo.setSource(info.getSource());
                            unreadNewsInfo.setSubtype(info.getSubtype());
                            unreadNewsInfo.setTopic(info.getTopic());
                            unreadNewsInfo.setTramplecnt(info.getTramplecnt());
                            unreadNewsInfo.setType(info.getType());
                            unreadNewsInfo.setUrl(info.getUrl());
                            unreadNewsInfo.setUrlfrom(info.getUrlfrom());
                            unreadNewsInfo.setUrlpv(info.getUrlpv());
                            unreadNewsInfo.setPreload(info.getPreload());
                            unreadNewsInfo.setLbimg(info.getLbimg());
                            unreadNewsInfo.setMiniimg(info.getMiniimg());
                            unreadNewsInfo.setTagName(info.getTagName());
                            unreadNewsInfo.setTag(info.getTag());
                            unreadNewsInfo.setTagType(info.getTagType());
                            unreadNewsInfo.setTime(info.getTime());
                            unreadNewsInfo.setNewsNumber(info.getNewsNumber());
                        }
                        unreadNews.add(unreadNewsInfo);
                    }
                } else {
                    // This branch handles caches that hold offline items, either as com.oa bean
                    // objects or already as the local OffLineNewsInfo class.
                    for (int i = 0; i < newsInfos.size(); i++) {
                        if (newsInfos.get(i) instanceof com.oa.eastfirst.domain.bean.OffLineNewsInfo) {
                            com.oa.eastfirst.domain.bean.OffLineNewsInfo unreadNewsInfo = (com.oa.eastfirst.domain.bean.OffLineNewsInfo) newsInfos.get(i);
                            OffLineNewsInfo info = new OffLineNewsInfo();
                            info.setAdv_id(unreadNewsInfo.getAdv_id());
                            info.setBigpic(unreadNewsInfo.getBigpic());
                            info.setDate(unreadNewsInfo.getDate());
                            info.setHotnews(unreadNewsInfo.getHotnews());
                            info.setIsJian(unreadNewsInfo.getIsJian());
                            info.setIsadv(unreadNewsInfo.getIsadv());
                            info.setIsnxw(unreadNewsInfo.getIsnxw());
                            info.setIspicnews(unreadNewsInfo.getIspicnews());
                            info.setIsrecom(unreadNewsInfo.getIsrecom());
                            info.setIsvideo(unreadNewsInfo.getIsvideo());
                            info.setIswkd(unreadNewsInfo.getIswkd());
                            info.setMiniimg_size(unreadNewsInfo.getMiniimg_size());
                            info.setPicnums(unreadNewsInfo.getPicnums());
                            info.setPraisecnt(unreadNewsInfo.getPraisecnt());
                            info.setRecommendtype(unreadNewsInfo.getRecommendtype());
                            info.setRowkey(unreadNewsInfo.getRowkey());
                            info.setSource(unreadNewsInfo.getSource());
                            info.setSubtype(unreadNewsInfo.getSubtype());
                            info.setTopic(unreadNewsInfo.getTopic());
                            info.setTramplecnt(unreadNewsInfo.getTramplecnt());
                            info.setType(unreadNewsInfo.getType());
                            info.setUrl(unreadNewsInfo.getUrl());
                            info.setUrlfrom(unreadNewsInfo.getUrlfrom());
                            info.setUrlpv(unreadNewsInfo.getUrlpv());
                            info.setPreload(unreadNewsInfo.getPreload());

                            // An image list is copied only when it has at least one entry;
                            // otherwise the new item keeps whatever image lists it starts with.
                            if (unreadNewsInfo.getLbimg() != null && unreadNewsInfo.getLbimg().size() > 0) {
                                List<NewsImageInfo> lbImgInfoList = new ArrayList<>();
                                for (int j = 0; j < unreadNewsInfo.getLbimg().size(); j++) {
                                    NewsImageInfo imfo = new NewsImageInfo();
                                    imfo.setSrc(((com.oa.eastfirst.domain.bean.NewsImageInfo) unreadNewsInfo.getLbimg().get(j)).getSrc());
                                    imfo.setImgheight(((com.oa.eastfirst.domain.bean.NewsImageInfo) unreadNewsInfo.getLbimg().get(j)).getImgheight());
                                    imfo.setImgwidth(((com.oa.eastfirst.domain.bean.NewsImageInfo) unreadNewsInfo.getLbimg().get(j)).getImgwidth());
                                    lbImgInfoList.add(imfo);
                                }
                                info.setLbimg(lbImgInfoList);
                            }

                            if (unreadNewsInfo.getMiniimg() != null && unreadNewsInfo.getMiniimg().size() > 0) {
                                List<NewsImageInfo> miniImgInfoList = new ArrayList<>();
                                for (int j = 0; j < unreadNewsInfo.getMiniimg().size(); j++) {
                                    NewsImageInfo imfo = new NewsImageInfo();
                                    imfo.setSrc(((com.oa.eastfirst.domain.bean.NewsImageInfo) unreadNewsInfo.getMiniimg().get(j)).getSrc());
                                    imfo.setImgheight(((com.oa.eastfirst.domain.bean.NewsImageInfo) unreadNewsInfo.getMiniimg().get(j)).getImgheight());
                                    imfo.setImgwidth(((com.oa.eastfirst.domain.bean.NewsImageInfo) unreadNewsInfo.getMiniimg().get(j)).getImgwidth());
                                    miniImgInfoList.add(imfo);
                                }
                                info.setMiniimg(miniImgInfoList);
                            }

                            info.setTagName(unreadNewsInfo.getTagName());
                            info.setTag(unreadNewsInfo.getTag());
                            info.setTagType(unreadNewsInfo.getTagType());
                            info.setTime(unreadNewsInfo.getTime());
                            info.setNewsNumber(unreadNewsInfo.getNewsNumber());
                            unreadNews.add(info);
                        } else {
                            // Already the local type, so the cached object itself is added without
                            // copying.
                            unreadNews.add((OffLineNewsInfo) newsInfos.get(i));
                        }
                    }
                }
            }
            // Only channels with at least five cached items are shown. For example, 8 items give 7
            // rows: a title marker, items 0 to 4 and a load-more marker, both markers carrying
            // newsNumber 8; a channel with 4 items adds no rows.
            if (unreadNews.size() >= 5) {
                // Both markers take their tag name and tag type from the channel's first item and
                // share one timestamp.
                OffLineNewsInfo titleItem = unreadNews.get(0);
                String tagName = titleItem.getTagName();
                String tagType = titleItem.getTagType();
                long time = System.currentTimeMillis();
                newItems.add(createMarkerItem("title", tagName, tagType, time, unreadNews.size()));
                newItems.addAll(unreadNews.subList(0, 5));
                newItems.add(createMarkerItem("loadmore", tagName, tagType, time, unreadNews.size()));
            }
        }
        // Replaces the shared reference in one step, so the UI thread sees either the old list or
        // the complete new one, never a half-built list.
        loadedItems = newItems;
    }

    /**
     * Builds a non-news row: tag tells the adapter which marker it is, and the channel's tag type
     * goes into the type field, not into tagType.
     */
    private OffLineNewsInfo createMarkerItem(String tag, String tagName, String tagType, long time, int newsNumber) {
        OffLineNewsInfo markerItem = new OffLineNewsInfo();
        markerItem.setTag(tag);
        markerItem.setTagName(tagName);
        markerItem.setType(tagType);
        markerItem.setTime(time);
        markerItem.setNewsNumber(newsNumber);
        return markerItem;
    }

    /**
     * Created with the activity on the main thread, so the posted hint-hiding runnable runs there.
     */
    Handler handler = new Handler();

    /**
     * Shows the success text only when the whole download reports success and the failure text
     * otherwise, then hides the hint after 2000 ms.
     */
    private void showDownloadResult(OffLineDownLoadInfo result) {
        if (result.isDownLoadAllFinisnedSuccess()) {
            hintText.setText(ResourceUtils.getString(R.string.download_success));
        } else {
            hintText.setText(ResourceUtils.getString(R.string.download_fail));
        }
        hintLayout.setVisibility(View.VISIBLE);
        // onDestroy removes this pending runnable, so it cannot run against a destroyed screen.
        handler.postDelayed(hideHintRunnable, 2000);
    }

    /**
     * Hides the download result hint; posted with a delay by showDownloadResult.
     */
    Runnable hideHintRunnable = new Runnable() {
        @Override
        public void run() {
            hintLayout.setVisibility(View.GONE);
        }
    };

    private void startArrowAnimation() {
        // Moves the arrow from 30 pixels above its place down to rest over 1000 ms, restarting
        // from the top indefinitely until stopArrowAnimation.
        arrowAnimation = new TranslateAnimation(0, 0, -30, 0);
        arrowAnimation.setDuration(1000);
        arrowAnimation.setRepeatCount(Animation.INFINITE);
        arrowAnimation.setRepeatMode(Animation.RESTART);
        downloadIcon.startAnimation(arrowAnimation);
    }

    /**
     * Safe to call when nothing is running; clearing the view's animation also resets the arrow to
     * its resting place.
     */
    private void stopArrowAnimation() {
        if (arrowAnimation != null) {
            arrowAnimation.cancel();
            downloadIcon.clearAnimation();
            arrowAnimation = null;
        }
    }

    /**
     * Shared by the back area and the download area; onClick tells them apart by view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_back:
                    onBackPressed();
                    break;
                case R.id.layout_download:
                    // ClickUtils.canClick gates repeated taps, so the event report and the screen
                    // opening happen once per accepted tap.
                    if (ClickUtils.canClick()) {
                        ActionReporter.report("86", null);
                        // Hands the current channel list to the next screen.
                        BonusRedirector.open(OffLineReadActivity.this, channels);
                    }
                    break;
            }
        }
    };

    /**
     * Only the all-channels callback acts; the per-news and per-channel callbacks are left empty.
     */
    OffLineDownloadManager.DownloadListener2 downloadListener = new OffLineDownloadManager.DownloadListener2() {
        @Override
        public void singelNewsFinished(OffLineDownLoadInfo result) {
        }

        @Override
        public void singelChannelFinished(OffLineDownLoadInfo result) {

        }

        @Override
        public void allChannelFinished(OffLineDownLoadInfo result) {
            // Reloads the list, shows the result hint and stops the arrow, so the arrow only
            // animates while a download is in progress.
            refreshList();
            showDownloadResult(result);
            stopArrowAnimation();
        }

    };

    /**
     * Reloads the list whenever another part of the app sends the "news_delete" action through the
     * local broadcast manager.
     */
    private class NewsDeleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // The action is compared with the constant first, so a null action simply does
                // nothing.
                if ("news_delete".equals(action)) {
                    refreshList();
                }
            }
        }
    }

    /**
     * Keeps the manager and receiver in fields so onDestroy can unregister the same receiver
     * instance.
     */
    private void registerDeleteReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        deleteReceiver = new NewsDeleteReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("news_delete");
        broadcastManager.registerReceiver(deleteReceiver, intentFilter);
    }

    /**
     * Stops the arrow while the screen is hidden; onResume starts it again if a download is still
     * running.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopArrowAnimation();
    }

    /**
     * Undoes each registration made in onCreate so the download manager, the handler and the
     * broadcast manager stop calling into this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (downloadListener != null) {
            // Nulling the field after removal keeps a second onDestroy call from removing the
            // listener again.
            OffLineDownloadManager.getInstance().removeListener(downloadListener);
            downloadListener = null;
        }

        if (handler != null) {
            // Drops a pending hint-hiding runnable that would otherwise run after the screen is
            // gone.
            handler.removeCallbacks(hideHintRunnable);
        }

        if (broadcastManager != null) {
            if (deleteReceiver != null) {
                // Unregisters the same receiver instance registered in registerDeleteReceiver; the
                // field is then cleared so this step runs at most once.
                broadcastManager.unregisterReceiver(deleteReceiver);
                deleteReceiver = null;
            }
            broadcastManager = null;
        }
    }

}

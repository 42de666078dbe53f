/*
 * Shows a pull-to-refresh list of video news for one channel and plays the chosen item in one
 * shared player view. The presenter reports load, refresh and load-more results into dataCallback.
 * That callback rewrites newsList in place, numbers its normal items, notifies the adapter,
 * updates the load-more switch and stops playback. newsList is shared by reference with the
 * adapter and the exposure helper, so it is changed rather than replaced. NotifyCenter messages
 * and lifecycle calls (visibility, pause, rotation) decide when the player view is detached,
 * stopped or moved back into a row.
 */
package com.cyralin.eastfirst.business.video.view.fragement;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.base.BaseFragment;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.common.utils.date.DateUtils;
import com.cyralin.common.utils.network.NetworkUtils2;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.ad.layout.AdVideoHolder;
import com.cyralin.eastfirst.business.newsdetail.presentation.view.helper.ListExposureHelper;
import com.cyralin.eastfirst.business.newsstream.manager.NewsStreamManager;
import com.cyralin.eastfirst.business.newsstream.utils.NewsStreamUtils;
import com.cyralin.eastfirst.business.video.callback.VideoPlayCallback;
import com.cyralin.eastfirst.business.video.data.model.VideoConstant;
import com.cyralin.eastfirst.business.video.data.model.manager.VideoPlayerManager;
import com.cyralin.eastfirst.business.video.data.source.player.VideoPlayLogger;
import com.cyralin.eastfirst.business.video.presentation.adapter.VideoListAdapter;
import com.cyralin.eastfirst.business.video.presentation.presenter.impl.VideoListPresenter;
import com.cyralin.eastfirst.business.video.view.widget.VideoPlayerView;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.domain.model.TabNewsIcon;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.view.fragemnt.NewsListCallback;
import com.cyralin.eastfirst.common.view.widget.LoadingView;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.common.view.widget.NewsPreloadingView;
import com.cyralin.eastfirst.common.view.widget.xlistview.XListView;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.UserManager;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Takes its Activity, TitleInfo and tab position through the constructor instead of arguments,
 * which the lint suppression permits; it observes NotifyCenter from onCreateView until onDestroy.
 */
@SuppressLint("ValidFragment")
public class VideoFragment extends BaseFragment implements Observer {

    /**
     * Type value of the marker entry placed after freshly refreshed items; insertRefreshData
     * removes the previous marker before adding a new one.
     */
    public static final String dividerFlag = "divider_flag";
    private Activity activity;
    private VideoListPresenter presenter;
    private RelativeLayout rootLayout;
    private XListView listView;
    private LoadingView loadingView;
    private List<NewsEntity> newsList;
    private VideoListAdapter adapter;
    private TitleInfo titleInfo;
    private RelativeLayout notifyLayout;
    private TextView notifyText;
    private AnimatorSet animatorSet;
    private VideoPlayerView videoView;
    /**
     * Position in newsList of the item started by playItem, -1 until something plays; used to find
     * that row's holder after rotation and to pick the item for the traffic tip.
     */
    private int playingPosition = -1;
    /**
     * When false, the next onPause that meets its conditions keeps the video playing and sets this
     * back to true; the adapter's keep-playing callback clears it.
     */
    private boolean resumeEnabled = true;
    /**
     * Written by onPause: false when the fragment paused in landscape and forced portrait, in
     * which case the next portrait change only re-enables resumeEnabled instead of moving the
     * player back into its row.
     */
    private boolean portraitMode = true;
    private boolean visibleToUser;

    private View rootView;
    private int tabPosition; // tab position
    private VideoPlayLogger reporter;
    /**
     * Set by notification 166 after the list is cleared; updateLoadMoreState uses it to re-enable
     * load-more once, and reloadIfNeeded loads even when the list is not empty while it is set.
     */
    private boolean needReload = false;
    private NewsPreloadingView preloadingView;   // 预加载效果动画
    private View emptyHeaderView;                  // 首屏没数据的headerview
    private String restMessage;        // 正在努力加载
    private String failedMessage;   // 无网络
    private ListExposureHelper listHelper;

    /**
     * Passed to presenter.init only when the root view is first inflated; set through setIndex2.
     */
    private int index;

    /**
     * When true, onCreateView treats the fragment as visible and starts loading without waiting
     * for setUserVisibleHint.
     */
    private boolean autoShow = false;

    /**
     * The presenter is built here with dataCallback, which is already set because field
     * initialisers run before the constructor body; no views exist yet, they come from
     * onCreateView.
     */
    public VideoFragment(Activity activity, TitleInfo titleInfo, int tabPosition) {
        this.titleInfo = titleInfo;
        this.tabPosition = tabPosition;
        newsList = new ArrayList<>();
        this.activity = activity;
        presenter = new VideoListPresenter(this.activity, this.titleInfo, dataCallback);
        restMessage = ResourceUtils.getString(R.string.ss_have_a_rest);
        failedMessage = ResourceUtils.getString(R.string.net_connect_failed_news);
        needReload = false;
    }

    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (adapter != null) {
            adapter.setVisibleToUser(visibleToUser);
        }
        if (this.visibleToUser) {
            updateChannelType();
            if (rootView != null) {
                presenter.load();
            }
            if (AppConfig.tabIconAnimEnabled){
                sendTabIconAnim(false,false);
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is kept across view recreations; a reused view is detached from its old
        // parent so it can be returned again without an already-has-parent error.
        // The observer, removed at onDestroy, is added on every call; adding it twice is a no-op.
        NotifyCenter.getInstance().addObserver(this);
        // presenter.init runs only on this first inflation, with visibleToUser and index as they
        // stand at that moment.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_video_feed, container, false);
            bindViews(rootView);
            presenter.init(visibleToUser, index);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Applied on every call because night mode may have changed while the view was detached.
        applyTheme();
        // autoShow forces visibility on the adapter too and starts the preloading refresh through
        // dataCallback.startLoading.
        if (autoShow) {
            visibleToUser = true;
            if (adapter != null) {
                adapter.setVisibleToUser(visibleToUser);
            }
            loadData();
        }
        return rootView;
    }

    /**
     * Finds the views, takes the shared player view from VideoPlayerManager and builds the list
     * and adapter. setupAdapter needs videoView and listView to be set first, and setupList adds
     * the header before setAdapter attaches the adapter.
     */
    public void bindViews(View fragment) {
        notifyLayout = (RelativeLayout) fragment.findViewById(R.id.layout_video_notify);
        notifyText = (TextView) fragment.findViewById(R.id.tv_video_notify);
        rootLayout = (RelativeLayout) fragment.findViewById(R.id.video_fragment_root);
        listView = (XListView) fragment.findViewById(R.id.videolistView);
        loadingView = (LoadingView) fragment.findViewById(R.id.videoloadingView);
        loadingView.setOnClickListener(retryClickListener);

        videoView = VideoPlayerManager.getInstance(getActivity()).getPlayerView();
        reporter = VideoPlayLogger.getInstance(activity);

        setupList();
        setupAdapter();
        listView.setAdapter(adapter);

        applyTheme();
    }

    /**
     * Sets the root background from AppConfig.isNightMode and refreshes the night styling of the
     * list and the preloading view; called on first creation, on each onCreateView and on
     * notification 17.
     */
    private void applyTheme() {
        if (AppConfig.isNightMode) {
            rootLayout.setBackgroundColor(ResourceUtils.getColor(R.color.common_bg_white_night));
        } else {
            rootLayout.setBackgroundColor(ResourceUtils.getColor(R.color.white));
        }
        //update night view
        listView.updateNightView();
        if(preloadingView != null){
            preloadingView.initView();
        }
    }

    @Override
    public void loadData() {
        // Same path as both retry listeners: show the loading view, then trigger a pull refresh.
        dataCallback.startLoading();
    }

    /**
     * Turns on pull refresh and auto load, then lets updatePullLoadEnable decide load-more from
     * the current size, which is off below 10 rows.
     */
    private void setupList() {
        listView.setPullRefreshEnable(true);
        listView.setAutoLoadEnable(true);
        updatePullLoadEnable();

        // The empty header hosts the preloading animation; it stays while the list is empty and is
        // removed after a successful load, a head insert, or a no-network result when rows exist.
        emptyHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.news_empty_view, null);
        preloadingView = (NewsPreloadingView) emptyHeaderView.findViewById(R.id.news_preloading_view);
        listView.addHeaderView(emptyHeaderView);

        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The last refresh time is stored per channel type by onRefreshFinished; a stored
                // 0 means none, so the label stays empty.
                long lastRefreshTime = SpUtils.getLong(ResourceUtils.getContext(), "video_channel_refresh_time" + titleInfo.getType(), 0L);
                String date = "";
                if (lastRefreshTime != 0) {
                    date = ResourceUtils.getString(R.string.dragdown_last_refresh_time) + DateUtils.formatTime(lastRefreshTime);
                }
                listView.setRefreshTime(date);
                // After asking for a refresh the list jumps to the top and the playing video is
                // stopped, since the rows are about to change.
                presenter.refresh();
                listView.setSelection(0);
                releaseVideoView();
            }

            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }
        });

        // The helper is created once and bound again to the same newsList object each time the
        // views are built.
        if(listHelper == null){
            listHelper = new ListExposureHelper<NewsEntity>();
        }
        listHelper.bind(listView,newsList);
    }

    private void setupAdapter() {
        // The adapter reads newsList directly, so every change to the list has to be followed by
        // notifyDataSetChanged.
        adapter = new VideoListAdapter(activity, titleInfo, newsList, listView, videoView);
        adapter.setVisibleToUser(visibleToUser);
        adapter.setOnRetryClickListener(errorClickListener);
        adapter.setOnPlayClickListener(new VideoListAdapter.OnPlayClickListener() {
            @Override
            public void onPlayClick(int position) {
                playItem(position);
            }
        });
        // The keep-playing callback makes the next qualifying onPause skip stopping the video,
        // once.
        adapter.setOnKeepPlayingListener(new VideoListAdapter.OnKeepPlayingListener() {
            @Override
            public void onKeepPlaying() {
                resumeEnabled = false;
            }
        });
    }

    /**
     * 加载失败时点击重新加载
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dataCallback.startLoading();
        }
    };

    /**
     * 列表中点击重新加载
     */
    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dataCallback.startLoading();
        }
    };


    /**
     * Receives every presenter result. Each handler touches listView, loadingView or the adapter,
     * which exist only after bindViews; hasData and getData let the presenter read newsList.
     */
    private NewsListCallback dataCallback = new NewsListCallback() {

        @Override
        public void onPreloadSuccess(List<NewsEntity> data) {
            //preloading success show data
            if (data != null && data.size() != 0) {
                // Preloaded data replaces the list only when non-empty; null or empty preload
                // results leave the current rows alone.
                updatePullLoadEnable();
                newsList.clear();
                newsList.addAll(data);
                adapter.notifyDataSetChanged();

            }
        }

        @Override
        public void startLoading() {
            // show preloading anim
            if (listView != null && !listView.isPullRefreshing()) {
                // Skipped while a pull refresh is already running, so repeated retries do not
                // start another refresh.
                loadingView.onLoading();
                // Posted to run after the current pass; with an empty adapter the header is
                // removed and re-added so it is in the list once, then autoRefresh drives the
                // normal refresh flow.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter != null && adapter.getCount() == 0) {
                            listView.removeHeaderView(emptyHeaderView);
                            listView.addHeaderView(emptyHeaderView);
                        }
                        listView.autoRefresh();
                    }
                });
            }
        }

        @Override
        public void onLoadSuccess(List<NewsEntity> data) {
            // Normal news items get 1-based positions in order and other entries keep their index;
            // for normal, ad, normal the indices become 1, unchanged, 2.
            int index = 0;
            // add index
            if (data != null && data.size() > 0) {
                for (NewsEntity entity : data) {
                    if (entity.getIsNormalNews() == 1){
                        index++;
                        entity.setIndex(index);
                    }
                }
                // Null or empty data keeps the old rows, but the loading view and header are still
                // cleared below.
                newsList.clear();
                newsList.addAll(data);
            }

            adapter.notifyDataSetChanged();
            loadingView.onLoadingSucess();
            listView.removeHeaderView(emptyHeaderView);
            updatePullLoadEnable();
        }

        @Override
        public void onLoadFailed() {
            //hide preloading anim && show netFailed
            loadingView.setVisibility(View.GONE);
            loadingView.onFailur();
            updatePullLoadEnable();
        }

        @Override
        public void onRefreshFailed() {
            // refresh failed
            if (dataCallback.hasData()) {
                onRefreshFinished(failedMessage);
                updatePullLoadEnable();
                releaseVideoView();
            }
        }

        @Override
        public void onRefreshNoData(int size) {
            // refresh success no data
            if (dataCallback.hasData()) {
                // A size above 0 gives the count message, e.g. 5 yields the app name plus the
                // pattern filled with "5"; otherwise the rest message is shown.
                String message = restMessage;
                if (size > 0) {
                    message = buildUpdateMessage(size);
                }
                onRefreshFinished(message);
                updatePullLoadEnable();
                releaseVideoView();
            }
        }

        @Override
        public void onRefreshSuccess(List<NewsEntity> data, int size) {
            // refresh success
            if (dataCallback.hasData()) {

                // New items go in before the first normal news, ahead of a divider, with indices
                // counting down from 0.
                insertRefreshData(data);

                adapter.notifyDataSetChanged();
                // The reported count is the new item count plus size, e.g. 8 new items and size 2
                // report 10.
                String message = buildUpdateMessage(data, size);
                onRefreshFinished(message);
                updatePullLoadEnable();
                releaseVideoView();

            }
        }

        @Override
        public void onNoNetwork() {
            // With rows, only the empty header goes and the rows stay; with none, the no-network
            // state replaces the loading view.
            if (newsList != null && newsList.size() != 0) {
                listView.removeHeaderView(emptyHeaderView);
            } else {
                loadingView.setVisibility(View.GONE);
                loadingView.onNonetwork();
            }
            onRefreshFinished(failedMessage);
            updatePullLoadEnable();
            releaseVideoView();
        }

        @Override
        public void onRefreshEmpty() {
            // tip refresh no data
            onRefreshFinished(restMessage);
            updatePullLoadEnable();
            releaseVideoView();
        }

        @Override
        public void onHeadInsert(List<NewsEntity> data) {
            // head insert data
            replaceData(data);
            updatePullLoadEnable();
            releaseVideoView();
        }

        @Override
        public void onLoadMoreFailed() {
            // loadMore failed
            adapter.notifyDataSetChanged();
            onLoadMoreFinished(false);
            updatePullLoadEnable();
            releaseVideoView();
        }

        @Override
        public void onNoMoreData() {
            //has no more  data
            adapter.notifyDataSetChanged();
            onLoadMoreFinished(true);
            // Load-more is switched off directly rather than through updatePullLoadEnable, so it
            // stays off until a later call turns it on again.
            listView.setPullLoadEnable(false);
            releaseVideoView();
        }

        @Override
        public void onLoadMoreSuccess(List<NewsEntity> data) {
            // loadMore success
            int index = 0;
            // Numbering continues from the last normal item already in the list: if it has index
            // 20, new normal items get 21, 22 and so on; with no normal item the count starts at
            // 1.
            for (int i = newsList.size() - 1; i >= 0; i--) {
                if (newsList.get(i).getIsNormalNews() == 1){
                    index = newsList.get(i).getIndex();
                    break;
                }
            }
            // add index
            if (data != null && data.size() > 0) {
                for (NewsEntity entity : data) {
                    if (entity.getIsNormalNews() == 1){
                        index++;
                        entity.setIndex(index);
                    }
                }
                newsList.addAll(data);
            }

            adapter.notifyDataSetChanged();
            onLoadMoreFinished(true);
            updatePullLoadEnable();
            releaseVideoView();
        }

        @Override
        public boolean hasData() {
            return newsList != null && newsList.size() > 0;
        }

        @Override
        public List<NewsEntity> getData() {
            return newsList;
        }
    };

    /**
     * 设置刷新时间
     */
    private void onRefreshFinished(String refreshText) {
        // Saves the current time under a key built from the channel type; onRefresh later shows it
        // as the last refresh time.
        SpUtils.putLong(ResourceUtils.getContext(), "video_channel_refresh_time" + titleInfo.getType(), System.currentTimeMillis());
        listView.showNotifyText(true, refreshText);
        listView.stopRefresh();
        releaseVideoView();
        updateLoadMoreState();
    }


    /**
     * With exactly 10 rows load-more is turned off; with any other count it is turned on only
     * while needReload is set, which is then cleared, so after notification 166 the first finished
     * refresh with, say, 25 rows enables it once.
     */
    private void updateLoadMoreState(){
        if (newsList != null && newsList.size() != 10) {
            if(needReload){
                if (!listView.getPullLoadEnable()) {
                    listView.setPullLoadEnable(true);
                }
                needReload =false;
            }
        } else {
            if (listView.getPullLoadEnable()) {
                listView.setPullLoadEnable(false);
            }
        }
    }

    /**
     * 加载更多完成
     */
    private void onLoadMoreFinished(boolean success) {
        // Failure shows the sliding banner with the network-failure text; success shows nothing
        // extra.
        listView.stopLoadMore();

        if (!success) {
            showNotifyAnim(failedMessage);
        }
    }

    /**
     * Threshold of 10 rows: 9 or fewer disables load-more, 10 or more enables it.
     */
    private void updatePullLoadEnable() {
        if (newsList != null && newsList.size() >= 10) {
            listView.setPullLoadEnable(true);
        } else {
            listView.setPullLoadEnable(false);
        }
    }

    /**
     * position indexes newsList, not the ListView row, which is one higher because of the header.
     * playingPosition changes only when VideoPlayerManager confirms, so a cancel keeps the
     * previous value.
     */
    private void playItem(final int position) {
        final NewsEntity news = newsList.get(position);

        VideoPlayerManager.getInstance(activity).preparePlay(1, news, videoView, new VideoPlayCallback() {
            @Override
            public void onConfirm() {
                playingPosition = position;
                videoView.setLocalActivityContext(activity);
                videoView.startPlay(news, "newslist", "list", titleInfo.getType());
                // Reports the start of play, passing the item's numbered index and total time as
                // strings.
                reporter.report(titleInfo.getType(), news.getType(), news.getIndex() + "", news.getVideo_link(), news.getVideoalltime() + "", "0", "0", "play","newslist");
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 生成刷新成功后更新条数的文案
     *
     * @param currentListCount 与新数据条数相加的数量
     */
    public String buildUpdateMessage(List<NewsEntity> data, int currentListCount) {
        String pattern = ResourceUtils.getString(R.string.ss_pattern_update);
        String title = ResourceUtils.getString(R.string.app_name);
        int count = 0;
        if (data != null) {
            count = data.size();
        }
        count += currentListCount;
        return title + String.format(pattern, count + "");
    }

    /**
     * 生成刷新成功后更新条数的文案
     *
     * @param currentListCount 更新的条数
     */
    public String buildUpdateMessage(int currentListCount) {
        String pattern = ResourceUtils.getString(R.string.ss_pattern_update);
        String title = ResourceUtils.getString(R.string.app_name);

        return title + String.format(pattern, currentListCount + "");
    }

    /**
     * Writes this channel's type into both AppConfig fields, so code reading either one sees the
     * channel now visible.
     */
    private void updateChannelType() {
        AppConfig.noDataRefreshChannelType = titleInfo.getType();
        AppConfig.refreshChannelType = AppConfig.noDataRefreshChannelType;
    }

    /**
     * Only the first divider found is removed. With data, the result reads: entries before the
     * first normal news, the new items, a new divider, then the older news; null or empty data
     * leaves the list without a divider.
     */
    private void insertRefreshData(List<NewsEntity> data) {
        // 删除dividerFlag
        for (int i = 0; i < newsList.size(); i++) {
            if (dividerFlag.equals(newsList.get(i).getType())) {
                newsList.remove(i);
                break;
            }
        }

        //查找当前数据里第一条普通新闻的index
        int index = NewsStreamUtils.getFirstNewsPosition(newsList);
        int curIndex = 0;
        for (int i = index; i < newsList.size(); i++) {
            if (newsList.get(i).getIsNormalNews() == 1){
                curIndex = newsList.get(i).getIndex();
                break;
            }
        }
        // Positive indices are clamped to 0, so new items count down from 0: with three new normal
        // items the last gets -1 and the first -3; if the current first item is already negative,
        // numbering continues below it.
        if (curIndex > 0) {
            curIndex = 0;
        }

        if (data != null && data.size() > 0) {
            // Walking backwards gives the item nearest the old news the highest index of the new
            // block.
            for (int i = data.size() - 1; i >= 0; i--) {
                if(data.get(i).getIsNormalNews() == 1){
                    curIndex--;
                    data.get(i).setIndex(curIndex);
                }
            }
            // Stream news is merged only for these two channel types.
            if ("799999".equals(titleInfo.getType()) || "shipin".equals(titleInfo.getType())) {
                List<NewsEntity> stream = NewsStreamManager.getInstance().getStreamNews();
                // The merge changes newsList itself and returns it, so the adapter and exposure
                // helper keep the list they were given.
                newsList = NewsStreamUtils.merge(newsList, stream, index);
            }

            //插入位置之前的item的index置为0
            int firstNewsIndex = NewsStreamUtils.getFirstNewsPosition(newsList);
            for (int i = 0; i < firstNewsIndex; i++) {
                NewsEntity newsEntity = newsList.get(i);
                if (newsEntity != null) {
                    newsEntity.setIndex(0);
                }
            }

            // 出现标记栏
            NewsEntity entity = new NewsEntity();
            entity.setType(dividerFlag);
            newsList.add(firstNewsIndex, entity);
            newsList.addAll(firstNewsIndex, data);

        }
    }

    /**
     * Only normal news are counted for the message: 12 items of which 2 have getIsNormalNews 0
     * report 10; with no such count above 0, including null data, the rest message is used.
     * Numbering restarts at 1, as in onLoadSuccess.
     */
    private void replaceData(List<NewsEntity> data) {
        String message = restMessage;
        int size = 0;
        if (data != null) {
            size = data.size();
            for (int i = 0; i < data.size(); i++) {
                if(data.get(i).getIsNormalNews() == 0){
                    size--;
                }
            }
        }

        int index = 0;
        // 重置index
        if (data != null && data.size() > 0) {
            for (NewsEntity entity : data) {
                if (entity.getIsNormalNews() == 1){
                    index++;
                    entity.setIndex(index);
                }
            }
            newsList.clear();
            newsList.addAll(data);
        }

        adapter.notifyDataSetChanged();

        if (size > 0) {
            message = buildUpdateMessage(size);
        }

        // Clears the loading view and empty header as well as finishing the refresh, so this path
        // also works when the list was empty before.
        loadingView.onLoadingSucess();
        listView.removeHeaderView(emptyHeaderView);
        onRefreshFinished(message);

    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void showNotifyAnim(String message) {
        notifyText.setText(message);
        if (AppConfig.isNightMode) {
            notifyLayout.setBackgroundColor(ResourceUtils.getColor(R.color.dragdown_bg_night));
            notifyText.setTextColor(ResourceUtils.getColor(R.color.dragdown_font_night));
        } else {
            notifyLayout.setBackgroundColor(ResourceUtils.getColor(R.color.dragdown_bg_yellow_day));
            notifyText.setTextColor(ResourceUtils.getColor(R.color.dragdown_font_yellow_day));
        }

        notifyLayout.setAlpha(0.9f);

        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        PropertyValuesHolder enterHolder = PropertyValuesHolder.ofFloat("y", new float[]{-notifyLayout.getHeight(), 0.0F});
        PropertyValuesHolder stayHolder = PropertyValuesHolder.ofFloat("y", new float[]{0.0F, 0.0F});
        PropertyValuesHolder exitHolder = PropertyValuesHolder.ofFloat("y", new float[]{0.0F, -notifyLayout.getHeight()});

        ObjectAnimator enterAnim = ObjectAnimator.ofPropertyValuesHolder(notifyLayout, new PropertyValuesHolder[]{enterHolder});
        ObjectAnimator stayAnim = ObjectAnimator.ofPropertyValuesHolder(notifyLayout, new PropertyValuesHolder[]{stayHolder});
        ObjectAnimator exitAnim = ObjectAnimator.ofPropertyValuesHolder(notifyLayout, new PropertyValuesHolder[]{exitHolder});

        enterAnim.setDuration(300L);
        stayAnim.setDuration(600L);
        exitAnim.setDuration(300L);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                notifyLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                notifyLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                notifyLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // after() chains the three animators: enter, then stay, then exit.
        animatorSet.play(stayAnim).after(enterAnim);
        animatorSet.play(exitAnim).after(stayAnim);
        animatorSet.start();
    }

    /**
     * 切换网络 4g非wifi显示流量消耗提示
     *
     * @param context
     */
    private void showTrafficTip(Context context) {
        // Only for network type 2 while visible, and only while the player runs an item whose
        // position lies inside newsList; the toast shows that item's formatted file size, 0 if the
        // entry is null.
        if (NetworkUtils2.getNetworkType(context) == 2 && visibleToUser) {
            if (videoView.isPlaying() && playingPosition > -1 && playingPosition < newsList.size()) {
                NewsEntity curNewsEntity = newsList.get(playingPosition);
                int filesize = 0;
                if (curNewsEntity != null) {
                    filesize = curNewsEntity.getFilesize();
                }
                MToast.showToastVideo(ResourceUtils.getContext(), ResourceUtils.formatFileSize(filesize));
            }
        }
    }

    /**
     * 获取指定position的holder对象
     * @param position 索引值
     */
    private Object findHolder(int position) {
        // Adds 1 for the header row and subtracts the first visible position to get a child index;
        // item 4 with first visible row 3 is child 2. Returns the tag only for the three holder
        // types, else null; a position above the screen also gives null.
        Object tag = null;
        int postion = position + 1 - listView.getFirstVisiblePosition();
        if (postion >= 0) {
            // 获取指定索引值的view对象
            View view = listView.getChildAt(postion);
            if (view != null) {
                if (view.getTag() instanceof VideoListAdapter.VideoHolder) {
                    tag = view.getTag();
                } else if (view.getTag() instanceof VideoListAdapter.ContentHolder) {
                    tag = view.getTag();
                } else if (view.getTag() instanceof AdVideoHolder) {
                    tag = view.getTag();
                }
            }
        }
        return tag;
    }

    @Override
    public void update(Observable observable, Object data) {
        // data is cast to NotifyMsgEntity without a check. Code 17 reapplies the theme, -7 may
        // show the traffic tip, 166 clears and resets the channel, and 0 or 2 only redraw the
        // rows.
        NotifyMsgEntity msg = (NotifyMsgEntity)data;
        int notifyType = msg.getCode();
        if (notifyType == 17) {
            applyTheme();
            adapter.notifyDataSetChanged();
        } else if (notifyType == -7) {
            if (getActivity() != null && visibleToUser) {
                showTrafficTip(getActivity());
            }
        }else if(notifyType == 166){
            //刷新当前频道
            listView.stopRefresh();
            listView.stopLoadMore();
            this.newsList.clear();
            adapter.notifyDataSetChanged();
            presenter.reset();
            // Stores a time 10800000 ms (three hours) before now under the channel's
            // videoValidTime key.
            SpUtils.putLong(activity,titleInfo.getType()+"videoValidTime", System.currentTimeMillis() - 10800000L);
            listView.setPullLoadEnable(false);
            // reloadIfNeeded will load this channel on its next call while the fragment is
            // visible.
            needReload =true;
        }else if(notifyType == 0 || notifyType == 2){
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only the visible fragment of the top activity, outside full screen and with a player
        // view, handles rotation here.
        Activity topActivity = UserManager.getInstance().getTopActivity();
        if (activity == topActivity && visibleToUser && !VideoPlayerManager.getInstance(activity).isFullScreen() && videoView != null) {
            videoView.handleConfigurationChanged(newConfig);
            if (Configuration.ORIENTATION_PORTRAIT == newConfig.orientation) {
                if (portraitMode) {
                    // Subtracting 1 turns the visible ListView rows into newsList positions,
                    // because of the header.
                    int firstPosition = listView.getFirstVisiblePosition() - 1;
                    int lastPosition = listView.getLastVisiblePosition() - 1;
                    if (playingPosition <= lastPosition && playingPosition >= firstPosition) {
                        // Moves the shared player view from whatever holds it into the playing
                        // row's container, for either a video row or a video ad row.
                        if (findHolder(playingPosition) instanceof VideoListAdapter.VideoHolder) {
                            VideoListAdapter.VideoHolder holder = (VideoListAdapter.VideoHolder) findHolder(playingPosition);
                            if (holder != null) {
                                FrameLayout vp = holder.videoContainer;
                                if (vp != null) {
                                    ViewGroup parent = (ViewGroup) videoView.getParent();
                                    if (parent != null) {
                                        parent.removeAllViews();
                                    }
                                    vp.removeAllViews();
                                    vp.addView(videoView);
                                }
                            }
                        } else if (findHolder(playingPosition) instanceof AdVideoHolder) {
                            AdVideoHolder holder = (AdVideoHolder) findHolder(playingPosition);
                            if (holder != null) {
                                FrameLayout vp = holder.videoContainer;
                                if (vp != null) {
                                    ViewGroup parent = (ViewGroup) videoView.getParent();
                                    if (parent != null) {
                                        parent.removeAllViews();
                                    }
                                    vp.removeAllViews();
                                    vp.addView(videoView);
                                }
                            }
                        }
                    }
                } else {
                    // Returning to portrait after onPause forced it only re-enables resumeEnabled;
                    // the player is not put back into its row.
                    resumeEnabled = true;
                }
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Acts only for the visible, non-full-screen fragment whose tabPosition matches
        // VideoConstant.currentPosition. Normally it detaches and stops the player; after a
        // keep-playing request it skips that once and sets resumeEnabled again.
        if (visibleToUser && !VideoPlayerManager.getInstance(activity).isFullScreen() && tabPosition == VideoConstant.currentPosition) {
            if (resumeEnabled) {
                ViewGroup parent = (ViewGroup) videoView.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                Configuration configuration = this.getResources().getConfiguration();
                // Pausing in landscape forces portrait and records portraitMode false for the next
                // configuration change.
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    portraitMode = false;
                    if (getActivity() != null) {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                } else {
                    portraitMode = true;
                }

                videoView.stopPlayback();
                videoView.reset();
            } else {
                resumeEnabled = true;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the addObserver in onCreateView, so a destroyed fragment receives no more
        // notifications.
        NotifyCenter.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    /**
     * 释放视频播放View在当前列表中的Holder
     */
    private void releaseVideoView() {
        // Removes every child of the player's parent, not only the player, then stops and resets
        // it; while hidden it does nothing, so a background tab leaves the shared player alone
        // here.
        if (visibleToUser && videoView != null) {
            ViewGroup parent = (ViewGroup) videoView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            videoView.stopPlayback();
            videoView.reset();
        }
    }

    /**
     * With needReload set, loads whenever visible, and the flag is not cleared here; without it,
     * loads only when visible and the list is empty.
     */
    public void reloadIfNeeded() {
        if(needReload){
            if(visibleToUser){
                presenter.load();
            }
        }else if(!needReload && visibleToUser){
            if(newsList != null && newsList.size() == 0){
                presenter.load();
            }
        }
    }

    /**
     * Posts code 149 with a TabNewsIcon carrying status 0 and the two animation flags to every
     * NotifyCenter observer.
     */
    public void sendTabIconAnim(boolean iconAnim, boolean refreshAnim) {
        TabNewsIcon tabNewsIcon = new TabNewsIcon();
        tabNewsIcon.setStatusCode(0);
        tabNewsIcon.setChangsIconAnim(iconAnim);
        tabNewsIcon.setRefreshAnim(refreshAnim);
        NotifyMsgEntity msgEntity = new NotifyMsgEntity();
        msgEntity.setCode(149);
        msgEntity.setData(tabNewsIcon);
        NotifyCenter.getInstance().sendMessage(msgEntity);
    }



    /**
     * Does nothing while the fragment is hidden.
     */
    public void refreshIfVisible() {
        if(visibleToUser){
            presenter.refreshManually();
        }
    }

    /**
     * Only affects presenter.init, which runs on the first onCreateView, so it must be set before
     * then.
     */
    public void setIndex2(int index) {
        this.index = index;
    }
}

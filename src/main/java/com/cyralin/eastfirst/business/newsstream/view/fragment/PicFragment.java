/*
 * Shows a channel tab bar with the news list of the selected channel under it, and loads the
 * channel list on demand. A load starts with startAutoRefresh, which shows the loading view and,
 * after a delay, calls the list's autoRefresh. While no channels exist, the list's onRefresh
 * listener asks ChannelDataManager for them, and channelDataCallback builds the tab bar once and
 * switches to the saved or first channel. Each channel gets one NewsChannelView, made on first use
 * and cached in newsPages by type, and newsContainer holds only the current one. NotifyCenter
 * messages refresh the bar, mark pages for re-init or forward network changes, and the fragment
 * posts a tab icon message when it becomes visible.
 */
package com.cyralin.eastfirst.business.newsstream.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.prireno.toutiao.R;

import com.cyralin.common.base.BaseFragment;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.channel.view.adapter.ChannelAdapter;
import com.cyralin.eastfirst.business.channel.data.manager.ChannelDataManager;
import com.cyralin.eastfirst.business.channel.data.model.SecondChannelBean;
import com.cyralin.eastfirst.business.newsstream.view.page.NewsStreamState;
import com.cyralin.eastfirst.business.newsstream.view.widget.ChannelTabView;
import com.cyralin.eastfirst.business.newsstream.view.widget.NewsChannelView;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.domain.model.TabNewsIcon;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.view.fragemnt.ChannelSelectListener;
import com.cyralin.eastfirst.common.view.widget.LoadingView;
import com.cyralin.eastfirst.common.view.widget.NewsPreloadingView;
import com.cyralin.eastfirst.common.view.widget.xlistview.XListView;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.common.view.activity.MainActivity;
import com.cyralin.eastfirst.utils.helper.ActionReporter;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * The only constructor takes the activity and title info, so there is no no-arg constructor for
 * the framework to recreate this fragment with; the annotation silences that lint check.
 */
@SuppressLint("ValidFragment")
public class PicFragment extends BaseFragment implements Observer {
    private Activity activity;
    private ChannelDataManager channelLoader;
    private LinearLayout containerLayout; // 频道栏容器
    private LinearLayout newsContainer;
    private View rootView;
    private XListView listView;
    private LoadingView loadingView;
    private View emptyView;
    private NewsPreloadingView preloadingView;
    private TitleInfo titleInfo;
    /**
     * Written only by setUserVisibleHint; onCreateView reads it to decide whether to start the
     * first channel load.
     */
    private boolean isVisibleToUser; // 标记这个fragment 是否被可见了

    private ChannelTabView channelBar;
    /**
     * An empty or null list means "channels not loaded yet" everywhere in this class; a successful
     * callback replaces the whole list.
     */
    private List<SecondChannelBean> channels = new ArrayList<>();
    /**
     * Keyed by channel type; entries are never removed, so switching back to a channel reuses its
     * page, and onDestroy tears all of them down.
     */
    private Map<String, NewsChannelView> newsPages = new HashMap<>();

    /**
     * Cleared when setUserVisibleHint starts a load, so a later onCreateView doesn't start a
     * second one.
     */
    private boolean shouldAutoLoad = true;
    /**
     * Set by message 166 and consumed by onPageResumed, which refreshes once and clears it.
     */
    private boolean needReinit = false;
    /**
     * Set by showCurrentPage when the views don't exist yet; onCreateView then shows the page and
     * clears it.
     */
    private boolean pendingRefresh = false;

    /**
     * Chosen by buildChannelBar from the saved channel type; the load callback opens the channel
     * at this index.
     */
    private int selectedIndex = 0;
    /**
     * Null until the first switchChannel; setUserVisibleHint only reloads a page once this is set
     * and cached.
     */
    private String currentType = null;
    private String currentName = null;

    @SuppressLint("ValidFragment")
    public PicFragment(Activity activity, TitleInfo titleInfo) {
        this.activity = activity;
        this.titleInfo = titleInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and kept, so later onCreateView calls return the same
        // tree and the NewsChannelView cache stays valid.
        // 注册消息监听（onDestroy 移除，再次添加时重新注册）
        NotifyCenter.getInstance().addObserver(this);
        if (rootView == null) {
            initViews(inflater);
            // This runs only with the first inflation, so the list gets a single empty header.
            initListView(); // 初始化列表
        } // 只在第一次调用，以后都走rootView
        // The first automatic load at view creation needs all three: visible, not already started
        // by setUserVisibleHint, and no channels yet.
        if (isVisibleToUser && shouldAutoLoad && (channels == null || channels.size() <= 0)) {
            startAutoRefresh(); // 自动刷新频道
        }

        // Completes a showCurrentPage request that arrived before newsContainer existed.
        if (pendingRefresh) {
            showCurrentPage(); // 显示当前页面
            pendingRefresh = false;
        }

        return rootView;
    }

    private void initViews(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_pic_layout, null);
        listView = (XListView) rootView.findViewById(R.id.listview_content);
        containerLayout = (LinearLayout) rootView.findViewById(R.id.ll_container);
        newsContainer = (LinearLayout) rootView.findViewById(R.id.news_container);
        loadingView = (LoadingView) rootView.findViewById(R.id.loadingView);
        // Tapping the loading view, including in its no-network state, starts another load.
        loadingView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startAutoRefresh(); // 点击加载视图重新加载
            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser; // 标记这个fragment 是否被可见了
        // The tab icon message is posted only after AppConfig.startupDone is set.
        if (isVisibleToUser && AppConfig.startupDone) {
            notifyTabIcon(false, false); // 通知 tab 图标的变化
        }
        // Before the view exists, nothing below can run; onCreateView handles the deferred load
        // instead.
        if (rootView != null) {
            // On becoming visible again, the cached page of the current channel reloads its data
            // and is put back into the container.
            if (isVisibleToUser && currentType != null && newsPages.get(currentType) != null) {
                NewsChannelView newsChannelView = newsPages.get(currentType);
                newsChannelView.reloadData();
                switchChannel(currentType, currentName);
            }
            if (isVisibleToUser && (channels == null || channels.size() <= 0)) {
                // Marks the automatic load as started so onCreateView won't repeat it.
                shouldAutoLoad = false;
                startAutoRefresh(); // 自动刷新
            }

        }
    }

    @Override
    public void refreshPage() {
        // Picks the saved channel, or the first one when the saved value is "-1"; for example,
        // channels [a, b] with no saved value refresh page "a". A channel with no cached page is
        // skipped. needReinit is read but not cleared here.
        if (channels != null && channels.size() > 0) {
            String channelType = SpUtils.getString(ResourceUtils.getContext(), "second_channel_selected", "-1");
            if ("-1".equals(channelType)) {
                channelType = channels.get(0).getType();
            }
            NewsChannelView newsChannelView = newsPages.get(channelType);
            if (newsChannelView != null) {
                newsChannelView.loadFirstPage();
            }

            if (needReinit && newsChannelView != null) {
                newsChannelView.setmIsInited(true);
            }
        } else {
            startAutoRefresh();  // 频道为空时自动刷新
        }
    }

    /**
     * The list only serves as a pull-to-refresh surface for loading channels: its adapter holds no
     * news, load-more is off and onLoadMore does nothing.
     */
    private void initListView() {
        /*ChannelAdapter专用Adapter缺省数据*/
        ChannelAdapter emptyAdapter = new ChannelAdapter(activity);

        // 空视图
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.news_empty_view, null);
        preloadingView = (NewsPreloadingView) emptyView.findViewById(R.id.news_preloading_view);

        // The empty header carries the preloading view shown while channels load.
        listView.addHeaderView(emptyView);
        listView.setAdapter(emptyAdapter);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setAutoLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                ActionReporter.report("7", null); // 统计上报

                // Pull-to-refresh fetches channels only while none are loaded; after that, the
                // news pages do their own refreshing.
                if (channels == null || channels.size() <= 0) {
                    // Removing before adding keeps exactly one copy of the header in the list.
                    listView.removeHeaderView(emptyView);
                    listView.addHeaderView(emptyView);
                    requestChannels(); // 重新获取频道列表
                }
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    private void startAutoRefresh() {
        // Skipped while a pull refresh is running, so repeated taps or visibility changes don't
        // stack loads.
        if (listView != null && !listView.isPullRefreshing()) {
            listView.setVisibility(View.VISIBLE); // 设置列表可视
            loadingView.onLoading();
            // The refresh starts one second after the loading view appears; the header is re-added
            // only while no channels exist.
            loadingView.postDelayed(new Runnable() {
                public void run() {
                    if (channels == null || (channels.size() <= 0 && listView != null)) {
                        listView.removeHeaderView(emptyView);
                        listView.addHeaderView(emptyView);  // 如果没有缺省视图的话就先加载缺省视图
                    }
                    listView.autoRefresh(); // 自动刷新当前列表！
                }
            }, 1000);
        }
    }

    private void requestChannels() {
        // Made lazily on the first request and reused for later ones.
        if (channelLoader == null) {
            channelLoader = new ChannelDataManager(activity);
        }
        // 加载channels
        channelLoader.loadChannels(channelDataCallback);
    }

    private ChannelDataManager.ChannelDataCallback channelDataCallback = new ChannelDataManager.ChannelDataCallback() {
        @Override
        public void onChannelsLoaded(List<SecondChannelBean> result_new) {
            if (listView != null) {
                // Stopped on both outcomes so the pull header never stays animating.
                listView.stopRefresh(); // 停止 pulltorefresh 列表头动画
            }
            if (result_new != null && result_new.size() > 0) {
                channels = result_new;
                // Once channels exist, the list is hidden and the tab bar and news container take
                // its place.
                listView.setVisibility(View.GONE);// 将 底下列表隐藏
                /*首次进行创建*/
                if (containerLayout.getChildCount() == 0) { // 第一次 加载容器内的为0
                    containerLayout.addView(buildChannelBar());
                    containerLayout.setVisibility(View.VISIBLE);
                }

                switchChannel(channels.get(selectedIndex).getType(), channels.get(selectedIndex).getName());

            } else {
                // An empty result is handled like a failed request.
                showLoadFailure();
            }
        }

        @Override
        public void onChannelsFailed() {
            if (listView != null) {
                Resources resources = ResourceUtils.getContext().getResources();
                listView.showNotifyText(true, resources.getString(R.string.net_connect_failed_news));
                listView.stopRefresh();
            }
            showLoadFailure();
        }
    };

    /**
     * With no channels, the loading view switches to its no-network state, where a tap retries;
     * with channels already shown, only the empty header is dropped from the list.
     */
    private void showLoadFailure() {
        if (channels == null || channels.size() == 0) {
            loadingView.setVisibility(View.GONE);
            loadingView.onNonetwork();
        } else {
            listView.removeHeaderView(emptyView);
        }
    }

    private ChannelSelectListener channelClickListener = new ChannelSelectListener() {
        @Override
        public void onChannelSelected(String type, String name) {
            // When hosted by MainActivity, the activity is told through switchPageTrack before the
            // switch; NewsStreamState.selectedType then records the chosen type for shared use.
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).switchPageTrack(0);
            }
            NewsStreamState.selectedType = type;
            switchChannel(type, name);
        }

    };

    private View buildChannelBar() {
        ChannelTabView tempView; // 频道栏
        // Marks the saved channel as checked and remembers its index; for example, saved "b" in
        // [a, b, c] gives index 1. If the saved type is not in the list, nothing is checked and
        // selectedIndex keeps its old value.
        if (channels != null && channels.size() > 0) {
            String channelType = SpUtils.getString(ResourceUtils.getContext(), "second_channel_selected", "-1");
            if (!"-1".equals(channelType)) {
                for (int i = 0; i < channels.size(); i++) {
                    if (channelType.equals(channels.get(i).getType())) {
                        channels.get(i).setChecked(true);
                        selectedIndex = i;
                        break;
                    }
                }
            } else {
                selectedIndex = 0;
                channels.get(0).setChecked(true);
            }

            // An existing bar is refreshed and repositioned instead of being rebuilt, so its click
            // listener stays attached.
            if (channelBar != null) {
                channelBar.refresh();
                channelBar.setSelectedPosition(selectedIndex);
                NewsStreamState.selectedType = channels.get(selectedIndex).getType();
                tempView = channelBar;
            } else {
                channelBar = new ChannelTabView(activity, channels);
                channelBar.setChannelClickListener(channelClickListener);
                channelBar.setSelectedPosition(selectedIndex);
                NewsStreamState.selectedType = channels.get(selectedIndex).getType();
                tempView = channelBar;
            }
        } else {
            // With no channels, a bar is still made at position 0, but
            // NewsStreamState.selectedType is left as it was.
            channelBar = new ChannelTabView(activity, channels);
            channelBar.setChannelClickListener(channelClickListener);
            channelBar.setSelectedPosition(0);
            tempView = channelBar;
        }
        return tempView;
    }

    /**
     * Records the channel as current, gets its cached page or creates and caches one (the name is
     * set only on creation), initializes its content and makes it the container's only child.
     */
    private void switchChannel(String type, String name) {
        currentType = type;
        currentName = name;
        NewsChannelView targetNewsView;
        String targetName = currentName;
        if (newsPages.get(currentType) == null) {
            targetNewsView = new NewsChannelView(activity, titleInfo, currentType); // 第一次进入的时候
            targetNewsView.setName(targetName);
            newsPages.put(currentType, targetNewsView);
        } else {
            targetNewsView = newsPages.get(currentType); // 非第一次进入的时候
        }

        //容错
        if (targetNewsView != null) {
            targetNewsView.initContent();
        }

        // Detaching the previous page keeps it in newsPages for reuse when its channel is selected
        // again.
        newsContainer.removeAllViews();
        newsContainer.addView(targetNewsView);
        newsContainer.setVisibility(View.VISIBLE);

        // 无图模式切换后重新加载
        if (targetNewsView != null && targetNewsView.getIsNoImgChange()) {
            targetNewsView.refreshImages();
            targetNewsView.setIsNoImgChange(false);
        }

    }

    public void reloadCurrentPage() {
        showCurrentPage();
    }

    /**
     * Works like switchChannel for currentType, but sets no name and skips the no-image refresh;
     * without views it only sets pendingRefresh.
     */
    private void showCurrentPage() {
        if (newsContainer == null) { // 视图尚未创建时，等创建后再显示
            pendingRefresh = true;
        } else {
            NewsChannelView newsChannelView;
            if (newsPages.get(currentType) == null) {
                newsChannelView = new NewsChannelView(activity, titleInfo, currentType);
                newsPages.put(currentType, newsChannelView);
            } else {
                newsChannelView = newsPages.get(currentType);
            }
            // 容错
            if (newsChannelView != null) {
                newsChannelView.initContent();
            }
            if (newsContainer != null) {
                newsContainer.removeAllViews();
                newsContainer.addView(newsChannelView);
                newsContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    public String getCurrentType() {
        return currentType;
    }

    @Override
    public void update(Observable observable, Object data) {
        // Every message delivered here is cast to NotifyMsgEntity. Code 17 refreshes the tab bar,
        // 166 flags a re-init and updates every cached page, -3 forwards a network change to every
        // page, and other codes are ignored.
        int code = ((NotifyMsgEntity) data).getCode();
        switch (code) {
            case 17:
                if (channelBar != null) {
                    channelBar.refresh();
                }
                break;
            case 166:
                needReinit = true;
                for (NewsChannelView newsChannelView : newsPages.values()) {
                    if (newsChannelView != null) {
                        newsChannelView.onChannelUpdated(); // 重连
                    }
                }
                break;
            case -3:
                for (NewsChannelView newsChannelView : newsPages.values()) {
                    if (newsChannelView != null) {
                        newsChannelView.onNetworkChanged();  // 断网
                    }
                }
                break;
            default:
                break;
        }
    }

    public void onPageResumed() {
        boolean appReady = AppConfig.startupDone;
        // Nothing happens until AppConfig.startupDone is set. A pending re-init refreshes once and
        // clears the flag. Otherwise a load starts only when there are no channels.
        if (needReinit && appReady) {
            refreshPage();
            needReinit = false;
        } else if (!needReinit && appReady) {
            if (channels == null || channels.size() <= 0) {
                startAutoRefresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops receiving messages and tears down every cached page; the map itself is not
        // cleared.
        NotifyCenter.getInstance().deleteObserver(this);
        if (newsPages != null) {
            for (NewsChannelView newsChannelView : newsPages.values()) {
                if (newsChannelView != null) {
                    newsChannelView.onDestroyView();
                }
            }
        }
    }

    /**
     * Posts a TabNewsIcon with status 0 and the two animation flags as message 149. If it comes
     * back to this fragment's own update, that code falls to the default branch and is ignored.
     */
    public void notifyTabIcon(boolean isChangeTheme, boolean isRefreshUi) {
        TabNewsIcon tabNewsIcon = new TabNewsIcon();
        tabNewsIcon.setStatusCode(0);
        tabNewsIcon.setChangsIconAnim(isChangeTheme);
        tabNewsIcon.setRefreshAnim(isRefreshUi);
        NotifyMsgEntity notifyMsgEntity = new NotifyMsgEntity();
        notifyMsgEntity.setCode(149);
        notifyMsgEntity.setData(tabNewsIcon);
        NotifyCenter.getInstance().sendMessage(notifyMsgEntity);
    }

 }

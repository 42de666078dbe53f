/*
 * Shows one news tab that holds several second-level channels: a tab strip across the top and,
 * below it, the news view of the selected channel. The channel list is parsed from stored JSON
 * once, in the constructor. One NewsChannelView per channel type is created lazily and cached in
 * channelViews, so switching tabs reuses a view along with its state. Tab clicks, visibility
 * changes and reloadContent all end by putting a cached view into newsContainer. The fragment also
 * observes NotifyCenter messages to refresh the tabs and to pass channel or network changes to
 * every cached view, and it stops observing in onDestroy.
 */
package com.cyralin.eastfirst.business.newsstream.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.cyralin.eastfirst.statistics.ChannelReporter;
import com.cyralin.eastfirst.common.view.activity.MainActivity;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.helper.ActionReporter;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新闻Fragment----多个频道
 */
@SuppressLint("ValidFragment")
public class NewsMutiChannelFragment extends BaseFragment implements Observer {

    private Activity activity;
    private View rootView;
    private View emptyView;
    private XListView listView;
    private LoadingView loadingView;
    private LinearLayout tabContainer;
    private LinearLayout newsContainer;

    private NewsPreloadingView preloadingView;

    private ChannelTabView channelTabView;
    /**
     * Filled only by parseChannels. It is never null, and it is empty when no stored entry is
     * marked shown.
     */
    private List<SecondChannelBean> channelList = new ArrayList<>();
    private ChannelDataManager channelManager;

    /**
     * Cache of channel views keyed by channel type. Entries live until onDestroy releases them.
     */
    private Map<String, NewsChannelView> channelViews = new HashMap<>();
    private TitleInfo titleInfo;
    /**
     * Last value passed to setUserVisibleHint; onCreateView reads it to decide on an initial
     * refresh.
     */
    private boolean isVisibleToUser;
    /**
     * Cleared once setUserVisibleHint has requested a refresh, so onCreateView does not request
     * one again.
     */
    private boolean needLoad = true;
    /**
     * Set by notification 166 and consumed by onVisibilityChanged; refreshSelectedChannel reads it
     * to mark the channel view as initialized.
     */
    private boolean hasChannelUpdate = false;
    private boolean pendingReload = false;  // 当newsContainer未就绪时，标记需要重载
    /**
     * Index into channelList of the checked tab, set from the saved type or from a tab click.
     */
    private int selectedIndex = 0;
    /**
     * Type and name of the channel last shown; setUserVisibleHint and ensureContentView rebuild
     * the content from these.
     */
    private String currentType = null;
    private String currentName = null;

    @SuppressLint("ValidFragment")
    public NewsMutiChannelFragment(Activity activity, TitleInfo info) {
        this.activity = activity;
        this.titleInfo = info;
        parseChannels();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only once, so this fragment's views survive being detached and
        // reattached. The empty view and tabs below are set up again on every call, and so is the
        // observer, which onDestroy removes.
        NotifyCenter.getInstance().addObserver(this);
        if (rootView == null) {
            initView(inflater);
        }
        initEmptyView();
        showChannelTabs();
        // An initial refresh runs only when the tab is visible, setUserVisibleHint has not already
        // asked for one, and there are no channels.
        if (isVisibleToUser && needLoad && (channelList == null || channelList.size() <= 0)) {
            requestRefresh();
        }
        // 容器就绪前请求过重载，在此补做
        if (pendingReload) {
            // newsContainer exists by now because initView ran above, so the deferred reload can
            // run.
            ensureContentView();
            pendingReload = false;
        }
        return rootView;
    }


    private void initView(LayoutInflater inflater) {
        // Inflated without a parent; onCreateView returns it and the framework attaches it.
        rootView = inflater.inflate(R.layout.fragment_pic_layout, null);
        listView = (XListView) rootView.findViewById(R.id.listview_content);
        tabContainer = (LinearLayout) rootView.findViewById(R.id.ll_container);
        newsContainer = (LinearLayout) rootView.findViewById(R.id.news_container);
        loadingView = (LoadingView) rootView.findViewById(R.id.loadingView);
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the loading view retries through the same delayed refresh path.
                requestRefresh();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // The tab icon message goes out only after startup is done, with both animations off.
        if (isVisibleToUser && AppConfig.startupDone) {
            sendTabIconAnim(false, false);
        }
        // Before the first onCreateView, this method only records visibility.
        if (rootView != null) {
            if (isVisibleToUser && currentType != null && channelViews.get(currentType) != null) {
                NewsChannelView view = channelViews.get(currentType);
                // Reloads the cached view of the last channel and puts it back in the container.
                view.reloadData();
                loadChannel(currentType, currentName);
            }

            if (isVisibleToUser && (channelList == null || channelList.size() <= 0)) {
                needLoad = false;
                requestRefresh();
            }
        }
    }

    /**
     * 刷新当前选中频道的列表数据
     */
    @Override
    public void refreshSelectedChannel() {
        if (channelList != null && channelList.size() > 0) {
            // A saved type of "-1" means nothing was saved, so the first channel is used. A saved
            // type with no cached view loads nothing here.
            String type = SpUtils.getString(ResourceUtils.getAppContext(), "second_channel_selected", "-1");
            if ("-1".equals(type)){
                type = channelList.get(0).getType();
            }
            NewsChannelView channelView = channelViews.get(type);
            if (channelView != null) {
                channelView.loadFirstPage();
            }

            if (hasChannelUpdate && channelView != null) {
                // A pending channel update marks that view as initialized; hasChannelUpdate itself
                // is cleared only by onVisibilityChanged.
                channelView.setmIsInited(true);
            }
        } else {
            requestRefresh();
        }
    }

    /**
     * 初始化空白页
     */
    private void initEmptyView() {
        ChannelAdapter adapter = new ChannelAdapter(activity);
        // Removes the previous header first, so repeated calls leave exactly one placeholder
        // header.
        if (emptyView != null) {
            listView.removeHeaderView(emptyView);
        }
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.news_empty_view, null);
        preloadingView = (NewsPreloadingView) emptyView.findViewById(R.id.news_preloading_view);
        listView.addHeaderView(emptyView);
        listView.setAdapter(adapter);
        // Pull-to-refresh is on and load-more is off; this list only carries the placeholder shown
        // while channels are missing.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setAutoLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                ActionReporter.report("7", null);
                // With no channels, removing and re-adding the header shows the placeholder again,
                // and the tabs are drawn again.
                if (channelList == null || channelList.size() <= 0) {
                    //假数据占位
                    listView.removeHeaderView(emptyView);
                    listView.addHeaderView(emptyView);
                    //显示频道TAB
                    showChannelTabs();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    private void requestRefresh() {
        // Skips while a pull refresh is already running.
        if (listView != null && !listView.isPullRefreshing()) {
            listView.setVisibility(View.VISIBLE);
            loadingView.onLoading();
            // After 1000 ms the placeholder is re-added when there are no channels, and an
            // automatic refresh starts.
            loadingView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (channelList == null || (channelList.size() <= 0 && listView != null)) {
                        //假数据占位
                        listView.removeHeaderView(emptyView);
                        listView.addHeaderView(emptyView);
                    }
                    listView.autoRefresh();
                }
            }, 1000);
        }
    }

    /**
     * 显示频道TAB
     */
    private void showChannelTabs() {
        if (listView != null) {
            // Stops any running refresh and hides the placeholder list before the tabs and channel
            // content take its place.
            listView.stopRefresh();
        }
        listView.setVisibility(View.GONE);
        // The tab view is added only once; later calls reuse the strip already in tabContainer.
        if (tabContainer.getChildCount() == 0) {
            tabContainer.addView(createChannelTabView());
            tabContainer.setVisibility(View.VISIBLE);
        }
        // Guards the empty-list case, where selectedIndex 0 is not a valid index.
        if (selectedIndex < channelList.size()) {
            loadChannel(channelList.get(selectedIndex).getType(), channelList.get(selectedIndex).getName());
        }
    }

    /**
     * 数据为空处理
     */
    private void handleEmptyState() {
        // With no channels, the loading view is hidden and put in its no-network state; otherwise
        // the placeholder header is removed.
        if (channelList == null || channelList.size() == 0) {
            loadingView.setVisibility(View.GONE);
            loadingView.onNonetwork();
        } else {
            listView.removeHeaderView(emptyView);
        }
    }

    private View createChannelTabView() {
        ChannelTabView tabView;
        if (channelList != null && channelList.size() > 0) {
            // Restores the saved selection by type. With channels [a, b, c] and saved "b", entry 1
            // is checked and selectedIndex becomes 1. A saved type not in the list checks nothing
            // and keeps the previous selectedIndex.
            String type = SpUtils.getString(ResourceUtils.getAppContext(), "second_channel_selected", "-1");
            if (!"-1".equals(type)) {
                for (int i = 0; i < channelList.size(); i++) {
                    if (type.equals(channelList.get(i).getType())) {
                        channelList.get(i).setChecked(true);
                        selectedIndex = i;
                        break;
                    }
                }
            } else {
                selectedIndex = 0;
                channelList.get(0).setChecked(true);
            }
            // An existing tab view is refreshed and reselected rather than rebuilt, and
            // NewsStreamState.selectedType follows the selection.
            if (channelTabView != null) {
                channelTabView.refresh();
                channelTabView.setSelectedPosition(selectedIndex);
                NewsStreamState.selectedType = channelList.get(selectedIndex).getType();
                tabView = channelTabView;
            } else {
                channelTabView = new ChannelTabView(activity, channelList);
                channelTabView.setChannelClickListener(channelSelectListener);
                channelTabView.setSelectedPosition(selectedIndex);
                NewsStreamState.selectedType = channelList.get(selectedIndex).getType();
                tabView = channelTabView;
            }
        } else {
            // With no channels, a tab view over the empty list is still created, and
            // NewsStreamState.selectedType is left as it was.
            channelTabView = new ChannelTabView(activity, channelList);
            channelTabView.setChannelClickListener(channelSelectListener);
            channelTabView.setSelectedPosition(0);
            tabView = channelTabView;
        }
        return tabView;
    }

    private ChannelSelectListener channelSelectListener = new ChannelSelectListener() {
        @Override
        public void onChannelSelected(String type, String name) {
            ChannelReporter.reportChannelSelect(type, name);
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).switchPageTrack(0);
            }
            NewsStreamState.selectedType = type;
            // A type not in channelList keeps the old selectedIndex, while the channel still
            // loads.
            for (int i = 0; i < channelList.size(); i++) {
                if (type.equals(channelList.get(i).getType())) {
                    selectedIndex = i;
                    break;
                }
            }
            loadChannel(type, name);
        }
    };

    private void loadChannel(String type, String name) {
        currentType = type;
        currentName = name;
        NewsChannelView channelView;
        String channelName = currentName;
        // Views are created once per type and then reused, so a channel keeps its loaded content
        // across tab switches; initContent still runs on every switch.
        if (channelViews.get(type) == null) {
            channelView = new NewsChannelView(activity, titleInfo, type, channelName);
            channelView.setName(channelName);
            channelViews.put(type, channelView);
        } else {
            channelView = channelViews.get(type);
        }
        if (channelView != null) {
            channelView.initContent();
        }
        // Needs newsContainer from initView. The container only ever holds the current channel's
        // view.
        newsContainer.removeAllViews();
        newsContainer.addView(channelView);
        newsContainer.setVisibility(View.VISIBLE);
        // A view flagged for an image-mode change redraws its images once and then clears the
        // flag.
        if (channelView != null && channelView.getIsNoImgChange()) {
            channelView.refreshImages();
            channelView.setIsNoImgChange(false);
        }
    }

    /**
     * 重新加载当前频道内容；容器未就绪时延后到 onCreateView 中处理
     */
    public void reloadContent() {
        // Before the views exist, the reload is only flagged, and onCreateView performs it later.
        if (newsContainer == null) {
            pendingReload = true;
            return;
        }
        ensureContentView();
    }

    /**
     * 在 newsContainer 已就绪的情况下填充内容
     */
    private void ensureContentView() {
        NewsChannelView channelView;
        // Same lookup-or-create step as loadChannel, using the last currentType and currentName,
        // but without the name setter or the image refresh.
        if (channelViews.get(currentType) == null) {
            channelView = new NewsChannelView(activity, titleInfo, currentType, currentName);
            channelViews.put(currentType, channelView);
        } else {
            channelView = channelViews.get(currentType);
        }
        if (channelView != null) {
            channelView.initContent();
        }
        if (newsContainer != null) {
            newsContainer.removeAllViews();
            newsContainer.addView(channelView);
            newsContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取当前显示的 channelView 的 type
     */
    public String getCurrentType() {
        return currentType;
    }

    @Override
    public void update(Observable o, Object topic) {
        // Every topic is cast to NotifyMsgEntity. Codes other than the three below are ignored,
        // including 149, which this fragment sends itself.
        NotifyMsgEntity notifyMsgEntity = (NotifyMsgEntity) topic;
        int code = notifyMsgEntity.getCode();
        switch (code) {
            case 17:
                if (channelTabView != null) {
                    channelTabView.refresh();
                }
                break;
            case 166:
                hasChannelUpdate = true;
                for (NewsChannelView channelView : channelViews.values()) {
                    if (channelView != null) {
                        channelView.onChannelUpdated();
                    }
                }
                break;
            case -3:
                for (NewsChannelView channelView : channelViews.values()) {
                    if (channelView != null) {
                        channelView.onNetworkChanged();
                    }
                }
                break;
        }
    }

    /**
     * 数据就绪时，按频道更新状态或空数据状态刷新
     */
    public void onVisibilityChanged() {
        // Nothing happens until startup is done; a pending channel update takes priority over
        // refetching an empty list.
        boolean isDataReady = AppConfig.startupDone;

        if (hasChannelUpdate && isDataReady) {
            refreshSelectedChannel();
            hasChannelUpdate = false;
        } else if (!hasChannelUpdate && isDataReady) {
            //若二级频道数据为空，则重新获取
            if (channelList == null || channelList.size() <= 0) {
                requestRefresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops receiving notifications, then lets each cached channel view release its resources.
        NotifyCenter.getInstance().deleteObserver(this);
        //fragment销毁前释放资源
        if (channelViews != null) {
            for (NewsChannelView channelView : channelViews.values()) {
                if (channelView != null) {
                    channelView.onDestroyView();
                }
            }
        }
    }

    /**
     * tab按钮上的新闻动画和刷新动画
     *
     * @param showChsNewsAni 是否显示图标切换动画
     * @param showRefreshAni 是否显示刷新动画
     */
    public void sendTabIconAnim(boolean showChsNewsAni, boolean showRefreshAni) {
        // Builds a code-149 message carrying the tab icon flags and posts it through NotifyCenter.
        TabNewsIcon mTabNewsIcon = new TabNewsIcon();
        mTabNewsIcon.setStatusCode(0);
        mTabNewsIcon.setChangsIconAnim(showChsNewsAni);
        mTabNewsIcon.setRefreshAnim(showRefreshAni);
        NotifyMsgEntity mNotifyMsgEntity = new NotifyMsgEntity();
        mNotifyMsgEntity.setCode(149);
        mNotifyMsgEntity.setData(mTabNewsIcon);
        NotifyCenter.getInstance().sendMessage(mNotifyMsgEntity);
    }


    /**
     * 取出二级频道的参数，并存储到二级频道list中
     */
    private void parseChannels() {
        // The stored value is a JSON array of objects with show, type and name; only entries with
        // show true become channels, in stored order.
        String secondCloumn = SpUtils.getString(ResourceUtils.getAppContext(), "second_cloumns", "");
        try {
            if (secondCloumn != null) {
                JSONArray jsonArray = new JSONArray(secondCloumn);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    boolean show = jsonObject.getBoolean("show");
                    if (show) {
                        SecondChannelBean channelBean = new SecondChannelBean();
                        channelBean.setType(jsonObject.getString("type"));
                        channelBean.setName(jsonObject.getString("name"));
                        channelList.add(channelBean);
                    }
                }
            } else {
                // A null stored value yields a single default channel, already checked.
                SecondChannelBean channelBean = new SecondChannelBean();
                channelBean.setChecked(true);
                channelBean.setName("即時");
                channelBean.setType("dawanqu");
                channelList.add(channelBean);
            }
        } catch (Exception e) {
            // Any parse failure, such as text that is not a JSON array or an entry missing a key,
            // keeps the entries added so far and appends the same default channel.
            e.printStackTrace();
            SecondChannelBean channelBean = new SecondChannelBean();
            channelBean.setChecked(true);
            channelBean.setName("即時");
            channelBean.setType("dawanqu");
            channelList.add(channelBean);
        }
    }
}

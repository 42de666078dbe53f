/*
 * Shows a two-pane picker: a left menu of first-level categories and a right paged list of
 * second-level entries for the selected one, each taken from DongFangHaoManager's cache or
 * requested through DongFangHaoPresenter. onCreate binds views, builds the presenter, wires both
 * lists and two LoadingStateViews, then refresh asks for the first level. onFirstLevelLoaded picks
 * a category, and loadSecondLevelData either fills the list from cache or requests it. The
 * presenter callbacks onSecondLevelLoaded, showRedBagReceivedDialog (network-failure toast) and
 * onLoadFinished touch the list only when their pinyin matches currentFirstLevel. Each of them
 * calls showLoading, which moves the page-wide loadingView out of state 1 once per refresh,
 * guarded by loadRequested.
 */
package com.cyralin.eastfirst.business.channel.view.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.Finder;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.channel.core.adapter.ContentAdapter;
import com.cyralin.eastfirst.business.channel.core.adapter.MenuAdapter;
import com.cyralin.eastfirst.business.channel.core.contract.DongFangHaoContract;
import com.cyralin.eastfirst.business.channel.core.contract.presenter.DongFangHaoPresenter;
import com.cyralin.eastfirst.business.channel.data.manager.DongFangHaoManager;
import com.cyralin.eastfirst.business.channel.data.model.DongFangHaoSubscribeFirstLevelInfo;
import com.cyralin.eastfirst.business.channel.data.model.DongFangHaoSubscribeSecondLevelInfo;
import com.cyralin.eastfirst.business.channel.newschannel.manager.ChannelDataManager2;
import com.cyralin.eastfirst.business.channel.view.widget.LoadingStateView;
import com.cyralin.eastfirst.business.channel.view.widget.LoadingStateView.DetailCallback;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.common.view.widget.xlistview.XListView;
import com.cyralin.eastfirst.utils.DrawableUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.UserManager;

import java.util.List;

/**
 * 东方号精选页面
 */

public class DongFangHaoJingXuanActivity extends BaseActivity implements DongFangHaoContract.View2, LoadingStateView.DetailCallback {


    /* 二级列表 */
    @BindView(R.id.detail_layout_root)
    protected ViewGroup mDetailListviewHolder;


    @BindView(R.id.detail_list_holder)
    protected ViewGroup mDetaillistviewContent;

    /* 顶部titleBar */
    @BindView(R.id.titleBar)
    protected TitleBar mTitleBar;

    //左侧菜单列表
    private ListView menuListView;
    //内容列表
    private XListView contentListView;
    //跟布局
    private LinearLayout rootLayout;

    /**
     * loadingView covers the whole page through this activity's callbacks, so its reset reruns
     * refresh; detailView covers only the second-level pane and its reset retries
     * loadSecondLevelData.
     */
    private LoadingStateView loadingView;
    private LoadingStateView detailView;
    //当前一级分⻚
    private DongFangHaoSubscribeFirstLevelInfo currentFirstLevel;
    //一级列表
    private MenuAdapter menuAdapter;
    //二级列表
    private ContentAdapter contentAdapter;
    //搜索按钮
    private LinearLayout searchLayout;
    //搜索内容
    private TextView searchText;
    /* 标记是否已处理过二级列表的加载结果 */
    private boolean loadRequested;
    /**
     * 左侧菜单点击
     */
    private AdapterView.OnItemClickListener menuItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Reads the category from the manager's list rather than the adapter; with 4
            // categories, positions 0 to 3 pass the bounds check and anything else is ignored.
            List<DongFangHaoSubscribeFirstLevelInfo> list = DongFangHaoManager.getInstance().getFirstLevelList();
            if (null == list || list.size() == 0) {
                return;
            }
            if (position < 0 || position > list.size() - 1) {
                return;
            }
            DongFangHaoSubscribeFirstLevelInfo temp = list.get(position);
            if (null != temp) {
                currentFirstLevel = temp;
                //状态修改
                menuAdapter.setSelectedPosition(position);
                menuAdapter.notifyDataSetChanged();

                List<DongFangHaoSubscribeSecondLevelInfo> infos = temp.getSub_list();
                // When the category carries its own sub_list, that list is shown directly and
                // scrolled to the top; otherwise loading goes through loadSecondLevelData and the
                // adapter is given null afterwards.
                if (null == infos || infos.size() == 0) {
                    loadSecondLevelData();//尝试加载二级源
                    contentAdapter.setData(null);
                    contentAdapter.notifyDataSetChanged();
                } else {
                    contentListView.stopRefresh();
                    contentAdapter.setData(infos);
                    contentAdapter.notifyDataSetChanged();
                    contentListView.setSelection(0);
                    detailView.setState(2);
                }
                //根据是否有更多数据状态,
                if (temp.isNoMoreData()) {
                    contentListView.stopLoadMore();
                    contentListView.setPullLoadEnable(false);
                }

                // Sets the load-more footer from the adapter's row count; see updateLoadMoreState.
                updateLoadMoreState();
            }
        }
    };

    /**
     * 搜索按钮点击
     */
    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the search layout has this listener, so any other id does nothing.
            switch (v.getId()) {
                case R.id.layout_search:
                    openSearch();
                    break;
            }
        }
    };

    @Override
    public void setPresenter(Object presenter) {
        this.bindPresenter((DongFangHaoContract.Presenter) presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is chosen before setContentView so the inflated layout uses day or night
        // styles.
        if (AppConfig.isNightMode) {
            setTheme(R.style.account_parent_night);
        } else {
            setTheme(R.style.account_parent_day);
        }
        setContentView(R.layout.activity_dongfanghao_jingxuan);
        ResourceUtils.setStatusBar(this);
        // Binding has to come before readWakeAppType, which uses mTitleBar and hands
        // mDetailListviewHolder and mDetaillistviewContent to detailView.
        new DongFangHaoJingXuanActivity$$ViewBinder<DongFangHaoJingXuanActivity>().bind(Finder.VIEW, this, getWindow().getDecorView());
        // The presenter must exist before refresh calls loadFirstLevel.
        initPresenter();
        // This builds loadingView, which refresh uses on the next line.
        readWakeAppType();
        refresh();
        // 夜间模式
        updateTheme();
    }

    private void initPresenter() {
        presenter = null;
        presenter = new DongFangHaoPresenter(DongFangHaoJingXuanActivity.this, this);
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Clearing the flag lets the next handled second-level result move loadingView out of
        // state 1 again.
        loadRequested = false;
        loadingView.setState(1);
        presenter.loadFirstLevel();
    }

    private DongFangHaoPresenter presenter;

    @Override
    public void readWakeAppType() {
        initTitleBar();
        menuListView = (ListView) findViewById(R.id.listview_menu);
        menuListView.setOnItemClickListener(menuItemClickListener);
        // The adapter receives the manager's list here; onFirstLevelLoaded later only calls
        // notifyDataSetChanged and never sets new data.
        menuAdapter = new MenuAdapter(context, DongFangHaoManager.getInstance().getFirstLevelList(), R.layout.item_subscribe_menu);
        menuListView.setAdapter(menuAdapter);
        initListView();
        searchLayout = (LinearLayout) findViewById(R.id.layout_search);
        searchLayout.setOnClickListener(searchClickListener);
        rootLayout = (LinearLayout) findViewById(R.id.layout_root);
        searchText = (TextView) findViewById(R.id.tv_search);
        loadingView = new LoadingStateView(this, this);
        // Unlike loadingView, this view's reset retries only the second level of the current
        // category, not the whole page.
        detailView = new LoadingStateView(this, new DetailCallback() {
            @Override
            public ViewGroup getRootLayout() {
                return mDetailListviewHolder;
            }

            @Override
            public ViewGroup getContentHolder() {
                return mDetaillistviewContent;
            }

            @Override
            public void onDetailReset() {
                loadSecondLevelData();
            }
        });
        // Both views are initialised after both are constructed.
        loadingView.init();
        detailView.init();//加载动画初始化
    }

    private void initListView() {
        contentListView = (XListView) findViewById(R.id.listview_content);
        contentAdapter = new ContentAdapter(context, null);
        contentListView.setAdapter(contentAdapter);
        // Pull-to-refresh is off, so onRefresh stays empty; paging happens only through load more.
        contentListView.setPullRefreshEnable(false);
        contentListView.setPullLoadEnable(true);
        contentListView.setAutoLoadEnable(true);

        // 设置列表监听器
        contentListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Asks the presenter again for the selected category's second level, keyed by its
                // pinyin.
                presenter.loadSecondLevel(currentFirstLevel.getMaintype_pinyin());// 加载二级源
            }
        });
        // Sets the initial footer state from the freshly created adapter.
        updateLoadMoreState();

    }


    /**
     * 初始化列表数据
     */
    private void loadSecondLevelData() {
        // Stays true unless a request is sent, so stopRefresh runs when cached rows are shown or
        // no category is selected.
        boolean isStopRefresh = true;
        if (null != currentFirstLevel) {

            List<DongFangHaoSubscribeSecondLevelInfo> second_list = DongFangHaoManager.getInstance().getSecondLevelList(currentFirstLevel.getMaintype_pinyin());

            if (null == second_list || second_list.size() == 0) {
                presenter.loadSecondLevel(currentFirstLevel.getMaintype_pinyin());
                // Before the first result is handled, the page-wide loadingView is already in
                // state 1 from refresh, so detailView shows state 1 only on later loads.
                if (loadRequested) {
                    detailView.setState(1);
                }
                isStopRefresh = false;
            } else {
                contentAdapter.setData(second_list);
                contentAdapter.notifyDataSetChanged();
                updateLoadMoreState();
                detailView.setState(2);
                // A cache hit counts as a handled result too, so the page loader leaves state 1
                // here.
                showLoading();
            }
        }
        if (isStopRefresh) {
            contentListView.stopRefresh();
        }
    }


    /**
     * 首次收到二级列表结果时更新全局加载状态
     */
    private void showLoading() {
        // One-shot per refresh: only the first handled result sets loadingView to state 2.
        if (!loadRequested) {
            loadRequested = true;
            loadingView.setState(2);
        }
    }

    /**
     * The body is empty; the presenter field is set only by initPresenter.
     */
    public void bindPresenter(DongFangHaoContract.Presenter presenter) {
    }

    @Override
    public void onFirstLevelLoaded(List<DongFangHaoSubscribeFirstLevelInfo> list) {

        // An empty or null result returns early and leaves loadingView in state 1.
        if (null == list || list.size() == 0) {
            return;
        }

        // An existing selection survives a refresh; only the first load defaults to entry 0.
        if (null == currentFirstLevel) {
            currentFirstLevel = list.get(0);
        }
        menuAdapter.notifyDataSetChanged();
        loadSecondLevelData();
    }

    @Override
    public void unregisterEventBusOnce() {
        // Sets the page-wide view to state 3, the same as showRetryView.
        if (null != loadingView) {
            loadingView.setState(3);
        }
    }

    @Override
    public void showRetryView() {
        if (null != loadingView) {
            loadingView.setState(3);
        }
    }

    @Override
    public void onSecondLevelLoaded(List<DongFangHaoSubscribeSecondLevelInfo> list, String pinyin) {
        // Results for another category skip the list update but still call showLoading.
        if (isCurrentCategory(pinyin)) {
            // The list passed in is replaced by the manager's cached list for the same pinyin.
            list = DongFangHaoManager.getInstance().getSecondLevelList(pinyin);
            contentAdapter.setData(list);
            contentAdapter.notifyDataSetChanged();
            contentListView.stopRefresh();
            updateLoadMoreState();
            detailView.setState(2);
        }
        showLoading();
    }

    /**
     * 是否是当前的分类
     */
    private boolean isCurrentCategory(String pinyin) {
        // 先检验pinyin，一致才算相等。
        if (null != currentFirstLevel && currentFirstLevel.getMaintype_pinyin().equals(pinyin)) {
            return true;
        }
        // 尚未选定一级分类时也算当前分类
        if (null == currentFirstLevel) {
            return true;
        }
        return false;
    }


    /**
     * 二级列表加载失败，提示网络错误
     */
    @Override
    public void showRedBagReceivedDialog(String pinyin) {
        if (isCurrentCategory(pinyin)) {
            contentListView.stopRefresh();
            updateLoadMoreState();
            ResourceUtils.showToast(ResourceUtils.getString(R.string.net_connect_failed));
            List<DongFangHaoSubscribeSecondLevelInfo> second_list = DongFangHaoManager.getInstance().getSecondLevelList(currentFirstLevel.getMaintype_pinyin());
            // If cached rows exist they stay visible with the toast; state 3 is shown only when
            // there is nothing to show.
            if (second_list == null || second_list.size() == 0) {
                detailView.setState(3);
            }
        }
        showLoading();
    }


    @Override
    public void onLoadFinished(String pinyin) {
        if (isCurrentCategory(pinyin)) {
            contentListView.stopRefresh();
            contentListView.stopLoadMore();//停止加载更多控件
            // Once the presenter reports the end, the footer is hidden until updateLoadMoreState
            // runs again.
            contentListView.setPullLoadEnable(false);//不需要展示更多控件
            detailView.setState(2);
        }
        showLoading();
    }

    @Override
    public void updateTheme() {
        //titleBar
        mTitleBar.updateNightView();
        if (AppConfig.isNightMode) {
            rootLayout.setBackgroundColor(context.getResources().getColor(R.color.common_bg_white_night));
            searchText.setTextColor(context.getResources().getColor(R.color.subscribe_seaech_txt_night));
            searchText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_search_black), null, null, null);
            // The search box background is a rounded rectangle with a 30dp corner radius converted
            // to pixels.
            GradientDrawable shapeBg = DrawableUtils.getRoundRectDrawable(getResources().getColor(R.color.color_292929), ResourceUtils.dip2px(30));
            searchLayout.setBackgroundDrawable(shapeBg);
        } else {
            rootLayout.setBackgroundColor(context.getResources().getColor(R.color.common_bg_white_day));
            searchText.setTextColor(context.getResources().getColor(R.color.subscribe_seaech_txt_day));
            searchText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_search_light), null, null, null);
            GradientDrawable shapeBg = DrawableUtils.getRoundRectDrawable(getResources().getColor(R.color.color_21), ResourceUtils.dip2px(30));
            searchLayout.setBackgroundDrawable(shapeBg);
        }
        // Both adapters and both loading views are redrawn so existing rows and placeholders pick
        // up the new theme.
        contentAdapter.notifyDataSetChanged();
        menuAdapter.notifyDataSetChanged();
        loadingView.updateTheme();
        detailView.updateTheme();

    }

    private void initTitleBar() {
        mTitleBar.setTitelText(getString(R.string.dongfanghao_ft));
        mTitleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                onBackPressed();
            }
        });
        // A user level of 3 or more shows the second left button; level 2 or below leaves it as it
        // was.
        if (UserManager.getInstance().getLevel() > 2) {
            mTitleBar.showLeftSecondBtn(true);
        }
    }


    /**
     * 返回时使用滑出动画
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide animation as the activity is finished by super.onBackPressed.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows each time the page comes back to the foreground.
        notifyContentChanged();
        // A logged-out user's pending subscription is discarded.
        if (!LoginHelper.getInstance(ResourceUtils.getContext()).isLogin()) {
            DongFangHaoManager.getInstance().setPendingSubscribe((DongFangHaoManager.PendingSubscribe) null);
        }
    }

    @Override
    protected void onNotifyMessage(NotifyMsgEntity msg) {
        int messageCode = msg.getCode();
        // Code 0 rebuilds the presenter, clears the cache and reloads from scratch, marks the
        // channel data for refresh, then handles any pending subscription.
        if (messageCode == 0) {
            initPresenter();
            DongFangHaoManager.getInstance().clearCache();//清空缓存
            reload();
            ChannelDataManager2.getInstance().setNeedRefresh(true);
            loadPendingSubscribe();//检查是否有待处理的数据
        } else if (messageCode == 17 || messageCode == 11) {
            // 夜间模式
            if (AppConfig.isNightMode) {
                setTheme(R.style.account_parent_night);
            } else {
                setTheme(R.style.account_parent_day);
            }
            updateTheme();
            initTitleBar();
        }
    }

    /**
     * 处理待订阅的东方号
     */
    private void loadPendingSubscribe() {
        DongFangHaoManager.PendingSubscribe mPendSubscribe = DongFangHaoManager.getInstance().getPendingSubscribe();
        if (null != mPendSubscribe) {
            DongFangHaoSubscribeSecondLevelInfo second = mPendSubscribe.getSecondLevelInfo();
            if (null != second) {
                // The pending entry is cleared before subscribing, so it is processed only once.
                DongFangHaoManager.getInstance().setPendingSubscribe((DongFangHaoManager.PendingSubscribe) null);
                DongFangHaoManager.getInstance().subscribe(second, this, false, null, contentAdapter);
            }
        }
    }

    private void onEmptyHook() {
    }

    /**
     * 打开东方号搜索
     */
    private void openSearch() {
        Intent searchItent = new Intent(this, DongFangHaoSearchActivity.class);
        context.startActivity(searchItent);
    }

    public void reload() {
        refresh();
    }

    public void notifyContentChanged() {
        if (contentAdapter != null) {
            contentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public ViewGroup getRootLayout() {
        return rootLayout;
    }

    @Override
    public ViewGroup getContentHolder() {
        // Looks the holder up on every call instead of keeping a field.
        return (LinearLayout) findViewById(R.id.layout_content);
    }

    @Override
    public void onDetailReset() {
        // A reset from the page-wide loader reruns the full refresh, first level included.
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cached categories are dropped on destroy, so the next open fetches them again.
        DongFangHaoManager.getInstance().clearCache();
    }

    private void updateLoadMoreState() {

        contentListView.stopLoadMore();//停止加载更多控件
        // Seven rows hide the load-more footer, while ten or more show it.
        if (contentAdapter.getCount() < 10) {
            contentListView.setPullLoadEnable(false);//不需要展示更多控件
        } else {
            contentListView.setPullLoadEnable(true);//需要展示更多控件
        }
    }


    /**
     * Returns null for both holders and does nothing on reset.
     */
    public class NullDetailCallback implements DetailCallback {

        @Override
        public ViewGroup getRootLayout() {
            return null;
        }

        @Override
        public ViewGroup getContentHolder() {
            return null;
        }

        @Override
        public void onDetailReset() {

        }
    }

}

/*
 * Shows a channel page that lists accounts in an XListView. A presenter sends the first page,
 * appended pages and request outcomes back through the view callbacks. A first-page load starts
 * only when the fragment is visible and its view exists, guarded by isLoading and pendingLoad.
 * Visibility changes, onCreateView, the resume-time refresh check and network changes all go
 * through loadIfVisible. NotifyCenter messages re-theme the page, rebuild the presenter or pass
 * data to it; the observer is added in onCreateView and removed in onDestroy. A sync guide banner
 * is shown or hidden from stored preference values.
 */
package com.cyralin.eastfirst.business.channel.view.fragement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.internal.Finder;

import cn.prireno.toutiao.R;

import com.cyralin.common.base.BaseFragment;
import com.cyralin.common.utils.network.NetworkUtils2;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.channel.data.manager.DongFangHaoManager;
import com.cyralin.eastfirst.business.channel.data.model.DongFangHaoOffitialAccountBO;
import com.cyralin.eastfirst.business.channel.presentation.adapter.DongFangHaoAdapter;
import com.cyralin.eastfirst.business.channel.presentation.contract.DongFangHaoContract;
import com.cyralin.eastfirst.business.channel.presentation.contract.impl.DongFangHaoPresenter;
import com.cyralin.eastfirst.business.channel.view.activity.DongFangHaoJingXuanActivity;
import com.cyralin.eastfirst.business.eastmark.view.widget.SyncEastMarkGuideView;
import com.cyralin.eastfirst.common.bean.bean.User;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.domain.model.TabNewsIcon;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.view.widget.DongfanhaoPreloadingView;
import com.cyralin.eastfirst.common.view.widget.xlistview.XListView;
import com.cyralin.eastfirst.utils.ClickUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 东方号频道页
 */
@SuppressLint("ValidFragment")
public class DongFangHaoFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, DongFangHaoAdapter.Callback, DongFangHaoContract.IView, Observer {
    private TitleInfo channelInfo;
    /**
     * Only updateFirstShown changes this, and it only ever sets it to false, once a logged-in user
     * is seen.
     */
    private boolean firstShow = true; // 首次展示东方号
    /**
     * True until loadIfVisible actually starts a load. setUserVisibleHint checks it, so becoming
     * visible triggers a load only while no load has been started since onCreate.
     */
    private boolean pendingLoad = true;
    /**
     * Set by setHasNoMore and reset by resetAndReload. While it is true, a load-more gesture stops
     * the footer and disables pull-load instead of calling the presenter.
     */
    private boolean noMoreData;
    /**
     * Guards against overlapping first-page loads; it is cleared in onFirstLevelLoaded and when a
     * request fails, so a later loadIfVisible can retry.
     */
    private boolean isLoading;
    private boolean hasClickedItem;
    private long lastRequestTime;
    private DongfanhaoPreloadingView preloadingView; // 列表为空时显示的加载占位视图
    private View rootView;

    @BindView(R.id.news_fragment_root)
    protected
    RelativeLayout mLayoutRoot;
    @BindView(R.id.listView)
    protected XListView mLvNewsList;
    @BindView(R.id.sync_eastmark_guide_view)
    protected SyncEastMarkGuideView sync_eastmark_guide_view;

    /**
     * Kept from the constructor; the presenter, the adapter and the preloading view are built on
     * it, and it starts the activities this page opens.
     */
    private Activity activity;
    private DongFangHaoAdapter adapter; // 东方号一级页的适配器
    private DongFangHaoPresenter presenter;


    @Override
    public void setPresenter(Object presenterObject) {
        bindPresenter((DongFangHaoContract.IPresenter) presenterObject);
    }

    /**
     * The presenter is built here, before any lifecycle callback, so later calls on presenter find
     * an instance; resetAndReload later replaces it with a new one.
     */
    @SuppressLint("ValidFragment")
    public DongFangHaoFragment(Activity activity, TitleInfo info) {
        channelInfo = info;
        this.activity = activity;
        presenter = new DongFangHaoPresenter(activity, channelInfo, this);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resetting both flags here lets a fragment whose onCreate runs again start a fresh load,
        // even if an earlier load left them set.
        isLoading = false;
        pendingLoad = true;
    }

    private boolean isVisibleToUser = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // 尚未加载过且当前可见时触发加载
        if (pendingLoad && this.isVisibleToUser) {
            loadIfVisible();
        }
    }

    private boolean guideClicked = false;
    /**
     * Both buttons dismiss the guide, which also stores it as shown. Only the sync button asks the
     * presenter to sync and posts message 175.
     */
    private SyncEastMarkGuideView.OnSyncViewClickListener guideClickListener = new SyncEastMarkGuideView.OnSyncViewClickListener() {
        @Override
        public void onSyncClick() {
            dismissGuide();

            // 一键同步东方号
            presenter.syncEastMarks();
            // Set before the message is sent, so that when this same fragment receives 175 in
            // update, it does not flag the manager for a refresh.
            guideClicked = true;
            NotifyMsgEntity mMsgEntity = new NotifyMsgEntity(175, null);
            NotifyCenter.getInstance().sendMessage(mMsgEntity);
        }

        @Override
        public void onForkClick() {
            dismissGuide();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered on every call, as onDestroy removes it; adding it twice is a no-op, so
        // update() is not called twice for each message.
        NotifyCenter.getInstance().addObserver(this);
        // The view tree is inflated, bound and set up only once per instance. Later calls reuse it
        // after detaching it from its previous parent, since a view can have only one parent.
        if (rootView == null) {
            // Inflating with a null parent means the root element's layout attributes from the XML
            // are not applied.
            rootView = inflater.inflate(R.layout.fragment_dongfanghao, null);
            preloadingView = new DongfanhaoPreloadingView(activity);
            // Binding must come before initView, which uses mLvNewsList and
            // sync_eastmark_guide_view.
            new DongFangHaoFragment$$ViewBinder<DongFangHaoFragment>().bind(Finder.VIEW, this, rootView);
            initView();

            // This does nothing until setUserVisibleHint(true) has arrived; if the hint comes
            // later, setUserVisibleHint starts the load instead.
            loadIfVisible();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        checkRefreshOnResume();
    }

    /**
     * 可见且未在加载时才加载
     */
    private void loadIfVisible() {
        if (isLoading) return;
        if (isVisibleToUser && rootView != null) {
            // pendingLoad is cleared when the load starts, not when it succeeds. After a failed
            // first load, becoming visible again does not retry; only resume, a network change or
            // onVisibleRefresh do.
            isLoading = true;
            pendingLoad = false;
            startLoad();
        }
    }


    /**
     * 此方法负责判断是否需要刷新
     */
    private void checkRefreshOnResume() {
        // When the manager flags a refresh, the presenter's data is reset and a full first-page
        // load is attempted. Otherwise, if the page is visible, built and not blocked from
        // refreshing, only the account list is refreshed.
        if (DongFangHaoManager.getInstance().isNeedRefresh()) {
            presenter.resetData();

            updateFirstShown();
            loadIfVisible();
        } else if (isVisibleToUser && rootView != null && !DongFangHaoManager.getInstance().isRefreshBlocked()) {
            presenter.refreshAccounts();
        }
        // Cleared on every resume, whichever branch ran, so it reflects only clicks made since the
        // last resume.
        DongFangHaoManager.getInstance().setItemClicked(false);
    }

    @Override
    public void initView() {
        // Pull-to-refresh and auto-load are off. More pages are requested only through the footer,
        // which setHasNoMore turns on.
        mLvNewsList.setPullRefreshEnable(false);
        mLvNewsList.setAutoLoadEnable(false); //不自动加载
        mLvNewsList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                if (noMoreData) {
                    mLvNewsList.stopLoadMore();
                    mLvNewsList.setPullLoadEnable(false);
                } else {
                    loadMore();
                }
            }
        });

        adapter = new DongFangHaoAdapter(activity, this);
        mLvNewsList.setAdapter(adapter);

        mLvNewsList.setOnItemClickListener(this);
        mLvNewsList.stopLoadMore();
        // The footer starts disabled until the presenter calls setHasNoMore(false).
        mLvNewsList.setPullLoadEnable(false);

        sync_eastmark_guide_view.setOnSyncViewClickListener(guideClickListener);
    }


    public void bindPresenter(DongFangHaoContract.IPresenter dongFangHaoPresenter) {
    }


    // 第一次请求, 列表为空时先显示加载占位视图
    private void startLoad() {
        // The placeholder header is added only when the list is empty, so a reload over existing
        // items keeps showing them. onFirstLevelLoaded, or a failed request, removes it.
        if (mLvNewsList != null && adapter != null && adapter.getCount() <= 0) {
            mLvNewsList.addHeaderView(preloadingView);
        }
        presenter.loadFirstPage();
        checkEmpty();
    }


    @Override
    public void onFirstLevelLoaded(List<DongFangHaoOffitialAccountBO> accountList) {
        // Removing the placeholder first means the header no longer sits above the newly set
        // items.
        mLvNewsList.removeHeaderView(preloadingView);
        adapter.setData(accountList);
        mLvNewsList.stopRefresh();
        mLvNewsList.stopLoadMore();


        {
            hideEmptyView();
            isLoading = false;
        }
        // 初始化完成后,判断是否需要显示同步东方号引导
        updateGuideVisibility();
        // Clearing the manager's flag sends the next resume down the lighter refreshAccounts path,
        // unless a message or a network change sets the flag again.
        DongFangHaoManager.getInstance().setNeedRefresh(false);
    }

    private void loadMore() {
        presenter.loadMore();

    }

    @Override
    public void appendAccounts(List<DongFangHaoOffitialAccountBO> newInfos) {
        // New pages are appended to the existing data; only onFirstLevelLoaded replaces the whole
        // list.
        adapter.addData(newInfos);
        mLvNewsList.stopRefresh();
        mLvNewsList.stopLoadMore();
    }


    @Override
    public void onRequestFinished(boolean isSuccess) {
        // Returns early if this arrives before onCreateView has built the list and adapter.
        if (adapter == null || mLvNewsList == null) return;
        mLvNewsList.stopRefresh();
        mLvNewsList.stopLoadMore();
        // Only a failure clears the placeholder and isLoading here; on success those are left to
        // onFirstLevelLoaded.
        if (!isSuccess) {
            mLvNewsList.removeHeaderView(preloadingView);
            isLoading = false;
        }

        hideEmptyView();
    }

    @Override
    public void finishRefresh() {
        mLvNewsList.stopRefresh();
        mLvNewsList.stopLoadMore();
        mLvNewsList.setPullLoadEnable(false);
    }

    private void checkEmpty() {
        if (adapter != null && adapter.getCount() == 0) {
        }
    }

    private void hideEmptyView() {
    }

    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void applyTheme() {
        // Only the root background and the list follow the mode here; the rows are redrawn through
        // refreshAdapter and the placeholder rebuilds itself.
        if (AppConfig.isNightMode) {
            mLayoutRoot.setBackgroundColor(ResourceUtils.getColor(R.color.common_bg_white_night));
        } else {
            mLayoutRoot.setBackgroundColor(ResourceUtils.getColor(R.color.color_19));
        }
        mLvNewsList.updateNightView();
        refreshAdapter();
        if (preloadingView != null) {
            preloadingView.initView();
        }
    }

    @Override
    public void setHasNoMore(boolean hasNoMore) {
        // For example, true stops the footer and disables pull-load; false enables pull-load
        // again.
        this.noMoreData = hasNoMore;
        if (noMoreData) {
            mLvNewsList.stopLoadMore();
            mLvNewsList.setPullLoadEnable(false);
        } else {
            mLvNewsList.setPullLoadEnable(true);
        }
    }

    @Override
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        NotifyCenter.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void update(Observable observable, Object data) {
        // Every message is cast to NotifyMsgEntity, so any other payload sent to NotifyCenter
        // throws here. Code 17 re-themes. Codes 0 and 2 rebuild the presenter and flag a refresh,
        // and 2 also clears the manager's local data. Codes 172 and 176 go to the presenter once
        // the view exists. Code -7 checks the network.
        NotifyMsgEntity mMsgEntity = (NotifyMsgEntity) data;
        int code = mMsgEntity.getCode();
        if (code == 17) {
            applyTheme();
        } else if (code == 0) {
            resetAndReload();
            // The refresh is only flagged, not started; the next checkRefreshOnResume does the
            // reset and load.
            DongFangHaoManager.getInstance().setNeedRefresh(true);
        } else if (code == 2) {
            resetAndReload();
            DongFangHaoManager.getInstance().clearLocalData();
            DongFangHaoManager.getInstance().setNeedRefresh(true);
        } else if (code == 172) {
            if (adapter == null || mLvNewsList == null) return;
            presenter.handleNotifyMessage(mMsgEntity);
        } else if (code == 176) {
            if (adapter == null || mLvNewsList == null) return;
            presenter.handleRequestMessage(mMsgEntity);
        } else if (code == -7) {
            handleNetworkChange(activity);
        } else if (code == 175) {
            // Once the guide's sync button has been clicked in this instance, 175 no longer flags
            // a refresh.
            if (!guideClicked) {
                DongFangHaoManager.getInstance().setNeedRefresh(true);
            }
        }
    }

    public void handleNetworkChange(Context context) {
        // Only network types 1 and 2 act. The immediate loadIfVisible does nothing while a load is
        // running or the page is hidden, but the flag still makes the next resume reload.
        int netActiveState = NetworkUtils2.getNetworkType(context);
        if (netActiveState == 2 || netActiveState == 1) {
            DongFangHaoManager.getInstance().setNeedRefresh(true);
            loadIfVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * No load starts here, and the adapter keeps its items. The footer is reset, and a new
     * presenter for the same channel replaces the old one.
     */
    private void resetAndReload() {
        noMoreData = false;
        adapter.notifyDataSetChanged();
        mLvNewsList.stopLoadMore();
        mLvNewsList.stopRefresh();
        mLvNewsList.setPullLoadEnable(false);
        presenter = null;
        presenter = new DongFangHaoPresenter(activity, channelInfo, this);
    }

    @Override
    public void onLoadFinished() {
    }

    // 更新首次展示"东方号"的标志位
    public void updateFirstShown() {
        if (LoginHelper.getInstance(ResourceUtils.getContext()).isLogin() && firstShow) {
            firstShow = false;
        }
    }

    /**
     * 打开东方号精选页
     */
    void openJingXuanPage() {
        // Taps rejected by ClickUtils.canClick open nothing.
        if (ClickUtils.canClick()) {
            Intent intent = new Intent(getActivity(), DongFangHaoJingXuanActivity.class);
            intent.putExtra("from", 10);
            intent.putExtra("type", 1);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition accounts for the placeholder header, which shifts positions. The
        // header's position gives no account object, so a tap on it is ignored.
        Object tempItem = mLvNewsList.getItemAtPosition(position);
        if (tempItem instanceof DongFangHaoOffitialAccountBO) {
            DongFangHaoOffitialAccountBO accountBO = (DongFangHaoOffitialAccountBO) tempItem;

            //本地自定义item类型
            int itemType = accountBO.getItem_type_local();
            // Local type 0 opens the curated page and type 2 ignores the tap. Any other type opens
            // the account and records it as read; only type 1 also zeroes its update count and
            // hides that row's indicator.
            if (itemType == 0) {
                // 1.点击精选入口
                openJingXuanPage();
            } else if (itemType == 2) {
                // 2. 该类型不处理点击
            } else {
                // 3. 点击东方号
                com.cyralin.eastfirst.business.eastmark.util.EastMarkUtils.openAccount(activity, accountBO);
                markAsRead(accountBO);
                if (itemType == 1) {// 设置数据已读
                    accountBO.setUpdatenum(0);
                    // The indicator in the tapped row is hidden directly, so the change shows
                    // without waiting for the adapter to redraw.
                    view.findViewById(R.id.img_indicator).setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * 设置本地已读记录
     *
     * @param accountBO 被点击的东方号
     */
    private void markAsRead(DongFangHaoOffitialAccountBO accountBO) {
        LoginHelper loginhelper = LoginHelper.getInstance(ResourceUtils.getContext());
        User user = loginhelper.getUser(ResourceUtils.getContext());
        // The key joins the prefix, the user id when logged in, and the account id. For example,
        // user id 9 and account id 3 give DFH_READ_ID_KEY93; logged out, the same account gives
        // DFH_READ_ID_KEY3.
        String mUserName = "";
        if (loginhelper.isLogin())
            mUserName = user.getId();


        SpUtils.put(getActivity(), "DFH_READ_ID_KEY" + mUserName + accountBO.getId(), true);
        hasClickedItem = true;
        DongFangHaoManager.getInstance().setItemClicked(true);
    }


    /**
     * 通知导航栏刷新图标的动画状态
     *
     * @param startRotateAnim  刷新图标是否有旋转动画
     * @param startRefreshAnim 是否启动下拉刷新动画
     */
    public void showRefreshIcon(boolean startRotateAnim, boolean startRefreshAnim) {
        // Posts message 149 with the icon state and status 0; update in this fragment has no
        // branch for 149.
        TabNewsIcon newsIcon = new TabNewsIcon();
        newsIcon.setStatusCode(0);
        newsIcon.setChangsIconAnim(startRotateAnim);
        newsIcon.setRefreshAnim(startRefreshAnim);

        NotifyMsgEntity mMsgEntity2 = new NotifyMsgEntity();
        mMsgEntity2.setCode(149);
        mMsgEntity2.setData(newsIcon);
        NotifyCenter.getInstance().sendMessage(mMsgEntity2);
    }


    @Override
    public void loadAccountDetail(final DongFangHaoOffitialAccountBO accountbo) {
        presenter.loadAccountDetail(accountbo);
    }

    @Override
    public void onVisibleRefresh() {
        loadIfVisible();
    }

    private void updateGuideVisibility() {
        boolean isShowed = SpUtils.get(ResourceUtils.getContext(), "is_sync_eastmark_guide_view_showed", false);
        int subCount = SpUtils.get(ResourceUtils.getContext(), "num_of_subscribed_eastmark_without_login", 0);
        // The guide appears only for a logged-in user when it has not been dismissed and the count
        // stored under num_of_subscribed_eastmark_without_login is above zero. dismissGuide writes
        // both values, so it stays hidden afterwards.
        if (LoginHelper.getInstance(ResourceUtils.getContext()).isLogin() && !isShowed && subCount > 0) {
            sync_eastmark_guide_view.setVisibility(View.VISIBLE);
        } else {
            sync_eastmark_guide_view.setVisibility(View.GONE);
        }
    }

    private void dismissGuide() {
        SpUtils.put(ResourceUtils.getContext(), "is_sync_eastmark_guide_view_showed", true);
        SpUtils.put(ResourceUtils.getContext(), "num_of_subscribed_eastmark_without_login", 0);
        sync_eastmark_guide_view.setVisibility(View.GONE);
    }


}

/*
 * Shows one paged list of news or video rows in a RecyclerView inside a SmartRefreshLayout. The
 * list loads lazily once the page is visible, and its arguments (nodeId, point, nodeurl, query)
 * decide what it requests. Pull-to-refresh, load-more, cache fallbacks and EventBus commands all
 * go through getData. getData's response, or a copy cached in ACache under url + page + channel +
 * node, passes through setAfterData, which rebuilds mAllData, the list handed to
 * CommonListAdapter. For node "1" there is also a channel-picker panel and a three-minute polling
 * loop that announces new items. One VideoPlayView is attached inline to a tapped row and torn
 * down on scroll-off, pause, refresh and orientation change.
 */
package cn.prireno.toutiao.ui.fragments;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.adapter.CommonListAdapter;
import cn.prireno.toutiao.adapter.OptionAdater;
import cn.prireno.toutiao.app.App;
import cn.prireno.toutiao.base.BaseFragment;
import cn.prireno.toutiao.base.ShowActivity;
import cn.prireno.toutiao.beans.ActionBean;
import cn.prireno.toutiao.beans.AllOptionBean;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.beans.SuperBean;
import cn.prireno.toutiao.beans.UserChannelListBean;
import cn.prireno.toutiao.db.Collect;
import cn.prireno.toutiao.db.CollectDaoUtil;
import cn.prireno.toutiao.db.History;
import cn.prireno.toutiao.db.HistoryDaoUtil;
import cn.prireno.toutiao.db.LoginedCollect;
import cn.prireno.toutiao.db.LoginedCollectDaoUtil;
import cn.prireno.toutiao.db.LoginedHistory;
import cn.prireno.toutiao.db.LoginedHistoryDaoUtil;
import cn.prireno.toutiao.db.Trace;
import cn.prireno.toutiao.db.TraceDaoUtil;
import cn.prireno.toutiao.event.GetMoreEvent;
import cn.prireno.toutiao.event.MainFullEvent;
import cn.prireno.toutiao.event.MessageEvent;
import cn.prireno.toutiao.event.RefreshCollectOrHis;
import cn.prireno.toutiao.event.RefreshDetail;
import cn.prireno.toutiao.event.RefreshOption;
import cn.prireno.toutiao.event.RfreshLoginEvent;
import cn.prireno.toutiao.event.SearchFullEvent;
import cn.prireno.toutiao.event.ShowFullEvent;
import cn.prireno.toutiao.net.http.RetrofitClient;
import cn.prireno.toutiao.net.subscribers.BaseSubscriber;
import cn.prireno.toutiao.ui.activities.CommonDetailAct;
import cn.prireno.toutiao.ui.activities.HotNewsListAct;
import cn.prireno.toutiao.ui.activities.MainAct;
import cn.prireno.toutiao.ui.activities.MoreTopicAct;
import cn.prireno.toutiao.ui.activities.SearchActivity;
import cn.prireno.toutiao.ui.activities.ZhuiZongDetailAct;
import cn.prireno.toutiao.ui.views.ChannelDialog;
import cn.prireno.toutiao.ui.views.ClassicsFooter;
import cn.prireno.toutiao.ui.views.ClassicsHeader;
import cn.prireno.toutiao.ui.views.LoginLostView;
import cn.prireno.toutiao.ui.views.TitleBuilder;
import cn.prireno.toutiao.ui.views.WrapContentLinearLayoutManager;
import cn.prireno.toutiao.utils.ACache;
import cn.prireno.toutiao.utils.Constants;
import cn.prireno.toutiao.utils.GsonUtil;
import cn.prireno.toutiao.utils.LaunchPageUtil;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.LoginOptionSaveUtil;
import cn.prireno.toutiao.utils.NetworkUtil;
import cn.prireno.toutiao.utils.SinglePlayer;
import cn.prireno.toutiao.utils.SizeUtils;
import cn.prireno.toutiao.utils.SpUtils;
import cn.prireno.toutiao.utils.UnLoginOptionSaveUtil;
import cn.prireno.toutiao.utils.UrlTranferUtil;
import cn.prireno.toutiao.utils.Urls;
import cn.prireno.toutiao.utils.ZgToast;
import cn.prireno.toutiao.videolist.VideoPlayView;
import cn.prireno.toutiao.videolist.VideoSizeUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Acts as its own adapter child-click listener, as the refresh and load-more listener of the
 * SmartRefreshLayout, and as the callback HistoryDaoUtil reports to after startPlay posts a
 * viewing record.
 */
public class CommonListFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener,
        OnRefreshListener, OnLoadmoreListener,
        HistoryDaoUtil.OnNextListener {

    /**
     * Message text matched in onMessageEvent; on the "zonghe" node it only redraws row 0, the
     * header row the adapter shows there.
     */
    public static final String singlerefreshzz = "singlerefreshzz";
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_error)
    TextView mTvError;
    @BindView(R.id.ll_no_net)
    LinearLayout mLlNoNet;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_complete)
    TextView mTvComplete;
    /**
     * Channel-picker panel, used only by node "1" while no channel selection is saved; it is
     * hidden again once getCompleteData stores a non-empty selection.
     */
    @BindView(R.id.rl_option)
    RelativeLayout mRlOption;
    @BindView(R.id.option_recycler_view)
    RecyclerView mOptionRecyclerView;
    /**
     * Title bar, made visible in initData only when point is "2".
     */
    @BindView(R.id.rl_top_bar)
    RelativeLayout mRlTopBar;
    /**
     * "New content" banner whose text getUpdateData sets; it is dismissed with the slide-up
     * animation of startNoNet, either by a tap or eight seconds after the page is shown.
     */
    @BindView(R.id.rl_update_tip)
    RelativeLayout rlUpdateTip;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.tv_dixian)
    TextView tvDixian;
    Unbinder unbinder;
    Unbinder unbinder1;
    Unbinder unbinder2;
    /**
     * Holds the ButterKnife binding made in onCreateView on the root view returned by the base
     * class.
     */
    Unbinder unbinder3;
    /**
     * Tip view inside the row startPlay last targeted; startPlay shows it instead of playing when
     * dataType is 0 and "isfirstplay4g" is still false. Refresh, load-more and scroll-off hide it
     * only while mPosition is not -1.
     */
    public RelativeLayout rlNoNetTip;
    /**
     * Tip of the previously targeted row, hidden when startPlay moves to a different position so
     * that only one tip is ever visible.
     */
    public RelativeLayout mLastNoNetTip;
    /**
     * Node id carried by the last GetMoreEvent; while it equals pageTitle, each setAfterData posts
     * RefreshDetail events with the new rows.
     */
    String mPagetitle;
    ChannelDialog choosePicDialog;
    /**
     * Root view inflated once and reused by getFragmentView for the life of the fragment object.
     */
    private View mView;
    private View mLastView;
    private OnLoadMoreComplete mOnLoadMoreComplete;
    /**
     * Message text handled in onMessageEvent on node "1": it rebuilds the saved channel selection
     * from the Trace table.
     */
    public static final String refreshzz = "refreshzz";
    /**
     * Value of the "point" argument; compared with "2", "1", "10", "历史" and "收藏", and against the
     * text of MessageEvent.getPos() to route scroll and refresh taps to the matching tab.
     */
    private String mPoint;
    private String pageTitle;
    private CommonListAdapter mCommonListAdapter;
    private String mNodeId;
    private String mNodeType;
    /**
     * Adapter position of the last row given a tip or the player; -1 before any. startPlay
     * compares it with the new position to decide whether the old tip and player must be cleared.
     */
    private int mLastPostion = -1;
    /**
     * Adapter position of the row whose frame currently holds the player; -1 when no row does. The
     * completion listener and scroll-off reset it, and pauseVideo, pauseStart and the scroll
     * checks act only while it is set.
     */
    public int mPosition = -1;
    /**
     * 1-based page number sent as currentPage. onRefresh resets it to 1 and getMoreData adds one.
     * It also chooses between finishRefresh and finishLoadmore and between clearing and appending
     * mAllData.
     */
    private int mPageIndex = 1;
    private List<ListBean.VideolistBean> videolist;
    private List<ListBean.VideolistBean> banners;
    /**
     * Sent as pageSize; getUpdateData's "unchanged" test also assumes a page of 20 items.
     */
    private int mPageSize = 20;
    /**
     * Comma-separated channel ids such as "3,9" with no trailing comma; it is rebuilt from scratch
     * by setAllOptionBeanData and getCompleteData and sent by postChannelAdd.
     */
    private StringBuffer mSbChannels = new StringBuffer();
    /**
     * Backing list of the picker adapter. Index 0 is the "头部" head entry and the last index is the
     * "底部" tail entry, so the loops over real sources run from 1 to size - 2.
     */
    private List<AllOptionBean.OptionalSignListBean> allOptionalSignList;
    private List<AllOptionBean.OptionalSignListBean> optionalSignList;
    private List<AllOptionBean.OptionalSignListBean> mCopyOptionalSignList;
    /**
     * Request URL, already passed through UrlTranferUtil.getFinalUrl; it is also the first part of
     * every ACache key, so changing it moves the cache lookups too.
     */
    private String mDataUrl;
    private Trace mDetailBean;
    private OptionAdater mOptionAdater;
    private VideoPlayView mVideoPlayView;
    private FrameLayout mFrameLayout;
    private View mItemView;
    private TextView tvSize;
    private String mChannels = "";
    private String alertType;
    /**
     * URL as it stood at the end of initData's setup; onRefresh restores mDataUrl from it before
     * requesting page 1.
     */
    private String mStartUrl;
    private String mChannelId = "";
    /**
     * True when the hosting activity is ZhuiZongDetailAct; it then sends mChannelId as "channels",
     * adds the 112 header row and forwards scroll offsets to the activity.
     */
    private boolean isZhuiZong;
    private ListBean.VideolistBean mVideolistBean;
    private List<ListBean.VideolistBean> normalLists;
    private List<ListBean.VideolistBean> hots;
    private List<Trace> sourceChannel;
    /**
     * Item list of page 1 for node "1", kept as the baseline that getUpdateData compares fresh
     * results against; it stays null until that page has arrived once.
     */
    private List<ListBean.VideolistBean> firstPageData;
    /**
     * Option JSON read from ACache at the start of getOptionData. When it is non-empty, the
     * network result only refreshes the cache and does not rebuild the panel.
     */
    private String optionCache;
    /**
     * Set by getData's onError before the cache fallback runs, so that setAfterData then shows the
     * "加載失敗" bar; each new getData call clears it.
     */
    private boolean isError = false;
    private List<ListBean.VideolistBean> datas;
    private LinearLayoutManager mLayoutManager;
    /**
     * Rows shown by the adapter, which received this same instance in initAdapter. Every path
     * changes it in place and then calls notify, so it should not be reassigned.
     */
    private List<ListBean.VideolistBean> mAllData;
    private String mQuery;
    /**
     * Result of canScrollVertically(-1) when the scroll state last changed; false means the list
     * sits at its top, the only case where "refreshTop" starts a refresh.
     */
    private boolean listState;
    /**
     * True until the first load; loadData and getData clear it, so a later visibility change does
     * not reload the page.
     */
    protected boolean isFirst = true;
    /**
     * Set at the end of initData's setup and cleared in onDestroy; setUserVisibleHint only
     * triggers loadData once this is true.
     */
    public boolean isPrepared = false;
    private MyLinearLayoutManager myLinearLayoutManager;
    private TextView tv_tip_duration;
    /**
     * Static, so the 500 ms double-tap guard in onItemChildClick is shared by every instance of
     * this fragment.
     */
    private static long lastClickTime;
    private MainFragment mMainFragment;
    private Class mOptionalFragment;


    public CommonListFragment() {

    }

    public CommonListFragment(Class<OptionalFragment> optionalFragmentClass) {
        mOptionalFragment=optionalFragmentClass;
    }

    /**
     * Gives access to the tab bar for the new-content badge and to change(3) for the "look all"
     * row; both paths rely on this having been called.
     */
    public void setmMainFragment(MainFragment mainFragment) {
        mMainFragment = mainFragment;

    }

    /**
     * Every String posted on EventBus reaches both this and helloEventBus. A message like "move5"
     * smooth-scrolls to adapter position 5, and a non-numeric suffix makes parseInt throw.
     */
    @Subscribe
    public void onMove(String event) {
        if (event.startsWith("move")) {
            mRecyclerView.smoothScrollToPosition(Integer.parseInt(event.substring(4, event.length())));
            LogUtils.info("移动" + event.substring(4, event.length()));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder3 = ButterKnife.bind(this, rootView);
        return rootView;

    }

    /**
     * 请求无限加载数据.
     */
    @Subscribe
    public void onGetMore(GetMoreEvent event) {
        // mPagetitle is kept after this call, so later setAfterData runs keep posting
        // RefreshDetail for as long as it matches pageTitle.
        mPagetitle = event.getNodeId();
        LogUtils.info("CommonListFragment" + pageTitle + ";mPagetitle=" + mPagetitle);
        if (!TextUtils.isEmpty(mPagetitle)&&mPagetitle.equals(pageTitle)) {
            LogUtils.info("CommonListFragment||-->" + mPagetitle);
            getMoreData();
            LogUtils.info("无线加载.");
        }
    }

    public void zhuiLoadMore() {

    }

    /**
     * Only the visible fragment whose point is "2" reacts, by starting a pull-to-refresh on
     * "AllRefresh".
     */
    @Subscribe
    public void helloEventBus(String message) {
        if (getUserVisibleHint()) {
            if ("AllRefresh".equals(message) && "2".equals(mPoint)) {
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.autoRefresh();
                }

            }
        }
    }

    /**
     * For the visible "历史" or "收藏" page, reloads page 1 from the server through getData, which
     * replaces mAllData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshOption(RefreshCollectOrHis event) {
        if (getUserVisibleHint()) {
            if ("历史".equals(mPoint) || "收藏".equals(mPoint)) {
                mPageIndex = 1;
                getData();
            }
        }


    }

    /**
     * Only node "1" reacts. Non-empty ids hide the picker, send the ids to the server and refresh
     * page 1. Empty ids drop the page-1 baseline and reopen the picker with fresh option data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshOption(RefreshOption event) {
        if (event != null) {
            final String channelIds = event.getChannelIds();
            if (!TextUtils.isEmpty(channelIds)) {
                if ("1".equals(mNodeId)) {
                    mRlOption.setVisibility(View.GONE);
                    LogUtils.info("RefreshOption", channelIds);
                    mSbChannels = new StringBuffer(channelIds);
                    postChannelAdd();
                    mPageIndex = 1;
                    mSmartRefreshLayout.autoRefresh();
                    LogUtils.info("mSbChannels不空");

                }
            } else {
                if ("1".equals(mNodeId)) {
                    LogUtils.info("mSbChannels空");
                    firstPageData.clear();
                    mRlOption.setVisibility(View.VISIBLE);
                    initOptionRecycler();
                    getOptionData();
                }

            }

        }

    }


    /**
     * Makes the view visible, then slides it up by its own measured height over one second.
     * fillAfter is false, so the view is set GONE at the end instead of staying translated. It is
     * used for both the error bar and the update banner.
     */
    private void startNoNet(final View view) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -view.getMeasuredHeight());
        translateAnimation.setDuration(1000);
        translateAnimation.setFillAfter(false);
        translateAnimation.setAnimationListener(new TranslateAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(translateAnimation);


    }

    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call, using the container's context, so the container must
        // not be null then; later calls return the same view.
        if (mView == null) {
            mView = LayoutInflater.from(container.getContext()).
                    inflate(R.layout.fragment_common_list, null);
        }
        /**缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。*/
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);

        }
        return mView;

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            LogUtils.info("onHiddenChanged不可見了。" + toString());
        } else {
            LogUtils.info("onHiddenChanged可見了。" + toString());

        }
    }

    /**
     * Resets the lazy-load flags so that a recreated view loads again, stops the three-minute
     * polling message 100 and cancels the adapter's timer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.info(toString() + "被销毁了");
        isFirst = true;
        isPrepared = false;
        isLookEd = false;
        if (handler != null) {
            handler.removeMessages(100);
        }
        if (mCommonListAdapter != null) {
            mCommonListAdapter.cancleTimer();
        }
    }

    /**
     * Mirrors the user-visible hint; loadData, getUpdateData and the polling badge read it.
     */
    protected boolean isVisable;

    /**
     * Covers the case where visibility arrives after initData: the first load runs only when the
     * view is prepared and nothing has loaded yet. Each time the page becomes visible, the update
     * banner is also scheduled to slide away after eight seconds.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (this.getUserVisibleHint()) {
            isVisable = true;
            hideUpdateView();
            LogUtils.info("fragment初始化==nodeid=" + "setUserVisibleHint" + "===isFirst=" + isFirst + ";isPrepared=" + isPrepared);

            LogUtils.info("执行可见了。" + "isFirst=" + isFirst + ";isPrepared=" + isPrepared);
            if (isFirst && isPrepared) {
                loadData();
                LogUtils.info("执行可见了。" + "==nodeid=" + mNodeId);

            }

        } else {
            LogUtils.info("执行不可见" + "==nodeid=" + mNodeId);
            isVisable = false;
        }
    }

    /**
     * Loads when prepared and visible, and for nodes "sp", "remen" and "00" regardless of
     * visibility. Node "1" with no saved selection either calls LaunchPageUtil.getUserZhui, while
     * "Xinzhuang" is still true, or opens the picker. Every other case shows the cached page first
     * and then refreshes, or falls back to the cache when offline.
     */
    private void loadData() {
        LogUtils.info("==loadData==" + mNodeId);
        if ((isPrepared && isVisable) || "sp".equals(mNodeId) || "remen"
                .equals(mNodeId) || "00".equals(mNodeId)) {//执行可见才执行下拉刷新。
            if ("1".equals(mNodeId) && SpUtils.getBoolean(mContext, "showOption", true) && isPrepared
                    ) {
                LogUtils.info("==>>>1");
                boolean xinzhuang = SpUtils.getBoolean(mContext, "Xinzhuang", true);
                if (xinzhuang) {
                    LaunchPageUtil.getUserZhui();
                } else {
                    mRlOption.setVisibility(View.VISIBLE);
                    initOptionRecycler();
                    getOptionData();
                }
            } else {
                LogUtils.info("==>>>else");
                if (mRlOption != null) {
                    mRlOption.setVisibility(View.GONE);


                }
                if (TextUtils.isEmpty(mQuery)) {
                    // Cached rows appear at once. setAfterData clears mAllData on page 1, so the
                    // network response, or a second cache read when offline, replaces them instead
                    // of adding duplicates.
                    firstShowCacheData();
                }
                if (NetworkUtil.isConn(mContext)) {
                    LogUtils.info("==>>>可见了。執行下拉");
                    mSmartRefreshLayout.autoRefresh();


                } else {
                    showCacheData();
                }

            }

            // Cleared only when the outer condition held, so a call that was skipped leaves the
            // first load pending.
            isFirst = false;
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {


    }


    /**
     * Arguments must be present. The lists are created before initRecycler because the adapter is
     * given mAllData, and initAction registers for EventBus before loadData can request anything.
     */
    @Override
    protected void initData() {
        LogUtils.info("页面地址", toString());
        sourceChannel = new ArrayList<>();
        mAllData = new ArrayList<>();
        videolist = new ArrayList<>();
        allOptionalSignList = new ArrayList<>();
        optionalSignList = new ArrayList<>();
        mCopyOptionalSignList = new ArrayList<>();
        Bundle bundle = getArguments();
        this.mPoint = bundle.getString("point");
        this.mNodeId = bundle.getString("nodeId");
        this.pageTitle = bundle.getString("pageTitle");
        this.mQuery = bundle.getString("query");
        this.mChannelId = bundle.getString("channelIds");
        this.mDetailBean = bundle.getParcelable("DETAIL");
        mDataUrl = bundle.getString("nodeurl");
        // The final URL is computed before the point "2" override below, which replaces it with
        // Urls.VIDEOLIST.
        mDataUrl = UrlTranferUtil.getFinalUrl(mDataUrl);
        mNodeType = bundle.getString("nodetype");
        if ("2".equals(mPoint)) {
            mRlTopBar.setVisibility(View.VISIBLE);
            mDataUrl = Urls.VIDEOLIST;
            new TitleBuilder(mView).setMiddleTitleText("影片").build();
        }
        // Taken after the override, so onRefresh restores the URL this page really uses.
        mStartUrl = mDataUrl;
        initRecycler();
        initAction();
        LogUtils.info("fragment初始化==nodeid=" + mNodeId, ";mNodeType=" + mNodeType + ";mDataUrl=" + mDataUrl);
        isPrepared = true;
        LogUtils.info("执行initData==nodeid=" + mNodeId);
        loadData();
        // Computed only after loadData returns, so anything loadData runs synchronously still sees
        // it as false; that host then gets a direct getData call regardless of visibility.
        isZhuiZong = getActivity() instanceof ZhuiZongDetailAct;
        LogUtils.info("isZhuiZong=" + isZhuiZong);
        if (isZhuiZong) {
            getData();
        }
        // Starts new-content polling right away when node "1" already has a saved channel
        // selection.
        setRedDot();
    }


    /**
     * Polling step for node "1". It requests page 1 with the saved channels and counts how many
     * returned newsIds were already in firstPageData. With 20 returned and 15 known, the banner
     * reads 5 new items; with none known it shows the "20+" text; with exactly 20 known nothing
     * changes. Errors are ignored.
     */
    private void getUpdateData() {
        // The saved selection is read from "option_unlogin" or "option_login", depending on
        // whether a token is stored.
        if (TextUtils.isEmpty(SpUtils.getString(mContext, "token", ""))) {
            mChannels = SpUtils.getString(mContext, "option_unlogin", "");

        } else {
            mChannels = SpUtils.getString(mContext, "option_login", "");
        }
        LogUtils.info("getUpdateData=mChannels" + mChannels);
        if (!TextUtils.isEmpty(mChannels)) {
            Map<String, String> s = null;

	        s = new HashMap<>();
	        s.put("channels", mChannels);
	        s.put("currentPage", "1");
	        s.put("pageSize", "" + mPageSize);
	        LogUtils.info("mDataUrl", mDataUrl);
	        LogUtils.info("mPageIndex", "" + mPageIndex);
	        LogUtils.info("localname", Urls.LOCALNAME);
	        RetrofitClient.getInstance(mContext).createBaseApi().getListData(mDataUrl, s, new Subscriber<ListBean>() {
		        @Override
		        public void onCompleted() {

		        }

		        @Override
		        public void onError(Throwable e) {

		        }

		        @Override
		        public void onNext(final ListBean data) {
			        Gson gson = new Gson();
			        String s = gson.toJson(data);
			        LogUtils.info(mNodeId + "列表数据===", s);
			        List<ListBean.VideolistBean> videolist = data.getList();
			        // Nothing can be compared until the first page of node "1" has been received.
			        if (firstPageData == null) {
				        return;
			        }
			        LogUtils.info("交集之前大小：" + videolist.size() + "之前數據=" + firstPageData.size());
			        List<String> s1 = new ArrayList<>();
			        for (int i = 0; i < firstPageData.size(); i++) {
				        s1.add(firstPageData.get(i).getNewsId());
				        LogUtils.info("更新之前" + firstPageData.get(i).getNewsId());
			        }

			        List<String> s2 = new ArrayList<>();
			        for (int i = 0; i < videolist.size(); i++) {
				        s2.add(videolist.get(i).getNewsId());
				        LogUtils.info("更新之后" + videolist.get(i).getNewsId());
			        }

			        // After retainAll, s2 holds only the fetched ids that also appear in the
			        // baseline, that is, the overlap.
			        s2.retainAll(s1);

			        LogUtils.info("交集大小：" + s2.size() + "之前數據=" + s1.size());
			        if (s2.size() != 20) {
			        	if(videolist.size()!=0) {
					        isError = false;

					        if (mMainFragment != null) {
						        // The tab badge is raised only when this page is not on screen.
						        if (!isVisable) {
							        mMainFragment.mTabLayout.showMsg(0, 0);
						        }

					        }


					        if (rlUpdateTip.getVisibility() == View.GONE) {

						        rlUpdateTip.setVisibility(View.VISIBLE);
					        }
					        if (s2.size() == 0) {
						        tvUpdate.setText("點擊查看20+條新內容");

					        } else if (s2.size() < 20) {
						        tvUpdate.setText("點擊查看" + (videolist.size() - s2.size()) + "條新內容");

					        }
					        // When the page is on screen, the banner hides itself eight seconds
					        // later instead of staying up.
					        if (isVisable) {
						        hideUpdateView();

					        }
				        }
			        }

		        }
	        });

        }
    }

    /**
     * Message 100 runs getUpdateData, drops any other pending 100 and schedules itself again after
     * 180000 ms (three minutes). Because of the removal, extra sendEmptyMessage calls from
     * setRedDot never leave more than one loop running.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                getUpdateData();
                removeMessages(100);
                handler.sendEmptyMessageDelayed(100, 180000L);
                LogUtils.info("获取新数据");

            }
        }
    };
    /**
     * Set whenever the update banner is dismissed and reset in onDestroy.
     */
    private boolean isLookEd = false;


    /**
     * Runs eight seconds later through the same handler. The null check covers a view that is gone
     * by then, and a banner already hidden is left alone.
     */
    private void hideUpdateView() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rlUpdateTip != null) {
                    if (rlUpdateTip.getVisibility() == View.VISIBLE) {
                        startNoNet(rlUpdateTip);
                        isLookEd = true;

                    }
                }
            }
        }, 8000L);
    }

    /**
     * Sends message 100 at once, which starts or restarts the polling loop, only for node "1" when
     * "showOption" is false, meaning a channel selection exists.
     */
    private void setRedDot() {
        if ("1".equals(mNodeId) && !SpUtils.getBoolean(mContext, "showOption", true)) {
            handler.sendEmptyMessage(100);
            LogUtils.info("发送更新信息");
        }
    }

    private void initCollectOrHistoryData() {
        if (mSmartRefreshLayout != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSmartRefreshLayout
                    .getLayoutParams();

            if ("02".equals(mNodeId) || "03".equals(mNodeId) || "04".equals(mNodeId) || "05".equals
                    (mNodeId)) {
                mAllData.clear();

                if (TextUtils.isEmpty(SpUtils.getString(mContext, "token", ""))) {
                    LogUtils.info("登录状态", "未登录");
                    layoutParams.setMargins(0, 0, 0, SizeUtils.dp2px(mContext, 46));
                    getUnLoginData();
                } else {
                    layoutParams.setMargins(0, 0, 0, 0);
                    LogUtils.info("登录状态", "已登录");
                    getLoginedData();

                }


            }


        }

    }

    private void getUnLoginData() {
        List<Collect> collects = CollectDaoUtil.queryAll();
        List<History> histories = HistoryDaoUtil.queryAll();
        Collections.reverse(collects);
        Collections.reverse(histories);
        LogUtils.info("collects", "" + collects.size());
        if ("02".equals(mNodeId)) {
            for (int i = 0; i < collects.size(); i++) {
                Collect collect = collects.get(i);


                if (!("4").equals(collect.getStyleType() + "") && ("1").equals(collect.getNewsType() + "")) {
                    mAllData.add(new ListBean.VideolistBean(collect.getNewsId() + "", collect.getUrl(), collect.getVideourl(),
                            collect.getImgUrl(), collect.getTitle(), collect.getDuration(), collect.getTime(), collect
                            .getInfoSource(), collect.getTop(), collect.getIcon(), collect.getNodeType(), collect
                            .getNewsType(), collect
                            .getStyleType(), collect.getInfoSourceChannel(), collect.getInfoSourceChannelId()));
                }


            }


        } else if ("03".equals(mNodeId)) {
            for (int i = 0; i < collects.size(); i++) {
                Collect collect = collects.get(i);
                if (("4").equals(collect.getStyleType() + "") || ("2").equals(collect.getNewsType() + "")) {


                    mAllData.add(new ListBean.VideolistBean(collect.getNewsId() + "", collect.getUrl(), collect.getVideourl
                            (), collect.getImgUrl(), collect.getTitle(), collect.getDuration(), collect.getTime(),
                            collect.getInfoSource(), collect.getTop(), collect.getIcon(), collect.getNodeType(),
                            collect.getNewsType(), collect
                            .getStyleType(), collect.getInfoSourceChannel(), collect.getInfoSourceChannelId()));

                }
            }


        } else if ("04".equals(mNodeId)) {
            for (int i = 0; i < histories.size(); i++) {

                History history = histories.get(i);
                LogUtils.info("historygetNewsType" + history.getNewsType());

                if (!("4").equals(history.getStyleType() + "") && ("1").equals(history.getNewsType() + "")) {
                    LogUtils.info("历史", history.getStyleType() + "");
                    mAllData.add(new ListBean.VideolistBean(history.getNewsId(), history.getUrl(), history
                            .getVideourl(), history.getImgUrl(), history.getTitle(), history.getDuration(), history
                            .getTime(), history.getInfoSource(), history.getTop(), history.getIcon(), history
                            .getNodeType(), history.getNewsType(), history
                            .getStyleType(), history.getInfoSourceChannel(), history.getInfoSourceChannelId()));
                }

            }

        } else if ("05".equals(mNodeId)) {
            for (int i = 0; i < histories.size(); i++) {
                History history = histories.get(i);
                if (("4").equals(history.getStyleType() + "") || ("2").equals(history.getNewsType() + "")) {


                    mAllData.add(new ListBean.VideolistBean(history.getNewsId(), history.getUrl(), history
                            .getVideourl(), history.getImgUrl(), history.getTitle(), history.getDuration(), history
                            .getTime(), history.getInfoSource(), history.getTop(), history.getIcon(), history
                            .getNodeType(), history.getNewsType(), history
                            .getStyleType(), history.getInfoSourceChannel(), history.getInfoSourceChannelId()));
                }
            }

        }

        if (mAllData != null && mAllData.size() == 0) {
            ListBean.VideolistBean videolistBean = new ListBean.VideolistBean();
            if (TextUtils.isEmpty(mQuery)) {
                videolistBean.setTitle("页面无结果");
                videolistBean.setStyleType(999);
            } else {
                videolistBean.setTitle("页面无结果");
                videolistBean.setStyleType(998);
            }

            mAllData.add(videolistBean);


        }


        mCommonListAdapter.notifyDataSetChanged();

    }

    private void getLoginedData() {
        List<LoginedCollect> collects = LoginedCollectDaoUtil.queryAll();
        Collections.reverse(collects);
        if ("02".equals(mNodeId) || "03".equals
                (mNodeId)) {
            LogUtils.info("collects", "" + collects.size());
            if ("02".equals(mNodeId)) {
                for (int i = 0; i < collects.size(); i++) {
                    LoginedCollect collect = collects.get(i);


                    if (!("4").equals(collect.getStyleType() + "") && ("1").equals(collect.getNewsType() + "")) {
                        mAllData.add(new ListBean.VideolistBean(collect.getNewsId() + "", collect.getUrl(), collect.getVideourl(),
                                collect.getImgUrl(), collect.getTitle(), collect.getDuration(), collect.getTime(), collect
                                .getInfoSource(), collect.getTop(), collect.getIcon(), collect.getNodeType(), collect
                                .getNewsType(), collect
                                .getStyleType(), collect.getInfoSourceChannel(), collect.getInfoSourceChannelId()));
                    }


                }

            } else if ("03".equals(mNodeId)) {
                for (int i = 0; i < collects.size(); i++) {
                    LoginedCollect collect = collects.get(i);
                    if (("4").equals(collect.getStyleType() + "") || ("2").equals(collect.getNewsType() + "")) {


                        mAllData.add(new ListBean.VideolistBean(collect.getNewsId() + "", collect.getUrl(), collect.getVideourl
                                (), collect.getImgUrl(), collect.getTitle(), collect.getDuration(), collect.getTime(),
                                collect.getInfoSource(), collect.getTop(), collect.getIcon(), collect.getNodeType(),
                                collect.getNewsType(), collect
                                .getStyleType(), collect.getInfoSourceChannel(), collect.getInfoSourceChannelId()));

                    }
                }

            }

        } else if ("04".equals(mNodeId) || "05".equals
                (mNodeId)) {
            List<LoginedHistory> histories = LoginedHistoryDaoUtil.queryAll();
            Collections.reverse(histories);
            LogUtils.info("histories", "" + histories.size());
            if ("04".equals(mNodeId)) {
                for (int i = 0; i < histories.size(); i++) {
                    LoginedHistory history = histories.get(i);
                    if (!("4").equals(history.getStyleType() + "") && ("1").equals(history.getNewsType() + "")) {
                        mAllData.add(new ListBean.VideolistBean(history.getNewsId(), history.getUrl(), history
                                .getVideourl(), history.getImgUrl(), history.getTitle(), history.getDuration(), history
                                .getTime(), history.getInfoSource(), history.getTop(), history.getIcon(), history
                                .getNodeType(), history.getNewsType(), history
                                .getStyleType(), history.getInfoSourceChannel(), history.getInfoSourceChannelId()));
                    }


                }

            } else if ("05".equals(mNodeId)) {
                for (int i = 0; i < histories.size(); i++) {
                    LoginedHistory history = histories.get(i);
                    if (("4").equals(history.getStyleType() + "") || ("2").equals(history.getNewsType() + "")) {

                        mAllData.add(new ListBean.VideolistBean(history.getNewsId(), history.getUrl(), history
                                .getVideourl(), history.getImgUrl(), history.getTitle(), history.getDuration(), history
                                .getTime(), history.getInfoSource(), history.getTop(), history.getIcon(), history
                                .getNodeType(), history.getNewsType(), history
                                .getStyleType(), history.getInfoSourceChannel(), history.getInfoSourceChannelId()));

                    }
                }
                LogUtils.info("mAllData长度", "" + mAllData.size());
            }

        }

        if (mAllData != null && mAllData.size() == 0) {
            ListBean.VideolistBean videolistBean = new ListBean.VideolistBean();
            if (TextUtils.isEmpty(mQuery)) {
                videolistBean.setTitle("页面无结果");
                videolistBean.setStyleType(999);
            } else {
                videolistBean.setTitle("页面无结果");
                videolistBean.setStyleType(998);
            }

            mAllData.add(videolistBean);


        }


        mCommonListAdapter.notifyDataSetChanged();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RfreshLoginEvent event) {
        if (event.getType()=="rfresh_success"){
            if ("02".equals(mNodeId) || "03".equals
                    (mNodeId)|| "04".equals(mNodeId) || "05".equals
                    (mNodeId)){
            }


        }



    }

    private void getLoginedNetData(final String newsType,String mUrl) {
        Map<String,String> map=new HashMap<>();
        map.put("appId","006b");
        map.put("serial","0");
        map.put("uid",TextUtils.isEmpty(SpUtils.getString(mContext,"uid",""))?"0":SpUtils.getString(mContext,"uid",""));
        map.put("token",!TextUtils.isEmpty(SpUtils.getString(mContext,"token", "")) ? SpUtils.getString(mContext,"token", "") : "0");
        map.put("language","cnt");
        map.put("localName",Urls.LOCALNAME);

        map.put("newsType", newsType);

        map.put("currentPage", "" + mPageIndex);
        map.put("pageSize", "1000");
        RetrofitClient.getInstance(mContext).createBaseApi().getListData(mUrl, map, new Subscriber<ListBean>() {
	        @Override
	        public void onCompleted() {

	        }

	        @Override
	        public void onError(Throwable e) {

	        }




	        @Override
	        public void onNext(ListBean data) {

		        Gson gson = new Gson();
		        String s = gson.toJson(data);
		        LogUtils.info("收藏或者历史jsonnewsType==" + newsType + "mNodeId==" + mNodeId, s);
		        final List<ListBean.VideolistBean> videolist = data.getList();
		        mAllData.clear();
		        mAllData.addAll(videolist);
		        mCommonListAdapter.notifyDataSetChanged();

		        if ("1".equals(newsType) && "02".equals(mNodeId)) {
			        LoginedCollectDaoUtil.deleteAllCollect();

		        }
		        if ("1".equals(newsType) && "04".equals(mNodeId)) {
			        LoginedHistoryDaoUtil.deleteAllHistory();

		        }

		        for (int i = 0; i < videolist.size(); i++) {
			        String format = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(new Date());

			        ListBean.VideolistBean videolistBean = videolist.get(i);
			        LoginedCollectDaoUtil.insertCollect(new LoginedCollect(null, Long.parseLong(videolistBean.getNewsId()), videolistBean.getUrl(),
					        videolistBean.getVideoUrl(), videolistBean.getImgUrl(), videolistBean.getTitle(),
					        videolistBean
							        .getDuration(), format, videolistBean.getTime(), videolistBean.getInfoSource
							        (), videolistBean.getTop(), videolistBean.getIcon(), videolistBean.getNodeType(),
					        videolistBean.getNewsType(), videolistBean.getStyleType(), videolistBean
							        .getInfoSourceChannel(),
					        videolistBean.getInfoSourceChannelId()));

		        }
		        if ("1".equals(newsType)) {
			        getLoginedNetData("2", Urls.COLLECTLIST);
		        }
	        }
        });

    }

    private void getSelectList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", TextUtils.isEmpty(SpUtils.getString(mContext, "uid", "")) ? "0" : SpUtils
                .getString(mContext, "uid", ""));
        map.put("token", !TextUtils.isEmpty(SpUtils.getString(mContext, "token", "")) ? SpUtils.getString
                (mContext, "token", "") : "0");
        map.put("serial", Constants.SERIAL);
        map.put("appId", "006b");
        RetrofitClient.getInstance(mContext).createBaseApi().getUserOptionData(Urls.SELECTCHANNELIST, map, new Subscriber<UserChannelListBean>() {
	        @Override
	        public void onCompleted() {

	        }

	        @Override
	        public void onError(Throwable e) {

	        }

	        @Override
	        public void onNext(UserChannelListBean data) {
		        Gson gson = new Gson();
		        String s = gson.toJson(data);
		        LogUtils.info("用户信源json", s);
	        }
        });
    }

    /**
     * Creates a new picker adapter on the same allOptionalSignList each time, so the panel shows
     * whatever that list holds when it is notified.
     */
    private void initOptionRecycler() {
        mOptionRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mActivity));

        mOptionAdater = new OptionAdater(R.layout.item_option,
                allOptionalSignList, alertType);

        mOptionRecyclerView.setAdapter(mOptionAdater);


    }

    /**
     * Clears the picker list, fills it at once from the cached option JSON if there is any, and
     * one second later asks the server through getNextOption.
     */
    private void getOptionData() {
        allOptionalSignList.clear();
        optionCache = ACache.get(mContext).getAsString(Urls.SELECTCHANNELSIGNLIST);
        LogUtils.info("用户信源ACache", optionCache);

        if (!TextUtils.isEmpty(optionCache)) {

            AllOptionBean bean = GsonUtil.parseJsonToBean(optionCache, AllOptionBean.class);

            setAllOptionBeanData(bean);


        }
        App.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getNextOption();
            }
        }, 1000);
    }

    /**
     * A successful result is always written to ACache but applied only when no cache had been
     * shown, so fresh options reach the panel the next time getOptionData runs. On error, a cache
     * written since the start is applied, again only if none was shown.
     */
    private void getNextOption() {
        final Map<String, String> map = new HashMap<>();
        RetrofitClient.getInstance(mContext).createBaseApi().getAllOptionData(Urls.SELECTCHANNELSIGNLIST, map, new Subscriber<AllOptionBean>() {
	        @Override
	        public void onCompleted() {

	        }

	        @Override
	        public void onError(Throwable e) {
		        String asString = ACache.get(mContext).getAsString(Urls.SELECTCHANNELSIGNLIST);
		        if (TextUtils.isEmpty(optionCache) && !TextUtils.isEmpty(asString)) {

			        AllOptionBean bean = GsonUtil.parseJsonToBean(asString, AllOptionBean.class);
			        setAllOptionBeanData(bean);


		        }
	        }

	        @Override
	        public void onNext(AllOptionBean data) {

		        mSbChannels = new StringBuffer();
		        Gson gson = new Gson();
		        String s = gson.toJson(data);

		        LogUtils.info("信源json", s);
		        ACache.get(mContext).put(Urls.SELECTCHANNELSIGNLIST, s);

		        if (TextUtils.isEmpty(optionCache)) {
			        setAllOptionBeanData(data);
		        }


	        }
        });
    }

    /**
     * Stores the header image URL, collects every offered channel id, then rebuilds mSbChannels
     * from the locally saved selection, keeping only ids still offered. For example, saved
     * "3","7","9" with 3 and 9 offered gives "3,9". If no id survives, the stored string is left
     * unchanged.
     */
    private void setAllOptionBeanData(final AllOptionBean data) {


        mSbChannels = new StringBuffer();

        SpUtils.putString(mContext, "infoimage", data.getImgurl());


        optionalSignList = data.getOptionalSignList();
        mCopyOptionalSignList = data.getOptionalSignList();
        for (int i = 0; i < optionalSignList.size(); i++) {
            LogUtils.info("信源jsontitle", optionalSignList.get(i).getTitle());
        }
        LogUtils.info("optionalSignList", "" + data.getOptionalSignList().size());

        List<Integer> channels = new ArrayList<>();

        for (int i = 0; i < data.getOptionalSignList().size(); i++) {
            List<AllOptionBean.OptionalSignListBean.HomeChannelListBean> homeChannelList = data
                    .getOptionalSignList().get(i).getHomeChannelList();
            for (int j = 0; j < homeChannelList.size(); j++) {
                LogUtils.info("添加id", homeChannelList.get(j).getChannelId() + "");
                channels.add(new Integer(homeChannelList.get(j).getChannelId()));
            }

        }

        if (TextUtils.isEmpty(SpUtils.getString(mContext, "token", ""))) {//未登录
            LinkedList<String> linkedList = (LinkedList<String>) UnLoginOptionSaveUtil.query(mContext);
            for (int i = 0; i < linkedList.size(); i++) {
                // Saved ids are parsed as integers, so a non-numeric saved id throws here.
                if (channels.contains(Integer.parseInt(linkedList.get(i)))) {
                    mSbChannels.append(linkedList.get(i) + ",");
                }
            }

            if (mSbChannels.length() != 0) {
                mSbChannels.deleteCharAt(mSbChannels.length() - 1);
                LogUtils.info("存储", mSbChannels.toString());
                SpUtils.putString(mContext, "option_unlogin", mSbChannels.toString());
            }


        } else {//已登录
            LinkedList<String> linkedList = (LinkedList<String>) LoginOptionSaveUtil.query(mContext);
            for (int i = 0; i < linkedList.size(); i++) {
                if (channels.contains(Integer.parseInt(linkedList.get(i)))) {
                    mSbChannels.append(linkedList.get(i) + ",");
                }
            }

            if (mSbChannels.length() != 0) {
                mSbChannels.deleteCharAt(mSbChannels.length() - 1);//删除最后一个
                SpUtils.putString(mContext, "option_login", mSbChannels.toString());
            }

        }

        AllOptionBean.OptionalSignListBean headOptionalSignListBean = new AllOptionBean.OptionalSignListBean();
        headOptionalSignListBean.setTitle("头部");
        headOptionalSignListBean.setIcon(data.getImgurl());
        // The head entry goes in at index 0 before the list is copied into allOptionalSignList,
        // which sets the index-0 convention the picker loops rely on.
        optionalSignList.add(0, headOptionalSignListBean);


        // The panel list is filled only while the view is bound. getOptionData cleared it first
        // and each fetch applies data at most once, so entries are not duplicated.
        if (mTvDesc != null) {
            mTvDesc.setVisibility(View.GONE);
            allOptionalSignList.addAll(optionalSignList);
            AllOptionBean.OptionalSignListBean bottomOptionalSignListBean = new AllOptionBean.OptionalSignListBean();
            bottomOptionalSignListBean.setTitle("底部");
            allOptionalSignList.add(bottomOptionalSignListBean);
            LogUtils.info("添加底部空白");


            LogUtils.info("allOptionalSignList长度", "" + allOptionalSignList.size());
            getLocalData();
            if (mOptionAdater != null) {
                mOptionAdater.notifyDataSetChanged();

            }

        }


    }

    /**
     * Marks each offered channel as selected exactly when its id appears in the saved list for the
     * current login state, skipping the head and tail entries. In the unlogged branch a channel is
     * set false first and only a match sets it true.
     */
    private void getLocalData() {
        if (TextUtils.isEmpty(SpUtils.getString(mContext, "token", ""))) {
            LogUtils.info("未登录");
            LinkedList<String> linkedList = (LinkedList<String>) UnLoginOptionSaveUtil.query(mContext);
            LogUtils.info("未登录" + linkedList.size());
            LogUtils.info("未登录allOptionalSignList" + allOptionalSignList.size());
            for (int i = 1; i < allOptionalSignList.size() - 1; i++) {

                List<AllOptionBean.OptionalSignListBean.HomeChannelListBean> homeChannelList = allOptionalSignList.get
                        (i).getHomeChannelList();

                for (int j = 0; j < homeChannelList.size(); j++) {
                    homeChannelList.get(j).setSelected(false);
                    for (int z = 0; z < linkedList.size(); z++) {
                        LogUtils.info("本地数据", linkedList.get(z));

                        if (linkedList.get(z).equals("" + homeChannelList.get(j).getChannelId())) {
                            homeChannelList.get(j).setSelected(true);
                            LogUtils.info("选中", homeChannelList.get(j).getTitle());
                        } else {
                            LogUtils.info("未选中", homeChannelList.get(j).getTitle());
                        }

                    }

                }
            }

        } else {//已登录
            LinkedList<String> linkedList = (LinkedList<String>) LoginOptionSaveUtil.query(mContext);

            for (int i = 1; i < allOptionalSignList.size() - 1; i++) {

                List<AllOptionBean.OptionalSignListBean.HomeChannelListBean> homeChannelList = allOptionalSignList.get
                        (i).getHomeChannelList();

                for (int j = 0; j < homeChannelList.size(); j++) {

                    if (linkedList.contains(homeChannelList.get(j).getChannelId() + "")) {
                        homeChannelList.get(j).setSelected(true);
                    } else {
                        homeChannelList.get(j).setSelected(false);
                    }


                }
            }


        }


    }

    /**
     * Listeners and header/footer are set before the adapter is attached; both need the views
     * ButterKnife has bound.
     */
    private void initRecycler() {


        initSwipeRefresh();
        initAdapter();

    }

    /**
     * The adapter receives mAllData itself together with the node type and node id, which it uses
     * to choose how each row is drawn.
     */
    private void initAdapter() {
        mLayoutManager = new WrapContentLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mCommonListAdapter = new CommonListAdapter(0, mAllData, mNodeType, mNodeId);
        mRecyclerView.setAdapter(mCommonListAdapter);
        mCommonListAdapter.setOnItemChildClickListener(this);

    }

    /**
     * Builds request parameters from the node id; the ZhuiZong host takes precedence over every
     * node rule. A success is cached under url + page + channel + node and passed to setAfterData.
     * An error falls back to that cache and hides the update banner.
     */
    private void getData() {
        LogUtils.info("sssb1011", "getData");

        // Marks the first load as done, so a later visibility change does not trigger loadData's
        // cache-then-refresh path.
        isFirst = false;
        isError = false;
	    Map<String, String> s;
	    s = new HashMap<>();
	    if (isZhuiZong) {
		    s.put("channels", mChannelId);
	    } else if ("1".equals(mNodeId)) {
		    if (TextUtils.isEmpty(SpUtils.getString(mContext, "token", ""))) {
			    mChannels = SpUtils.getString(mContext, "option_unlogin", "");

		    } else {
			    mChannels = SpUtils.getString(mContext, "option_login", "");
		    }


		    s.put("channels", mChannels);


	    } else if ("zonghe".equals(mNodeId)) {
		    if (!TextUtils.isEmpty(mQuery)) {

			    LogUtils.info("query", mQuery);
			    s.put("query", mQuery);
			    s.put("uid", !TextUtils.isEmpty(SpUtils.getString(mContext, "uid",
					    "")) ? SpUtils.getString(mContext, "uid", "") : "0");
			    s.put("deviceId", Constants.SERIAL);
		    }
	    } else if ("00".equals(mNodeId)) {
		    if (!TextUtils.isEmpty(mQuery)) {

			    LogUtils.info("query", mQuery);
			    s.put("query", mQuery);
			    s.put("uid", !TextUtils.isEmpty(SpUtils.getString(mContext, "uid",
					    "")) ? SpUtils.getString(mContext, "uid", "") : "0");
			    s.put("deviceId", Constants.SERIAL);
			    s.put("newsType", "1");
		    } else {
			    s.put("channelId", mChannelId);
			    s.put("newsType", "0");

		    }

		    // The node type overrides the newsType chosen above. For example, node "00" with no
		    // query and node type "1" sends channelId with newsType "2".
		    if ("1".equals(mNodeType)) {
			    s.put("newsType", "2");
		    } else if ("4".equals(mNodeType)) {
			    s.put("newsType", "1");
		    }

	    } else if ("01".equals(mNodeId)) {
		    if (!TextUtils.isEmpty(mQuery)) {

			    LogUtils.info("query", mQuery);
			    s.put("query", mQuery);
			    s.put("uid", !TextUtils.isEmpty(SpUtils.getString(mContext, "uid",
					    "")) ? SpUtils.getString(mContext, "uid", "") : "0");
			    s.put("deviceId", Constants.SERIAL);

		    } else {
			    s.put("channelId", mChannelId);
		    }

		    s.put("newsType", "2");


	    } else if ("zonghe2".equals(mNodeId)) {
		    s.put("uid", TextUtils.isEmpty(SpUtils.getString(mContext, "uid", "")) ? "0" : SpUtils.getString
				    (mContext, "uid", ""));
		    s.put("token", TextUtils.isEmpty(SpUtils.getString(mContext, "token", "")) ? "0" : SpUtils.getString
				    (mContext, "token", ""));

		    s.put("serial", Constants.SERIAL);

		    s.put("newsType", "0");


	    } else if ("02".equals(mNodeId) || "04".equals(mNodeId)) {
		    s.put("uid", TextUtils.isEmpty(SpUtils.getString(mContext, "uid", "")) ? "0" : SpUtils.getString
				    (mContext, "uid", ""));
		    s.put("token", !TextUtils.isEmpty(SpUtils.getString(mContext, "token", "")) ? SpUtils.getString(mContext,
				    "token", "") : "0");
		    s.put("serial", Constants.SERIAL);

		    s.put("newsType", "1");
	    } else if ("03".equals(mNodeId) || "05".equals(mNodeId)) {
		    s.put("uid", TextUtils.isEmpty(SpUtils.getString(mContext, "uid", "")) ? "0" : SpUtils.getString
				    (mContext, "uid", ""));
		    s.put("token", !TextUtils.isEmpty(SpUtils.getString(mContext, "token", "")) ? SpUtils.getString(mContext,
				    "token", "") : "0");
		    s.put("serial", Constants.SERIAL);

		    s.put("newsType", "2");
	    } else if ("zhuanti".equals(mNodeId)) {
		    s.put("uid", TextUtils.isEmpty(SpUtils.getString(mContext, "uid", "")) ? "0" : SpUtils.getString
				    (mContext, "uid", ""));
		    s.put("token", !TextUtils.isEmpty(SpUtils.getString(mContext, "token", "")) ? SpUtils.getString(mContext,
				    "token", "") : "0");
		    s.put("serial", Constants.SERIAL);

		    s.put("newsType", "4");

	    }

	    // Every node sends these two parameters; nodes with no branch above, such as "sp", send
	    // only these.
	    s.put("currentPage", "" + mPageIndex);

	    s.put("pageSize", "" + mPageSize);

	    LogUtils.info("mDataUrl", mDataUrl);
	    LogUtils.info("mPageIndex", "" + mPageIndex);
	    LogUtils.info("localname", Urls.LOCALNAME);
	    LogUtils.info("sssb1011", "Url:" + mDataUrl);
	    // the token stays out of the log
	    Map<String, String> logParams = new HashMap<>(s);
	    logParams.remove("token");
	    LogUtils.info("sssb1011", "Url:" + new Gson().toJson(logParams));
	    RetrofitClient.getInstance(mContext).createBaseApi().getListData(mDataUrl, s, new Subscriber<ListBean>() {
		    @Override
		    public void onCompleted() {

		    }

		    @Override
		    public void onError(Throwable e) {
			    LogUtils.info("getdata=error=", mDataUrl + "====" + e.toString());
			    isError = true;
			    showCacheDataNetError();
			    if (rlUpdateTip != null) {
				    if (rlUpdateTip.getVisibility() == View.VISIBLE) {
					    rlUpdateTip.setVisibility(View.GONE);
				    }
			    }

		    }

		    @Override
		    public void onNext(ListBean data) {
			    // Code 5 opens the login-lost dialog, but the response is still cached and shown.
			    if(data.getCode()==5){
			    	LoginLostView.showLoginLostDialog(mActivity);
			    }
			    Gson gson = new Gson();
			    String s = gson.toJson(data);
			    LogUtils.info("sssb1011", s);
			    // For example, page 2 of node "00" with channel id "15" is stored under mDataUrl +
			    // "2" + "15" + "00". A null mChannelId adds the text "null" to the key.
			    ACache.get(mContext).put(mDataUrl + mPageIndex + mChannelId + mNodeId, s);
			    setAfterData(data);

		    }
	    });


    }

    /**
     * Single place where a response or cached page becomes rows. Page 1 clears mAllData and adds
     * marker rows in this order: 113 source channels, 112 ZhuiZong header, 100 node-1 header, 101
     * banners, 102 hots. Then come the deduplicated normal lists, the deduplicated video list and
     * the raw data list, followed by refresh-state handling, the error bar and the view log.
     */
    private void setAfterData(ListBean data) {

	    // The player is released on a separate thread while the rows below are rebuilt.
	    if (mVideoPlayView != null) {
		    new Thread(new Runnable() {
			    @Override
			    public void run() {
				    mVideoPlayView.release();
			    }
		    }).start();
	    }
	    if (mPageIndex == 1) {
		    mCommonListAdapter.cancleTimer();
	    }
	    if (data != null) {
		    if (mPageIndex == 1) {
			    mAllData.clear();
		    }

		    // These fields are overwritten by each response, so on later pages they describe only
		    // the latest page.
		    videolist = data.getList();
		    hots = data.getHots();
		    banners = data.getBanners();
		    normalLists = data.getLists();
		    datas = data.getData();
		    sourceChannel = data.getSourceChannel();
		    // The source-channel row is added on every page that carries source channels, not only
		    // on page 1.
		    if (sourceChannel.size() != 0) {
			    ListBean.VideolistBean videolistBean = new ListBean.VideolistBean();
			    videolistBean.setSourceChannel(sourceChannel);
			    videolistBean.setTitle(mQuery);
			    videolistBean.setNewsType(113);
			    mAllData.add(videolistBean);
		    }

		    if (mPageIndex == 1) {
			    if (isZhuiZong) {
				    ListBean.VideolistBean channelBean = new ListBean.VideolistBean();
				    channelBean.setChannelId(mChannelId);
				    channelBean.setmDetailBean(mDetailBean);
				    channelBean.setNewsType(112);
				    mAllData.add(channelBean);
			    }

		    }


		    if (mPageIndex == 1) {
			    if ("1".equals(mNodeId)) {
				    // Stores this response's own list as the baseline that getUpdateData compares
				    // new results with.
				    firstPageData = data.getList();
				    LogUtils.info("将数据置会新的");
				    ListBean.VideolistBean videolistBean = new ListBean.VideolistBean();
				    videolistBean.setNewsType(100);
				    mAllData.add(videolistBean);
			    }

		    }
		    if (mPageIndex == 1) {
			    if (banners != null && banners.size() != 0) {
				    LogUtils.info("banner不空===", "" + banners.size());
				    ListBean.VideolistBean bannerBean = new ListBean.VideolistBean();
				    bannerBean.setNewsType(101);
				    bannerBean.setBanners(banners);
				    mAllData.add(bannerBean);
			    }

		    }


		    if (mPageIndex == 1) {
			    if (hots != null && hots.size() != 0) {
				    LogUtils.info("hots不空===", "" + hots.size());
				    ListBean.VideolistBean bannerBean = new ListBean.VideolistBean();
				    bannerBean.setNewsType(102);
				    bannerBean.setHots(hots);
				    // The adapter timer is started only when a hots row exists; cancleTimer at the
				    // top of this method stops any previous one on a first page.
				    mCommonListAdapter.setTimer();
				    mAllData.add(bannerBean);
			    }

		    }

		    // Banner items and list items are stamped with the response's batch id and
		    // recommendation source; postUserAction reports these values later.
		    if (banners != null) {
			    for (int i = 0; i < banners.size(); i++) {
				    banners.get(i).setBatchId(data.getBatchId());
				    banners.get(i).setRecomdSource(data.getRecomdSource());
			    }


		    }

		    if (normalLists != null && normalLists.size() != 0) {
			    for (int i = 0; i < normalLists.size(); i++) {
				    normalLists.get(i).setBatchId(data.getBatchId());
				    normalLists.get(i).setRecomdSource(data.getRecomdSource());
			    }
			    // Duplicates are removed only after stamping and before appending, so rows already
			    // in mAllData are not added twice.
			    clearMulityData(normalLists);
			    mAllData.addAll(normalLists);
			    if (!TextUtils.isEmpty(mPagetitle)&&mPagetitle.equals(pageTitle)) {
				    LogUtils.info("去刷新吧");
				    EventBus.getDefault().post(new RefreshDetail(normalLists));
			    }


		    }


		    if (videolist != null && videolist.size() != 0) {
			    for (int i = 0; i < videolist.size(); i++) {

				    videolist.get(i).setBatchId(data.getBatchId());
				    videolist.get(i).setRecomdSource(data.getRecomdSource());
				    // While the global edit mode is on, newly loaded rows arrive with their select
				    // box already shown.
				    if (Constants.isEdit) {
					    videolist.get(i).setShowSelect(true);
				    }

			    }
			    clearMulityData(videolist);
			    LogUtils.info("videolist去重之后长度==" + videolist.size());
			    mAllData.addAll(videolist);
			    if (!TextUtils.isEmpty(mPagetitle)&&mPagetitle.equals(pageTitle)) {
				    LogUtils.info("去刷新吧");
				    EventBus.getDefault().post(new RefreshDetail(videolist));
			    }


		    }

		    mCommonListAdapter.setQuery(mQuery);
		    if (datas != null && datas.size() != 0) {

			    // Rows from getData are appended without any duplicate check.
			    mAllData.addAll(datas);
		    }

		    // On page 1 an empty result gives one placeholder row, styleType 999 without a query
		    // or 998 with one, and turns load-more off. Any non-empty list turns it back on.
		    if (mAllData != null && mAllData.size() == 0) {
			    ListBean.VideolistBean videolistBean = new ListBean.VideolistBean();
			    if (TextUtils.isEmpty(mQuery)) {
				    videolistBean.setTitle("页面无结果");
				    videolistBean.setStyleType(999);
			    } else {
				    videolistBean.setTitle("页面无结果");
				    videolistBean.setStyleType(998);

			    }

			    mAllData.add(videolistBean);
			    if (mSmartRefreshLayout != null) {
				    mSmartRefreshLayout.setEnableLoadmore(false);
			    }

		    } else {
			    if (mSmartRefreshLayout != null) {
				    mSmartRefreshLayout.setEnableLoadmore(true);
			    }
		    }
		    LogUtils.info("mAllData数量", "" + mAllData.size());
		    // A third RefreshDetail, carrying the flattened rows from getRefreshData, follows the
		    // ones posted for the normal and video lists.
		    if (!TextUtils.isEmpty(mPagetitle)&&mPagetitle.equals(pageTitle)) {
			    LogUtils.info("去刷新吧");
			    List<ListBean.VideolistBean> list = getRefreshData();
			    EventBus.getDefault().post(new RefreshDetail(list));
		    }

		    mCommonListAdapter.notifyDataSetChanged();


		    // mPageIndex tells which gesture is in progress, so the matching spinner is closed.
		    if (mPageIndex == 1) {
			    if (mSmartRefreshLayout != null) {
				    mSmartRefreshLayout.finishRefresh();
			    }

		    } else {
			    if (mSmartRefreshLayout != null) {
				    mSmartRefreshLayout.finishLoadmore();

			    }


		    }
		    // The page number steps back only when both lists are present and empty. For example,
		    // page 3 returning two empty lists leaves mPageIndex at 2, so the next load-more asks
		    // for page 3 again. A missing list skips the step back.
		    if (normalLists != null && normalLists.size() == 0 && videolist != null && videolist.size() == 0) {
			    if (videolist != null && videolist.size() == 0) {
				    mPageIndex--;
			    }

		    }
		    // The offline message takes priority over the load-failure message; both reuse the
		    // slide-up bar.
		    if (!NetworkUtil.isConn(mContext) && mTvError != null) {
			    mTvError.setText("網絡異常，請檢查後重試");
			    if (mLlNoNet != null) {
				    startNoNet(mLlNoNet);

			    }

		    } else if (isError) {
			    if (mTvError != null) {
				    mTvError.setText("加載失敗，請稍後重試");
				    if (mLlNoNet != null) {
					    startNoNet(mLlNoNet);

				    }
			    }

		    }
		    // Normal lists are reported when present, otherwise the video list. These are the
		    // deduplicated lists, so rows that were dropped are not reported.
		    if (normalLists != null) {
			    postUserAction(normalLists);

		    } else if (videolist != null) {
			    postUserAction(videolist);
		    }

	    } else {
		    LogUtils.info("data=null");
	    }


    }

    /**
     * Removes from dataList every item whose newsId already appears in mAllData. For example,
     * mAllData ids [x, y] and incoming [y, z, y] give a retained list [y, y], and dataList ends as
     * [z]. Duplicates within dataList alone are kept.
     */
    private void clearMulityData(List<ListBean.VideolistBean> dataList) {

	    List<String> allId = new ArrayList<>();
	    List<String> listId = new ArrayList<>();
	    for (ListBean.VideolistBean allData : mAllData) {
		    allId.add(allData.getNewsId());
	    }
	    LogUtils.info("allId长度==" + allId.size());
	    for (ListBean.VideolistBean listData : dataList) {
		    listId.add(listData.getNewsId());
	    }
	    LogUtils.info("listId长度==" + allId.size());

	    listId.retainAll(allId);

	    LogUtils.info("重复ID大小：" + listId.size() + "之前數據=" + allId.size());

	    for (int tempI = 0; tempI < listId.size(); tempI++) {
		    for (int i = 0; i < dataList.size(); i++) {
			    if (dataList.get(i).getNewsId().equals(listId.get(tempI))) {
				    //从下标0开始删除，数据会前移
				    dataList.remove(i);
				    // Stepping back keeps the next iteration on the item that shifted into the
				    // removed slot.
				    i--;
			    }
		    }

    }
    }


    /**
     * Detaches the player and hides the tip of the playing row before anything else. When online,
     * it resets to page 1 on the start URL and calls getData. When offline, it shows the cache for
     * the current page and closes the spinner itself, because no response will arrive.
     */
    @Override
    public void onRefresh(final RefreshLayout refreshlayout) {
        LogUtils.info("sssb1011", "刷新ing");
        if (mFrameLayout != null) {
            mFrameLayout.removeView(mVideoPlayView);
        }
        if (mPosition != -1) {
            rlNoNetTip.setVisibility(View.GONE);

            LogUtils.info("隱藏上一個");
        }
        if (NetworkUtil.isConn(mContext)) {
            LogUtils.info("下拉刷新走走");
            mPageIndex = 1;
            mDataUrl = mStartUrl;

            // Point "2" always refreshes from Urls.VIDEOLIST, matching the override in initData.
            if ("2".equals(mPoint)) {
                mDataUrl = Urls.VIDEOLIST;
            }
            getData();

        } else {
            showCacheData();
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.finishRefresh();
            }
            ZgToast.showZgToast("网络不给力");


        }


    }

    /**
     * Load-more gestures and GetMoreEvent both go through getMoreData.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
	    getMoreData();
    }

    /**
     * Advances the page before fetching. setAfterData steps it back again when the page is empty,
     * and so does the offline or error fallback when no cached copy of the page exists.
     */
    private void getMoreData() {
        LogUtils.info("CommonListFragment||-->" + mPagetitle + "||getMoreData");

	    if (mFrameLayout != null) {
		    mFrameLayout.removeView(mVideoPlayView);
	    }

	    if (mPosition != -1) {
		    rlNoNetTip.setVisibility(View.GONE);
		    LogUtils.info("隱藏上一個");
	    }

	    // For example, page 1 becomes 2 here, before either the network request or the offline
	    // cache read uses the number.
	    mPageIndex += 1;


	    if (NetworkUtil.isConn(mContext)) {

		    getData();
	    } else {
		    showCacheData();
		    ZgToast.showZgToast("网络不给力");
	    }

    }

    /**
     * Shows the cached copy of the current page without touching the network or the spinner;
     * nothing happens when no copy is stored.
     */
    private void firstShowCacheData() {

	    LogUtils.info("顯示緩存mDataUrl=" + mDataUrl + "mpageindex=" + mPageIndex + "mChannelId=" + mChannelId + "nodetype=" +
			    "" + mNodeId);
	    String asString = ACache.get(mContext).getAsString(mDataUrl + mPageIndex + mChannelId + mNodeId);
	    if (!TextUtils.isEmpty(asString)) {
		    Gson gson = new Gson();
		    ListBean data = gson.fromJson(asString, ListBean.class);
		    setAfterData(data);

	    }
    }

    /**
     * Offline path. A cached copy goes through setAfterData. Without one, a single "无网络" row is
     * added, only when the list is empty, and the running spinner is closed.
     */
    private void showCacheData() {
        LogUtils.info("显示有缓存");
        String asString = ACache.get(mContext).getAsString(mDataUrl + mPageIndex + mChannelId + mNodeId);
        if (!TextUtils.isEmpty(asString)) {
            LogUtils.info("显示有缓存=" + asString);
            Gson gson = new Gson();
            ListBean data = gson.fromJson(asString, ListBean.class);
            setAfterData(data);

        } else {
	        LogUtils.info("无网络五缓存=" + mAllData.size());
	        if (mAllData != null && mAllData.size() == 0) {
	        	ListBean.VideolistBean videolistBean=new ListBean.VideolistBean();
		        // The placeholder carries only a title; its other fields keep their defaults.
		        videolistBean.setTitle("无网络");
		        LogUtils.info("无网络五缓存=" + asString);
		        mAllData.add(videolistBean);
	        }

            mCommonListAdapter.notifyDataSetChanged();

            if (mPageIndex == 1) {
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishRefresh();
                }

            } else {
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishLoadmore();

                }
                // nothing came for this page, so the next load-more asks for it again
                mPageIndex--;


            }

        }
    }

    /**
     * Error path of getData. isError is already set, so a cached copy shown through setAfterData
     * also raises the load-failure bar. Without a copy, a single "网络连接异常" row is added when the
     * list is empty.
     */
    private void showCacheDataNetError() {
        LogUtils.info("报错了=mDataUrl=" + mDataUrl + "mPageIndex=" + mPageIndex + "mChannelId==" + mChannelId + "mNodeId" +
                "=" + mNodeId);
        String asString = ACache.get(mContext).getAsString(mDataUrl + mPageIndex + mChannelId + mNodeId);
        if (!TextUtils.isEmpty(asString)) {
            Gson gson = new Gson();
            ListBean data = gson.fromJson(asString, ListBean.class);
            setAfterData(data);

        } else {
            if (mAllData!=null&&mAllData.size()==0) {
                LogUtils.info("报错了=网络连接异常");
                ListBean.VideolistBean videolistBean=new ListBean.VideolistBean();
                videolistBean.setTitle("网络连接异常");
                mAllData.add(videolistBean);

            }
            mCommonListAdapter.notifyDataSetChanged();

            if (mPageIndex == 1) {
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishRefresh();
                }

            } else {
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishLoadmore();

                }
                // nothing came for this page, so the next load-more asks for it again
                mPageIndex--;


            }
        }
    }

    /**
     * Registers this fragment as both refresh and load-more listener; a layout that is not bound
     * is skipped.
     */
    private void initSwipeRefresh() {

        if (mSmartRefreshLayout != null) {
            ClassicsFooter classicsFooter = new ClassicsFooter(mContext);
            classicsFooter.setSpinnerStyle(SpinnerStyle.Translate);
            mSmartRefreshLayout.setEnableOverScrollBounce(false);
            mSmartRefreshLayout.setRefreshFooter(classicsFooter);
            mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
            mSmartRefreshLayout.setOnRefreshListener(this);
            mSmartRefreshLayout.setOnLoadmoreListener(this);
        }


    }

    /**
     * tv_complete saves the picker selection. A tap on the update banner hides it and the tab
     * badge, jumps to the top and refreshes, unless a load-more is already running.
     */
    @OnClick({R.id.tv_complete, R.id.rl_update_tip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_complete:
                getCompleteData();
                break;
            case R.id.rl_update_tip:
                isLookEd = true;
                if (rlUpdateTip != null) {
                    if (rlUpdateTip.getVisibility() == View.VISIBLE) {
                        startNoNet(rlUpdateTip);
                    }
                }
                if (mMainFragment!=null&&mMainFragment.mTabLayout!=null){
                    mMainFragment.mTabLayout.hideMsg(0);

                }

                if (mRecyclerView != null) {
                    mRecyclerView.scrollToPosition(0);
                }
                if (mSmartRefreshLayout != null)
                    if (!mSmartRefreshLayout.isLoading()) {
                        mSmartRefreshLayout.autoRefresh();
                    }
                break;
        }
    }

    /**
     * Rebuilds the Trace table and the id string from the ticked channels, skipping the head and
     * tail entries. For example, ids 4 and 12 give "4,12". The table is cleared even when nothing
     * is ticked. A non-empty choice is saved under the current login key, the page refreshes, the
     * choice is sent to the server and polling starts.
     */
    private void getCompleteData() {

        TraceDaoUtil.deleteAllTrace();
        mSbChannels = new StringBuffer();
        LogUtils.info("alloption大小", "" + allOptionalSignList.size());
        for (int i = 1; i < allOptionalSignList.size() - 1; i++) {
            AllOptionBean.OptionalSignListBean optionalSignListBean = allOptionalSignList.get(i);
            List<AllOptionBean.OptionalSignListBean.HomeChannelListBean> channelListBeans = optionalSignListBean
                    .getHomeChannelList();
            for (int j = 0; j < channelListBeans.size(); j++) {
                AllOptionBean.OptionalSignListBean.HomeChannelListBean channelListBean = channelListBeans.get(j);
                if (channelListBean.isSelected()) {
                    mSbChannels.append(channelListBean.getChannelId() + ",");
                    TraceDaoUtil.insertTrace(new Trace(null, channelListBean.getChannelId() +
                            "", optionalSignListBean.getIcon(), optionalSignListBean.getTitle(),
                            channelListBean.getTitle(), "", "", "",
                            "", true));
                }

            }

        }

        if (mSbChannels.length() != 0) {
            mRlOption.setVisibility(View.GONE);
            mSbChannels.deleteCharAt(mSbChannels.length() - 1);
            if (TextUtils.isEmpty(SpUtils.getString(mContext, "token", ""))) {
                SpUtils.putString(mContext, "option_unlogin", mSbChannels.toString());

            } else {
                SpUtils.putString(mContext, "option_login", mSbChannels.toString());
            }

            if (mCommonListAdapter!=null){
                mCommonListAdapter.clearZZList();
            }

            mSmartRefreshLayout.autoRefresh();
            postChannelAdd();
            // "showOption" false is what makes loadData skip the picker and setRedDot start
            // polling from now on.
            SpUtils.putBoolean(mContext, "showOption", false);
            setRedDot();

        } else {
            SpUtils.putBoolean(mContext, "showOption", true);
            ZgToast.showZgToast("請選擇你喜歡的新聞媒體！");

        }


    }

    /**
     * Sends the current mSbChannels, so callers rebuild it first. Response code 5 opens the
     * login-lost dialog; any other reply is only logged.
     */
    private void postChannelAdd() {
        Map<String, String> map = new HashMap<>();
        map.put("channelIds", mSbChannels.toString());
        LogUtils.info("CHANNELS", mSbChannels.toString());
        map.put("uid", TextUtils.isEmpty(SpUtils.getString(mContext, "uid", "")) ? "0" : SpUtils.getString
                (mContext, "uid", ""));
        map.put("token", !TextUtils.isEmpty(SpUtils.getString(mContext, "token", "")) ? SpUtils.getString
                (mContext, "token", "") : "0");
        map.put("serial", Constants.SERIAL);
        map.put("appId", "006b");
        LogUtils.info("mDataUrl===", mDataUrl);

        LogUtils.info("serial===", Constants.SERIAL);


        RetrofitClient.getInstance(mContext).createBaseApi().postChannelData(Urls.SELECTCHANNEADD, map, new Subscriber<SuperBean>() {
	        @Override
	        public void onCompleted() {

	        }

	        @Override
	        public void onError(Throwable e) {

	        }

	        @Override
	        public void onNext(SuperBean data) {
	        	if(data.getCode()==5){
	        		LoginLostView.showLoginLostDialog(mContext);
		        }
		        Gson gson = new Gson();
		        String s = gson.toJson(data);
		        LogUtils.info(mNodeId + "添加信源===", s);
	        }
        });
    }

    /**
     * Reply to the viewing record that startPlay posts through
     * HistoryDaoUtil.postLookHisOrCollect; it is only logged.
     */
    @Override
    public void onNextListener(SuperBean data) {

        LogUtils.info("历史发送", new Gson().toJson(data));
    }

    /**
     * Stores the tapped row in mVideolistBean, which startPlay later reads for the tip's duration
     * and size, then dispatches on the id of the tapped child view.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        mVideolistBean = mAllData.get(position);

        switch (view.getId()) {
            case R.id.tv_refresh:
                if (mSmartRefreshLayout != null) {

                    mSmartRefreshLayout.autoRefresh();
                }
                break;
            case R.id.tv_unit:
                // && binds tighter than ||, so point "1" alone opens the source page. Otherwise
                // every listed exclusion of node and point must fail.
                if ("1".equals(mPoint) || !"zhui".equals(mNodeId) && !"10".equals(mPoint) && !"remen"
                        .equals(mNodeId) && !"收藏".equals(mPoint) && !"历史".equals(mPoint) && !"00"
                        .equals(mNodeId)) {
                    Trace trace = new Trace();
                    trace.setIcon(mVideolistBean.getIcon());
                    trace.setSourceChannelId(mVideolistBean.getInfoSourceChannelId());
                    trace.setSourceChannelName(mVideolistBean.getInfoSourceChannel());
                    trace.setSourceMediaName(mVideolistBean.getInfoSource());
                    LaunchPageUtil.launchZhuiZongDetail(trace, mContext);
                }
                break;
            case R.id.image_bg:
            case R.id.rl_bottom:
            case R.id.rl_small:
            case R.id.ll_big:
            case R.id.rl_item_player:
            case R.id.image_play:
                // In edit mode a tap toggles the row's selection. "showalltxt" is posted once for
                // each unselected row, and "shownum" then carries the ids of all selected rows.
                if (Constants.isEdit) {
                    if (mAllData.get(position).isSelect()) {
                        mAllData.get(position).setSelect(false);
                    } else {
                        mAllData.get(position).setSelect(true);
                    }
                    mCommonListAdapter.notifyItemChanged(position);
                    List<String> selectList = new ArrayList<String>();
                    for (int i = 0; i < mAllData.size(); i++) {
                        if (!mAllData.get(i).isSelect()) {

                            EventBus.getDefault().post(new MessageEvent("showalltxt"));

                        } else {
                            selectList.add(mAllData.get(i).getNewsId());
                        }


                    }
                    EventBus.getDefault().post(new MessageEvent("shownum", selectList));
                } else {

                    long currentTimeMillis = System.currentTimeMillis();
                    // Taps within 500 ms of the last accepted one are ignored.
                    if (currentTimeMillis - lastClickTime > 500L) {
                        lastClickTime = currentTimeMillis;
                        removeVideo();
	                    if (mPosition != -1) {
		                    mFrameLayout.removeAllViews();
	                    }
                        Bundle bundle = new Bundle();
                        // Reopening the row that holds the player passes its current playback time
                        // to the detail page; any other row starts at 0.
                        if (mVideoPlayView != null && mLastPostion == position) {
                            LogUtils.info(mVideoPlayView.getVideoCurrent() + "setOnClickListener");
                            mVideolistBean.setPlayposition(mVideoPlayView.getVideoCurrent());


                        } else {
                            mVideolistBean.setPlayposition(0);
                        }
                        bundle.putSerializable("DETAIL", mVideolistBean);
                        List<ListBean.VideolistBean> newAllData = getRefreshData();
                        // The row is looked up by newsId in the flattened list, because marker
                        // rows shift positions. For example, rows [101 banner, a, b, c] and a tap
                        // on b at position 2 find index 1 and send [b, c]. If the id is not found,
                        // the adapter position is used.
                        int index = position;
                        for (int i = 0; i < newAllData.size(); i++) {
                            if (!TextUtils.isEmpty(newAllData.get(i).getNewsId())) {
                                if (newAllData.get(i).getNewsId().equals(mVideolistBean.getNewsId())) {
                                    index = i;
                                    break;
                                }
                            }
                        }
                        ArrayList<ListBean.VideolistBean> newData = new ArrayList<ListBean.VideolistBean>();
                        for (int i = 0; i < newAllData.size(); i++) {
                            if (i >= index) {
                                newData.add(newAllData.get(i));

                            }
                        }
                        LogUtils.info("老newAllData==" + newAllData.size() + "新newData长度=" + newData.size());

                        bundle.putSerializable("list", newData);
                        bundle.putString("nodeId", mNodeId);
                        bundle.putString("pageTitle", pageTitle);
                        LaunchPageUtil.launch(CommonDetailAct.class, bundle, mContext);
                    }


                }

                break;

            case R.id.top_zhuizong_add:
                TextView textView = (TextView) view;
                Trace trace1 = mVideolistBean.getSourceChannel().get(0);
                // The button's text decides the call: text equal to the "added" string calls the
                // delete API, anything else calls the add API.
                if (((TextView) view).getText().toString().equals(App.getAppResources().getString(R.string.zhuizong_added))) {

                    LaunchPageUtil.send(trace1, mContext, trace1.getSourceChannelId(), textView,
                            null, Urls.cluesDelApi);
                } else {

                    LaunchPageUtil.send(trace1, mContext, trace1.getSourceChannelId(), textView,
                            null, Urls.cluesAddApi);
                }
                break;
            case R.id.top_zhuizong_add2:
                TextView textView2 = (TextView) view;
                Trace trace2 = mVideolistBean.getSourceChannel().get(1);
                if (((TextView) view).getText().toString().equals(App.getAppResources().getString(R.string.zhuizong_added))) {
                    LaunchPageUtil.send(trace2, mContext, trace2.getSourceChannelId(),
                            textView2, null, Urls.cluesDelApi);
                } else {
                    LaunchPageUtil.send(trace2, mContext, trace2.getSourceChannelId(), textView2,
                            null, Urls.cluesAddApi);

                }
                break;
            case R.id.relative1:
                LaunchPageUtil.launchZhuiZongDetail(mVideolistBean.getSourceChannel().get(0), mContext);
                break;
            case R.id.relative2:
                LaunchPageUtil.launchZhuiZongDetail(mVideolistBean.getSourceChannel().get(1), mContext);

                break;
            case R.id.ll_auto:
                Bundle bundle1 = new Bundle();
                List<ListBean.VideolistBean> hots = mVideolistBean.getHots();
                // The hot-news list page is opened with the node type and URL of the first hot
                // item.
                bundle1.putString("nodetype", hots.get(0).getNodeType() + "");
                bundle1.putString("nodeurl", hots.get(0).getUrl() + "");
                launch(HotNewsListAct.class, bundle1);
                break;
            case R.id.tv_play:
                // Setting the flag first means later startPlay calls with dataType 0 skip the tip
                // too; this call uses dataType 1, which skips it anyway.
                SpUtils.putBoolean(mContext, "isfirstplay4g", true);
                startPlay(position, 1);
                break;

            case R.id.tv_more_topic:
                launch(MoreTopicAct.class);


                break;
            case R.id.rl_look_all:
	            mMainFragment.change(3);

                break;
            case R.id.rl_alert_option:
                showChannelDialog();
                break;

        }


    }


    private void showChannelDialog() {
        new ChannelDialog(mActivity, new ChannelDialog.OnChoseListener() {
            @Override
            public void onTakePhoto() {

            }

            @Override
            public void onPicAlbum() {

            }
        });
    }

    /**
     * Flattens mAllData for the detail page. Banner (101) and hots (102) rows are dropped,
     * styleType 3 rows are replaced by their child lists, and all other rows, including other
     * marker and placeholder rows, are kept. For example, [101, a, group(b, c), d] gives [a, b, c,
     * d].
     */
    private List<ListBean.VideolistBean> getRefreshData() {
        List<ListBean.VideolistBean> newAllData = new ArrayList<>();
        for (int i = 0; i < mAllData.size(); i++) {
            ListBean.VideolistBean videolistBean = mAllData.get(i);
            if (videolistBean.getNewsType() != 101 && videolistBean.getNewsType() != 102) {
                if (videolistBean.getStyleType() == 3 && TextUtils.isEmpty(videolistBean.getMore())) {
                    List<ListBean.VideolistBean> collect = videolistBean.getLists();
                    newAllData.addAll(collect);
                } else if (videolistBean.getStyleType() == 3 && !TextUtils.isEmpty(videolistBean.getMore())) {
                    List<ListBean.VideolistBean> refreshs = videolistBean.getLists();
                    newAllData.addAll(refreshs);
                } else {
                    newAllData.add(videolistBean);
                }
            }

        }
        return newAllData;
    }




    /**
     * The row must be laid out, because its views are looked up through the layout manager. With
     * dataType 0 and "isfirstplay4g" unset, only the tip is shown and the method returns.
     * Otherwise any previous playback is stopped and the shared player is attached to this row's
     * frame, recorded in history and started.
     */
    public void startPlay(final int position, int dataType) {
        mPosition = position;
        mItemView = mLayoutManager.findViewByPosition(position);
        mFrameLayout = (FrameLayout) mItemView.findViewById(R.id.layout_video);
        if (mLastPostion != -1 && mLastPostion != position) {
            mLastNoNetTip.setVisibility(View.GONE);
            LogUtils.info("隱藏上一個");
        }
        rlNoNetTip = (RelativeLayout) mItemView.findViewById(R.id.rl_no_net_tip);
        tv_tip_duration = (TextView) mItemView.findViewById(R.id.tv_tip_duration);

        tvSize = (TextView) mItemView.findViewById(R.id.tv_size);

        mLastNoNetTip = rlNoNetTip;
        if (dataType == 0 && !SpUtils.getBoolean(mContext, "isfirstplay4g", false)) {
            rlNoNetTip.setVisibility(View.VISIBLE);
            tv_tip_duration.setText("影片時長" + mVideolistBean.getDuration());
            // Video size is parsed as a long, so a non-numeric size throws here.
            tvSize.setText("流量約" + VideoSizeUtil.getPrintSize(Long.parseLong(mVideolistBean.getVideoSize())));
            mLastPostion = position;
            return;
        } else {
            rlNoNetTip.setVisibility(View.GONE);
        }
        LogUtils.info("position=" + position + "mLastPostion=" + mLastPostion);
        if (mVideoPlayView != null) {
            mVideoPlayView.stop();
            mVideoPlayView.release();
            LogUtils.info("关闭上一个2");
        }
        // Switching rows also empties the old parent, so the player can be added to the new frame.
        if (mLastPostion != position) {
            if (mVideoPlayView != null) {
                mVideoPlayView.stop();
                mVideoPlayView.release();
                LogUtils.info("关闭上一个");
                ViewGroup parent = (ViewGroup) mVideoPlayView.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }

            }

        }


	    mVideoPlayView = (VideoPlayView) SinglePlayer.getPlayer(mActivity);
	    // When playback ends, the screen goes back to portrait without keep-awake, the frame is
	    // emptied and mPosition is reset, so the scroll listener stops tracking the row.
	    mVideoPlayView.setCompletionListener(new VideoPlayView.CompletionListener() {

		    @Override
		    public void completion(IMediaPlayer mp) {
			    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			    mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			    mFrameLayout = (FrameLayout) mItemView.findViewById(R.id.layout_video);
			    mFrameLayout.removeAllViews();
			    mPosition = -1;
			    if (mVideoPlayView != null) {
				    mVideoPlayView.setShowContoller(true);
				    mVideoPlayView.stop();
				    mVideoPlayView.release();
				    mVideoPlayView.onDestroy();
			    }


		    }
	    });


	    mFrameLayout.removeAllViews();
	    FrameLayout parent = (FrameLayout) mVideoPlayView.getParent();
	    if (parent != null) {
		    parent.removeAllViews();
	    }

	    mFrameLayout.addView(mVideoPlayView);
	    ListBean.VideolistBean item = mAllData.get(position);
	    // The local history table used depends on whether a token is stored; the server is told in
	    // both cases.
	    if (TextUtils.isEmpty(SpUtils.getString(mContext, "token", ""))) {
		    HistoryDaoUtil.saveHistory(item);
	    } else {
		    LoginedHistoryDaoUtil.saveHistory(item);
	    }
	    HistoryDaoUtil.postLookHisOrCollect(Urls.HISTORYADD, item, mContext, this);
	    mVideoPlayView.setPositonBean(position, item);
	    LogUtils.info("播放地址", UrlTranferUtil.getFinalUrl(item.getVideoUrl()));
	    mVideoPlayView.start(UrlTranferUtil.getFinalUrl(item.getVideoUrl()));
	    mLastPostion = position;
	    // Rotation is unlocked and the screen kept on only while a video plays; the completion
	    // listener undoes both.
	    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	    mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    SinglePlayer.setmVideoPlayView(mVideoPlayView);
    }



    /**
     * Registers for EventBus only once, then tracks scrolling: it records whether the list is at
     * its top, forwards offsets to the ZhuiZong host and tears down the player when its row leaves
     * the screen.
     */
    private void initAction() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                listState = recyclerView.canScrollVertically(-1);
                LogUtils.info("列表滑动状态=" + listState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LogUtils.info("列表滑动dx=" + dx + ",dy=" + dy);
                // Offsets go to the ZhuiZong host before the player checks run.
                if (isZhuiZong) {
                    ((ZhuiZongDetailAct) mActivity).setScroll(mLayoutManager, dx, dy);
                }
                // When content moves up, the player is dropped once its row's bottom edge is above
                // one sixth of the screen height, 320 px on a 1920 px screen. Release runs on a
                // worker thread.
                if (dy > 0) {

                    if (mPosition != -1 && mPosition >= mLayoutManager.findFirstVisibleItemPosition()) {
                        LogUtils.info("bottom=" + mItemView.getBottom());
                        if (mItemView.getBottom() < App.screenHeight / 6) {
                            rlNoNetTip.setVisibility(View.GONE);
                            if (mFrameLayout != null) {
                                mFrameLayout.removeView(mVideoPlayView);
                            }

                            if (mVideoPlayView != null) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mVideoPlayView.release();


                                    }
                                }).start();
                            }

                            mPosition = -1;
                        }
                    }

                } else if (dy < 0) {
                    // When content moves down, the player is dropped once its row's bottom edge
                    // reaches the screen height.
                    if (mPosition != -1 && mPosition <= mLayoutManager.findLastVisibleItemPosition()) {
                        LogUtils.info("bottom=" + mItemView.getBottom());
                        if (mItemView.getBottom() >= App.screenHeight) {
                            rlNoNetTip.setVisibility(View.GONE);
                            if (mFrameLayout != null) {
                                mFrameLayout.removeView(mVideoPlayView);
                            }
                            if (mVideoPlayView != null) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mVideoPlayView.release();


                                    }
                                }).start();
                            }
                            mPosition = -1;
                        }

                    }


                }


            }
        });

    }

    private boolean iscanScoll = true;

    /**
     * With a player, the new configuration is passed to it. Portrait posts the host's full-screen
     * event without the player and puts the player back into its row frame. Landscape empties the
     * frame and posts the event carrying the player. Without a player, only the list is redrawn.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mVideoPlayView != null) {
            mVideoPlayView.onChanged(newConfig);
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//切换到竖屏
                iscanScoll = false;
                LogUtils.info("qiyefullevent");

                if (mActivity instanceof MainAct) {
                    EventBus.getDefault().post(new MainFullEvent());
                } else if (mActivity instanceof SearchActivity) {
                    EventBus.getDefault().post(new SearchFullEvent());
                } else if (mActivity instanceof ShowActivity) {
                    EventBus.getDefault().post(new ShowFullEvent());
                }

                if (mPosition != -1) {

                    mFrameLayout.removeAllViews();
                    ViewGroup parent = (ViewGroup) mVideoPlayView.getParent();
                    if (parent != null) {
                        parent.removeView(mVideoPlayView);
                    }
                    LogUtils.info("mPosition", "" + mPosition);
                    mFrameLayout.addView(mVideoPlayView);

                }
                LogUtils.info("进竖屏");
            } else {
                iscanScoll = true;

                if (mFrameLayout != null) {
                    mFrameLayout.removeAllViews();
                }
                LogUtils.info("viewHolderForAdapterPosition", "" + mPosition);

                if (mActivity instanceof MainAct) {
                    LogUtils.info("fasongFullEvent");
                    EventBus.getDefault().post(new MainFullEvent(mVideoPlayView));
                } else if (mActivity instanceof SearchActivity) {
                    EventBus.getDefault().post(new SearchFullEvent(mVideoPlayView));
                } else {
                    LogUtils.info("fasongEnterFullEvent");
                    EventBus.getDefault().post(new ShowFullEvent(mVideoPlayView));
                }


                LogUtils.info("进横屏");
            }

        } else {
            mCommonListAdapter.notifyDataSetChanged();
            mRecyclerView.setVisibility(View.VISIBLE);

        }


    }

    /**
     * Leaving the screen always hides the tip and tears the player down, so playback never
     * continues in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (rlNoNetTip != null) {
            if (rlNoNetTip.getVisibility() == View.VISIBLE) {
                rlNoNetTip.setVisibility(View.GONE);

            }
        }
        LogUtils.info("commliisttfragme==onPause");
        removeVideo();

    }

    /**
     * Detaches the player from its frame and any other parent, then stops, releases and destroys
     * it. mFrameLayout is set in startPlay before the player exists, so it is present whenever the
     * player is.
     */
    private void removeVideo() {
        if (mVideoPlayView != null) {
            LogUtils.info("removeVideo==1");
            mFrameLayout.removeAllViews();
            ViewGroup parent = (ViewGroup) mVideoPlayView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            mVideoPlayView.setShowContoller(true);
            mVideoPlayView.stop();
            mVideoPlayView.release();
            mVideoPlayView.onDestroy();

        }
    }
    /**
     * Pausing and resuming act only while a row holds the player.
     */
    private void pauseVideo() {
        if (mPosition!=-1){
        mVideoPlayView.pause();
        }
    }
        private void pauseStart() {
            if (mPosition!=-1) {
                LogUtils.info("mainact=startVideo");
                mVideoPlayView.pauseStart();
            }
        }


    /**
     * Dispatches on the message text. "allselect" and "unallselect" reach only the visible page,
     * while "edit", "cancel" and "deletesuccess" change every live instance. Unmatched messages
     * are scroll or refresh taps for the visible page whose point equals the event position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if ("closeVideo".equals(event.getMsg())) {
            removeVideo();
        } else if ("pauVideo".equals(event.getMsg())) {
            pauseVideo();
        } else if ("pauseStart".equals(event.getMsg())) {
               pauseStart();
            }else if ("zhuiAdd".equals(event.getMsg()) && "1".equals(mNodeId)) {
                LogUtils.error("zhuiAdd===" + mStartUrl);
                ChannelDialog.getInstance(mActivity).show();

            } else if (singlerefreshzz.equals(event.getMsg())) {
                if ("zonghe".equals(mNodeId)&&mAllData.size()!=0) {
                    mCommonListAdapter.notifyItemChanged(0);

                }

            }
            else if (refreshzz.equals(event.getMsg()) && "1".equals(mNodeId)) {
                    List<Trace> traces = TraceDaoUtil.queryAll();
                    LogUtils.info("库里有"+traces.size());
                    // An empty Trace table clears both saved selections and reopens the picker.
                    // Otherwise the ids are joined, for example rows 3 and 8 give "3,8", saved
                    // under the current login key and the page refreshes.
                    if (traces.size()==0){
                        SpUtils.putString(mContext,"option_unlogin","");

                        SpUtils.putString(mContext, "option_login", "");
                        SpUtils.putBoolean(mContext, "showOption", true);
                        mRlOption.setVisibility(View.VISIBLE);
                        initOptionRecycler();
                        getOptionData();
                    }else {
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < traces.size(); i++) {
                            sb.append(traces.get(i).getSourceChannelId() + ",");
                        }
                        sb.deleteCharAt(sb.length() - 1);
                        if (TextUtils.isEmpty(SpUtils.getString(mActivity, "token", ""))) {
                            SpUtils.putString(mActivity, "option_unlogin", sb.toString());
                        } else {
                            SpUtils.putString(mActivity, "option_login", sb.toString());
                        }
                        boolean xinzhuang = SpUtils.getBoolean(mContext, "Xinzhuang", true);
                        // While "Xinzhuang" is still true, autoRefresh is called here and again
                        // below; the flag is then set false for later runs.
                        if (xinzhuang){
                            mSmartRefreshLayout.autoRefresh();
                        }
                        mRlOption.setVisibility(View.GONE);
                        SpUtils.putBoolean(mContext, "showOption", false);

                        mCommonListAdapter.clearZZList();
                        mSmartRefreshLayout.autoRefresh();
                        mCommonListAdapter.notifyItemChanged(0);
                        LogUtils.error("refreshzz===" + sb.toString());
	                    SpUtils.putBoolean(mContext,"Xinzhuang",false);
                    }

            }
            else if ("allselect".equals(event.getMsg()) && getUserVisibleHint()) {
                    List<String> selectList = new ArrayList<>();
                    for (int i = 0; i < mAllData.size(); i++) {
                        if (!mAllData.get(i).isSelect()) {
                            mAllData.get(i).setSelect(true);

                        }
                        selectList.add(mAllData.get(i).getNewsId());
                    }
                    LogUtils.info("Params.Event.allselect=" + getUserVisibleHint() + "=" +
                            "getPos=" + event.getPos() + "=mPoint=" + mNodeId);

                    mCommonListAdapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new MessageEvent("shownum", selectList));

            } else if ("unallselect".equals(event.getMsg()) && getUserVisibleHint()) {

                    for (int i = 0; i < mAllData.size(); i++) {

                        mAllData.get(i).setSelect(false);

                    }
                    LogUtils.info("Params.Event.unallselect=" + getUserVisibleHint() + "" +
                            "=getPos=" + event.getPos() + "=mPoint=" + mNodeId);


                    mCommonListAdapter.notifyDataSetChanged();


            } else if ("deletesuccess".equals(event.getMsg())) {
                if ("收藏".equals(mPoint) || "历史".equals(mPoint)) {
                    List<String> list = event.getList();

                    for (int i = 0; i < mAllData.size(); i++) {
                        for (int j = 0; j < list.size(); j++) {
                            // Removing at i and stepping back keeps the next iteration on the
                            // shifted row, and break moves on once a row matched.
                            if (mAllData.get(i).getNewsId().equals(list.get(j))) {
                                //从下标0开始删除，数据会前移
                                mAllData.remove(i);
                                i--;
                                break;
                            }
                        }

                    }
                    for (int i = 0; i < mAllData.size(); i++) {
                        mAllData.get(i).setShowSelect(false);

                    }
                    // Turns off the global edit flag, so taps open rows again and new pages arrive
                    // without select boxes.
                    Constants.isEdit = false;

                    mCommonListAdapter.notifyDataSetChanged();


                }

            } else if ("edit".equals(event.getMsg())) {
                for (int i = 0; i < mAllData.size(); i++) {

                    mAllData.get(i).setShowSelect(true);
                    mAllData.get(i).setSelect(false);

                }
                LogUtils.info("Params.Event.edit=" + getUserVisibleHint() + "=getPos=" + event.getPos() + "=mPoint=" +
                        "" + mNodeId);
                mCommonListAdapter.notifyDataSetChanged();

            } else if ("cancel".equals(event.getMsg())) {

                for (int i = 0; i < mAllData.size(); i++) {

                    mAllData.get(i).setShowSelect(false);

                }
                LogUtils.info("Params.Event.cancel=" + getUserVisibleHint() + "=getPos=" + event.getPos() + "=mPoint=" +
                        "" + mNodeId);


                mCommonListAdapter.notifyDataSetChanged();
            } else {
                if (getUserVisibleHint()) {
                    LogUtils.info("messageEventBus=" + getUserVisibleHint() + "=getPos=" + event.getPos() + "=mPoint=" +
                            "" + mPoint);
                    if (!TextUtils.isEmpty(mPoint)) {
                        if (("" + event.getPos()).equals(mPoint)) {

                            if ("scollTop".equals(event.getMsg())) {
                                if (mRecyclerView != null)
                                    mRecyclerView.smoothScrollToPosition(0);//srollView回到顶部

                            } else if ("refreshTop".equals(event.getMsg())) {//第二次点击刷新
                                // Refreshes only when the list is at its top and no refresh or
                                // load is running.
                                if (!listState && mSmartRefreshLayout.getState() == RefreshState.None) {
                                    mSmartRefreshLayout.autoRefresh();
                                    LogUtils.info("再點刷新");
                                }
                            }
                            LogUtils.info("messageEventBus=" + getUserVisibleHint() + "=getPos=" +
                                    "" + event.getPos() + "=mPoint=" + Integer.parseInt(mPoint));

                        }

                    }
                }

            }
        }

        public interface OnLoadMoreComplete {
        void onLoadMore();
    }


	public class MyLinearLayoutManager extends LinearLayoutManager {
		private boolean isVertical;

		public MyLinearLayoutManager(Context context) {
			super(context);
		}

		public MyLinearLayoutManager(
				Context context, int orientation, boolean reverseLayout) {
			super(context, orientation, reverseLayout);
		}


		public void setVertical(boolean vertical) {
			isVertical = vertical;
		}

		@Override
		public boolean canScrollVertically() {
			return isVertical;
		}
	}

    /**
     * Builds one view-log entry per shown row, with enter page pageTitle, pvTimeSpan 0, category 1
     * and the final URL. They are posted as a JSON "Parameters" field of type "showNews". Success
     * and failure are only logged.
     */
    private void postUserAction(List<ListBean.VideolistBean> data) {
        List<ActionBean> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            ActionBean actionBean = new ActionBean();
            ListBean.VideolistBean videolistBean = data.get(i);
            actionBean.setBatchId(videolistBean.getBatchId());
            actionBean.setChannelId(videolistBean.getChannelId());
            actionBean.setEnterPage(pageTitle);
            actionBean.setNewsId(videolistBean.getNewsId());
            actionBean.setNewsType(videolistBean.getNewsType() + "");
            actionBean.setPubTime(videolistBean.getTime());
            actionBean.setPvTimeSpan(0);
            actionBean.setUrl(UrlTranferUtil.getFinalUrl(videolistBean.getUrl()));
            actionBean.setCategory(1);
            actionBean.setRecomdSource(videolistBean.getRecomdSource());
            list.add(actionBean);
        }
        Map<String,String> map=new HashMap<>();
        String uid=SpUtils.getString(mContext, "uid", "");
        map.put("uid", TextUtils.isEmpty(uid)?"0":uid);
        map.put("type", "showNews");
        map.put("Parameters", GsonUtil.getJson(list));
        BaseSubscriber basesubscriber=new BaseSubscriber<Object>(Urls.userActionLog) {
            @Override
            public void onBaseNext(Object has) {
                LogUtils.info("postUserAction=="+has.toString());
            }

            @Override
            public void onBaseError(Throwable e) {
                LogUtils.info("postUserAction=="+e.getMessage());
            }

            @Override
            public void onCompleted() {

            }
        };
        RetrofitClient.getInstance(mContext).createBaseApi().postUserAction(Urls.userActionLog, map, basesubscriber);
    }

}

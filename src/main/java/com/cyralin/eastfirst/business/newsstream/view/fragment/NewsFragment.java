/*
 * Shows one news channel as a pull-to-refresh list, with its data coming from a NewsPresenterImpl
 * that the constructor creates and starts. The presenter sends results back through the
 * NewsContract.NewsView callbacks, which refill the shared newsList that the adapter draws and
 * then notify the adapter. Channel-specific headers, such as the loading view, banner, hebei,
 * tiyu, login guide and car entry, are added to or removed from the XListView as data arrives. A
 * statusCode plus the refreshing flag become a tab-icon message sent through NotifyCenter when
 * iconEnabled is set, and the fragment observes NotifyCenter messages for theme, reset and
 * channel-type changes. Methods that touch listView or adapter need onCreateView to have run
 * first.
 */
package com.cyralin.eastfirst.business.newsstream.view.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.view.ViewHelper;
import com.gx.easttv.core_framework.log.Logger;
import com.gx.easttv.core_framework.utils.ObjectUtils;
import com.cyralin.common.base.BaseFragment;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.common.utils.date.DateUtils;
import com.cyralin.core.common.widget.mutithemebanner.base.BaseBanner;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.ad.bean.DspAdTag;
import com.cyralin.eastfirst.business.channel.carchannel.view.widget.CarChannelView;
import com.cyralin.eastfirst.business.channel.data.model.SaveChannelInfo;
import com.cyralin.eastfirst.business.channel.data.model.SecondChannelBean;
import com.cyralin.eastfirst.business.channel.newschannel.manager.ChannelLocalStore;
import com.cyralin.eastfirst.business.channel.view.widget.BannerView;
import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.business.newsdetail.presentation.view.helper.ListExposureHelper;
import com.cyralin.eastfirst.business.newsstream.data.model.SportBean;
import com.cyralin.eastfirst.business.newsstream.presenter.contract.NewsContract;
import com.cyralin.eastfirst.business.newsstream.presenter.contract.impl.NewsPresenterImpl;
import com.cyralin.eastfirst.business.newsstream.utils.NewsListUtils;
import com.cyralin.eastfirst.business.newsstream.manager.NewsManager;
import com.cyralin.eastfirst.business.newsstream.view.adapter.MeinvAdapter;
import com.cyralin.eastfirst.business.newsstream.view.adapter.NewsAdapter;
import com.cyralin.eastfirst.business.newsstream.view.widget.BottomTipView;
import com.cyralin.eastfirst.business.newsstream.view.widget.HebeiHeaderView;
import com.cyralin.eastfirst.business.newsstream.view.widget.LoginGuideView;
import com.cyralin.eastfirst.business.newsstream.view.widget.SportHeaderView;
import com.cyralin.eastfirst.business_new.redirect.BonusRedirector;
import com.cyralin.eastfirst.business_new.banner.data.BannerRepository;
import com.cyralin.eastfirst.business_new.banner.ui.SimpleImageBanner;
import com.cyralin.eastfirst.common.bean.bean.Banner;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.domain.model.TabNewsIcon;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.view.ItemClickListener;
import com.cyralin.eastfirst.common.view.widget.CloseNewsPopupView;
import com.cyralin.eastfirst.common.view.widget.NewsPreloadingView;
import com.cyralin.eastfirst.common.view.widget.xlistview.XListView;
import com.cyralin.eastfirst.utils.helper.ActionReporter;
import com.cyralin.eastfirst.utils.ClickUtils;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;

/**
 * 新闻流的的fragment
 */
@SuppressLint("ValidFragment")
public class NewsFragment extends BaseFragment implements NewsContract.NewsView, Observer {
    /**
     * Second-level channels copied in by setSecondChannels; each one's type also gets a
     * SaveChannelInfo entry in channelInfoMap.
     */
    private List<SecondChannelBean> secondChannels = new ArrayList<>();
    /**
     * 状态栏常规icon
     */
    public static final int STATUS_NORMAL = 0;
    /**
     * 状态栏刷新icon
     */
    public static final int STATUS_REFRESHING = 1;
    /**
     * Channel being shown. Its type string selects the adapter, the headers and several refresh
     * and status branches, and a code 190 message can rewrite its type and column type in place.
     */
    private TitleInfo channel;
    /**
     * Created once in the constructor and never reassigned. Callbacks clear and refill it in
     * place, so the adapter and the exposure helper, which were given this same instance, always
     * see the current contents.
     */
    private List<NewsEntity> newsList;
    /**
     * Bar at the top that showNotify and showNotifyAnimation slide in and out; notifyText is its
     * label.
     */
    RelativeLayout notifyLayout;
    TextView notifyText;
    XListView listView;
    /**
     * Either a MeinvAdapter or a NewsAdapter, chosen in initViews by channel type; it stays null
     * until onCreateView first runs.
     */
    private NewsAdapter adapter;
    /**
     * Exposure helper bound to listView and newsList. It is created only for channels other than
     * meinv.
     */
    private ListExposureHelper newsPresenter;
    /**
     * Header holding the preloading view. It is shown while there is no data, removed once news
     * arrives, and re-added by refreshNews and refreshByType when the adapter is empty.
     */
    private View emptyView;
    private Activity activity;
    /**
     * Notify-bar animation currently in use; each show call cancels a running one before building
     * a new set.
     */
    private AnimatorSet animatorSet;
    private Timer timer;
    private CloseNewsPopupView closeNewsPopup;
    private boolean iconEnabled = false;//是否给状态栏发送通知
    /**
     * Holds STATUS_NORMAL or STATUS_REFRESHING. sendRefreshStatus reads it rather than taking it
     * as a parameter, so callers set it first.
     */
    private int statusCode;
    /**
     * banner栏
     */
    private BannerView channelBannerView;
    private boolean refreshing = false;//正在刷新新闻
    RelativeLayout rootLayout;
    /**
     * Set by the code 166 reset. While it is true, tryAutoLoad loads by a null type, and the next
     * scroll with data turns pull-load back on and clears it.
     */
    private boolean pendingLoadMore = false;
    /**
     * 底部提示条
     */
    private BottomTipView bottomTipView;
    /**
     * Counts showLoginGuide calls that got past the closed-flag and login checks; the guide header
     * is added only when this reaches exactly 3.
     */
    private int guideShowCount = 0;
    private LoginGuideView loginGuideView;
    /**
     * Counts toutiao refresh failures; NewsManager.handleRefreshFailure runs when it reaches
     * exactly 3, and resetRefreshFailCount sets it back to 0.
     */
    private int refreshFailCount = 0;
    private NewsPreloadingView preloadingView; // 页面加载中标识
    private SportHeaderView sportHeaderView;
    private HebeiHeaderView hebeiHeaderView;
    //汽车频道的header
    private CarChannelView carChannelView;
    /**
     * Type value marking a weather entry, which updateLocalChannel removes from the list.
     */
    public static final String WEATHER_FLAG_KEY = "weather_flag";
    /**
     * Channel type for which insertCarChannel puts the car header entry at the top, provided the
     * column type is 0.
     */
    public static final String CAR_CHANNEL_TYPE = "qiche";

    /**
     * Cached by updateRefreshState on every scroll, together with headerCount from the adapter.
     */
    private int lastVisiblePosition;
    private int headerCount;

    /**
     * 10 * 60 * 1000 = 600,000 ms. checkAutoRefresh switches a toutiao channel to the refreshing
     * icon once this much time has passed since the stored refresh time.
     */
    public static final long REFRESH_INTERVAL_MS = 10 * 60 * 1000;

    /**
     * 是否需要懒加载
     */
    private boolean needsLazyInit = false;

    /**
     * Reports 2 to the DspAdTag of a clicked ad item, and ignores items without a tag. The data
     * object must be a NewsEntity or the cast throws.
     */
    private ItemClickListener adClickListener = new ItemClickListener() {

        @Override
        public void onClick(View view, Object data) {
            NewsEntity news = (NewsEntity) data;
            DspAdTag adTag = news.getDspAdTag();
            if (adTag != null) {
                adTag.report(2);
            }
        }
    };

    /**
     * Used by the adapter's retry action; refreshNews does nothing while a pull refresh is already
     * running.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            refreshNews();
        }

    };

    /**
     * Opens the close-news popup for an item. It is ignored when ClickUtils rejects the click or
     * while a refresh is in progress, so the list is not changed under a running refresh.
     */
    private NewsAdapter.OnMoreClickListener moreClickListener = new NewsAdapter.OnMoreClickListener() {

        @Override
        public void onMoreClick(View view, final int position, final NewsEntity entity) {
            if(!ClickUtils.canClick()){
                return;
            }
            if (refreshing) {
                return;
            }
            // A new popup is made on each click and kept in closeNewsPopup so onDestroy can close
            // whichever one is open.
            closeNewsPopup = new CloseNewsPopupView(activity);
            closeNewsPopup.initData(entity);
            closeNewsPopup.showPopupWindow(view);
            closeNewsPopup.setDeleteNewsListener(new CloseNewsPopupView.DeleteNewsListener() {

                @Override
                public void deleteNews(String reasonCode) {
                    ActionReporter.report("11", null);
                    // The item is removed from the local list and redrawn first; the presenter
                    // then gets the position captured when the popup opened, plus the entity,
                    // channel type and reason code.
                    newsList.remove(position);
                    adapter.notifyDataSetChanged();
                    ResourceUtils.showToast(ResourceUtils.getString(R.string.close_popup_hint));
                    presenter.deleteNews(position, entity, channel.getType(), reasonCode);
                    presenter.onNewsDeleted(entity);
                }
            });

        }
    };
    /**
     * Cleared whenever a refresh ends, whether it failed, came back empty or loaded data.
     */
    private List<Integer> pendingPositions;

    /**
     * XXL用户暂不登录的关闭操作
     */
    private LoginGuideView.OnGuideViewClickListener guideViewListener = new LoginGuideView.OnGuideViewClickListener() {
        @Override
        public void onLoginClick() {
            SpUtils.put(ResourceUtils.getContext(), "need_show_xxl_login_guide_view", false);
            listView.removeHeaderView(loginGuideView);
            Intent loginRegisterIntent = new Intent(activity, LoginActivity.class);
            loginRegisterIntent.putExtra("login_log_from", 15);
            startActivity(loginRegisterIntent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        @Override
        public void onCloseClick() {
            SpUtils.put(ResourceUtils.getContext(), "need_show_xxl_login_guide_view", false);
            listView.removeHeaderView(loginGuideView);
        }

    };
    private NewsPresenterImpl presenter;
    /**
     * Keyed by second-channel type and filled by setSecondChannels.
     */
    private Map<String, SaveChannelInfo> channelInfoMap = new HashMap();
    /**
     * Last value passed to setUserVisibleHint; it is handed to the presenter when the root view is
     * first built, because the hint can arrive before onCreateView.
     */
    private boolean userVisible;
    /**
     * Inflated once and kept, so views, headers and the adapter survive when the view is destroyed
     * and created again.
     */
    private View rootView;
    /**
     * Becomes true on the first insertHeaderNews call and is never set false again after the
     * constructor, so headlines are moved only once for each fragment instance.
     */
    private boolean headerInserted;

    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    /**
     * Casts to NewsContract.NewsPresenter, so passing any other type throws ClassCastException.
     */
    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((NewsContract.NewsPresenter) presenter);
    }

    public TitleInfo getChannel() {
        return channel;
    }

    public void setChannel(TitleInfo channel) {
        this.channel = channel;
    }

    /**
     * Creates the presenter and calls init then start before any view exists, so it is ready for
     * setUserVisibleHint and onCreateView. The activity and channel are kept as given and also
     * passed to the presenter.
     */
    @SuppressLint("ValidFragment")
    public NewsFragment(Activity activity, TitleInfo channel) {

        this.channel = channel;
        this.newsList = new ArrayList<>();
        this.activity = activity;
        this.pendingPositions = new ArrayList<>();
        pendingPositions.clear();

        this.presenter = new NewsPresenterImpl(this.activity, this.channel, this);
        presenter.init();
        presenter.start();
        this.pendingLoadMore = false;
        this.refreshing = false;
        headerInserted = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and reused; on re-creation it is detached from its old
        // parent because a view can have only one parent. The observer, removed at onDestroy, is
        // added on every call, as the pager adds this instance again after destroying it.
        NotifyCenter.getInstance().addObserver(this);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_news, null);
            initViews();
            // Pushes the visibility hint that may have arrived before the views existed.
            presenter.setUserVisible(userVisible);
        } else {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
        }
        // Runs on each creation, so a reused root view picks up a night-mode change made while it
        // was detached.
        applyTheme();
        // With lazy init on, each view creation starts a refresh; refreshNews skips it if a pull
        // refresh is already running.
        if (needsLazyInit) {
            startRefresh();
        }
        return rootView;
    }

    /**
     * 可见时触发
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        // The presenter is told about visibility even before the view exists; the block below also
        // needs rootView, because it reads listView.
        if (isVisibleToUser) {
            presenter.onUserVisible();
        }

        if (isVisibleToUser && rootView != null) {
            presenter.onVisibleLoad();
            checkAutoRefresh();
            // When the header is pulled open more than 40 and the list is empty, the icon goes
            // back to normal.
            if (listView.getHeadVisibleHeight() > 40) {
                if (newsList == null || newsList.size() == 0) {
                    setStatusCode(STATUS_NORMAL);
                    sendRefreshStatus(false, false);
                }
            }
        }
    }

    /**
     * 是否通知头条icon
     *
     * @param enabled
     */
    public void setIconEnabled(boolean enabled) {
        this.iconEnabled = enabled;
        if (enabled) {
            sendRefreshStatus(false, false);
        }
    }

    /**
     * 是否需要走懒加载逻辑
     *
     * @param needsLazyInit
     */
    public void setNeedsLazyInit(boolean needsLazyInit) {
        this.needsLazyInit = needsLazyInit;
    }

    /**
     * Reads the per-channel key "channel_refresh_time" plus the type, defaulting to 0. A channel
     * that was never refreshed therefore gives an elapsed time equal to the current epoch
     * milliseconds, which is far above REFRESH_INTERVAL_MS.
     */
    public long getLastRefreshTime() {
        return (long) SpUtils.get(ResourceUtils.getContext(), "channel_refresh_time" + channel.getType(), 0L);
    }

    public long getRefreshElapsed() {
        return System.currentTimeMillis() - getLastRefreshTime();
    }

    /**
     * Non-toutiao channels always get NORMAL. A toutiao channel refreshed 600,000 ms or more ago
     * is set to REFRESHING. Otherwise statusCode is left as it is and only the spinner flag
     * follows refreshing. Example: a refresh stored 11 minutes ago gives 660,000 >= 600,000, so
     * REFRESHING is set.
     */
    public void checkAutoRefresh() {
        if (!isToutiaoChannel(channel)) {
            //非头条频道使用常规icon
            setStatusCode(STATUS_NORMAL);
            sendRefreshStatus(false, false);
            return;
        }
        if (getRefreshElapsed() >= REFRESH_INTERVAL_MS) {
            setStatusCode(STATUS_REFRESHING);
            sendRefreshStatus(false, false);
            return;
        }

        if (refreshing) {
            sendRefreshStatus(false, true);
            return;
        }
        sendRefreshStatus(false, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The car header exists only after insertCarChannel has created it; when it does, its data
        // is reloaded on every resume.
        if (carChannelView != null) {
            carChannelView.refreshData();
        }
    }

    /**
     * Runs once per root view. The order of addHeaderView calls sets the order of the headers:
     * emptyView first, then the hebei header, then the banner from setupBanner; headers added
     * later, such as the tiyu or login guide header, go below these.
     */
    @Override
    public void initViews() {
        //通知布局初始化
        notifyLayout = (RelativeLayout) rootView.findViewById(R.id.layout_notify);
        notifyText = (TextView) rootView.findViewById(R.id.tv_notify);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.news_fragment_root);
        listView = (XListView) rootView.findViewById(R.id.listView);
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.news_empty_view, null);
        preloadingView = (NewsPreloadingView) emptyView.findViewById(R.id.news_preloading_view);
        listView.addHeaderView(emptyView);
        if ("hebei".equals(channel.getType())) {
            hebeiHeaderView = new HebeiHeaderView(activity);
            listView.addHeaderView(hebeiHeaderView);
        }

        setupBanner();
        // For toutiao only, a bottom tip bar is pinned to the bottom of the root layout and kept
        // hidden until a code 183 message.
        if (channel != null && channel.getType().equals("toutiao")) {
            bottomTipView = new BottomTipView(activity);
            // 底部信息提示条的布局
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);// 放在底部
            bottomTipView.setLayoutParams(params);
            rootLayout.addView(bottomTipView);
            bottomTipView.setTipVisible(false);
        }


        // Pull refresh and auto load start on, but pull-load starts off; updateLoadMoreState and
        // the presenter turn it on later through setPullLoadEnabled.
        listView.setPullRefreshEnable(true);
        listView.setAutoLoadEnable(true);//默认开启自动加载更多
        listView.setIsLoadMoreInLastItem(false);
        setPullLoadEnabled(false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Each scroll event recomputes the tab icon, and after a reset it may turn
                // pull-load back on.
                updateRefreshState();
                updateLoadMoreState();
            }
        });

        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                ActionReporter.report("7", null);
                // Shows the last refresh time from the same per-channel key that
                // getLastRefreshTime reads; a stored 0 leaves the label empty.
                long refTime = (long) SpUtils.get(ResourceUtils.getContext(), "channel_refresh_time" + channel.getType(), 0L);
                String strRefTime = "";
                if (refTime != 0) {
                    strRefTime = ResourceUtils.getString(R.string.dragdown_last_refresh_time) + DateUtils.formatTime(refTime);
                }
                listView.setRefreshTime(strRefTime);
                presenter.prepareRefresh();
                // Jumps to the top and marks refreshing before sending status, so the tab spinner
                // runs only if statusCode was already REFRESHING.
                listView.setSelection(0);
                refreshing = true;
                //xlist下拉刷新状态栏转圈
                if (STATUS_REFRESHING == statusCode) {
                    sendRefreshStatus(false, true);
                } else {
                    sendRefreshStatus(false, false);
                }
                if (ChannelLocalStore.getInstance().isLocalChannel(channel) && !"本地".equals(channel.getName()) && newsList.size() > 0) {
                    if (!WEATHER_FLAG_KEY.equals(newsList.get(0).getType())) {
                        channelBannerView.setVisibility(View.VISIBLE);
                    } else {
                        channelBannerView.setVisibility(View.VISIBLE);
                    }
                }
                if (carChannelView != null) {
                    carChannelView.refreshData();
                }
            }

            @Override
            public void onLoadMore() {
                // The presenter fetches the next page, and its result comes back through
                // onMoreNewsLoaded.
                presenter.loadMore();
            }
        });
        // The meinv adapter gets no ad, more or exposure listeners. The tiyu header is only
        // created here and added later by showSportHeader when sport data arrives.
        if ("meinv".equals(channel.getType())) {
            adapter = new MeinvAdapter(activity, this.channel, newsList);
        } else {
            adapter = new NewsAdapter(activity, this.channel, newsList);
            adapter.setItemClickListener(adClickListener);
            adapter.setMoreListener(moreClickListener);
            if (newsPresenter == null) {
                newsPresenter = new ListExposureHelper<>();
            }
            newsPresenter.bind(listView, newsList);
            if (channel != null && "tiyu".equals(channel.getType())) {
                sportHeaderView = new SportHeaderView(activity);
            }
        }
        adapter.setRetryListener(retryClickListener);
        listView.setAdapter(adapter);

        // Looked up last; onRefresh, its only reader, fires only after the list is shown.
        channelBannerView = (BannerView) rootView.findViewById(R.id.click_change_location);
    }

    /**
     * With no data, pull-load is switched off. Once data exists after a reset, pull-load is
     * switched back on a single time, the flag clears, and the presenter's auto-load-more is
     * turned off.
     */
    private void updateLoadMoreState() {
        if (newsList == null || newsList.size() == 0) {
            if (listView.getPullLoadEnable()) {
                setPullLoadEnabled(false);
            }
            return;
        }
        if (pendingLoadMore) {
            if (!listView.getPullLoadEnable()) {
                setPullLoadEnabled(true);
            }
            pendingLoadMore = false;
            presenter.setAutoLoadMore(false);
        }
    }

    @Override
    public void applyTheme() {
        if (AppConfig.isNightMode) {
            rootLayout.setBackgroundColor(ResourceUtils.getColor(R.color.common_bg_white_night));
        } else {
            rootLayout.setBackgroundColor(ResourceUtils.getColor(R.color.tab_text_color_selected_day));
        }
        listView.updateFootView();
        if (preloadingView != null) {
            preloadingView.initView();
        }
        if (loginGuideView != null) {
            loginGuideView.updateTheme();
        }
        if (sportHeaderView != null) {
            sportHeaderView.updateTheme();
        }
        if (carChannelView != null) {
            carChannelView.updateTheme();
        }
        if (hebeiHeaderView != null) {
            hebeiHeaderView.updateTheme();
        }
    }

    /**
     * 显示刷新提示的动画，自定义时长
     * @param info
     * @param duration
     */
    public void showNotifyAnimation(String info, long duration) {
        notifyText.setText(info);
        if (AppConfig.isNightMode) {
            notifyLayout.setBackgroundColor(ResourceUtils.getColor(R.color.dragdown_bg_night));
            notifyText.setTextColor(ResourceUtils.getColor(R.color.dragdown_font_night));
        } else {
            notifyLayout.setBackgroundColor(ResourceUtils.getColor(R.color.dragdown_bg_yellow_day));
            notifyText.setTextColor(ResourceUtils.getColor(R.color.dragdown_font_yellow_day));
        }
        ViewHelper.setAlpha(notifyLayout, 0.9f);

        // Cancelling the running set fires its cancel listener, which hides the bar; the new set's
        // start listener shows it again.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        // y goes from minus the bar's current height to 0, so the bar starts just above its place
        // and slides down; the out phase reverses this.
        PropertyValuesHolder pvhTransIn = PropertyValuesHolder.ofFloat("y", new float[]{-notifyLayout.getHeight(), 0});
        PropertyValuesHolder pvhTransKeep = PropertyValuesHolder.ofFloat("y", new float[]{0, 0});
        PropertyValuesHolder pvhTransOut = PropertyValuesHolder.ofFloat("y", new float[]{0,
                -notifyLayout.getHeight()});
        ObjectAnimator transInAnimator = ObjectAnimator.ofPropertyValuesHolder(
                notifyLayout, new PropertyValuesHolder[]{pvhTransIn});
        ObjectAnimator keepAnimator = ObjectAnimator.ofPropertyValuesHolder(notifyLayout, new PropertyValuesHolder[]{pvhTransKeep});
        ObjectAnimator transOutAnimator = ObjectAnimator.ofPropertyValuesHolder(
                notifyLayout, new PropertyValuesHolder[]{pvhTransOut});
        transInAnimator.setDuration((long) (duration * 300f / 1000f));
        keepAnimator.setDuration((long) (duration * 600f / 1000f));
        transOutAnimator.setDuration((long) (duration * 300f / 1000f));
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                notifyLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                notifyLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                notifyLayout.setVisibility(View.GONE);
            }
        });

        // The three phases run one after another. The hold animator keeps y at 0 only to fill time
        // between the two slides.
        animatorSet.play(keepAnimator).after(transInAnimator);
        animatorSet.play(transOutAnimator).after(keepAnimator);
        animatorSet.start();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void showNotify(String info) {
        notifyText.setText(info);
        if (AppConfig.isNightMode) {
            notifyLayout.setBackgroundColor(ResourceUtils.getColor(R.color.dragdown_bg_night));
            notifyText.setTextColor(ResourceUtils.getColor(R.color.dragdown_font_night));
        } else {
            notifyLayout.setBackgroundColor(ResourceUtils.getColor(R.color.dragdown_bg_yellow_day));
            notifyText.setTextColor(ResourceUtils.getColor(R.color.dragdown_font_yellow_day));
        }
        ViewHelper.setAlpha(notifyLayout, 0.9f);

        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        PropertyValuesHolder pvhTransIn = PropertyValuesHolder.ofFloat("y", new float[]{-notifyLayout.getHeight(), 0});
        PropertyValuesHolder pvhTransKeep = PropertyValuesHolder.ofFloat("y", new float[]{0, 0});
        PropertyValuesHolder pvhTransOut = PropertyValuesHolder.ofFloat("y", new float[]{0,
                -notifyLayout.getHeight()});
        ObjectAnimator transInAnimator = ObjectAnimator.ofPropertyValuesHolder(
                notifyLayout, new PropertyValuesHolder[]{pvhTransIn});
        ObjectAnimator keepAnimator = ObjectAnimator.ofPropertyValuesHolder(notifyLayout, new PropertyValuesHolder[]{pvhTransKeep});
        ObjectAnimator transOutAnimator = ObjectAnimator.ofPropertyValuesHolder(
                notifyLayout, new PropertyValuesHolder[]{pvhTransOut});
        transInAnimator.setDuration(300);
        keepAnimator.setDuration(600);
        transOutAnimator.setDuration(300);
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                notifyLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                notifyLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                notifyLayout.setVisibility(View.GONE);
            }
        });

        animatorSet.play(keepAnimator).after(transInAnimator);
        animatorSet.play(transOutAnimator).after(keepAnimator);
        animatorSet.start();
    }

    @Override
    public void onRefreshFailed(String error) {
        listView.showNotifyText(true, error);
        listView.stopRefresh();
        refreshing = false;
        setStatusCode(STATUS_NORMAL);
        sendRefreshStatus(false, false);
        pendingPositions.clear();

        if ("toutiao".equals(channel.getType())) {
            showLoginGuide();
            refreshFailCount++;
            if (refreshFailCount == 3) {
                NewsManager newsManager = new NewsManager();
                newsManager.handleRefreshFailure(activity);
            }
        }
    }

    @Override
    public void onRefreshEmpty() {
        if(newsList == null || newsList.size() == 0) {

        } else {
            listView.removeHeaderView(emptyView);
        }

        refreshing = false;
        setStatusCode(STATUS_NORMAL);
        sendRefreshStatus(false, false);
        pendingPositions.clear();
    }

    @Override
    public void onDataLoaded(boolean hasData) {
        adapter.notifyDataSetChanged();
        if (!hasData) {
            listView.removeHeaderView(emptyView);
        }
        refreshing = false;
        setStatusCode(STATUS_NORMAL);
        sendRefreshStatus(false, false);
        pendingPositions.clear();
    }

    @Override
    public void onNewsLoaded(List<NewsEntity> newsList) {
        this.newsList.clear();
        this.newsList.addAll(newsList);
        adapter.setStartPosition(0);
        insertCarChannel();
        adapter.notifyDataSetChanged();
        listView.removeHeaderView(emptyView);
    }

    @Override
    public void onDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDataRefreshed() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMoreNewsLoaded(List<NewsEntity> newsList) {
        insertHeaderNews(newsList);
        this.newsList.addAll(newsList);
        insertCarChannel();
        adapter.notifyDataSetChanged();
    }

    /**
     * Only on the first call, takes getHeaderCount entries off the front of the incoming list,
     * sets their index to 0 and places each at index i of the current list unless it is already
     * there. Example: count 2, current [a, b, c], page [h1, h2, x] gives [h1, h2, a, b, c] and
     * leaves [x] in the caller's list.
     */
    private void insertHeaderNews(List<NewsEntity> newsList) {
        if (headerInserted) {
            return;
        }

        headerInserted = true;
        int headLineCount = NewsListUtils.getHeaderCount(newsList);
        for (int i = 0; i < headLineCount; i++) {
            NewsEntity newsEntity = newsList.remove(0);
            if (newsEntity != null) {
                newsEntity.setIndex(0);
            }
            if (!this.newsList.contains(newsEntity)) {
                //将头条插入合适的位置
                this.newsList.add(i, newsEntity);
            }
        }
    }

    @Override
    public void onDataUpdated() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateLocalChannel() {
        if (newsList != null && newsList.size() > 0) {
            for (int i = 0; i < newsList.size(); i++) {
                if (WEATHER_FLAG_KEY.equals(newsList.get(i).getType())) {
                    //天气数据去掉
                    newsList.remove(i);
                    // Stopping right after the removal means the shifted indices are never walked.
                    break;
                }
            }
            if (ChannelLocalStore.getInstance().isLocalChannel(channel)
                    && !"本地".equals(channel.getName())) {
                boolean hasChannel = false;
                for (int i = 0; i < newsList.size(); i++) {
                    if ("choose_local_city".equals(newsList.get(i).getOtherObjectKey())) {
                        hasChannel = true;
                        break;
                    }
                }
                if (!hasChannel) {
                    //插入定位栏目
                    NewsEntity localDate = new NewsEntity();
                    localDate.setOtherObject(new Object());
                    localDate.setOtherObjectKey("choose_local_city");
                    newsList.add(0, localDate);
                }
            }
        }
        insertCarChannel();
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean hasNews() {
        if (newsList != null && newsList.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public void onNewsRefreshed(List<NewsEntity> newsList) {
        this.newsList.clear();
        this.newsList.addAll(newsList);
        insertCarChannel();
        if (hasAdapter()) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCachedNewsLoaded(List<NewsEntity> newsList) {
        this.newsList.clear();
        this.newsList.addAll(newsList);
        listView.removeHeaderView(emptyView);
        insertCarChannel();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPullLoadEnabled(boolean enabled) {
        listView.setPullLoadEnable(enabled);
    }

    @Override
    public void onEmptyAction() {

    }

    @Override
    public boolean hasAdapter() {
        return adapter != null;
    }

    @Override
    public void stopLoadMore() {
        listView.stopLoadMore();
    }

    @Override
    public void setSecondChannels(List<SecondChannelBean> secondChannels) {
        this.secondChannels.clear();
        this.secondChannels.addAll(secondChannels);
        for (SecondChannelBean channel : this.secondChannels) {
            channelInfoMap.put(channel.getType(), new SaveChannelInfo());
        }
    }

    /**
     * The argument only acts as a guard: nothing happens if it is null or empty; otherwise the
     * fragment's own list is emptied and redrawn.
     */
    public void clearNews(List<NewsEntity> newsList) {
        if (newsList == null || newsList.size() == 0) {
            return;
        }
        this.newsList.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotifyCenter.getInstance().deleteObserver(this);
        // Closes a delete popup that may still be open and releases the toutiao bottom tip.
        if (closeNewsPopup != null) {
            closeNewsPopup.closePopupWindow();
        }
        if (bottomTipView != null) {
            bottomTipView.release();
        }
    }


    /**
     * 开始自动刷新
     */
    @Override
    public void refreshNews() {
        if (listView != null && !listView.isPullRefreshing()) {
            refreshing = true;
            listView.post(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null && adapter.getCount() == 0) {
                        listView.removeHeaderView(emptyView);
                        listView.addHeaderView(emptyView);
                    }
                    listView.autoRefresh();
                }
            });
        }
    }

    /**
     * 按类型刷新
     *
     * @param type
     */
    @Override
    public void refreshByType(final String type) {
        refreshing = true;
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter != null && adapter.getCount() == 0) {
                    listView.removeHeaderView(emptyView); // 显示加载中视图
                    listView.addHeaderView(emptyView);
                }
                presenter.loadByType(type);
                listView.autoRefresh();
            }
        }, 0);


    }

    @Override
    public void onSportData(SportBean sportBean) {
        showSportHeader();
        if (sportHeaderView != null) {
            sportHeaderView.setSprotBean(sportBean);
        }
    }

    @Override
    public List<NewsEntity> getNewsList() {
        return newsList;
    }

    /**
     * Removing before adding keeps a single copy of the header when sport data arrives more than
     * once.
     */
    private void showSportHeader() {
        if (channel != null && "tiyu".equals(channel.getType())) {
            listView.removeHeaderView(sportHeaderView);
            listView.addHeaderView(sportHeaderView);

        }


    }

    /**
     * Called by the code 166 reset so the header disappears along with the cleared list.
     */
    private void hideSportHeader() {
        if (channel != null && "tiyu".equals(channel.getType())) {
            listView.removeHeaderView(sportHeaderView);
        }
    }

    /**
     * Only toutiao channels with headers change here, and only while not already REFRESHING. A
     * last visible position below headerCount + 1 keeps NORMAL, otherwise REFRESHING is set with
     * the icon animation. Example: headerCount 2 with last visible 3 gives REFRESHING, and last
     * visible 2 gives NORMAL. REFRESHING stays until another path sets NORMAL.
     */
    private void updateRefreshState() {
        lastVisiblePosition = listView.getLastVisiblePosition();
        headerCount = adapter.getHeaderCount();

        if (!isToutiaoChannel(channel)) {
            //非头条频道使用常规icon
            setStatusCode(STATUS_NORMAL);
            sendRefreshStatus(false, false);
            return;
        }
        if (headerCount == 0) {
            if (statusCode != STATUS_REFRESHING) {
                setStatusCode(STATUS_NORMAL);
                sendRefreshStatus(false, false);
            }
        } else {
            if (statusCode != STATUS_REFRESHING) {
                boolean immediately;
                if (lastVisiblePosition < headerCount + 1) {
                    setStatusCode(STATUS_NORMAL);
                    immediately = false;
                } else {
                    setStatusCode(STATUS_REFRESHING);
                    immediately = lastVisiblePosition >= headerCount;
                }
                sendRefreshStatus(immediately, false);
            }
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        NotifyMsgEntity notifyMsgEntity = (NotifyMsgEntity) data;
        int actionCode = notifyMsgEntity.getCode();
        if (actionCode == 17) {
            adapter.notifyDataSetChanged();
            applyTheme();
            listView.updateNightView();
        }
        if (actionCode == 11) {
            adapter.notifyDataSetChanged();
        }
        if (actionCode == -3) {
            adapter.notifyDataSetChanged();
        } else if (actionCode == 166) {
            listView.stopRefresh();
            listView.stopLoadMore();
            newsList.clear();
            adapter.notifyDataSetChanged();
            presenter.clearCache();
            // Stores the per-channel validTime as now minus 10,800,000 ms, three hours earlier.
            SpUtils.put(activity, channel.getType() + "validTime", System.currentTimeMillis() - 10800000L);
            setPullLoadEnabled(false);
            adapter.setStartPosition(0);
            pendingLoadMore = true;
            presenter.setAutoLoadMore(true);
            setStatusCode(STATUS_NORMAL);
            sendRefreshStatus(false, false);
            hideSportHeader();
        } else if (actionCode == 0) {
            SpUtils.put(ResourceUtils.getContext(), "need_show_xxl_login_guide_view", false);
            listView.removeHeaderView(loginGuideView);
        } else if (actionCode == 183) {
            if (bottomTipView != null) {
                bottomTipView.setTipVisible(true);
            }
        } else if (actionCode == 190) {
            // A new type and column type are applied only when the names match; the channel object
            // itself stays the same, so the presenter and adapter see the change.
            if (notifyMsgEntity.getData() != null) {
                TitleInfo titleInfo = (TitleInfo) notifyMsgEntity.getData();
                if (channel == null || !channel.getName().equals(titleInfo.getName())) {
                } else {
                    channel.setType(titleInfo.getType());
                    channel.setColumntype(titleInfo.getColumntype());
                }
            }
        }
    }

    @Override
    public void startRefresh() {
        refreshNews();
    }

    public void attachPresenter(NewsContract.NewsPresenter presenter) {
    }

    /**
     * Packs the current statusCode and the two flags into a TabNewsIcon and broadcasts it with
     * code 149. Nothing is sent while iconEnabled is false, and the refreshing parameter hides the
     * field of the same name.
     */
    private void sendRefreshStatus(boolean anim, boolean refreshing) {
        if (iconEnabled) {
            TabNewsIcon tabNewsIcon = new TabNewsIcon();
            tabNewsIcon.setStatusCode(statusCode);
            tabNewsIcon.setChangsIconAnim(anim);
            tabNewsIcon.setRefreshAnim(refreshing);
            NotifyMsgEntity msgEntity = new NotifyMsgEntity();
            msgEntity.setCode(149);
            msgEntity.setData(tabNewsIcon);
            NotifyCenter.getInstance().sendMessage(msgEntity);
        }
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Needs a non-null channel with a non-empty name and the type toutiao.
     */
    private boolean isToutiaoChannel(TitleInfo channelInfo) {
        return channelInfo != null
                && !TextUtils.isEmpty(channelInfo.getName())
                && "toutiao".equals(channelInfo.getType());
    }

    /**
     * Does nothing until AppConfig.startupDone is set. After a reset it loads by a null type and
     * then refreshes; otherwise it refreshes only an empty list. pendingLoadMore is left set here
     * and cleared later by updateLoadMoreState.
     */
    public void tryAutoLoad() {
        boolean appReady = AppConfig.startupDone;
        if (pendingLoadMore && appReady) {
            presenter.loadByType(null);
            startRefresh();
        } else if (!pendingLoadMore && appReady && newsList != null && newsList.size() == 0) {
            startRefresh();
        }
    }

    /**
     * Runs on toutiao refresh failures. The header is added only when no flag is stored, the user
     * is logged out, login_guide_xxl_top is nonzero and equals the stored open count, and this is
     * the third qualifying call. Example: config "2" with an open count of 2 shows it on the third
     * such call, while config "abc" parses to 0 and never shows it.
     */
    private void showLoginGuide() {
        boolean guideClosed = (boolean) SpUtils.get(ResourceUtils.getContext(),
                "need_show_xxl_login_guide_view", false);
        if (guideClosed) {
            return;
        }
        boolean hadLogin = LoginHelper.getInstance(ResourceUtils.getContext()).isLogin();
        if (hadLogin) {
            return;
        }
        guideShowCount++;
        int opendAppNumber;
        String showLoginGuideNumber = (String) SpUtils.get(ResourceUtils.getContext(),
                "login_guide_xxl_top", "0");
        opendAppNumber = (int) SpUtils.get(ResourceUtils.getContext(),
                "local_open_app_number", 0);
        int number;
        try {
            number = Integer.parseInt(showLoginGuideNumber);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            number = 0;
        }
        if (number != 0 && opendAppNumber == number && guideShowCount == 3) {
            if (loginGuideView == null) {
                loginGuideView = new LoginGuideView(activity);
                loginGuideView.setOnGuideViewClickListener(guideViewListener);
            }
            SpUtils.put(ResourceUtils.getContext(),
                    "need_show_xxl_login_guide_view", true);
            // Added as a non-selectable header, so a tap on it is not taken as a list item click.
            // The view is reused once created, and the stored true stops later calls at the first
            // check.
            listView.addHeaderView(loginGuideView, null, false);
        }
    }




    public void resetRefreshFailCount() {
        refreshFailCount = 0;
    }

    //汽车频道在列表顶部插入频道header
    private void insertCarChannel() {
        if (!CAR_CHANNEL_TYPE.equals(channel.getType()) || !"0".equals(channel.getColumntype().toString())) {
            return;
        }
        if (newsList == null) {
            return;
        }
        // The header view is built and loaded once, then shared by every car entry inserted later.
        if (carChannelView == null) {
            carChannelView = new CarChannelView(activity);
            carChannelView.refreshData();
        }
        for (int i = 0; i < newsList.size(); i++) {
            if ("car_channel_flag".equals(newsList.get(i).getType())) {
                newsList.remove(i);
                break;
            }
        }
        if (newsList.size() > 0) {
            if (!"car_channel_flag".equals(newsList.get(0).getType())) {
                NewsEntity carChannel = new NewsEntity();
                carChannel.setType("car_channel_flag");
                carChannel.setOtherObject(carChannelView);
                newsList.add(0, carChannel);
            }
        }
    }

    /**
     * Adds an image banner header only when the repository returns a non-empty list for this
     * channel name. Auto-play and the indicator turn on only when there is more than one banner.
     */
    private void setupBanner() {
        if (channel == null) {
            return;
        }
        Banner banners = BannerRepository.getBanner(getContext(), channel.getName());
        Logger.d("banner:" + banners);
        if (banners == null) {
            return;
        }
        final List bannerList = banners.getBannerList();
        if (bannerList == null || bannerList.size() <= 0) {
            return;
        }
        LinearLayout parentView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_news_banner, null);
        SimpleImageBanner simpleImageBanner = (SimpleImageBanner) parentView.findViewById(R.id.bga_banner);
        listView.addHeaderView(parentView);
        simpleImageBanner.setVisibility(View.VISIBLE);
        simpleImageBanner.setOnItemClickL(new BaseBanner.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ActionReporter.report("5", null);
                if (!ObjectUtils.isEmpty(bannerList)) {
                    Banner banner = (Banner) bannerList.get(position);
                    // Login state is checked at click time, so the redirect path follows the
                    // user's current state rather than the state when the banner was built.
                    if (!LoginHelper.getInstance().isLogin()) {
                        BonusRedirector.openBanner(activity, banner);
                    } else {
                        BonusRedirector.openBannerOnLogin(activity, banner);
                    }

                }
            }
        });

        simpleImageBanner.setData(bannerList)
                .setAutoPlay(!ObjectUtils.isEmpty(bannerList) && bannerList.size() > 1)
                .setIndicatorVisible(!ObjectUtils.isEmpty(bannerList) && bannerList.size() > 1)
                .start();
    }
}

/*
 * Shows a paged list of push notifications fetched from the server, with pull-to-refresh and
 * load-more driven by SmartRefreshLayout. Each successful page is stored as JSON in ACache, under
 * the list URL plus the page number. Offline, the cached page is shown instead. currentPage is
 * shared state across all paths: page 1 means a refresh, which clears the list, and any higher
 * page appends to it. Through EventBus the activity also loads further pages when a matching
 * GetMoreEvent arrives. It shows a timed pop-up for pushed video items while it is in the
 * foreground.
 */
package cn.prireno.toutiao.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.adapter.NotifyAdapter;
import cn.prireno.toutiao.base.BaseActivity;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.beans.NotifyBean;
import cn.prireno.toutiao.event.GetMoreEvent;
import cn.prireno.toutiao.event.RefreshDetail;
import cn.prireno.toutiao.jpush.JpushPopUtil;
import cn.prireno.toutiao.net.http.RetrofitClient;
import cn.prireno.toutiao.ui.views.ClassicsFooter;
import cn.prireno.toutiao.ui.views.ClassicsHeader;
import cn.prireno.toutiao.ui.views.RecyclerViewNoBugLinearLayoutManager;
import cn.prireno.toutiao.utils.ACache;
import cn.prireno.toutiao.utils.Constants;
import cn.prireno.toutiao.utils.ForegroundUtils;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.NetworkUtil;
import cn.prireno.toutiao.utils.UrlTranferUtil;
import cn.prireno.toutiao.utils.Urls;
import cn.prireno.toutiao.utils.Utils;
import cn.prireno.toutiao.utils.ZgToast;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class NotificationActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.smart_refresh_notify)
    SmartRefreshLayout smart_refresh_notify;
    @BindView(R.id.rl_notify)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_no_notify)
    LinearLayout ll_no_notify;

    @BindView(R.id.ll_notify_list)
    LinearLayout ll_notify_list;


    /**
     * Rebuilt by initNotifyParamMap before every request. getNotifyData reads it, so the map must
     * be built first.
     */
    HashMap<String, String> notifyParamMap = null;
    /**
     * A 1-based page number. Load-more raises it before the request and lowers it again when
     * offline or when the request fails.
     */
    int currentPage = 1;
    int pageSize = 10;
    private Context mContext;
    List<NotifyBean.ListBean> listBeen;
    NotifyAdapter mAdapter;
    /**
     * Set to "xx" in initView. A GetMoreEvent acts only when its node id equals this value.
     */
    private String mNodeId;
    /**
     * The node id of the last GetMoreEvent. onNext also checks it to decide whether to post
     * RefreshDetail.
     */
    private String mEventId;
    public CountDownTimer countDownTimer;
    private JpushPopUtil popUtil;
    /**
     * The touch-down point, used to measure a horizontal swipe on the pop-up.
     */
    float x, y;


    /**
     * With the default thread mode, this runs on whatever thread posted the event.
     */
    @Subscribe
    public void onGetMore(GetMoreEvent event) {
        mEventId = event.getNodeId();
        LogUtils.info("onPageSelected=onGetMore||mEventId=" + mEventId);
        // The page is advanced only when it is asked for, so an offline try skips no page.
        if (!TextUtils.isEmpty(mEventId) && mEventId.equals(mNodeId)) {
            if (NetworkUtil.isConn(mContext)) {
                currentPage++;
                loadMoreData();
                LogUtils.info("无线加载.");
            }
        }
    }

    /**
     * Any pop-up already showing is dismissed first, so only the newest push is visible. A new
     * pop-up is built only while this activity is in the foreground.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListBean.VideolistBean listBean) {
        if (popUtil != null && popUtil.isShowing()) {
            popUtil.dismiss();
        }
        boolean isFord = ForegroundUtils.isForeground(this);
        if (isFord) {
            popUtil = new JpushPopUtil(context, listBean, 8);
            popUtil.setAnimationStyle(R.style.popuStyle);
            popUtil.setTouchable(true);
            // Ticks once a second for Constants.COUNTSECONDS milliseconds. Each tick shows the
            // pop-up at the top of the list, but only while the list is visible. onFinish then
            // dismisses it.
            countDownTimer = new CountDownTimer(Constants.COUNTSECONDS, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                    if (popUtil != null && ll_notify_list != null && ll_notify_list.getVisibility() == View.VISIBLE) {
                        popUtil.showAtLocation(ll_notify_list, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 10, 0);
                    }

                }

                @Override
                public void onFinish() {
                    if (popUtil != null && popUtil.isShowing()) {
                        popUtil.dismiss();
                    }
                }
            }.start();
            popUtil.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            x = event.getX();
                            y = event.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // A horizontal move of 15 px or more counts as a swipe away. For
                            // example, a touch down at x=100 and a move to x=116 gives 16, which
                            // cancels the timer and dismisses the pop-up. Returning false lets the
                            // pop-up still handle the touch.
                            if ((Math.abs(event.getX() - x) >= 15)) {
                                countDownTimer.cancel();
                                if (popUtil != null && popUtil.isShowing()) {
                                    popUtil.dismiss();
                                }
                            }
                            break;
                    }
                    return false;
                }
            });

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events arrive for the whole life of
        // the activity.
        EventBus.getDefault().register(this);
        MobclickAgent.onEvent(this, "NotificationPage");
        Log.e("onCreate1==", Constants.SERIAL + "===" + currentPage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popUtil != null && popUtil.isShowing()) {
            popUtil.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        mNodeId = "xx";
        mContext = this;
        listBeen = new ArrayList<>();
        smart_refresh_notify.setRefreshHeader(new ClassicsHeader(mContext));
        ClassicsFooter classicsFooter = new ClassicsFooter(mContext);
        classicsFooter.setSpinnerStyle(SpinnerStyle.Translate);

        smart_refresh_notify.setEnableOverScrollBounce(false);
        smart_refresh_notify.setRefreshFooter(classicsFooter);
        smart_refresh_notify.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (NetworkUtil.isConn(mContext)) {
                    // Going back to page 1 makes onNext clear the list and finish the refresh
                    // spinner.
                    currentPage = 1;
                    initNotifyParamMap();
                    getNotifyData();
                } else {
                    ZgToast.showZgToast("网络未连接");
                    if (refreshlayout != null) {
                        refreshlayout.finishRefresh();//无网络停止下拉刷新
                    }
                }

            }
        });
        smart_refresh_notify.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised before the network check. Offline, the cache for the new page
                // is shown, and then the page is stepped back. For example, page 2 becomes 3, the
                // cache for page 3 is tried, and the page returns to 2.
                currentPage++;
                if (NetworkUtil.isConn(mContext)) {
                    loadMoreData();
                } else {
                    showCacheData();
                    currentPage--;
                    ZgToast.showZgToast("网络未连接");
                    if (refreshlayout != null) {
                        refreshlayout.finishLoadmore();
                    }
                }


            }
        });
        RecyclerViewNoBugLinearLayoutManager recyclerViewNoBugLinearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(mContext);
        recyclerViewNoBugLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(recyclerViewNoBugLinearLayoutManager);
        mAdapter = new NotifyAdapter(mContext);

        mRecyclerView.setAdapter(mAdapter);
        setClickListener();
    }

    private void loadMoreData() {
        initNotifyParamMap();
        getNotifyData();
    }

    private void showCacheData() {
        // The key is the list URL followed by the page number, so page 3 is read from
        // Urls.JPUSHLIST + "3". A missing or empty entry leaves the views as they are.
        String notifyCacheData = ACache.get(mContext).getAsString(Urls.JPUSHLIST + currentPage);
        if (!TextUtils.isEmpty(notifyCacheData)) {
            smart_refresh_notify.setVisibility(View.VISIBLE);
            ll_no_notify.setVisibility(View.GONE);
            NotifyBean bean = new Gson().fromJson(notifyCacheData, NotifyBean.class);
            // The adapter gets only this one page's cached items, not the accumulated listBeen.
            mAdapter.setData(bean.getList());
            mAdapter.notifyDataSetChanged();
        }
    }

    private void setClickListener() {
        ll_back.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notify;
    }

    @Override
    protected void getData() {
        Log.e("onCreate2==", Constants.SERIAL + "===" + currentPage);
        // The cache is shown first in both cases. Online, autoRefresh then starts the refresh
        // listener, which loads page 1 from the server.
        boolean isConn = NetworkUtil.isConn(mContext);
        if (!isConn) {
            showCacheData();
        } else {
            showCacheData();
            smart_refresh_notify.autoRefresh();

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }

    }


    /**
     * All values are sent as strings, and the page number reflects currentPage at the moment this
     * is called.
     */
    private void initNotifyParamMap() {
        notifyParamMap = new HashMap<>();
        notifyParamMap.put("currentPage", "" + currentPage);
        notifyParamMap.put("pageSize", "" + pageSize);
        notifyParamMap.put("appId", Constants.APPID);
        notifyParamMap.put("language", Utils.getLanguageType());
        notifyParamMap.put("localName", Urls.LOCALNAME);
    }

    private void getNotifyData() {
        // Needs initNotifyParamMap to have run, because the request body is the current
        // notifyParamMap.
        Log.e("notifyparam", notifyParamMap.toString() + "=======" + UrlTranferUtil.getFinalUrl(Urls.JPUSHLIST));

        // Errors are logged and end the refresh or load-more spinner; a failed load-more steps the
        // page back.
        RetrofitClient.getInstance(mContext).createBaseApi().postNotify(UrlTranferUtil.getFinalUrl(Urls.JPUSHLIST), notifyParamMap, new Subscriber<NotifyBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.error("notify===" + e.getMessage());
                // Page 1 stands for a refresh, so only the refresh spinner is stopped. Any later
                // page is rolled back so the same page is requested again next time.
                if (currentPage == 1) {
                    if (smart_refresh_notify != null) {
                        smart_refresh_notify.finishRefresh();
                    }
                } else {
                    currentPage--;
                    if (smart_refresh_notify != null) {
                        smart_refresh_notify.finishLoadmore();
                    }
                }
            }

            @Override
            public void onNext(NotifyBean notifyBean) {
                // Every response is cached under its page key before it is shown, which is what
                // showCacheData later reads when offline.
                String s = new Gson().toJson(notifyBean);
                ACache.get(NotificationActivity.this).put(Urls.JPUSHLIST + currentPage, s);
                LogUtils.error("notify===" + s);
                if (currentPage == 1) {
                    listBeen.clear();
                }
                List<NotifyBean.ListBean> notifyListBean = notifyBean.getList();
                // A null list hides the list and shows the empty-notification view.
                if (notifyListBean == null) {
                    smart_refresh_notify.setVisibility(View.GONE);
                    ll_no_notify.setVisibility(View.VISIBLE);
                } else {
                    ll_no_notify.setVisibility(View.GONE);
                    smart_refresh_notify.setVisibility(View.VISIBLE);
                    listBeen.addAll(notifyBean.getList());
                    mAdapter.setData(listBeen);
                    // 执行刷新
                    if (!TextUtils.isEmpty(mEventId) && mEventId.equals(mNodeId)) {
                        LogUtils.info("去刷新吧");
                        List<ListBean.VideolistBean> list = new ArrayList<>();
                        for (int i = 0; i < listBeen.size(); i++) {
                            ListBean.VideolistBean videoBean = new ListBean.VideolistBean();
                            videoBean.setUrl(UrlTranferUtil.getFinalUrl(listBeen.get(i).getPushUrl()));// 直接传播放地址
                            videoBean.setNewsType(listBeen.get(i).getMessageType());
                            list.add(videoBean);
                        }
                        EventBus.getDefault().post(new RefreshDetail(list));
                    }

                    mAdapter.notifyDataSetChanged();
                    // The same page-1 rule as in onError decides which spinner to stop.
                    if (currentPage == 1) {
                        Log.e("notifyparam111", "11111");
                        if (smart_refresh_notify != null) {
                            smart_refresh_notify.finishRefresh();
                        }

                    } else {
                        Log.e("notifyparam222", "222222");
                        if (smart_refresh_notify != null) {
                            smart_refresh_notify.finishLoadmore();
                        }

                    }
                }
            }
        });

    }

    /**
     * The pop-up is dismissed and dropped on pause, so onMessageEvent builds a fresh one next
     * time.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (popUtil != null && popUtil.isShowing()) {
            popUtil.dismiss();
            popUtil = null;
        }
    }
}

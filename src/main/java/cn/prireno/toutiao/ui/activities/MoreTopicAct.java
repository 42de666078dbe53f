/*
 * Lists topics in a two-column grid, loading them page by page: pull-to-refresh fetches page 1 and
 * load-more fetches the next. setData calls the network when connected and otherwise goes to
 * showCacheData, which also handles network errors. Each fetched page is stored as JSON in ACache
 * under the list URL plus page number, and cached pages go through the same setSpeciallData path
 * as fresh ones. mPageIndex is the shared cursor: refresh resets it, load-more raises it, and a
 * failed load with no cache lowers it. Tapping a topic opens the detail screen with the topics
 * from that one onward.
 */
package cn.prireno.toutiao.ui.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.adapter.MoreTopicAdapter;
import cn.prireno.toutiao.base.BaseActivity;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.beans.SpecialBean;
import cn.prireno.toutiao.jpush.JpushPopUtil;
import cn.prireno.toutiao.net.http.RetrofitClient;
import cn.prireno.toutiao.ui.views.ClassicsFooter;
import cn.prireno.toutiao.ui.views.ClassicsHeader;
import cn.prireno.toutiao.ui.views.TitleBuilder;
import cn.prireno.toutiao.utils.ACache;
import cn.prireno.toutiao.utils.Constants;
import cn.prireno.toutiao.utils.ForegroundUtils;
import cn.prireno.toutiao.utils.LaunchPageUtil;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.NetworkUtil;
import cn.prireno.toutiao.utils.Urls;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class MoreTopicAct extends BaseActivity implements OnRefreshListener, OnLoadmoreListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_no_content)
    LinearLayout mLlNoContent;
    @BindView(R.id.ll_no_net)
    LinearLayout mLlNoNet;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    @BindView(R.id.ll_more_topic)
    RelativeLayout ll_more_topic;
    private MoreTopicAdapter mMoreTopicAdapter;
    /**
     * Backing list handed to the adapter; page 1 replaces its contents and later pages append.
     */
    private List<ListBean.VideolistBean> mSpeciallist = new ArrayList<>();
    /**
     * 1-based page number, sent as currentPage and used in the cache key.
     */
    private int mPageIndex = 1;
    private JpushPopUtil popUtil;

    /**
     * 收到推送消息时在页面顶部弹出提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListBean.VideolistBean listBean) {
        // Replaces a popup still showing from an earlier message; the new popup is built only
        // while this page is in the foreground.
        if (popUtil != null && popUtil.isShowing()) {
            popUtil.dismiss();
        }
        if (ForegroundUtils.isForeground(MoreTopicAct.this)) {
            popUtil = new JpushPopUtil(MoreTopicAct.this.context, listBean, 14);
            popUtil.setAnimationStyle(R.style.popuStyle);
            popUtil.setTouchable(true);
            // Every 1000 ms over Constants.COUNTSECONDS the popup is shown again at the top centre
            // of ll_more_topic while that layout is visible; when the time runs out it is
            // dismissed.
            countDownTimer = new CountDownTimer(Constants.COUNTSECONDS, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    if (popUtil != null && ll_more_topic != null && ll_more_topic.getVisibility() == View.VISIBLE) {
                        popUtil.showAtLocation(ll_more_topic, Gravity.TOP | Gravity.CENTER, 10, 0);
                    }
                }

                @Override
                public void onFinish() {
                    if (popUtil != null) {
                        popUtil.dismiss();
                    }
                }
            }.start();
            popUtil.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN://按下
                            x = motionEvent.getX();
                            y = motionEvent.getY();
                            break;
                        case MotionEvent.ACTION_MOVE://移动监听
                            // A horizontal drag of 15 px or more from the press point (say x from
                            // 40 to 55) stops the timer and closes the popup; returning false
                            // below still passes the touch on.
                            if (Math.abs(motionEvent.getX() - x) >= 15) {
                                countDownTimer.cancel();
                                if (popUtil != null) {
                                    popUtil.dismiss();
                                }
                            }
                            break;

                        case MotionEvent.ACTION_UP://松开
                            break;
                    }
                    return false;
                }
            });

        }
    }
    public CountDownTimer countDownTimer;
    float x, y;//x,y分别保存按下时候的x,y坐标
    @Override
    protected void onPause() {
        super.onPause();
        // Nulling the reference here makes the timer's callbacks skip their work after the page is
        // paused.
        if (popUtil != null) {
            popUtil.dismiss();
            popUtil=null;
        }
    }

    @Override
    protected void initView() {
        MobclickAgent.onEvent(this, "HomeTopicList");
        initTitle();
        initSwipeRefresh();
        initRecycle();
    }

    private void initTitle() {
        new TitleBuilder(this)
                .setMiddleTitleText("專題列表")
                .setLeftBackText()
                .setLeftImageBack()
                .build();
    }

    private void initSwipeRefresh() {
        // Both a header and a footer are installed, and this activity listens to both gestures,
        // which drive onRefresh and onLoadmore.
        mSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadmoreListener(this);
    }

    private void initRecycle() {
        final GridLayoutManager manager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(manager);
        // The adapter reports child clicks back to onItemChildClick, which acts only on views with
        // id rl.
        mMoreTopicAdapter = new MoreTopicAdapter(R.layout.item_more_topic, mSpeciallist);
        mMoreTopicAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(mMoreTopicAdapter);
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();

        // Requests one page of 20 topics; the page number is sent as a string, for example "3"
        // after two load-mores from a fresh refresh.
        map.put("currentPage", "" + mPageIndex);
        map.put("pageSize", "20");
        map.put("language", "cnt");
        map.put("localName", Urls.LOCALNAME);
        map.put("appId", "006b");

        LogUtils.info("zg", "url=" + Urls.SPECIALLISTPAGE);
        // Logs each request parameter; HashMap order is not defined, so the log order may vary.
        Set<String> keyset = map.keySet();
        Iterator<String> it = keyset.iterator();
        while (it.hasNext()) {
            String currentKey = it.next();
            String param = map.get(currentKey);
            LogUtils.info("zg", currentKey + "=" + param);
        }

        Subscriber<SpecialBean> subscriber = new Subscriber<SpecialBean>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.v("zg", "e: " + e.toString() + "======");
                // On error the cached copy of the current page is shown instead, unless the
                // activity is already closing.
                if (!isFinishing()) {
                    showCacheData();
                }
            }

            @Override
            public void onNext(SpecialBean specialBean) {
                Gson gson = new Gson();
                String json = gson.toJson(specialBean);
                LogUtils.info("专题json",json);
                // The cache is written even when the page is closing, keyed by URL plus page
                // index, so page 2 is stored under the URL followed by "2".
                ACache.get(MoreTopicAct.this).put(Urls.SPECIALLISTPAGE + mPageIndex, json);
                //页面未关闭时显示数据
                if (!isFinishing()) {
                    setSpeciallData(specialBean);
                }
            }
        };
        RetrofitClient.getInstance(this).createBaseApi().getSpecialData(Urls.SPECIALLISTPAGE, map, subscriber);
    }

    private void setSpeciallData(SpecialBean specialBean) {
        if (specialBean != null) {

            LogUtils.info(new Gson().toJson(specialBean));
            //当加载到第一页的时候，需要清空数据
            if (mPageIndex == 1) {
                mSpeciallist.clear();
            }
            List<ListBean.VideolistBean> list = specialBean.getList();
            //添加专题数据
            mSpeciallist.addAll(list);
            LogUtils.info("" + mSpeciallist.size());
            if (mLlNoNet != null) {
                //得到数据说明没有网络异常
                if (list.size() != 0) {
                    mLlNoNet.setVisibility(View.GONE);
                    mMoreTopicAdapter.notifyDataSetChanged();
                } else {
                    if (mPageIndex == 1) {
                        //第一页没有数据，显示无内容
                        mLlNoNet.setVisibility(View.GONE);
                        mLlNoContent.setVisibility(View.VISIBLE);
                    } else {
                        //如果得不到数据，并且不是第一页
                        mLlNoNet.setVisibility(View.GONE);
                        mLlNoContent.setVisibility(View.GONE);
                    }
                }
            }

            // Ends whichever gesture started this load: the refresh for page 1, load-more for any
            // later page; both fresh and cached data end here.
            if (mPageIndex == 1) {
                mSmartRefreshLayout.finishRefresh();
            } else {
                mSmartRefreshLayout.finishLoadmore();
            }

        }
    }

    @Override
    protected void getData() {
        // autoRefresh plays the refresh animation and triggers onRefresh through the listener set
        // in initSwipeRefresh, so this is the entry to loading page 1.
        mSmartRefreshLayout.autoRefresh();
    }

    private void setData() {
        // Offline, the network is skipped and the cached copy of the requested page is used.
        if (NetworkUtil.isConn(this)) {
            initData();
        } else {
            showCacheData();
        }
    }

    private void showCacheData() {
        // Looks up the page currently in mPageIndex; a stored entry is parsed and shown as if it
        // came from the network.
        String string = ACache.get(this).getAsString(Urls.SPECIALLISTPAGE + mPageIndex);
        if (!TextUtils.isEmpty(string)) {
            Gson gson = new Gson();
            SpecialBean speciallistBean = gson.fromJson(string, SpecialBean.class);
            setSpeciallData(speciallistBean);
        } else {
            //表明是网络异常，不是数据为空
            if (mSpeciallist != null && mSpeciallist.size() == 0) {
                if (mLlNoNet != null) {
                    mLlNoNet.setVisibility(View.VISIBLE);
                }
            }
            mMoreTopicAdapter.notifyDataSetChanged();
        }
        //显示缓存完毕后，将刷新视图隐藏起来
        if (mSmartRefreshLayout != null) {
            if (mPageIndex == 1) {
                mSmartRefreshLayout.finishRefresh();
            } else {
                mSmartRefreshLayout.finishLoadmore();
            }
        }
        // For example, a load-more from page 2 to 3 with no cache for 3 sets mPageIndex back to 2;
        // page 1 is never lowered.
        if (TextUtils.isEmpty(string) && mPageIndex > 1) {
            mPageIndex--;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refresh always restarts from page 1, which makes setSpeciallData clear the list before
        // adding.
        mPageIndex = 1;
        setData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // If loading the next page fails and nothing is cached, showCacheData steps mPageIndex
        // back, so the next load-more asks for that page again.
        mPageIndex++;
        setData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on the rl child open the detail screen.
        if (view.getId() == R.id.rl) {
            Bundle bundle = new Bundle();
            List<ListBean.VideolistBean> list = new ArrayList<>();
            //另外新建一个list (从position构建）
            for (int i = 0; i < mSpeciallist.size(); i++) {
                if (i >= position) {
                    list.add(mSpeciallist.get(i));
                }
            }
            LogUtils.info("新position=" + position);
            // The original grid position is passed too, alongside the shortened list.
            bundle.putInt("position", position);
            // The cast holds because the copy is an ArrayList, which is Serializable.
            bundle.putSerializable("list", (Serializable) list);
            LaunchPageUtil.launch(CommonDetailAct.class, bundle, this);

        }
    }

    @OnClick(R.id.tv_refresh)
    public void onViewClicked() {
        // The refresh text reloads from page 1 through the same path as a pull-to-refresh.
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popUtil != null) {
            popUtil.dismiss();
        }
        // Unregisters the EventBus subscription taken in onCreate; the popup is dismissed first if
        // one was built.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_topic;
    }

}

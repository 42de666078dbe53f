/*
 * Sets up a vertical list backed by MyCollectHistoryNewsAdapter, with pull-to-refresh and
 * load-more, both gated on a network check. When connected, a gesture sets currentPage, rebuilds
 * historyNewParamMap through initHistoryNewsParamMap, calls getHistoryNewsData, and closes the
 * gesture after 2000 ms. When offline, it shows a no-network toast and closes the gesture at once.
 * initData is empty, so the first request only happens when the user pulls.
 */
package cn.prireno.toutiao.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.adapter.MyCollectHistoryNewsAdapter;
import cn.prireno.toutiao.base.BaseFragment;
import cn.prireno.toutiao.net.http.RetrofitClient;
import cn.prireno.toutiao.ui.views.ClassicsFooter;
import cn.prireno.toutiao.ui.views.ClassicsHeader;
import cn.prireno.toutiao.ui.views.RecycleViewDivider;
import cn.prireno.toutiao.utils.Constants;
import cn.prireno.toutiao.utils.NetworkUtil;
import cn.prireno.toutiao.utils.SizeUtils;
import cn.prireno.toutiao.utils.ZgToast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

public class MyHistoryNewsFragment extends BaseFragment {
    @BindView(R.id.rl_news)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh_news)
    SmartRefreshLayout smart_refresh_news;

    private static final String KEY = "title";
    private String token;
    private int uid;
    private String appId;
    private String serial;
    private MyCollectHistoryNewsAdapter mAdapter;
    private View mView;
    /**
     * Replaced by a new map on every gesture, so no parameters carry over from one request to the
     * next.
     */
    HashMap<String, Object> historyNewParamMap = null;
    private int newsType = 1;
    /**
     * Pages start at 0 here. Refresh resets to 0, and the first load-more asks for page 1.
     */
    private int currentPage = 0;
    private int pageSize = 20;


    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the container's context, so container must not be null.
        mView = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_collection_news, null);
        return mView;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        //集成下拉刷新和上拉加载更多
        smart_refresh_news.setRefreshHeader(new ClassicsHeader(mActivity));
        smart_refresh_news.setRefreshFooter(new ClassicsFooter(mActivity));

        //设置下拉刷新
        smart_refresh_news.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //网络连接成功
                if (NetworkUtil.isConn(mActivity)) {
                    // The page goes back to 0 before the map is rebuilt, so the map always holds
                    // the page just chosen.
                    currentPage = 0;
                    initHistoryNewsParamMap(currentPage);
                    getHistoryNewsData();
                    if (refreshLayout != null) {
                        // The header closes after a fixed 2000 ms delay, whether or not a response
                        // has arrived.
                        refreshLayout.finishRefresh(2000);
                    }
                //网络连接失败
                } else {
                    ZgToast.showZgToast(getResources().getString(R.string.no_network));
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                }
            }
        });

        //设置加载更多
        smart_refresh_news.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                //网络连接成功
                if (NetworkUtil.isConn(mActivity)) {
                    // Example: after a refresh (page 0), two load-more pulls build maps with
                    // currentPage 1 and then 2.
                    currentPage++;
                    initHistoryNewsParamMap(currentPage);
                    getHistoryNewsData();
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadmore(2000);
                    }
                //网络连接失败
                } else {
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadmore();
                    }
                    // When offline, the footer closes first and then the toast appears.
                    ZgToast.showZgToast(getResources().getString(R.string.no_network));
                }
            }
        });

        //设置布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setLayoutManager(layoutManager);

        //设置适配器条目间距
        RecycleViewDivider divider = new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(mActivity, 8), getResources().getColor(R.color.orange));
        mRecyclerView.addItemDecoration(divider);

        mAdapter = new MyCollectHistoryNewsAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * The parameter hides the field of the same name, so the map gets the value passed in. token
     * and uid are always "0", and pageSize goes in as the int field; an Object map allows strings
     * and numbers side by side.
     */
    private void initHistoryNewsParamMap(int currentPage) {
        historyNewParamMap = new HashMap<>();
        historyNewParamMap.put("token", "0");
        historyNewParamMap.put("appId", Constants.APPID);
        historyNewParamMap.put("serial", Constants.SERIAL);
        historyNewParamMap.put("newsType", newsType);
        historyNewParamMap.put("uid", "0");
        historyNewParamMap.put("currentPage", currentPage);
        historyNewParamMap.put("pageSize", pageSize);
    }

    private void getHistoryNewsData () {
        RetrofitClient.getInstance(mContext).createBaseApi();
    }

    @Override
    protected void initData() {

    }
}

/*
 * Sets up a vertical list backed by MyCollectHistoryNewsAdapter, with pull-to-refresh and
 * load-more. Both gestures first check the network. When connected, they write the page, a page
 * size, the user id, the token and the context into static fields of CollectionAndHistory, call
 * its initCollectionNewsParamMap and getCollectionData, and close the gesture after 2000 ms. When
 * offline, they show a no-network toast and close the gesture at once. initData is empty, so
 * nothing is requested until the user pulls.
 */
package cn.prireno.toutiao.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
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
import cn.prireno.toutiao.utils.SpUtils;
import cn.prireno.toutiao.utils.ZgToast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

public class MyCollectionNewsFragment extends BaseFragment {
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
    HashMap<String, Object> collectionNewParamMap = null;
    private int newsType = 1;
    /**
     * Page counter shared by both listeners. Refresh resets it to 1, and load-more increases it
     * before each request.
     */
    private int currentPage = 1;
    private int pageSize = 20;


    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the container's context, so container must be non-null when this runs.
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
                    // Paging restarts at 1 before the value is copied to
                    // CollectionAndHistory.currentPage.
                    currentPage = 1;
                    CollectionAndHistory.newsType = 2;
                    // A missing or empty stored uid becomes "0". The preference is read twice:
                    // once for the test and once for the value. The token on the next line is
                    // handled the same way.
                    CollectionAndHistory.uid = TextUtils.isEmpty(SpUtils.getString(mContext, "uid", "")) ? "0" : SpUtils.getString(mContext, "uid", "");
                    CollectionAndHistory.token = TextUtils.isEmpty(SpUtils.getString(mContext, "token", "")) ? "0" : SpUtils.getString(mContext, "token", "");
                    CollectionAndHistory.currentPage = currentPage;
                    CollectionAndHistory.pageSize = 2;
                    CollectionAndHistory.context = mContext;
                    CollectionAndHistory.initCollectionNewsParamMap();
                    CollectionAndHistory.getCollectionData();
                    if (refreshLayout != null) {
                        // The header closes after a fixed 2000 ms delay, whether or not data has
                        // arrived.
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
                    // The page is advanced before the request. For example, from 1 the first pull
                    // sends page 2 and the second sends page 3.
                    currentPage++;
                    CollectionAndHistory.newsType = 2;
                    CollectionAndHistory.uid = TextUtils.isEmpty(SpUtils.getString(mContext, "uid", "")) ? "0" : SpUtils.getString(mContext, "uid", "");
                    CollectionAndHistory.token = TextUtils.isEmpty(SpUtils.getString(mContext, "token", "")) ? "0" : SpUtils.getString(mContext, "token", "");
                    CollectionAndHistory.currentPage = currentPage;
                    CollectionAndHistory.pageSize = 2;
                    CollectionAndHistory.context = mContext;
                    CollectionAndHistory.initCollectionNewsParamMap();
                    CollectionAndHistory.getCollectionData();
                    if (refreshLayout != null) {
                        // Like refresh, the footer closes after a fixed 2000 ms delay.
                        refreshLayout.finishLoadmore(2000);
                    }
                //网络连接失败
                } else {
                    if (refreshLayout != null) {
                        // When offline, the footer closes immediately and then the toast appears.
                        refreshLayout.finishLoadmore();
                    }
                    ZgToast.showZgToast(getResources().getString(R.string.no_network));
                }
            }
        });

        //设置布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        //设置适配器条目间距
        RecycleViewDivider divider = new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(mActivity, 8), getResources().getColor(R.color.system_setting_line));
        mRecyclerView.addItemDecoration(divider);

        // The adapter is built with only a context; no data list is passed to it here.
        mAdapter = new MyCollectHistoryNewsAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initCollectionNewsParamMap(int currentPage) {
        collectionNewParamMap = new HashMap<>();
        collectionNewParamMap.put("token", "0");
        collectionNewParamMap.put("appId", Constants.APPID);
        collectionNewParamMap.put("serial", Constants.SERIAL);
        collectionNewParamMap.put("newsType", newsType);
        collectionNewParamMap.put("uid", "0");
        collectionNewParamMap.put("currentPage", currentPage);
        collectionNewParamMap.put("pageSize", "2");
    }

    private void getCollectionData () {
        RetrofitClient.getInstance(mContext).createBaseApi();
    }

    @Override
    protected void initData() {

    }
}

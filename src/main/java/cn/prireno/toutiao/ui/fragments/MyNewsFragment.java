/*
 * Shows a vertically scrolling list inside a pull-to-refresh container, using the bound fields
 * mRecyclerView and smart_refresh_news. getFragmentView inflates the layout. initView then
 * attaches a classic header and footer, sets refresh and load-more handlers that each close their
 * indicator after a delay, gives the list a vertical LinearLayoutManager and calls setListener.
 * initView dereferences both view fields, so they must already be set when it runs.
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
import cn.prireno.toutiao.base.BaseFragment;
import cn.prireno.toutiao.ui.views.ClassicsFooter;
import cn.prireno.toutiao.ui.views.ClassicsHeader;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MyNewsFragment extends BaseFragment implements View.OnClickListener {

    private static final String KEY = "title";
    private View mView;
    @BindView(R.id.rl_news)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh_news)
    SmartRefreshLayout smart_refresh_news;

    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // container must be non-null because its context drives the inflater. The null parent
        // means the layout root's own layout_ attributes are not resolved against container.
        mView = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_collection_news, null);
        return mView;
    }


    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // mActivity is inherited from BaseFragment and must be non-null here, since the header and
        // footer are built with it.
        smart_refresh_news.setRefreshHeader(new ClassicsHeader(mActivity));
        smart_refresh_news.setRefreshFooter(new ClassicsFooter(mActivity));
        smart_refresh_news.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header indicator closes 2000 ms after each pull rather than at once.
                smart_refresh_news.finishRefresh(2000);
            }
        });
        smart_refresh_news.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The footer closes on the same 2000 ms delay after each load-more gesture.
                smart_refresh_news.finishLoadmore(2000);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        setListener();
    }
    private void setListener() {
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}

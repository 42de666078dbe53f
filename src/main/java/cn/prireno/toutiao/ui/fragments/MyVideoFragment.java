/*
 * Shows a vertically scrolling list inside a pull-to-refresh container, using the bound fields
 * mRecyclerView and smart_refresh_video. Callers create it through newInstance, which stores the
 * given title in the argument bundle under the key "title". getFragmentView inflates the layout.
 * initView then attaches a classic header and footer, sets refresh and load-more handlers, lays
 * the list out vertically and calls setListener, dereferencing both view fields along the way.
 */
package cn.prireno.toutiao.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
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

public class MyVideoFragment extends BaseFragment implements View.OnClickListener {

    private static final String KEY = "title";
    private View mView;
    @BindView(R.id.rl_video)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh_video)
    SmartRefreshLayout smart_refresh_video;

    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // container must be non-null because its context drives the inflater. With a null parent,
        // the layout root's layout_ attributes are not resolved against container.
        mView = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_collection_video, null);
        return mView;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        smart_refresh_video.setRefreshHeader(new ClassicsHeader(mActivity));
        smart_refresh_video.setRefreshFooter(new ClassicsFooter(mActivity));
        smart_refresh_video.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Each pull creates a new Handler tied to the calling thread's Looper and posts a
                // Runnable to run 2000 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 2000);
            }
        });
        smart_refresh_video.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more follows the same pattern, with one new Handler and one delayed post
                // per gesture.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 2000);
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

    /**
     * The title goes into the fragment's arguments rather than a field, so getArguments still
     * returns it after the system recreates the fragment.
     */
    public static MyVideoFragment newInstance(String title) {
        MyVideoFragment v = new MyVideoFragment();
        Bundle args = new Bundle();
        args.putString(KEY, title);
        v.setArguments(args);
        return v;
    }

}

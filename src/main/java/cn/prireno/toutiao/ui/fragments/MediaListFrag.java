/*
 * Shows a paged list of media channels that match a query from the fragment arguments, and lets
 * the user open an entry or add or remove it with a row button. initView reads the arguments,
 * attaches this fragment to the refresh layout as both refresh and load-more listener, registers
 * with EventBus and builds the adapter over the shared data list. initData then fetches page 1.
 * getData sends the query, page index and page size to the URL taken from the arguments. Its
 * subscriber either replaces the list (page 1) or appends to it, and uses mPageIndex, which the
 * gesture listeners also change.
 */
package cn.prireno.toutiao.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.adapter.MediaListAdapter;
import cn.prireno.toutiao.app.App;
import cn.prireno.toutiao.base.BaseFragment;
import cn.prireno.toutiao.beans.ZhuiZongBean;
import cn.prireno.toutiao.db.Trace;
import cn.prireno.toutiao.event.MessageEvent;
import cn.prireno.toutiao.net.http.RetrofitClient;
import cn.prireno.toutiao.ui.views.ClassicsFooter;
import cn.prireno.toutiao.ui.views.ClassicsHeader;
import cn.prireno.toutiao.utils.GsonUtil;
import cn.prireno.toutiao.utils.LaunchPageUtil;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.Urls;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class MediaListFrag extends BaseFragment implements OnRefreshListener, OnLoadmoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Page that getData asks for next. A value of 1 means a fresh load that replaces the list, and
     * any higher value appends to it.
     */
    private int mPageIndex = 1;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    private Bundle arguments;
    /**
     * mPageSize is kept as text because the request map is Map<String, String>.
     */
    private String mQuery, url, mPageSize = "20";
    /**
     * The adapter holds this same list by reference. getData changes it in place and then notifies
     * the adapter, so it must not be reassigned after initRecycle.
     */
    private List<Trace> data;

    private MediaListAdapter mMediaListAdapter;

    /**
     * Runs on the main thread so notifyItemChanged can touch the RecyclerView. Only the
     * "singlerefreshzz" message is handled, and every row whose source channel id equals the event
     * key is redrawn, so duplicate ids all refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

        if ("singlerefreshzz".equals(event.getMsg())) {
            for (int i = 0; i < data.size(); i++) {
                // event.getKey() is dereferenced, so a "singlerefreshzz" event must carry a
                // non-null key.
                if (event.getKey().equals(data.get(i).getSourceChannelId())) {
                    mMediaListAdapter.notifyItemChanged(i);

                }
            }
        }
    }

    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root view.
        return inflater.inflate(R.layout.fragment_medialist, null);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The arguments must be read first, because initRecycle passes mQuery into the adapter.
        getBundle();
        initSwipeRefresh();
        initRecycle();
    }

    private void initSwipeRefresh() {
        //下拉刷新
        mSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadmoreListener(this);
    }

    private void initRecycle() {
        // Matched by the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mMediaListAdapter = new MediaListAdapter(R.layout.item_media_list, data, mQuery);
        mMediaListAdapter.setOnItemClickListener(this);
        mMediaListAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(mMediaListAdapter);
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getBundle() {
        arguments = getArguments();
        // getArguments must return a bundle here; a fragment created without arguments throws a
        // NullPointerException at this line.
        mQuery = arguments.getString("query");
        url = arguments.getString("nodeurl");
    }

    /**
     * Example: after two load-more pulls the map holds currentPage "3" and pageSize "20", with the
     * query under SourceChannelName.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("SourceChannelName", mQuery);
        map.put("currentPage", mPageIndex + "");
        map.put("pageSize", mPageSize);
        Subscriber<ZhuiZongBean> subscriber1 = new Subscriber<ZhuiZongBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.info("SearchSourceMediaChannelInfo=" + e.getMessage());
                // If page 1 fails, only the refresh animation stops. If a later page fails, the
                // index steps back, so a failed page 3 leaves mPageIndex at 2 and the next pull
                // asks for page 3 again.
                if (mPageIndex == 1) {
                    mSmartRefreshLayout.finishRefresh();
                } else {
                    mSmartRefreshLayout.finishLoadmore();
                    mPageIndex--;
                }
            }

            @Override
            public void onNext(ZhuiZongBean userZhuiZongBean) {
                LogUtils.info("SearchSourceMediaChannelInfo=" + GsonUtil.getJson(userZhuiZongBean));
                // Page 1 clears the list first, so a pull-to-refresh drops the old rows.
                if (mPageIndex == 1) {
                    mSmartRefreshLayout.finishRefresh();
                    data.clear();
                } else {
                    mSmartRefreshLayout.finishLoadmore();
                }
                // getList() must be non-null. An empty page adds nothing.
                data.addAll(userZhuiZongBean.getList());
                // If the merged list is still empty, one Trace whose media name is the text "null"
                // is added, which leaves the list with exactly one row.
                if (data.size() == 0) {
                    Trace trace = new Trace();
                    trace.setSourceMediaName("null");
                    data.add(trace);
                }
                mMediaListAdapter.notifyDataSetChanged();
            }
        };
        // The request goes to the URL from the arguments, and results arrive through subscriber1.
        RetrofitClient.getInstance(App.appContext).createBaseApi().getUserZhuiZong(
                url,
                map,
                subscriber1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Setting the index back to 1 makes onNext clear the list instead of appending.
        mPageIndex = 1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The page index is advanced before the request and is rolled back in onError when the
        // request fails.
        mPageIndex++;
        getData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes directly into data, which is the adapter's own list, so positions match
        // rows.
        LaunchPageUtil.launchZhuiZongDetail(data.get(position), mContext);

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // The button's current text chooses the action. If it equals the zhuizong_added string
            // the trace goes to the delete endpoint, otherwise to the add endpoint. The TextView
            // itself is also passed to LaunchPageUtil.send.
            case R.id.top_zhuizong_add:
                TextView textView = (TextView) view;
                Trace trace = data.get(position);
                if (((TextView) view).getText().toString().equals(App.getAppResources().getString(R.string.zhuizong_added))) {
                    LaunchPageUtil.send(trace, mContext, trace.getSourceChannelId(), textView, null, Urls.cluesDelApi);
                } else {
                    LaunchPageUtil.send(trace, mContext, trace.getSourceChannelId(), textView, null, Urls.cluesAddApi);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initRecycle, so the fragment stops receiving events after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}

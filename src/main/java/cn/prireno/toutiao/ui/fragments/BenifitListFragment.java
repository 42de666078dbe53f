/*
 * Shows one type of list item for one tab of BenifitFragment, with pull-to-refresh and load-more.
 * initData clears the list, shows the cached response for this type, then requests page 1; refresh
 * resets currentPage to 1 and load-more raises it, and both pass through initBenifitParamMap and
 * then getBenifitListData, which share benifitParamMap and currentPage. A response replaces the
 * list when currentPage is 1 and appends to it otherwise, and each response is cached under
 * BENIFITURL plus the type id. Posted EventBus strings scroll the list to the top or start a
 * refresh.
 */
package cn.prireno.toutiao.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.adapter.BenifitAdapter;
import cn.prireno.toutiao.base.BaseFragment;
import cn.prireno.toutiao.beans.BenifitListBean;
import cn.prireno.toutiao.net.http.RetrofitClient;
import cn.prireno.toutiao.ui.views.ClassicsFooter;
import cn.prireno.toutiao.ui.views.ClassicsHeader;
import cn.prireno.toutiao.ui.views.RecyclerViewNoBugLinearLayoutManager;
import cn.prireno.toutiao.ui.views.SwipyAppBarScrollListener;
import cn.prireno.toutiao.utils.ACache;
import cn.prireno.toutiao.utils.Constants;
import cn.prireno.toutiao.utils.GsonUtil;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.NetworkUtil;
import cn.prireno.toutiao.utils.Urls;
import cn.prireno.toutiao.utils.Utils;
import cn.prireno.toutiao.utils.ZgToast;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;

public class BenifitListFragment extends BaseFragment {


    @BindView(R.id.smart_refresh_benifit)
    SmartRefreshLayout smart_refresh_benifit;
    @BindView(R.id.rl_benifit)
    RecyclerView mRecyclerView;

    private View parentView;
    private int pageSize;

    public static final String TYPE = "type";

    /**
     * Taken from the arguments in getFragmentView; -1 when no type was put there.
     */
    private int typeId = 0;

    /**
     * One-based page number read by both the request builder and the response handler.
     */
    private int currentPage = 1;

    /**
     * A new map is made before each request and read when the request is sent, so it must be
     * filled just before getBenifitListData.
     */
    HashMap<String, Object> benifitParamMap = null;
    private List<BenifitListBean.ListBean> listBean = new ArrayList<>();
    BenifitAdapter mAdapter;

    public BenifitListFragment() {
    }

    public BenifitListFragment(String type) {
        super();
        // getFragmentView reads typeId from the arguments again, so the arguments decide the final
        // value.
        this.typeId = Integer.parseInt(type);
    }

    /**
     * Every registered page receives the same posted string, so hidden pages scroll or refresh
     * along with the visible one.
     */
    @Subscribe
    public void helloEventBus(String message) {
        if ("scollTop".equals(message)) {
            mRecyclerView.smoothScrollToPosition(0);
        } else if ("refreshTop".equals(message)) {
            smart_refresh_benifit.autoRefresh();
        }
    }

    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A type that is not a number makes Integer.valueOf throw NumberFormatException.
        typeId = Integer.valueOf(getArguments().getString(TYPE, "-1"));
        parentView = inflater.inflate(R.layout.fragment_benifit_list, null, false);
        return parentView;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        //下拉刷新事件
        smart_refresh_benifit.setRefreshHeader(new ClassicsHeader(mActivity));
        smart_refresh_benifit.setRefreshFooter(new ClassicsFooter(mActivity));
        smart_refresh_benifit.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (NetworkUtil.isConn(mActivity)) {
                    currentPage = 1;
                    initBenifitParamMap(typeId, currentPage);
                    getBenifitListData(typeId);
                    if (refreshLayout != null) {
                        // The header closes after one second whether or not the response has
                        // arrived yet.
                        refreshLayout.finishRefresh(1000);
                    }
                } else {
                    ZgToast.showZgToast("网络未连接");
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                }
            }
        });

        //加载更多
        smart_refresh_benifit.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                if (NetworkUtil.isConn(mActivity)) {
                    // Requests the next page; its response sees the raised page and appends
                    // instead of replacing.
                    currentPage = currentPage + 1;
                    initBenifitParamMap(typeId, currentPage);
                    getBenifitListData(typeId);
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadmore(1000);
                    }
                } else {
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadmore();
                    }
                    ZgToast.showZgToast("网络未连接");
                }
            }
        });

        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new BenifitAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);

        // Reads the static app bar of BenifitFragment, so the parent's initView must have run
        // before this page's.
        mRecyclerView.addOnScrollListener(new SwipyAppBarScrollListener(mContext, BenifitFragment.appBarLayout,
                smart_refresh_benifit, mRecyclerView));

        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);

        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters with the view so events no longer reach a page whose views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    protected void initData() {
        if (listBean != null) {
            // Cached items from showCach go straight to the adapter, not into listBean, so the
            // first page-1 response replaces them.
            listBean.clear();
        }
        showCach(typeId);

        if (NetworkUtil.isConn(mContext)) {
            initBenifitParamMap(typeId, 1);
            getBenifitListData(typeId);
        } else {
            ZgToast.showZgToast("网络未连接");
        }
    }


    public static BenifitListFragment newInstance(String type) {
        BenifitListFragment fragment = new BenifitListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BenifitListFragment.TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * The cached string holds whichever page of this type was fetched last, page 1 or a later one,
     * and is shown as one list.
     */
    private void showCach(int id) {
        if (!TextUtils.isEmpty(ACache.get(mActivity).getAsString(Urls.BENIFITURL + id))) {
            String strGson = ACache.get(mActivity).getAsString(Urls.BENIFITURL + id);
            LogUtils.error("benifitlist===" + strGson);
            BenifitListBean benifitListBean = GsonUtil.parseJsonToBean(strGson, BenifitListBean.class);
            mAdapter.setData(benifitListBean.getList());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Example: a load-more on the third tab after page 1 sends typeId 2, currentPage 2 and
     * pageSize 10.
     */
    private void initBenifitParamMap(int typeId, int page) {
        benifitParamMap = new HashMap<>();
        benifitParamMap.clear();
        benifitParamMap.put("typeId", typeId);
        benifitParamMap.put("currentPage", page);
        benifitParamMap.put("pageSize", 10);
        benifitParamMap.put("appId", Constants.APPID);
        benifitParamMap.put("language", Utils.getLanguageType());
        benifitParamMap.put("localName", Urls.LOCALNAME);

    }


    /**
     * The id is used only for the cache key and the log; the request itself takes its type from
     * benifitParamMap.
     */
    private void getBenifitListData(int id) {
        RetrofitClient.getInstance(mContext).createBaseApi()
                .getBenifitList(Urls.BENIFITURL, benifitParamMap, new Subscriber<BenifitListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // a failed load-more steps the page back, so the next one asks for it again
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public void onNext(BenifitListBean benifitListBean) {
                String gsonString = new Gson().toJson(benifitListBean);
                Log.e("benifit", "currentPage====" + currentPage + "typeId=====" + id + "====" + gsonString);
                ACache.get(mActivity).put(Urls.BENIFITURL + id, gsonString);

                // currentPage is read when the response arrives, so a refresh started while a
                // load-more is pending changes which branch runs.
                if (currentPage == 1) {
                    listBean.clear();
                }
                listBean.addAll(benifitListBean.getList());
                // The adapter is given the same list instance that later responses keep growing.
                mAdapter.setData(listBean);
                mAdapter.notifyDataSetChanged();

            }
        });
    }

}

/*
 * Lists coin wallet entries inside the wallet screen's content frame. Pull-to-refresh is off and
 * only load-more is on. The first page is requested in initData and each later page when the user
 * reaches the footer. showWallets appends every non-empty page to the wallets list the adapter
 * displays. The host MineWalletActivity supplies the progress dialog, shown before the first
 * request and hidden when its reply arrives.
 */
package com.cyralin.eastfirst.business_new.wallet.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.gx.easttv.core.common.infrastructure.bijection.annotation.PresenterBinding;
import com.gx.easttv.core_framework.utils.ObjectUtils;
import com.cyralin.core.common.base._activity_fragment.BaseFragment;
import com.cyralin.core.common.refresh_load.NormalFooter;
import com.cyralin.core.common.widget.smartrefresh.layout.SmartRefreshLayout;
import com.cyralin.core.common.widget.smartrefresh.layout.api.RefreshLayout;
import com.cyralin.core.common.widget.smartrefresh.layout.listener.OnLoadMoreListener;
import com.cyralin.eastfirst.business_new.wallet.adapter.WalletAdapter;
import com.cyralin.eastfirst.business_new.wallet.presenter.CoinPresenter;
import com.cyralin.eastfirst.business_new.wallet.view.WalletView;
import com.cyralin.eastfirst.common.bean.bean.Wallet;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包-金币
 */
@PresenterBinding(CoinPresenter.class)
public class CoinFragment extends BaseFragment<CoinPresenter> implements OnLoadMoreListener, WalletView{
    private RecyclerView recyclerView;
    private WalletAdapter adapter;
    private List<Wallet> wallets = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private TextView emptyView;
    private MineWalletActivity activity3;
    private NormalFooter footer;

    public static CoinFragment applyTheme() {
        return new CoinFragment();
    }

    @Override
    protected View createView(ViewGroup parent, Bundle savedInstanceState) {
        contentView = layoutInflater.inflate(R.layout.fragment_mine_coin, parent, false);
        recyclerView = findViewForId(contentView,R.id.recycler_view);
        refreshLayout = findViewForId(contentView,R.id.srl);
        emptyView = findViewForId(contentView, R.id.tv_no_data);
        // Only the bottom load-more gesture fetches data here; there is no pull-down reload.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true); //允许加载更多
        footer = (NormalFooter) refreshLayout.getRefreshFooter();
        return contentView;
    }

    @Override
    protected void bindViews(View view) {
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity()); //添加ListView布局方式
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        activity3 = (MineWalletActivity) getActivity();
        // The host must be a MineWalletActivity, or the cast above throws.
        activity3.showProgress();
        getPresenter().setActivity(activity3);
        getPresenter().loadWallets(false);
        adapter = new WalletAdapter(getActivity().getLayoutInflater());
        recyclerView.setAdapter(adapter);
        adapter.setData(wallets);
    }

    /**
     * An empty page ends paging: the footer shows no more data and load-more is switched off, so
     * onLoadMore is not triggered again. Otherwise the page is appended. For example, pages of 20,
     * then 5, then 0 leave 25 rows and stop further requests, and a first page of 0 shows the
     * empty text.
     */
    public void showWallets(List<Wallet> walletList, boolean isLoadMore) {
        if (!ObjectUtils.isEmpty(refreshLayout)) {
            refreshLayout.finishLoadMore();
        }
        if(!isLoadMore && activity3!=null) {
            activity3.hideProgress();
        }
        if (ObjectUtils.isEmpty(walletList)) {
            footer.setNoMoreData(true);
            refreshLayout.setEnableLoadMore(false);
        }else {
            wallets.addAll(walletList);
            adapter.notifyDataSetChanged();
        }
        // Runs for empty pages too, so the presenter always holds the current total list.
        getPresenter().updateWallets(wallets);
        emptyView.setVisibility(ObjectUtils.isEmpty(wallets)?View.VISIBLE:View.GONE);
    }


    @Override
    protected void setupWidgets() {
        refreshLayout.setOnLoadMoreListener(this);
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // true marks a follow-up page, for which showWallets leaves the progress dialog alone.
        getPresenter().loadWallets(true);
    }

    public void applyFontSizes() {
        if(activity3 != null){
            activity3.hideProgress();
            activity3.noOp();
        }
    }

    @Override
    public List<Wallet> getWallets() {
        return wallets;
    }
}

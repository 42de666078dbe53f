/*
 * Lists wallet entries for the balance tab, loading them page by page through the bound presenter.
 * wallets is one list shared by the adapter, the presenter (via getWallets and updateWallets) and
 * the empty-state check. Each page passed to showWallets is appended to it. The host
 * MineWalletActivity is kept so the fragment can show its progress dialog before the first load
 * and hide it when results arrive.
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
import com.cyralin.eastfirst.business_new.wallet.presenter.BalancePresenter;
import com.cyralin.eastfirst.business_new.wallet.view.WalletView;
import com.cyralin.eastfirst.common.bean.bean.Wallet;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包-提现金额
 */
@PresenterBinding(BalancePresenter.class)
public class BalanceFragment extends BaseFragment<BalancePresenter> implements OnLoadMoreListener, WalletView {
    private RecyclerView recyclerView;
    private WalletAdapter adapter;
    /**
     * Handed to the adapter by reference in initData, so appending here and calling
     * notifyDataSetChanged is what refreshes the rows.
     */
    private List<Wallet> wallets = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private TextView emptyView;
    private MineWalletActivity activity2;
    private NormalFooter footer;

    public static BalanceFragment applyTheme() {
        return new BalanceFragment();
    }

    @Override
    protected View createView(ViewGroup parent, Bundle savedInstanceState) {
        contentView = layoutInflater.inflate(R.layout.fragment_pocket_money, parent, false);
        recyclerView = findViewForId(contentView,R.id.recycler_view);
        refreshLayout = findViewForId(contentView,R.id.srl);
        emptyView = findViewForId(contentView, R.id.tv_no_data);
        // The layout's footer must be a NormalFooter or this cast throws; showWallets uses it to
        // flag the end of the data.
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
        activity2 = (MineWalletActivity) getActivity();
        if (activity2 != null) {
            activity2.showProgress();
        }
        getPresenter().setActivity(activity2);
        adapter = new WalletAdapter(getActivity().getLayoutInflater());
        recyclerView.setAdapter(adapter);
        // false marks the first load, the only one whose reply hides the progress dialog.
        getPresenter().loadWallets(false);
        adapter.setData(wallets);
    }

    /**
     * Receives one page. It ends the load-more animation, hides progress for the first load only,
     * flags the footer on an empty page, appends the page, and shows the empty text when the total
     * is still zero. For example, 20 loaded plus a page of 10 gives 30 rows and hides the empty
     * text, while an empty first page leaves 0 rows and shows it.
     */
    public void showWallets(List<Wallet> walletList, boolean isLoadMore) {
        if (!ObjectUtils.isEmpty(refreshLayout)) {
            refreshLayout.finishLoadMore();
        }
        if(!isLoadMore && activity2 != null) {
            activity2.hideProgress();
        }
        if (ObjectUtils.isEmpty(walletList)) {
            footer.setNoMoreData(true);
        }
        wallets.addAll(walletList);
        adapter.notifyDataSetChanged();
        // The presenter receives the whole accumulated list, not just the new page.
        getPresenter().updateWallets(wallets);
        emptyView.setVisibility(ObjectUtils.isEmpty(wallets)?View.VISIBLE:View.GONE);
    }


    @Override
    protected void setupWidgets() {
        refreshLayout.setOnLoadMoreListener(this);
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getPresenter().loadWallets(true);
    }

    /**
     * Only hides the host's progress dialog, and does nothing before initData has captured the
     * activity.
     */
    public void applyFontSizes() {
        if(activity2 != null){
            activity2.hideProgress();
            activity2.noOp();
        }
    }

    @Override
    public List<Wallet> getWallets() {
        return wallets;
    }
}

/*
 * Shows the record of change exchanges in an XRecyclerView that loads more rows on pull-up, with
 * MoneyChangePresenter reporting back through the LoadMoreView callbacks. The root view, presenter
 * and NotifyCenter registration are set up once and reused. The first load runs once the view
 * exists and the page is visible, tracked by userVisible and dataLoaded. The presenter replaces
 * the list on a first-page result and appends to it on later pages, while setHasMore and
 * showNoMore decide whether onLoadMore asks for another page. On error a retry view and a styled
 * no-data hint are shown, a successful load hides them, and theme notifications reapply day or
 * night colors.
 */
package com.cyralin.eastfirst.common.view.fragemnt;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.common.domain.model.BonusDetailInfo;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.presentation.adapter.BonusAdapter;
import com.cyralin.eastfirst.common.presentation.presenter.BonusDetailContract.LoadMoreView;
import com.cyralin.eastfirst.common.presentation.presenter.impl.MoneyChangePresenter;
import com.cyralin.eastfirst.common.view.activity.MineBonusActivity;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 零钱兑换记录页面
 *
 */
public class MoneyChangeFragment extends Fragment implements View.OnClickListener, XRecyclerView.LoadingListener, LoadMoreView, BonusAdapter.OnItemClickListener, Observer {


    private XRecyclerView recyclerView;
    /**
     * The one list given to the adapter; it is cleared and refilled in place, never replaced, so
     * the adapter always reads current data.
     */
    private List<BonusDetailInfo> bonusList;
    /**
     * False by default, so pull-up does not ask for a page until the presenter reports more
     * through setHasMore.
     */
    private boolean hasMore;
    private BonusAdapter adapter;

    private View loadMoreLayout; //加载更多view
    private ImageView loadingAnim; //加载动画图标
    private TextView yesterdayTotalText;
    private View yesterdayTotalLine;//昨日总收益分割线
    private View loadMoreErrorView;

    private MoneyChangePresenter presenter;
    private Activity activity;
    /**
     * Kept across onCreateView calls so views and the presenter are set up only once per fragment
     * instance.
     */
    private View rootView;
    /**
     * Set after each successful append and cleared by refreshIfVisible; setUserVisibleHint reads
     * it to avoid reloading a page that already has data.
     */
    private boolean dataLoaded;
    private AnimationDrawable loadingAnimation;
    /**
     * Remembers the last visibility hint, because the hint can arrive before the view exists and
     * onCreateView then has to start the load itself.
     */
    private boolean userVisible = false;

    /**
     * Gives the fragment an empty arguments Bundle, so getArguments returns non-null.
     */
    public static MoneyChangeFragment newInstance(String type, String pType) {
        MoneyChangeFragment fragment = new MoneyChangeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public static MoneyChangeFragment createFragment() {
        MoneyChangeFragment fragment = new MoneyChangeFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is attached by onCreate, so this host activity is used for the layout
        // manager, presenter and adapter, and for the retry check in onClick.
        activity = getActivity();
        dataLoaded = false;
        bonusList = new ArrayList<>();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_bonus_money, container, false);
            // Runs only once, inside the rootView check, and onDestroy removes the registration.
            NotifyCenter.getInstance().addObserver(this);
            initViews(rootView);
            if (userVisible) {
                // Covers a visibility hint that came before the view existed: setUserVisibleHint
                // skipped the load because rootView was null, so it runs here.
                loadMoreData();
            }
        } else {
            // On reuse the cached view may still be attached to its old container, and it must be
            // detached before the framework adds it again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // All three must hold: no data yet, now visible, and views and presenter built. For
        // example, the first swipe to this page triggers one load; returning after a successful
        // load does nothing.
        if (!dataLoaded && isVisibleToUser && rootView != null) {
            loadMoreData();
        }
    }

    private void initViews(View rootView) {
        loadMoreLayout = rootView.findViewById(R.id.ll_load_more);
        loadMoreErrorView = rootView.findViewById(R.id.load_more_error_tv);
        loadingAnim = (ImageView) rootView.findViewById(R.id.anim_loading);
        yesterdayTotalText = (TextView) rootView.findViewById(R.id.tv_yesterday_total);
        yesterdayTotalLine = rootView.findViewById(R.id.line_yesterday_total);

        recyclerView = (XRecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setFootViewText(ResourceUtils.getString(R.string.bonus_loading_more), ResourceUtils.getString(R.string.bonus_no_data_more));
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadingListener(this);

        loadMoreErrorView.setOnClickListener(this);

        // The presenter is created only after every view is found, and loadMoreData runs only
        // after that point.
        presenter = new MoneyChangePresenter(activity, this);

        // Comes last because it uses every view field assigned above.
        applyTheme();
    }

    public void applyTheme() {
        if (AppConfig.isNightMode) {
            loadMoreErrorView.setBackgroundResource(R.color.bg_news_night);
            loadMoreLayout.setBackgroundResource(R.color.bg_news_night);
            loadingAnim.setBackgroundResource(R.drawable.anim_bonus_blue_progress);
            yesterdayTotalText.setBackgroundResource(R.drawable.bg_item_selector_night);
            yesterdayTotalText.setTextColor(ResourceUtils.getColor(R.color.color_6));
            yesterdayTotalLine.setBackgroundColor(ResourceUtils.getColor(R.color.night_line));
        } else {
            loadMoreErrorView.setBackgroundResource(R.color.bg_news_day);
            loadMoreLayout.setBackgroundResource(R.color.bg_news_day);
            loadingAnim.setBackgroundResource(R.drawable.anim_bonus_black_progress);
            yesterdayTotalText.setBackgroundResource(R.drawable.bg_item_selector_day);
            yesterdayTotalText.setTextColor(ResourceUtils.getColor(R.color.color_3));
            yesterdayTotalLine.setBackgroundColor(ResourceUtils.getColor(R.color.split_line));
        }
        recyclerView.setNightMode(AppConfig.isNightMode);
        showNoDataHint();
    }

    /**
     * 加载无数据时默认提示
     */
    private void showNoDataHint() {
        // Always starts again from the string resource, not from the text on screen, so each theme
        // change styles a fresh copy.
        String hint = ResourceUtils.getString(R.string.show_money_yesterday_no_data);
        SpannableStringBuilder builder = new SpannableStringBuilder(hint);
        int length = hint.length();
        if (AppConfig.isNightMode) {
            ForegroundColorSpan yesterdayNumSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.blue_night_dark));
            // Colors from index 7 up to, but not including, the last character. For example, a
            // hint of length 12 has characters 7 to 10 colored and character 11 left plain.
            builder.setSpan(yesterdayNumSpan, 7, length-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ForegroundColorSpan yesterdayNumSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.red_color));
            builder.setSpan(yesterdayNumSpan, 7, length-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        yesterdayTotalText.setText(builder);
    }

    /**
     * Forces a reload: a later visibility change will fetch again, and if the page is visible now
     * it fetches at once.
     */
    public void refreshIfVisible() {
        dataLoaded = false;
        if (userVisible) {
            loadMoreData();
        }
    }

    @Override
    public void showLoading() {
        loadMoreLayout.setVisibility(View.VISIBLE);
        // Read again on each show because applyTheme may have replaced the animation background.
        loadingAnimation = (AnimationDrawable) loadingAnim.getBackground();
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
    }

    @Override
    public void hideLoading() {
        loadMoreLayout.setVisibility(View.GONE);
        // The guard is needed because hideLoading also runs from onDestroy, when no animation may
        // have started.
        if (loadingAnimation != null && loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
    }

    @Override
    public void showError() {
        loadMoreErrorView.setVisibility(View.VISIBLE);
        yesterdayTotalText.setVisibility(View.VISIBLE);
        yesterdayTotalLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void appendBonusList(ArrayList<BonusDetailInfo> bonusDetailInfoList) {
        loadMoreErrorView.setVisibility(View.GONE);
        yesterdayTotalText.setVisibility(View.GONE);
        yesterdayTotalLine.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // Ends the footer's load-more state so a later scroll to the bottom can call onLoadMore
        // again.
        recyclerView.loadMoreComplete();

        bonusList.addAll(bonusDetailInfoList);
        // The adapter is made on the first batch, around bonusList; later batches change that same
        // list and only need a full redraw.
        if (adapter == null) {
            adapter = new BonusAdapter(activity, bonusList);
            adapter.setOnItemClickListener(MoneyChangeFragment.this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        dataLoaded = true;
    }

    @Override
    public void onBonusListLoaded(ArrayList<BonusDetailInfo> bonusDetailInfoList, boolean isLoadMoreData) {
        // A result that isn't a load-more result is a first page: old rows are dropped and the
        // no-more footer is reset so paging can start again.
        if (!isLoadMoreData) {
            bonusList.clear();
            recyclerView.setNoMore(false);
        }
        appendBonusList(bonusDetailInfoList);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        recyclerView.setFootViewText(ResourceUtils.getString(R.string.bonus_loading_more), ResourceUtils.getString(R.string.bonus_no_data_more));
        this.hasMore = hasMore;
        // Only the false case changes the footer; a true value leaves it as set before.
        if (!this.hasMore) {
            recyclerView.setNoMore(true);
        }
    }

    @Override
    public void showNoMore() {
        recyclerView.setFootViewText(ResourceUtils.getString(R.string.bonus_loading_more), ResourceUtils.getString(R.string.bonus_no_data_more));
        hasMore = false;
        recyclerView.setNoMore(true);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        //滑到底部开始上拉加载
        if (hasMore) {
            presenter.loadData(true);
        } else {
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.load_more_error_tv:
                // A retry reloads the first page and, when hosted by MineBonusActivity, also asks
                // that activity to refresh its bonus.
                loadMoreData();
                if (activity instanceof MineBonusActivity) {
                    MineBonusActivity mineBonusActivity = (MineBonusActivity) activity;
                    mineBonusActivity.refreshBonus();
                }
                break;
        }
    }

    /**
     * 重新加载数据
     */
    private void loadMoreData() {
        // Hides the retry view before a new first-page request; showError shows it again if that
        // request fails.
        loadMoreErrorView.setVisibility(View.GONE);
        presenter.loadData(false);
    }

    @Override
    public void onDestroy() {
        // Stops any running animation and removes this observer before the fragment goes away.
        hideLoading();
        NotifyCenter.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view) {
        presenter.handleItemClick(view);
    }

    @Override
    public void update(Observable observable, Object o) {
        // Every notification is cast to NotifyMsgEntity, and any code other than 17 is ignored.
        NotifyMsgEntity entity = (NotifyMsgEntity) o;
        // 17：日夜间模式切换
        if (entity.getCode() == 17) {
            applyTheme();
            // The adapter is still null if the theme changes before the first data arrives.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}

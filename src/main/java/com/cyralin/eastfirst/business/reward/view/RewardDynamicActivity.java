/*
 * Shows a paged list of reward activity for the user passed in the intent, fetched through
 * RewardDynamicPresenter in pages of 20. initData sends the first request with type 0 and shows a
 * spinning loading image. Results return through the RewardView callbacks showList,
 * showRefreshedList, appendList, updateIsdy and onLoadError, which copy rows into dynamicList and
 * notify the adapter. Pull-to-refresh and load-more from the XRecyclerView send requests of type 1
 * and 2, and page holds the last page asked for. Theme notifications arrive through update and
 * recolor the screen and its rows.
 */
package com.cyralin.eastfirst.business.reward.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.prireno.toutiao.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.eastmark.data.model.EastMarkCentreInfoData;
import com.cyralin.eastfirst.business.reward.RewardView;
import com.cyralin.eastfirst.business.reward.presenter.RewardDynamicPresenter;
import com.cyralin.eastfirst.business.reward.presenter.RewardDynamicPresenterImpl;
import com.cyralin.eastfirst.business.reward.bean.RewardDynamicInfo;
import com.cyralin.eastfirst.business.reward.view.adapter.RewardDynamicAdapter;
import com.cyralin.eastfirst.common.bean.bean.User;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.utils.ActivityUtils2;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * @Description 打赏动态界面
 */
public class RewardDynamicActivity extends BaseActivity implements XRecyclerView.LoadingListener, RewardView, RewardDynamicCallback {

    /**
     * Intent extra key under which the caller puts a Parcelable User; initData reads it and makes
     * no request when it is absent or its id is empty.
     */
    public static final String READER_EXTRA = "reader";

    private View rootView;
    private TitleBar titleBar;
    private XRecyclerView recyclerView;
    private LinearLayout noDynamicLayout;   //无打赏动态View
    private ImageView noDynamicImage;
    private TextView noDynamicText;
    private RewardDynamicAdapter adapter;
    private User user;

    /**
     * Handed to the adapter when it is created and afterwards only changed in place with clear and
     * addAll, so every change here must be followed by an adapter notify call.
     */
    private List<RewardDynamicInfo> dynamicList = new ArrayList<>();
    /**
     * Last page number requested: onLoadMore raises it before asking, a type 2 error lowers it
     * again, and showRefreshedList resets it to 1.
     */
    private int page = 1;

    private RewardDynamicPresenter presenter;

    //网络请求错误LoadingView
    private LinearLayout notNetworkLayout;
    //网络请求进度view
    private ImageView loadingImage;
    /**
     * Taken from the loading image's background in initData; it stays null when initData skips
     * loading, which is why each start and stop is null-checked.
     */
    private AnimationDrawable loadingAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_reward_dynamic, null);
        setContentView(rootView);
        ResourceUtils.setStatusBar(this);
        if (AppConfig.isNightMode) {
            setTheme(R.style.account_parent_night);
        } else {
            setTheme(R.style.account_parent_day);
        }
        // initViews must run first because updateTheme and initData use the views it looks up; the
        // loading listener is attached last, after the adapter is set.
        initViews();
        updateTheme();
        initData();
        initListeners();
    }

    /**
     * Recolors the background, empty-state image and text, title bar and list for the current
     * AppConfig.isNightMode; it runs from onCreate and again from update, so it only sets values
     * and can be repeated.
     */
    private void updateTheme() {
        Resources resources = getResources();
        titleBar.updateNightView();
        if (AppConfig.isNightMode) {
            rootView.setBackgroundColor(resources.getColor(R.color.layout_partbg_night_color));
            noDynamicImage.setImageResource(R.drawable.no_reword_record_night);
            noDynamicText.setTextColor(resources.getColor(R.color.text_night_color_one));
            recyclerView.setNightMode(true);
        } else {
            rootView.setBackgroundColor(resources.getColor(R.color.white));
            noDynamicImage.setImageResource(R.drawable.no_reword_record_day);
            noDynamicText.setTextColor(resources.getColor(R.color.color_7));
            recyclerView.setNightMode(false);
        }
    }

    @Override
    public void initData() {
        presenter = new RewardDynamicPresenterImpl(this);
        user = getIntent().getParcelableExtra(READER_EXTRA);
        // Without a user id no request is sent, and neither the adapter nor the loading animation
        // is created.
        if(user != null && !TextUtils.isEmpty(user.getId())) {
            // Arguments are user id, page size 20, page 1 and type 0; a type 0 failure replaces
            // the list with the retry layout in onLoadError.
            presenter.loadRewardDynamics(user.getId(), 20, 1, 0);
            loadingImage.setVisibility(View.VISIBLE);
            if (AppConfig.isNightMode) {
                loadingImage.setBackgroundResource(R.drawable.anim_nativeload_night);
            } else {
                loadingImage.setBackgroundResource(R.drawable.anim_nativeload);
            }
            loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
            if (loadingAnimation != null) {
                loadingAnimation.start();
            }
            adapter = new RewardDynamicAdapter(this, dynamicList, presenter, user);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void initViews() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        noDynamicLayout = (LinearLayout) findViewById(R.id.ll_no_reward_dynamic);
        notNetworkLayout = (LinearLayout) findViewById(R.id.ll_not_network);
        noDynamicImage = (ImageView) noDynamicLayout.findViewById(R.id.img_no_dynamic);
        noDynamicText = (TextView) noDynamicLayout.findViewById(R.id.tv_no_dynamic);
        loadingImage = (ImageView) findViewById(R.id.iv_nativeLoading);
        initTitleBar();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
    }

    private void initTitleBar() {
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                onBackPressed();
            }
        });
        titleBar.setTitelText("打赏动态");
        titleBar.showLeftSecondBtn(true);
        titleBar.setLeftSecondBtnText("关闭");
        titleBar.setLeftSecondBtnOnClickListener(new TitleBar.LeftSecondBtnOnClickListener() {
            @Override
            public void onClick() {
                // The second left button closes all activities through ActivityUtils2, while the
                // first only goes back from this screen.
                ActivityUtils2.closeAll((Context) RewardDynamicActivity.this);
            }
        });
        titleBar.showBottomDivider(true);
    }

    @Override
    public void initListeners() {
        recyclerView.setLoadingListener(this);
    }

    @Override
    public void showList(List<RewardDynamicInfo> infoList) {
        // The first-load spinner ends whether or not any rows came back.
        loadingImage.setVisibility(View.GONE);
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        if (infoList != null && infoList.size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            notNetworkLayout.setVisibility(View.GONE);
            noDynamicLayout.setVisibility(View.GONE);
            dynamicList.clear();
            dynamicList.addAll(infoList);
            recyclerView.refreshComplete();
            // A page shorter than the 20 requested is taken as the last one: for example 13 rows
            // mark the list finished and turn the load-more footer off.
            if (infoList.size() < 20) {
                recyclerView.setNoMore(true);
                recyclerView.setLoadingMoreEnabled(false);
            }
            adapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
            noDynamicLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void appendList(List<RewardDynamicInfo> infoList) {
        if (infoList != null && infoList.size() != 0) {
            // New rows go after the existing ones; on a short page only the no-more state is set,
            // and load-more stays enabled.
            dynamicList.addAll(infoList);
            recyclerView.loadMoreComplete();
            if (infoList.size() < 20) {
                recyclerView.setNoMore(true);
            }
            adapter.setRefreshAll(true);
            adapter.notifyDataSetChanged();
        } else {
            recyclerView.loadMoreComplete();
            recyclerView.setNoMore(true);
        }
    }

    @Override
    public void showRefreshedList(List<RewardDynamicInfo> infoList) {
        // A refresh restarts paging, so the next load-more asks for page 2.
        page = 1;
        if(infoList != null && infoList.size() != 0) {
            // Paging flags are reset before the short-page check, since an earlier short page may
            // have turned load-more off.
            recyclerView.setNoMore(false);
            recyclerView.setLoadingMoreEnabled(true);
            dynamicList.clear();
            dynamicList.addAll(infoList);
            recyclerView.refreshComplete();
            if (infoList.size() < 20) {
                recyclerView.setNoMore(true);
                recyclerView.setLoadingMoreEnabled(false);
            }
            adapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
            noDynamicLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateIsdy(int pos, String isdy) {
        // pos indexes dynamicList; the adapter flag is cleared for this single-row update, while
        // appendList and onRefresh set it before full redraws.
        dynamicList.get(pos).setIsdy(isdy);
        adapter.setRefreshAll(false);
        // the recycler view's header occupies position 0
        adapter.notifyItemChanged(pos + 1);
    }

    @Override
    public void showEastMarkInfo(int state, EastMarkCentreInfoData data) {

    }

    @Override
    public void onLoadError(int type) {
        // type echoes the last request argument: 0 comes from initData and the retry tap, 1 from
        // onRefresh, 2 from onLoadMore.
        switch (type) {
            case 0:
                recyclerView.setVisibility(View.GONE);
                notNetworkLayout.setVisibility(View.VISIBLE);
                loadingImage.setVisibility(View.GONE);
                if(loadingAnimation != null) {
                    loadingAnimation.stop();
                }
                // Tapping the error layout repeats the first-load request with type 0 and restarts
                // the spinner; the listener is set again on each such error.
                notNetworkLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notNetworkLayout.setVisibility(View.GONE);
                        presenter.loadRewardDynamics(user.getId(), 20, 1, 0);
                        loadingImage.setVisibility(View.VISIBLE);
                        if(loadingAnimation != null) {
                            loadingAnimation.start();
                        }
                    }
                });
                break;
            case 1:
                MToast.makeText(this, getResources().getString(R.string.netword_err_msg), Toast.LENGTH_SHORT).show();
                // A refresh failure keeps the old rows and only closes the pull-down header.
                recyclerView.refreshComplete();
                break;
            // A load-more failure ends the footer indicator and steps the page back so the same
            // page is requested again, and the list is left as it was.
            case 2:
                MToast.makeText(this, getResources().getString(R.string.netword_err_msg), Toast.LENGTH_SHORT).show();
                page--;
                recyclerView.loadMoreComplete();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Example: after the first page, page is 1, so this asks for page 2; a type 2 error sets
        // it back to 1, and the next load-more asks for 2 again.
        page++;
        presenter.loadRewardDynamics(user.getId(), 20, page, 2);
    }

    @Override
    public void onRefresh() {
        // page is left as it is here; showRefreshedList sets it to 1 once a refreshed result
        // arrives.
        adapter.setRefreshAll(true);
        presenter.loadRewardDynamics(user.getId(), 20, 1, 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void update(Observable o, Object arg) {
        // arg is cast without a type check, so every notification this activity observes must
        // carry a NotifyMsgEntity.
        NotifyMsgEntity notifyMsgEntity = (NotifyMsgEntity) arg;
        // code 17 asks for a theme refresh
        if (notifyMsgEntity.getCode() == 17) {
            updateTheme();
            // adapter is null when initData found no user.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}

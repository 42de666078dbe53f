/*
 * Shows the current user's paged reward records, fetched through RewardRecordPresenter in pages of
 * 20, and lets a record be paid for from its row. initData creates the adapter, sends the first
 * request with type 0 and starts a loading animation. Results come back through showList,
 * appendList and onLoadError, which copy rows into recordList and notify the adapter.
 * Pull-to-refresh and load-more send requests of type 1 and 2, and page holds the last page asked
 * for. Payment results arrive through the RewardPayCallback methods, which post their work to the
 * UI thread; theme notifications arrive through update.
 */
package com.cyralin.eastfirst.business.reward.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.cyralin.eastfirst.business.reward.presenter.RewardRecordPresenter;
import com.cyralin.eastfirst.business.reward.presenter.RewardRecordPresenterImpl;
import com.cyralin.eastfirst.business.reward.bean.RewardRecordInfo;
import com.cyralin.eastfirst.business.reward.view.adapter.RewardRecordAdapter;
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
 * @Description 打赏记录界面
 */
public class RewardRecordActivity extends BaseActivity implements XRecyclerView.LoadingListener,
        RewardView, RewardStateCallback, RewardPayCallback {

    private RewardRecordPresenter presenter;
    private TitleBar titleBar;
    private XRecyclerView recyclerView;
    private LinearLayout noRecordLayout;   //无打赏记录View
    private RewardRecordAdapter adapter;
    private View rootView;
    private ImageView noRecordImage;
    private TextView noRecordText;
    /**
     * Cached by updateTheme on each call and only read there.
     */
    private Resources resources;

    /**
     * Handed to the adapter in initData and afterwards only changed in place, so the adapter is
     * notified after each change.
     */
    private List<RewardRecordInfo> recordList = new ArrayList<>();
    /**
     * Last page number requested: onRefresh resets it to 1, onLoadMore raises it before asking,
     * and a type 2 error lowers it again.
     */
    private int page = 1;

    //网络请求错误LoadingView
    private LinearLayout notNetworkLayout;
    //网络请求进度view
    private ImageView loadingImage;
    /**
     * Taken from the loading image's background in initData; the null checks guard start and stop
     * when getBackground returns null.
     */
    private AnimationDrawable loadingAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_reward_record, null);
        setContentView(rootView);
        ResourceUtils.setStatusBar(this);
        if(AppConfig.isNightMode) {
            setTheme(R.style.account_parent_night);
        } else {
            setTheme(R.style.account_parent_day);
        }
        // initViews must run before updateTheme and initData, which both use the views it looks
        // up.
        initViews();
        updateTheme();
        initData();
        initListeners();
    }

    /**
     * Recolors the background, empty-state image and text, title bar and list for the current
     * AppConfig.isNightMode; update calls it again after a theme notification.
     */
    private void updateTheme() {
        resources = getResources();
        titleBar.updateNightView();
        if (AppConfig.isNightMode) {
            rootView.setBackgroundColor(resources.getColor(R.color.layout_partbg_night_color));
            noRecordImage.setImageResource(R.drawable.no_reword_record_night);
            noRecordText.setTextColor(resources.getColor(R.color.text_night_color_one));
            recyclerView.setNightMode(true);
        } else {
            rootView.setBackgroundColor(resources.getColor(R.color.white));
            noRecordImage.setImageResource(R.drawable.no_reword_record_day);
            noRecordText.setTextColor(resources.getColor(R.color.color_7));
            recyclerView.setNightMode(false);
        }
    }

    @Override
    public void initData() {
        presenter = new RewardRecordPresenterImpl(this);
        // The adapter is set before the first request, so a result arriving at any later point has
        // an adapter to notify.
        adapter = new RewardRecordAdapter(this, recordList, presenter);
        recyclerView.setAdapter(adapter);
        // Arguments are page size 20, page 1 and type 0; a type 0 failure replaces the list with
        // the retry layout.
        presenter.loadRewardRecords(20, 1, 0);
        loadingImage.setVisibility(View.VISIBLE);
        if(AppConfig.isNightMode) {
            loadingImage.setBackgroundResource(R.drawable.anim_nativeload_night);
        }else {
            loadingImage.setBackgroundResource(R.drawable.anim_nativeload);
        }
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        if(loadingAnimation != null) {
            loadingAnimation.start();
        }
    }

    @Override
    public void initViews() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        noRecordLayout = (LinearLayout) findViewById(R.id.ll_no_reward_record);
        notNetworkLayout = (LinearLayout) findViewById(R.id.ll_not_network);
        noRecordImage = (ImageView) noRecordLayout.findViewById(R.id.img_no_record);
        noRecordText = (TextView) noRecordLayout.findViewById(R.id.tv_no_record);
        loadingImage = (ImageView) findViewById(R.id.iv_nativeLoading);
        initTitleBar();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    public void initListeners() {
        recyclerView.setLoadingListener(this);
    }

    @Override
    public void showList(List<RewardRecordInfo> infoList) {
        // The first-load spinner ends whether or not any rows came back.
        loadingImage.setVisibility(View.GONE);
        if(loadingAnimation != null) {
            loadingAnimation.stop();
        }
        if (infoList != null && infoList.size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            notNetworkLayout.setVisibility(View.GONE);
            noRecordLayout.setVisibility(View.GONE);
            recordList.clear();
            recordList.addAll(infoList);
            recyclerView.refreshComplete();
            // Load-more is turned back on first, because a short page from an earlier load may
            // have switched it off.
            recyclerView.setNoMore(false);
            recyclerView.setLoadingMoreEnabled(true);
            // A page shorter than the 20 requested is taken as the last: 7 rows, for example, mark
            // the list finished and turn the footer off.
            if (infoList.size() < 20) {
                recyclerView.setNoMore(true);
                recyclerView.setLoadingMoreEnabled(false);
            }
            adapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
            noRecordLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void appendList(List<RewardRecordInfo> infoList) {
        if (infoList != null && infoList.size() != 0) {
            // New rows go after the existing ones; on a short page only the no-more state is set.
            recordList.addAll(infoList);
            recyclerView.loadMoreComplete();
            if (infoList.size() < 20) {
                recyclerView.setNoMore(true);
            }
            adapter.notifyDataSetChanged();
        } else {
            recyclerView.loadMoreComplete();
            recyclerView.setNoMore(true);
        }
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
                // Tapping the error layout repeats the first-load request and restarts the
                // spinner; the listener is set again on each such error.
                notNetworkLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notNetworkLayout.setVisibility(View.GONE);
                        presenter.loadRewardRecords(20, 1, 0);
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
            // A load-more failure ends the footer indicator and steps the page back so the next
            // load-more requests it again; the list is left as it was.
            case 2:
                MToast.makeText(this, getResources().getString(R.string.netword_err_msg), Toast.LENGTH_SHORT).show();
                page--;
                recyclerView.loadMoreComplete();
                break;
            default:
                break;
        }
    }

    private void initTitleBar() {
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                onBackPressed();
            }
        });
        titleBar.setTitelText("我的打赏");
        titleBar.showLeftSecondBtn(true);
        titleBar.setLeftSecondBtnText("关闭");
        titleBar.setLeftSecondBtnOnClickListener(new TitleBar.LeftSecondBtnOnClickListener() {
            @Override
            public void onClick() {
                // The second left button closes all activities through ActivityUtils2, while the
                // first only goes back from this screen.
                ActivityUtils2.closeAll((Context) RewardRecordActivity.this);
            }
        });
        titleBar.showBottomDivider(true);
    }

    @Override
    public void onRefresh() {
        page = 1;
        presenter.loadRewardRecords(20, 1, 1);
    }

    @Override
    public void onLoadMore() {
        // Example: after a refresh page is 1, so this asks for page 2; if that fails, page drops
        // back to 1 and the next load-more asks for 2 again.
        page++;
        presenter.loadRewardRecords(20, page, 2);
    }

    @Override
    public void onPaySuccess() {
        // The toast and list change are posted through ResourceUtils.runOnUiThread so that they
        // run on the UI thread.
        ResourceUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MToast.makeText(RewardRecordActivity.this, "打赏成功", Toast.LENGTH_SHORT).show();
                if(adapter != null) {
                    // The record at the adapter's pay position is marked with paystatus "1", and
                    // then all rows are redrawn.
                    recordList.get(adapter.getPayPosition()).setPaystatus("1");
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onPayFailure() {
        // Only a toast is shown; the record keeps its earlier pay status.
        ResourceUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MToast.makeText(RewardRecordActivity.this, "打赏失败", Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void onEmptyData() {

    }

    @Override
    public void onNetworkSlow() {
        ResourceUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Like the other pay callbacks, this posts its toast to the UI thread.
                MToast.makeText(RewardRecordActivity.this, "网络开小差了，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onEastMarkInfo(EastMarkCentreInfoData eastMarkCentreInfoData) {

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
            // Redraws all rows so that they pick up the new theme as well.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

}

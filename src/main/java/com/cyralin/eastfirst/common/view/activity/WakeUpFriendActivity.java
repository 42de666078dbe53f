/*
 * Shows a paged list of friends who can be woken up, under a header that holds a friend count, a
 * bonus prompt, a contact-sync image and a batch wake-up button. onCreate sets the theme and
 * builds the views, then posts three requests: the first page of friends, the wake-up flag and the
 * page config. Each subscriber writes shared fields (loadedFriends, friendCount, loading,
 * loadedFlags, wakeUpEnabled) and calls back into the activity. updateEmptyState then sends a
 * message to mainHandler, which copies loadedFriends into the adapter's list. The wake-up button
 * state is applied only after both the flag request and the first-page request have finished.
 */
package com.cyralin.eastfirst.common.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.common.base.ApiSubscriber;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.eastmark.data.model.EastMarkSub;
import com.cyralin.eastfirst.common.domain.model.Friend;
import com.cyralin.eastfirst.common.domain.model.GetWakeUpFlagResponse;
import com.cyralin.eastfirst.common.domain.model.LoadFriendsResponse;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.domain.model.TaskListBean;
import com.cyralin.eastfirst.common.domain.model.WakeUpFriendsConfigResponse;
import com.cyralin.eastfirst.common.domain.model.WakeUpFriendsModel;
import com.cyralin.eastfirst.common.presentation.presenter.contact.ContactSyncHelper;
import com.cyralin.eastfirst.common.presentation.adapter.FriendsAdapter;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.common.view.widget.pulseview.PulseView;
import com.cyralin.eastfirst.utils.ClickUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.UserManager;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class WakeUpFriendActivity extends BaseActivity implements View.OnClickListener {
    private XRecyclerView recyclerView;
    private FriendsAdapter friendsAdapter;
    /**
     * List owned by the adapter; it is replaced only inside mainHandler, as a copy of
     * loadedFriends.
     */
    private List<Friend> friends = new ArrayList<>();
    /**
     * True while a friends request is in flight; the fail-view retry and contact sync are ignored
     * while it is set.
     */
    private boolean loading;
    /**
     * One-based page number sent as a string to loadFriends. It is reset to 1 on refresh,
     * incremented before each load-more and decremented if that load fails.
     */
    private int page = 1;

    private View loadingView, emptyView, failView;
    private TextView friendsCountText;
    private TitleBar titleBar;

    private WakeUpFriendsModel wakeUpModel;
    private ImageView syncContactView;

    private RelativeLayout headerLayout;
    private ImageView headerCover, noFriendImage;
    private View headerView;
    private TextView batchWakeUpButton;
    private PulseView pulseView;
    private TextView oneFriendBonusText;

    private ContactSyncHelper contactSyncHelper;
    /**
     * Staging list written by the subscribers and the show methods; the adapter only sees it after
     * mainHandler copies it.
     */
    private List<Friend> loadedFriends = new ArrayList<>();
    /**
     * Main-thread handler: any message it receives swaps the adapter contents for the current
     * loadedFriends.
     */
    private Handler mainHandler;
    /**
     * Set only when the flag response carries "1", and cleared after a successful batch wake-up.
     */
    private boolean wakeUpEnabled;
    /**
     * Total count from the first-page response, not the size of the list. It is reset to 0 on each
     * refresh and used in the header text, the button check and the success toast.
     */
    private int friendCount;
    /**
     * Index 0 marks the flag request as finished and is never reset. Index 1 marks the current
     * refresh as finished; refreshFriends clears it so the button waits for fresh data.
     */
    private boolean[] loadedFlags = new boolean[2];

    /**
     * Stays empty until the config arrives, and updateBonusText does nothing while it is empty.
     */
    private String oneFriendBonus;
    /**
     * Filled from the config together with globalInfo; the rule button needs both of them.
     */
    private TaskListBean.DataBean.EachInfoBean eachInfo;
    private TaskListBean.DataBean.GlobalInfoBean globalInfo;
    private ProgressBar loadingProgress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置活动的主题
        if (AppConfig.isNightMode) {
            setTheme(R.style.night_wake_up_friends);
        } else {
            setTheme(R.style.day_wake_up_friends);
        }
        // 设置活动布局
        setContentView(R.layout.activity_wake_up_friend);

        ResourceUtils.setStatusBar(this);

        wakeUpModel = new WakeUpFriendsModel();

        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Drops any messages still queued, so a burst of updateEmptyState calls ends in
                // one adapter refresh rather than several.
                removeCallbacksAndMessages(null);
                friends.clear();
                friends.addAll(loadedFriends);
                friendsAdapter.notifyDataSetChanged();
            }
        };
        initViews();
        // The requests start after the list has been attached. Their responses can come back in
        // any order, which is why loadedFlags gates the button.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                refreshFriends();
                wakeUpModel.getWakeUpFlag(new WakeUpFlagSubscriber());
                wakeUpModel.getWakeUpFriendsConfig(new WakeUpConfigSubscriber());
            }
        });
        // Must run after initViews because it touches the header views. At this point
        // oneFriendBonus is still empty, so no bonus text is set yet.
        updateNightMode();
    }

    /**
     * 通知事件
     *
     * @param notifyMsgEntity 事件类型
     */
    @Override
    @SuppressLint("NewApi")
    protected void onNotifyMessage(NotifyMsgEntity notifyMsgEntity) {
        super.onNotifyMessage(notifyMsgEntity);
        // Notification code 17 recreates the activity so that onCreate runs again and reapplies
        // the theme and colours.
        if (notifyMsgEntity.getCode() == 17 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            recreate();
        }
    }

    private void initViews() {
        // 初始化标题栏
        initTitleBar();
        // 匹配列表元素
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        loadingView = findViewById(R.id.layout_loading);
        failView = findViewById(R.id.ll_fail_laoding);
        emptyView = findViewById(R.id.layout_empty);
        loadingProgress = (ProgressBar) findViewById(R.id.iv_nativeLoading);
        noFriendImage = (ImageView) findViewById(R.id.iv_no_friend_to_wake_up);

        failView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry is started only when no friends request is already running.
                if (!loading) {
                    refreshFriends();
                }
            }
        });
        // 初始化列表头部
        initHeader();
    }

    private void initHeader() {
        // 加载列表头部布局
        headerView = getLayoutInflater().inflate(R.layout.layout_wake_up_friend_header, null);
        syncContactView = (ImageView) headerView.findViewById(R.id.im_sync_contact);
        batchWakeUpButton = (TextView) headerView.findViewById(R.id.btn_batch_wake_up);
        friendsCountText = (TextView) headerView.findViewById(R.id.num_of_friends_to_wake_up);
        pulseView = (PulseView) headerView.findViewById(R.id.pulse_view);
        oneFriendBonusText = (TextView) headerView.findViewById(R.id.one_friend_bonus);
        headerLayout = (RelativeLayout) headerView.findViewById(R.id.rl_header);
        headerCover = (ImageView) headerView.findViewById(R.id.iv_header_cover);
        syncContactView.setOnClickListener(this);
        batchWakeUpButton.setOnClickListener(this);
        // 构造列表适配器
        friendsAdapter = new FriendsAdapter(this, friends);
        // 列表设置适配器
        recyclerView.setAdapter(friendsAdapter);
        // The header scrolls with the list as an XRecyclerView header, so its views live in
        // headerView, not in the activity layout.
        recyclerView.addHeaderView(headerView);
        // 禁用XRecyclerView默认的底部加载更多
        recyclerView.setLoadingMoreEnabled(false);
        // 禁用XRecyclerView默认的底部提示布局
        recyclerView.setNoMore(true);
        // 禁用XRecyclerView默认的下拉刷新功能
        recyclerView.setPullRefreshEnabled(false);
        // 设置列表布局为线性布局
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 设置列表上拉加载更多的监听，用于加载更多好友
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // This is reached only while load-more is enabled, meaning the last page held 20
                // or more friends.
                loadMoreFriends();
            }
        });
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        // 设置中间标题
        titleBar.setTitelText(getString(R.string.left_drawer_item_wake_up_friend));
        // 设置右侧按钮
        titleBar.setRightBtnText(getString(R.string.wake_up_rule));
        titleBar.showRightBtn(true);
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                onBackPressed();
            }
        });
        // A user level above 2 also shows the second left button of the title bar.
        if (UserManager.getInstance().getLevel() > 2)
            titleBar.showLeftSecondBtn(true);

        titleBar.setRightBtnOnClickListener(new TitleBar.RightBtnOnClickListener() {
            @Override
            public void onClick() {
                // If the config is not loaded yet, or it failed, or it had no bonus, the beans
                // stay null and a toast is shown.
                if (eachInfo != null && globalInfo != null) {
                    Intent intent = new Intent(WakeUpFriendActivity.this, TaskGuideActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("eachinfo", eachInfo);
                    bundle.putSerializable("globalinfo", globalInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ResourceUtils.showToast("网络连接失败");
                }
            }
        });
    }

    // 根据日夜间模式设置界面颜色
    public void updateNightMode() {
        if (AppConfig.isNightMode){
            titleBar.showBottomDivider(false);
            oneFriendBonusText.setTextColor(ResourceUtils.getColor(R.color.text_color6));
            headerLayout.setBackgroundResource(R.color.main_red_night);
            headerCover.setVisibility(View.GONE);
            pulseView.setColor(Color.parseColor("#cc333333"));
            batchWakeUpButton.setTextColor(ResourceUtils.getColorStateList(R.color.txt_color_batch_wake_up_friend_night));
            batchWakeUpButton.setBackgroundResource(R.drawable.bg_btn_wake_up_friend_night);
            friendsCountText.setBackgroundColor(Color.parseColor("#212121"));
            friendsCountText.setTextColor(ResourceUtils.getColor(R.color.main_blue_night));
            emptyView.setBackgroundColor(Color.parseColor("#212121"));
            failView.setBackgroundColor(Color.parseColor("#212121"));
            loadingView.setBackgroundColor(Color.parseColor("#212121"));
            loadingProgress.setIndeterminateDrawable(ResourceUtils.getDrawable(R.drawable.anim_nativeload_night));
            noFriendImage.setImageResource(R.drawable.img_no_friend_to_wake_up_night);

        }else {
            titleBar.showBottomDivider(true);
            oneFriendBonusText.setTextColor(ResourceUtils.getColor(R.color.color_wake_up_friend_header_prompt));
            headerLayout.setBackgroundResource(R.drawable.gradient_red_item);
            headerCover.setVisibility(View.VISIBLE);
            pulseView.setColor(ResourceUtils.getColor(R.color.color_wake_up_friend_header_prompt));
            batchWakeUpButton.setTextColor(ResourceUtils.getColorStateList(R.color.txt_color_batch_wake_up_friend));
            batchWakeUpButton.setBackgroundResource(R.drawable.bg_btn_wake_up_friend);
            friendsCountText.setBackgroundColor(ResourceUtils.getColor(R.color.white));
            friendsCountText.setTextColor(ResourceUtils.getColor(R.color.main_red_day));
            emptyView.setBackgroundColor(ResourceUtils.getColor(R.color.white));
            failView.setBackgroundColor(ResourceUtils.getColor(R.color.white));
            loadingView.setBackgroundColor(ResourceUtils.getColor(R.color.white));
            loadingProgress.setIndeterminateDrawable(ResourceUtils.getDrawable(R.drawable.anim_nativeload));
            noFriendImage.setImageResource(R.drawable.img_no_friend_to_wake_up);
        }
        // Reformats the bonus prompt so its highlight colour matches the current mode.
        updateBonusText();
        recyclerView.setNightMode(AppConfig.isNightMode);
    }

    private void updateBonusText() {
        if (TextUtils.isEmpty(oneFriendBonus))
            return;
        if (AppConfig.isNightMode) {
            // For example, a bonus of "5" becomes a font tag wrapping 5; it is inserted into the
            // string resource and rendered by Html.fromHtml.
            String numberFormat = String.format("<font color=\"#55aaec\">%s</font>", oneFriendBonus);
            String prompt = String.format(
                    ResourceUtils.getString(R.string.wake_up_one_friend_bonus),
                    numberFormat);
            oneFriendBonusText.setText(Html.fromHtml(prompt));
        } else {
            String numberFormat = String.format("<font color=\"#ffff00\">%s</font>", oneFriendBonus);
            String prompt = String.format(
                    ResourceUtils.getString(R.string.wake_up_one_friend_bonus),
                    numberFormat);
            oneFriendBonusText.setText(Html.fromHtml(prompt));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_sync_contact:
                // Ignored when ClickUtils.canClick returns false or a friends load is running, so
                // a sync cannot overlap a load.
                if (!ClickUtils.canClick() || loading) {
                    return;
                }
                // The helper is created once and reused. Its listener is set again on every click,
                // and a finished sync calls refreshFriends.
                if (contactSyncHelper == null) {
                    contactSyncHelper = new ContactSyncHelper(context);
                }
                contactSyncHelper.setOnSyncListener(contactSyncListener);
                contactSyncHelper.sync();
                break;
            case R.id.btn_batch_wake_up:
                sendWakeUp();
                break;
        }
    }

    /**
     * Starts over from page 1. It clears the staging list so that updateEmptyState(0) shows the
     * loading view, and the queued message empties the adapter.
     */
    private void refreshFriends() {
        loading = true;

        friendsCountText.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        failView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);

        // Prevents the button from being updated from stale data until this refresh finishes.
        loadedFlags[1] = false;

        loadedFriends.clear();
        // 显示进度条
        updateEmptyState(0);
        // Turns load-more off until the response decides whether more pages exist.
        setLoadMoreEnabled(true);
        // 加载数据
        friendCount = 0;
        page = 1;
        wakeUpModel.loadFriends(String.valueOf(page), new RefreshFriendsSubscriber());
    }

    private void loadMoreFriends() {
        loading = true;
        // The page is advanced before the request; LoadMoreFriendsSubscriber.onError steps it
        // back.
        page++;
        wakeUpModel.loadFriends(String.valueOf(page), new LoadMoreFriendsSubscriber());
    }

    private void showNoFriends() {
        loadedFriends.clear();
        updateEmptyState(2);
        setLoadMoreEnabled(true);
    }

    /**
     * The last argument is true when the page held fewer than 20 friends, and it is passed on to
     * setLoadMoreEnabled.
     */
    private void showFriends(List<Friend> newFriends, boolean hasMore) {
        friendsCountText.setText(String.format(ResourceUtils.getString(R.string.num_of_friends_to_wake_up), friendCount));
        friendsCountText.setVisibility(View.VISIBLE);

        loadedFriends.clear();
        loadedFriends.addAll(newFriends);
        updateEmptyState(2);
        setLoadMoreEnabled(hasMore);
    }

    private void showLoadFailure() {
        loadedFriends.clear();
        updateEmptyState(3);
        setLoadMoreEnabled(true);
    }

    /**
     * Type 0 shows loading, 2 shows empty and 3 shows failure, but only while loadedFriends is
     * empty. With friends loaded, all three views stay hidden. The adapter is then synced through
     * mainHandler.
     */
    private void updateEmptyState(int type) {
        resetItemType();
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        failView.setVisibility(View.GONE);
        if (loadedFriends.isEmpty()) {
            loadingView.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
            emptyView.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
            failView.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        }
        mainHandler.sendEmptyMessage(1);
    }

    /**
     * True disables load-more and shows the no-more footer; false enables paging.
     */
    private void setLoadMoreEnabled(boolean noMore) {
        recyclerView.setLoadingMoreEnabled(!noMore);
        recyclerView.setNoMore(noMore);
    }

    private void showLoadMoreFailure() {
        setLoadMoreEnabled(true);
    }

    private void appendFriends(List<Friend> newFriends, boolean hasMore) {
        // Friends are appended to the staging list, and the handler then copies the whole list
        // into the adapter.
        loadedFriends.addAll(newFriends);
        updateEmptyState(2);
        setLoadMoreEnabled(hasMore);
    }

    private void showNoMore() {
        setLoadMoreEnabled(true);
    }

    private void sendWakeUp() {
        // The enabled state of the button decides whether it can be clicked; this method only
        // applies the canClick check.
        if (ClickUtils.canClick()) {
            wakeUpModel.wakeUpFriend(new WakeUpSendSubscriber());
        }
    }

    private void resetItemType() {
        for (Friend friend : loadedFriends) {
            // Sets every loaded friend to item type 1 before each adapter sync.
            friend.setLocal_item_type(1);
        }
    }

    private void updateWakeUpButton() {
        // Returns until both the flag and the first page have been answered, whether they
        // succeeded or failed.
        if (!loadedFlags[0] || !loadedFlags[1]) {
            return;
        }
        // For example, flag "1" with a count of 3 shows the pulse and enables the button, while a
        // count of 0 hides the pulse and disables it.
        if (wakeUpEnabled && friendCount > 0) {
            pulseView.setVisibility(View.VISIBLE);
            batchWakeUpButton.setEnabled(true);
        } else {
            pulseView.setVisibility(View.GONE);
            batchWakeUpButton.setEnabled(false);
        }
    }

    private ContactSyncHelper.OnSyncListener contactSyncListener = new ContactSyncHelper.OnSyncListener() {
        @Override
        public void onSyncCompleted() {
            refreshFriends();
        }
    };

    class RefreshFriendsSubscriber extends ApiSubscriber {
        List<Friend> friendList;

        @Override
        public boolean doInBackground(Object data) {
            return setFriendList((LoadFriendsResponse) data);
        }

        public boolean setFriendList(LoadFriendsResponse friendList) {
            if (friendList != null) {
                this.friendList = friendList.getData();
                // Only the first page sets the count; later pages leave it unchanged.
                friendCount = friendList.getCount();
            }
            return false;
        }

        @Override
        public void onCompleted() {
            loading = false;
            loadedFlags[1] = true;
            if (friendList == null || friendList.isEmpty()) {
                showNoFriends();
            } else {
                // A full page of 20 passes false and keeps load-more on, while 12 friends passes
                // true and shows the no-more footer.
                showFriends(friendList, friendList.size() >= 20 ? false : true);
            }
            updateWakeUpButton();
        }

        @Override
        public void onError(Throwable throwable) {
            loading = false;
            showLoadFailure();
            // A failure still counts as finished. friendCount stays 0 from the refresh, so the
            // button ends up disabled.
            loadedFlags[1] = true;
            updateWakeUpButton();
        }
    }

    class LoadMoreFriendsSubscriber extends ApiSubscriber {
        List<Friend> friendList;

        @Override
        public boolean doInBackground(Object data) {
            return setFriendList((LoadFriendsResponse) data);
        }

        public boolean setFriendList(LoadFriendsResponse friendList) {
            if (friendList != null) {
                // The count is not read on later pages.
                this.friendList = friendList.getData();
            }
            return false;
        }

        @Override
        public void onCompleted() {
            loading = false;
            if (friendList == null || friendList.isEmpty()) {
                // An empty page turns paging off, and the page number keeps its advanced value.
                showNoMore();
            } else {
                appendFriends(friendList, friendList.size() >= 20 ? false : true);
            }
        }

        @Override
        public void onError(Throwable throwable) {
            loading = false;
            // the failed page is asked for again by the next load-more
            page--;
            showLoadMoreFailure();
        }
    }

    class WakeUpFlagSubscriber extends ApiSubscriber {
        GetWakeUpFlagResponse flagResponse;

        @Override
        public boolean doInBackground(Object data) {
            return setFlagResponse((GetWakeUpFlagResponse) data);
        }

        public boolean setFlagResponse(GetWakeUpFlagResponse flagResponse) {
            this.flagResponse = flagResponse;
            return false;
        }

        @Override
        public void onCompleted() {
            loadedFlags[0] = true;
            // A null response or null data counts as disabled; only the exact string "1" enables
            // the button.
            wakeUpEnabled = flagResponse != null && flagResponse.getData() != null && "1".equals(flagResponse.getData().getHxflag());
            updateWakeUpButton();
        }

        @Override
        public void onError(Throwable throwable) {
            // A failed flag request counts as finished, with wake-up turned off.
            loadedFlags[0] = true;
            wakeUpEnabled = false;
            updateWakeUpButton();
        }
    }

    class WakeUpSendSubscriber extends ApiSubscriber {
        EastMarkSub eastMarkResult;

        @Override
        public boolean doInBackground(Object data) {
            return setEastMarkResult((EastMarkSub) data);
        }

        public boolean setEastMarkResult(EastMarkSub eastMarkResult) {
            this.eastMarkResult = eastMarkResult;
            return false;
        }

        @Override
        public void onCompleted() {
            // Only status 1 is treated as success. Other statuses, and errors, leave the screen
            // unchanged.
            if (eastMarkResult != null && eastMarkResult.getStatus() == 1) {
                String message = String.format(ResourceUtils.getString(R.string.wake_up_signal_has_been_send), friendCount);
                MToast.makeText(ResourceUtils.getContext(), message, 1).show();
                // The flag is requested only in onCreate, so the button stays disabled after a
                // send, even across refreshes, until the activity is created again.
                wakeUpEnabled = false;
                updateWakeUpButton();
            }
        }

        @Override
        public void onError(Throwable throwable) {
        }
    }

    class WakeUpConfigSubscriber extends Subscriber<WakeUpFriendsConfigResponse> {
        WakeUpFriendsConfigResponse config;

        @Override
        public void onNext(WakeUpFriendsConfigResponse data) {
            setConfig(data);
        }

        public void setConfig(WakeUpFriendsConfigResponse config) {
            this.config = config;
        }

        @Override
        public void onError(Throwable throwable) {
        }

        @Override
        public void onCompleted() {
            // A missing config or an empty bonus leaves the bonus text, eachInfo and globalInfo
            // unset.
            if (config == null || TextUtils.isEmpty(config.getOne_friend_bonus())) {
                return;
            }
            // Kept so that later updateNightMode calls can reformat the prompt.
            oneFriendBonus = config.getOne_friend_bonus();
            String numberFormat = String.format("<font color=\"#ffff00\">%s</font>", config.getOne_friend_bonus());
            String prompt = String.format(
                    ResourceUtils.getString(R.string.wake_up_one_friend_bonus),
                    numberFormat);
            oneFriendBonusText.setText(Html.fromHtml(prompt));
            // These beans are stored only when the bonus is non-empty, so the rule screen depends
            // on the bonus being present as well.
            globalInfo = config.getGlobalInfoBean();
            eachInfo = config.getEachInfoBean();
        }
    }
}

/*
 * Runs the task center screen. It binds the title bar, header, marquee, banner, task list and
 * scroll view, leaves data loading to a TaskCenterPresenter, and gets results back through its
 * TaskCenterView and TaskCenterCallback methods. onCreate must call unregisterEventBusOnce before
 * readWakeAppType and loadData, because the presenter that both of those use is created there.
 * Static flags on this class, TaskCenterBubbleManager, TaskCenterStatus and NotifyCenter are
 * shared with other code; they are reset when the screen opens and again in onDestroy.
 * Notification codes and activity results become either a presenter refresh or the removal of one
 * task id from the list.
 */
package com.cyralin.eastfirst.business.taskcenter.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.DeviceUtils;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.business.nativeh5.view.activity.MallAndHuodongActivity;
import com.cyralin.eastfirst.business.taskcenter.presenter.TaskCenterContract;
import com.cyralin.eastfirst.business.taskcenter.presenter.TaskCenterPresenter;
import com.cyralin.eastfirst.business.taskcenter.manager.TaskCenterBubbleManager;
import com.cyralin.eastfirst.business.taskcenter.manager.TaskCenterCallback;
import com.cyralin.eastfirst.business.taskcenter.manager.TaskCenterStatus;
import com.cyralin.eastfirst.business.taskcenter.bean.TaskCenterGuidePopBean;
import com.cyralin.eastfirst.business.taskcenter.bean.TaskCenterRevisionBean;
import com.cyralin.eastfirst.business.taskcenter.view.rotatingView.MarqueeFactory;
import com.cyralin.eastfirst.business.taskcenter.view.rotatingView.MarqueeView;
import com.cyralin.eastfirst.business.taskcenter.view.rotatingView.TextMarqueeFactory;
import com.cyralin.eastfirst.business.taskcenter.view.widget.CenterTaskListView;
import com.cyralin.eastfirst.business.taskcenter.view.widget.TaskCenterBannerView;
import com.cyralin.eastfirst.business.taskcenter.view.widget.TaskCenterFloatView;
import com.cyralin.eastfirst.business.taskcenter.view.widget.TaskCenterHeadView;
import com.cyralin.eastfirst.business.taskcenter.view.widget.dialog.TaskCenterGuideDialog;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.common.view.widget.LightProgressDialog;
import com.cyralin.eastfirst.utils.ActivityUtils2;
import com.cyralin.eastfirst.utils.DeviceInfo;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

public class TaskCenterActivity extends BaseActivity implements TaskCenterContract.TaskCenterView, TaskCenterCallback {

    /**
     * Request codes checked in onActivityResult: push permission is always re-checked, while task
     * refresh and guide act only on RESULT_OK.
     */
    public static final int REQUEST_PUSH_PERMISSION = 0x20;
    public static final int REQUEST_TASK_REFRESH = 0x21;
    public static final int REQUEST_GUIDE = 0x22;
    public static final String GUIDE_SHOW_KEY = "task_center_guide_show";
    /**
     * Set elsewhere to ask for a presenter refresh on the next onResume; it is cleared on creation
     * and again once consumed.
     */
    public static boolean needRefresh = false;
    /**
     * Handled like request code 2001 in onActivityResult, and also used as the delay (0x32, i.e.
     * 50 ms) before ActivityUtils2.open runs for notification code 173.
     */
    private static final int REQUEST_REFRESH = 0x32;
    /**
     * Inclusive upper bound for a usable withdrawal threshold; a parsed threshold above it, or at
     * most zero, hides the withdrawal bar.
     */
    private static final int MAX_WITHDRAWALS_LIMIT = 100;

    private TaskCenterPresenter presenter;
    /**
     * Uses the looper of the thread that builds the activity; all pending callbacks are removed in
     * onDestroy.
     */
    private Handler handler = new Handler();

    private TitleBar titleBar;
    private LightProgressDialog progressDialog;
    private TaskCenterHeadView headView;
    private MarqueeView marqueeView;
    private TaskCenterFloatView floatView;
    private TaskCenterBubbleManager bubbleManager;
    private MarqueeFactory<TextView, String> marqueeFactory;
    private TaskCenterBannerView bannerView;
    private CenterTaskListView taskListView;
    private ScrollView scrollView;
    private RelativeLayout rootView;
    private TaskCenterGuideDialog guideDialog;
    /**
     * The same list instance is given to the marquee factory; showMarquee replaces its contents in
     * place and never swaps the reference.
     */
    private final List<String> marqueeData = new ArrayList<>();
    private boolean hasPendingUpdate;
    /**
     * Last threshold parsed by updateWithdrawalsBar; the balance is compared with it as a double.
     */
    private int withdrawalsThreshold;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is chosen before setContentView so the inflated layout takes the night or day
        // bonus style.
        if (AppConfig.isNightMode) {
            setTheme(R.style.night_bonus);
        } else {
            setTheme(R.style.day_bonus);
        }

        setContentView(R.layout.activity_task_center_override);
        // Creates the presenter and clears shared flags; this must come before readWakeAppType,
        // which calls presenter.init().
        unregisterEventBusOnce();
        readWakeAppType();
        loadData();
    }

    @Override
    public void unregisterEventBusOnce() {
        presenter = new TaskCenterPresenter(this);
        // Clears the bubble manager's shared show/hide times and dismiss flag, so values left by
        // an earlier instance don't affect this screen.
        TaskCenterBubbleManager.lastShowTime = -1L;
        TaskCenterBubbleManager.lastHideTime = -1L;
        TaskCenterBubbleManager.needDismiss = false;
        // Tells NotifyCenter the task center is visible; onDestroy sets it back to false.
        NotifyCenter.isTaskCenterShowing = true;
        needRefresh = false;
        TaskCenterStatus.needRefreshTask = false;
    }

    @Override
    public void readWakeAppType() {
        ResourceUtils.setStatusBar(TaskCenterActivity.this);
        rootView = (RelativeLayout) findViewById(R.id.root_view);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setRightLlOrientation(LinearLayout.VERTICAL);
        titleBar.setTitelText(getString(R.string.title_task_center));
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                TaskCenterActivity.this.onBackPressed();
            }
        });
        // Only user levels above 2 get the second left button: level 3 shows it, level 2 hides it.
        if (UserManager.getInstance().getLevel() > 2) {
            titleBar.showLeftSecondBtn(true);
        } else {
            titleBar.showLeftSecondBtn(false);
        }
        headView = (TaskCenterHeadView) findViewById(R.id.task_center_head_view);
        // The header gets the launch intent before loading its data.
        headView.setIntent(getIntent());
        headView.loadData();
        // withdrawalsListener is an instance field initializer, so it is already assigned when
        // onCreate gets here.
        headView.setWithdrawalsLinstener(withdrawalsListener);
        marqueeView = (MarqueeView) findViewById(R.id.marqueeview);
        marqueeFactory = new TextMarqueeFactory(this);
        marqueeView.setMarqueeFactory(marqueeFactory);
        if (AppConfig.isNightMode) {
            marqueeView.setBackgroundResource(R.color.color_292929);
        } else {
            marqueeView.setBackgroundResource(R.color.color_ffe6ba);
        }
        // The factory starts with the still-empty shared list; showMarquee fills that same list
        // later.
        marqueeFactory.setData(marqueeData);
        bubbleManager = new TaskCenterBubbleManager(this, titleBar);
        bubbleManager.init();
        bannerView = (TaskCenterBannerView) findViewById(R.id.center_task_banner);
        taskListView = (CenterTaskListView) findViewById(R.id.center_task_view);
        taskListView.setupRecyclerView();
        presenter.init();
        scrollView = (ScrollView) findViewById(R.id.sc_view);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the finger lifts, a visible banner resumes auto-scrolling; returning false
                // lets the ScrollView still handle the touch itself.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (bannerView != null && bannerView.getVisibility() == View.VISIBLE) {
                            bannerView.restartAutoScroll();
                        }
                        break;
                }

                return false;
            }
        });
    }

    private void loadData() {
        // Starts the task, sign-info, banner and guide loads one after another; each relies on
        // views bound in readWakeAppType.
        presenter.loadTasks();
        headView.refreshSignInfo();
        bannerView.loadBanner();
        presenter.loadGuide();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The float view is added lazily on the first focus gain and starts invisible; once
        // floatView is non-null, later focus changes add nothing more.
        if (hasFocus && floatView == null && rootView != null) {
            if (floatView == null && rootView != null) {
                floatView = new TaskCenterFloatView(TaskCenterActivity.this);
                floatView.setVisibility(View.INVISIBLE);
                floatView.init();
                rootView.addView(floatView);
            }
        }
    }

    @Override
    public void showMarquee(List<String> commments) {
        // A null list leaves the marquee as it is; an empty list clears the data but leaves
        // visibility and flipping unchanged.
        if (commments != null) {
            marqueeData.clear();
            marqueeData.addAll(commments);
            if (marqueeData.size() > 0) {
                marqueeView.setVisibility(View.VISIBLE);
                marqueeView.startFlipping();
                marqueeFactory.setData(marqueeData);
            }
        }
    }

    @Override
    public void onGuideDismissed() {
    }

    @Override
    public void refreshGuide() {
        // Bubbles start only when the presenter reports the guide enabled; guideDialog may still
        // be null if showGuide has not built one.
        if (bubbleManager != null && presenter.isGuideEnabled()) {
            bubbleManager.setGuideDialog(guideDialog);
            bubbleManager.start(handler);
        }
    }

    @Override
    public void dismissGuideDelayed() {
        // Acts only when other code has set needDismiss; after 200 ms it hides the bubble and any
        // showing guide dialog, then clears the flag.
        if (TaskCenterBubbleManager.needDismiss) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (bubbleManager != null) {
                        bubbleManager.hideBubble();
                    }
                    if (guideDialog != null && guideDialog.isShowing()) {
                        guideDialog.dismiss();
                    }
                    TaskCenterBubbleManager.needDismiss = false;
                }
            }, 200);
        }
    }

    @Override
    public void showProgressDialog() {
        // Created lazily and reused until dismissProgressDialog drops the reference.
        if (progressDialog == null) {
            progressDialog = LightProgressDialog.createDialog(this);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Dropping the reference makes the next showProgressDialog build a fresh dialog.
        progressDialog = null;
    }

    @Override
    public void showRevisionList(List<TaskCenterRevisionBean.DataBean> datas) {
        if (taskListView != null) {
            taskListView.setTasks(datas);
            // The withdrawal bar is recomputed after every task list update, because its threshold
            // and balance come from the presenter.
            updateWithdrawalsBar();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showGuide(TaskCenterGuidePopBean.DataBean dataBean) {
        // At most one guide dialog per activity; later calls are ignored while one exists, and it
        // is shown only in onGuideReady.
        if (guideDialog == null && !isActivityDestroyed()) {
            guideDialog = new TaskCenterGuideDialog.GuideDialogBuilder(this).build();
            guideDialog.setData(dataBean, this);
        }
    }

    @Override
    protected void onNotifyMessage(NotifyMsgEntity data) {
        // Code 0 refreshes every part that holds task or sign state: float view, bubbles,
        // presenter data and header sign info.
        if (data.getCode() == 0) {
            if (floatView != null) {
                floatView.refresh();
            }
            if (bubbleManager != null) {
                bubbleManager.refresh();
            }
            if (presenter != null) {
                presenter.refresh();
            }
            if (headView != null) {
                headView.reloadSignInfo();
            }

        } else if (data.getCode() == 173) {
            // The remaining codes each map to one fixed task id that is passed to
            // removeTaskAndRefresh, except 173, which reopens through ActivityUtils2 after the
            // delay.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityUtils2.open(TaskCenterActivity.this);
                }
            }, REQUEST_REFRESH);

        } else if (data.getCode() == 185) {
            if (taskListView != null) {
                taskListView.removeTaskAndRefresh(23);
            }
        } else if (data.getCode() == 186) {
            if (taskListView != null) {
                taskListView.removeTaskAndRefresh(22);
            }
        } else if (data.getCode() == 178) {
            if (taskListView != null) {
                taskListView.removeTaskAndRefresh(25);
            }
        } else if (data.getCode() == 188) {
            if (taskListView != null) {
                taskListView.removeTaskAndRefresh(41);
            }
        } else if (data.getCode() == 189) {
            // Code 189 also saves the contacts permission flag in shared preferences before
            // removing task 45.
            SpUtils.put(TaskCenterActivity.this, "contactsPermission", Boolean.valueOf(true));//设置通讯录权限开启标志
            if (taskListView != null) {
                taskListView.removeTaskAndRefresh(45);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Banner auto-scroll restarts here, after onPause stopped it.
        presenter.onResume();
        bannerView.startAutoScroll();
        // needRefresh is used only once; it is cleared even when presenter is null.
        if (needRefresh) {
            if (presenter != null) {
                presenter.refresh();
            }
            needRefresh = false;
        }
        // A pending TaskCenterStatus refresh removes task 31, then the flag is cleared so it fires
        // only once.
        if (TaskCenterStatus.needRefreshTask) {
            if (taskListView != null) {
                taskListView.removeTaskAndRefresh(31);
            }
            TaskCenterStatus.needRefreshTask = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        bannerView.stopAutoScroll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown order: presenter, dialogs, bubbles and the handler queue go first, so runnables
        // posted by dismissGuideDelayed or code 173 cannot run after destroy.
        presenter.onDestroy();
        dismissProgressDialog();
        if (bubbleManager != null) {
            bubbleManager.release();
            bubbleManager = null;
        }
        floatView = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Shared flags are cleared so other code no longer sees the task center as showing.
        NotifyCenter.isTaskCenterShowing = false;
        TaskCenterStatus.reset();
        if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismiss();
        }
        guideDialog = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2001 and REQUEST_REFRESH both refresh the presenter and recompute the
        // withdrawal bar; the result code is ignored.
        if (requestCode == 2001 || requestCode == REQUEST_REFRESH) {
            if (presenter != null) {
                presenter.refresh();
                updateWithdrawalsBar();
            }

        } else if (requestCode == REQUEST_PUSH_PERMISSION) {
            if (taskListView != null) {
                // The system notification setting is read after the user returns; if it is
                // enabled, the push task is marked complete, task 46 is removed and a 2000 ms
                // toast is shown. The adapter is refreshed either way.
                if (DeviceUtils.isNotificationEnabled(ResourceUtils.getContext())) {
                    TaskCenterStatus.completeTask(ApiUrls.OPEN_PUSH_TASK);
                    taskListView.removeTaskAndRefresh(46);
                    MToast.showToast(ResourceUtils.getContext(), R.string.task_center_open_push_ok, 2000, true);
                }
                taskListView.refreshAdapter();
            }
        } else if (requestCode == REQUEST_TASK_REFRESH && resultCode == RESULT_OK) {
            if (taskListView != null) {
                taskListView.removeTaskAndRefresh(40);
            }
        } else if (requestCode == REQUEST_GUIDE && resultCode == RESULT_OK) {
            if (taskListView != null) {
                taskListView.removeTaskAndRefresh(21);
            }
        }
    }

    @Override
    public void onGuideReady() {
        // Shows the built guide dialog if it is not already showing, records the guide as shown
        // and starts the bubbles.
        if (!isActivityDestroyed()) {
            if (guideDialog != null && !guideDialog.isShowing()) {
                guideDialog.show();
            }

            if (presenter != null) {
                presenter.setGuideShown(true);
            }

            refreshGuide();
        }
    }

    @Override
    public void onTaskRefresh() {
        // Same bookkeeping as onGuideReady, but no dialog is shown.
        if (!isActivityDestroyed()) {
            if (presenter != null) {
                presenter.setGuideShown(true);
            }

            refreshGuide();
        }
    }


    /**
     * 判断是否显示提现bar
     */
    private void updateWithdrawalsBar() {
        // The bar is hidden when the threshold string is empty, withdrawals are disabled, or the
        // parsed value falls outside 1 to MAX_WITHDRAWALS_LIMIT. For example, "150" hides it,
        // while "10" shows it with the hint.
        final String thresholdStr = presenter.getWithdrawalsThreshold();
        final String hintContent = presenter.getWithdrawalsHint();
        if (TextUtils.isEmpty(thresholdStr) || !DeviceInfo.isWithdrawalsEnabled()) {
            headView.setShowWithdrawalsBar(false);
            return;
        }
        withdrawalsThreshold = StringUtils2.parseInt(thresholdStr);
        if (withdrawalsThreshold <= 0 || withdrawalsThreshold > MAX_WITHDRAWALS_LIMIT) {
            headView.setShowWithdrawalsBar(false);
            return;
        }
        headView.setShowWithdrawalsBar(true);
        headView.setWithdrawalsHintContent(hintContent);
        String balanceStr = presenter.getBalance();
        // An empty balance counts as "0", so a user with no balance string always gets a disabled
        // button when the threshold is at least 1.
        if (TextUtils.isEmpty(balanceStr)) {
            balanceStr = "0";
        }
        double balance = StringUtils2.parseDouble(balanceStr);
        // Balance 12.5 against threshold 10 enables the button; 9.99 disables it, and exactly 10
        // enables it.
        if (balance >= withdrawalsThreshold) {//大于等于提现阈值
            headView.setWithdrawalsBtn(true);
        } else {// 小于提现阈值
            headView.setWithdrawalsBtn(false);
        }
    }

    /**
     * 跳转提现页面
     */
    private TaskCenterHeadView.WithdrawalsListener withdrawalsListener = new TaskCenterHeadView.WithdrawalsListener() {
        @Override
        public void onWithdrawalsClick() {
            // Opens MallAndHuodongActivity with the extra "from" set to "tiXian".
            Intent intent = new Intent(context, MallAndHuodongActivity.class);
            intent.putExtra("from", "tiXian");
            context.startActivity(intent);
        }
    };

    @Override
    public void onBackPressed() {
        // Back is forwarded only while the activity is not already finishing, so repeated presses
        // during finish don't reach the superclass again.
        if (!isFinishing()) {
            super.onBackPressed();
        }
    }
}

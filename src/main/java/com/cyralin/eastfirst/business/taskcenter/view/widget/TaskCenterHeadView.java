/*
 * Builds the task-center header: the sign-in entry with its week grid and signed-day count, the
 * rule and make-money links, and a withdrawal bar. It is the view side of TaskSignContract:
 * loadData creates and starts a TaskSignPresenter, which calls back the progress methods,
 * showSignInfo and the auto-sign methods. Clicks on four child views share one listener that
 * switches on view id. signPresenter exists only after loadData, so refreshSignInfo,
 * reloadSignInfo, the rule click and the sign click all depend on it having run. The auto-sign
 * flag comes from the host Intent through setIntent, while the withdrawal bar is set only from
 * outside and passes its button click to a WithdrawalsListener.
 */
package com.cyralin.eastfirst.business.taskcenter.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.GlobalConfig;
import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.business.nativeh5.view.activity.MallAndHuodongActivity;
import com.cyralin.eastfirst.business.taskcenter.bean.TaskSignInfo;
import com.cyralin.eastfirst.business.taskcenter.bean.TaskSignWeekInfo;
import com.cyralin.eastfirst.business.taskcenter.presenter.TaskSignContract;
import com.cyralin.eastfirst.business.taskcenter.presenter.TaskSignPresenter;
import com.cyralin.eastfirst.business.taskcenter.view.adapter.SignWeekAdapter;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.view.widget.OtherGridView;
import com.cyralin.eastfirst.common.view.widget.LightProgressDialog;
import com.cyralin.eastfirst.utils.AppNavigator;
import com.cyralin.eastfirst.utils.ClickUtils;
import com.cyralin.eastfirst.utils.NetworkUtils;
import com.cyralin.eastfirst.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskCenterHeadView extends LinearLayout implements TaskSignContract.SignView, SignWeekAdapter.SignWeekListener {
    /**
     * Doubles as an init guard: initView does its work only while this is null, so the layout is
     * inflated at most once.
     */
    private Context context;
    /**
     * 顶部签到
     */
    private View signEntry;
    private OtherGridView gridView;
    /**
     * 明天可领取
     */
    private TextView tomorrowText;
    /**
     * 签到按钮
     */
    private TextView signButton;
    /**
     * 已签到天数
     */
    private TextView signedDaysText;
    /**
     * 签到规则
     */
    private TextView signRuleText;
    /**
     * 箭头图标
     */
    private ImageView arrowIcon;
    /**
     * 立即赚钱图标
     */
    private ImageView makeMoneyIcon;
    /**
     * 立即赚钱
     */
    private TextView makeMoneyText;
    /**
     * Bound to signWeekList, which is cleared and refilled in place, so notifyDataSetChanged is
     * enough to show new week data.
     */
    private SignWeekAdapter gridAdapter;
    /**
     * 进度对话框
     */
    private LightProgressDialog progressDialog;
    /**
     * 签到业务逻辑控制器
     */
    private TaskSignPresenter signPresenter;
    /**
     * 是否需要自动签到
     */
    private boolean needAutoSign = false;
    /**
     * 提现提醒条
     */
    private LinearLayout withdrawalsBar;
    private ImageView withdrawalsIcon;
    /**
     * 提醒条文案
     */
    private TextView withdrawalsHint;
    /**
     * 提现按钮
     */
    private Button withdrawalsButton;
    /**
     * 周一至周日数据集
     */
    private final List<TaskSignWeekInfo> signWeekList = new ArrayList<>();
    /**
     * 提现按钮点击监听
     */
    private WithdrawalsListener withdrawalsListener;

    /**
     * Handles the sign entry, rule, make-money and withdrawal button; performAutoSign also calls
     * it directly with signEntry, so auto sign goes through the same login and network checks.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_tab:
                    if (LoginHelper.getInstance(context).isLogin()) {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            // Signs in only when logged in and online; offline it shows the
                            // net_connect_failed toast instead.
                            signPresenter.sign();
                        } else {
                            UIUtils.showToast(UIUtils.getString(R.string.net_connect_failed));
                        }
                    } else {
                        // Starts login for a result with request code 10 on the host, so the
                        // context must be an Activity.
                        Intent loginIntent = new Intent(context, LoginActivity.class);
                        ((Activity) context).startActivityForResult(loginIntent, 10);
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    break;
                case R.id.tv_sign_rule:
                    //签到规则
                    String signRule = signPresenter.getSignRule();

                    // An empty rule shows the same network-failure toast; the return there has the
                    // same effect as the break.
                    if (!TextUtils.isEmpty(signRule)) {

                        Intent intent = new Intent(context, MallAndHuodongActivity.class);
                        // The rule text is passed as the "html" extra.
                        intent.putExtra("html", signRule);
                        context.startActivity(intent);
                    } else {
                        UIUtils.showToast(UIUtils.getString(R.string.net_connect_failed));
                        return;
                    }
                    break;
                case R.id.tv_make_money:
                    // ClickUtils.canClick gates repeated taps before opening the make-money page.
                    if (ClickUtils.canClick()) {
                        AppNavigator.getInstance().openMakeMoney(context);
                    }
                    break;
                case R.id.btn_withdrawals_enter:
                    // With no listener set, the withdrawal click is ignored.
                    if (withdrawalsListener != null) {
                        withdrawalsListener.onWithdrawalsClick();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public TaskCenterHeadView(Context context) {
        super(context);
        initView(context);

    }

    public TaskCenterHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TaskCenterHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        if (this.context == null) {
            setOrientation(VERTICAL);
            this.context = context;
            inflate(context, R.layout.task_center_head_new_view, this);
            signEntry = findViewById(R.id.rl_tab);
            gridView = (OtherGridView) findViewById(R.id.gridView);
            tomorrowText = (TextView) findViewById(R.id.tv_sign_tomorrow);
            signButton = (TextView) findViewById(R.id.tv_sign);
            signedDaysText = (TextView) findViewById(R.id.tv_has_signed_days);
            signRuleText = (TextView) findViewById(R.id.tv_sign_rule);
            arrowIcon = (ImageView) findViewById(R.id.iv_arrow);
            makeMoneyIcon = (ImageView) findViewById(R.id.make_money_icon);
            makeMoneyText = (TextView) findViewById(R.id.tv_make_money);
            withdrawalsBar = (LinearLayout) findViewById(R.id.ll_withdrawals_bar);
            withdrawalsIcon = (ImageView) findViewById(R.id.iv_task_withdrawals);
            withdrawalsHint = (TextView) findViewById(R.id.tv_withdrawals_hint);
            withdrawalsButton = (Button) findViewById(R.id.btn_withdrawals_enter);

            //默认隐藏提现
            withdrawalsBar.setVisibility(GONE);
            //默认提现按钮不可用
            setWithdrawalsBtn(false);

            // All four click targets share clickListener, which tells them apart by view id.
            makeMoneyText.setOnClickListener(clickListener);
            signRuleText.setOnClickListener(clickListener);
            signEntry.setOnClickListener(clickListener);
            withdrawalsButton.setOnClickListener(clickListener);

            //设置适配器
            gridAdapter = new SignWeekAdapter(context, signWeekList, this);
            // The grid starts empty and fills when showSignInfo supplies this_week.
            gridView.setAdapter(gridAdapter);
        }
    }


    /**
     * Each call creates and starts a new presenter and applies theme colours again, so calling it
     * again also picks up a night-mode change.
     */
    public void loadData() {
        //控制器
        initPresenter();

        //应用颜色
        applyThemeColors();
    }

    @Override
    public void initPresenter() {
        signPresenter = new TaskSignPresenter(this, context);
        signPresenter.start();
    }

    /**
     * Same effect as reloadSignInfo; both ask the current presenter to refresh.
     */
    public void refreshSignInfo() {
        signPresenter.refresh();
    }

    /**
     * Reads GlobalConfig.isNightMode only when loadData runs.
     */
    private void applyThemeColors() {
        if (GlobalConfig.isNightMode) {
            //黑夜
            signRuleText.setTextColor(UIUtils.getColor(R.color.color_3));
            makeMoneyText.setTextColor(UIUtils.getColor(R.color.color_3));
            makeMoneyIcon.setImageResource(R.drawable.make_money_night_icon);
            arrowIcon.setImageResource(R.drawable.sign_icon_night);
            //提现条颜色
            withdrawalsHint.setTextColor(UIUtils.getColor(R.color.color_6));
        } else {
            //白天
            arrowIcon.setImageResource(R.drawable.sign_icon_day);
            makeMoneyIcon.setImageResource(R.drawable.make_money_day_icon);
            signRuleText.setTextColor(UIUtils.getColor(R.color.color_7));
            makeMoneyText.setTextColor(UIUtils.getColor(R.color.color_7));
            //提现条颜色
            withdrawalsHint.setTextColor(UIUtils.getColor(R.color.color_1));
        }
    }

    public void reloadSignInfo() {
        signPresenter.refresh();
    }

    public void setIntent(Intent intent) {
        //是否需要自动签到
        if (intent != null) {
            // A missing extra gives false; a null intent keeps the previous value.
            needAutoSign = intent.getBooleanExtra("needAutoSign", false);
        }
    }


    /*--------------------------------------------控制器回调--------------------------------------------*/

    @Override
    public boolean isNeedAutoSign() {
        return needAutoSign;
    }

    @Override
    public void setNeedAutoSign(boolean autoSign) {
        this.needAutoSign = autoSign;
    }

    @Override
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = LightProgressDialog.createDialog(context);
        }
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        // Dismisses and drops the dialog only while it is showing; otherwise the reference is kept
        // for reuse.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * signInfo must be non-null here. A null this_week keeps the previous grid, while the sign
     * state is always updated.
     */
    @Override
    public void showSignInfo(TaskSignInfo signInfo) {
        //更新签到数组列表与签到状态
        if (signInfo.getThis_week() != null) {
            updateWeekList(signInfo.getThis_week());
        }
        updateSignState(signInfo);
    }

    /**
     * 更新签到周列表数据
     */
    private void updateWeekList(List<TaskSignWeekInfo> weekInfos) {
        //更新数据
        signWeekList.clear();
        signWeekList.addAll(weekInfos);

        //通知界面刷新
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Chooses one of three states. Logged in and signed: the button is hidden, tomorrow's bonus is
     * shown and the entry stops responding to clicks. Logged in and not signed: the sign button is
     * shown. Logged out: the button shows the login tip and the count shows 0.
     */
    public void updateSignState(TaskSignInfo signInfo) {
        if (LoginHelper.getInstance(context).isLogin()) {
            //已登录
            if (isTodaySigned(signInfo)) {
                //已签到 today_signed == 1
                signButton.setVisibility(View.GONE);
                tomorrowText.setVisibility(View.VISIBLE);
                //已经签到置为不可点的
                signEntry.setClickable(false);

                // Builds HTML with the bonus in a highlight colour (#4b8fc4 at night, #f44b50 by
                // day); for example, a tomorrow_bonus of 20 gives the sign_receive_tomow text, a
                // coloured 20, then the integral text.
                tomorrowText.setText(Html.fromHtml(UIUtils.getString(R.string.sign_receive_tomow) +
                        "<font color=" + (GlobalConfig.isNightMode ? "#4b8fc4" : "#f44b50") + ">"
                        + signInfo.getTomorrow_bonus() + "</font>"
                        + UIUtils.getString(R.string.integral)));

                //连续签到天数
                updateSignedDays(getLastSignDay(signInfo), true);
            } else {
                updateSignedDays(getLastSignDay(signInfo), false);
                //没有签到时签到入口可以点击
                signEntry.setClickable(true);
                //没有签到显示签到按钮
                signButton.setText(UIUtils.getString(R.string.text_sign));
                signButton.setVisibility(View.VISIBLE);
                //没有签到不显示明日可领取
                tomorrowText.setVisibility(View.GONE);
            }
        } else {
            updateSignedDays(0, false);
            signEntry.setClickable(true);
            //未登录
            signButton.setText(UIUtils.getString(R.string.drawer_right_tip_no_login));
            signButton.setVisibility(View.VISIBLE);
            tomorrowText.setVisibility(View.GONE);
        }
    }

    /**
     * By day the entry background depends on todaySigned; at night the same background is used in
     * both cases.
     */
    private void updateSignedDays(int days, boolean todaySigned) {
        if (GlobalConfig.isNightMode) {
            //夜间
            signEntry.setBackgroundResource(R.drawable.bg_task_center_sign_sharp_night);
            signedDaysText.setText(Html.fromHtml(UIUtils.getString(R.string.has_signed_continuous) + "<font color=#4b8fc4>" + days + "</font>" + UIUtils.getString(R.string.day)));
        } else {
            //白天
            signEntry.setBackgroundResource(todaySigned ? R.drawable.bg_task_center_sign_sharp : R.drawable.bg_task_center_unsign_sharp);
            signedDaysText.setText(Html.fromHtml(UIUtils.getString(R.string.has_signed_continuous) + "<font color=#f44b50>" + days + "</font>" + UIUtils.getString(R.string.day)));
        }
    }

    private boolean isTodaySigned(TaskSignInfo signInfo) {
        // today_signed is compared as the string "1"; null or any other value counts as not
        // signed.
        return signInfo != null && "1".equals(signInfo.getToday_signed());
    }

    private int getLastSignDay(TaskSignInfo signInfo) {
        // A null signInfo gives a count of 0.
        return signInfo == null ? 0 : signInfo.getLast_sign_day();
    }

    @Override
    public void autoSignIfNeeded(TaskSignInfo signInfo) {
        //已登录且今天没有签到，则执行签到
        if (LoginHelper.getInstance(context).isLogin() && !isTodaySigned(signInfo)) {
            performAutoSign();
        }
    }

    @Override
    public void performAutoSign() {
        // Goes through the sign entry's click branch, so the login and network checks of a manual
        // tap apply.
        clickListener.onClick(signEntry);
    }

    /*--------------------------------------------提现相关--------------------------------------------*/

    public void setShowWithdrawalsBar(boolean visible) {
        if (visible) {
            withdrawalsBar.setVisibility(VISIBLE);
        } else {
            withdrawalsBar.setVisibility(GONE);
        }
    }

    public void setWithdrawalsHintContent(String content) {
        // Empty or null content keeps the previous hint text.
        if (!TextUtils.isEmpty(content)) {
            withdrawalsHint.setText(content);
        }
    }

    /**
     * The parameter means enabled: true makes the button clickable with white text on the
     * clickable background, and false disables and greys it.
     */
    public void setWithdrawalsBtn(boolean clicked) {
        if (clicked) {
            //可用
            withdrawalsButton.setEnabled(true);

            withdrawalsButton.setTextColor(UIUtils.getColor(R.color.common_bg_white_day));
            withdrawalsButton.setBackgroundResource(R.drawable.bg_button_click_sharp);
        } else {
            //不可用
            withdrawalsButton.setEnabled(false);

            withdrawalsButton.setTextColor(UIUtils.getColor(R.color.color_7));
            withdrawalsButton.setBackgroundResource(R.drawable.bg_button_not_click_sharp);
        }
    }

    public void setWithdrawalsLinstener(WithdrawalsListener listener) {
        this.withdrawalsListener = listener;
    }

    public interface WithdrawalsListener {
        /**
         * 提现按钮点击回调
         */
        void onWithdrawalsClick();
    }


}

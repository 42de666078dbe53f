/*
 * Shows the guide for a single task, using the task entry and global info passed as Intent extras,
 * with one action button whose label and visibility follow the login state and the task's numeric
 * id. onCreate reads both extras, then finds the views, fills two title/content pairs, colours
 * them for day or night and sets the button state, in that order. A button tap either acts on the
 * task or opens login. Screens started with request code 2001 make onActivityResult reload the
 * task list through TaskPresenter, and TaskInfoCallback then swaps in the fresh entry for the same
 * id and recomputes the button. NotifyCenter.taskGuideShowing is set true in bindData and false in
 * onDestroy.
 */
package com.cyralin.eastfirst.common.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.DeviceUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.common.data.callback.DataCallback;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.domain.model.TaskListBean;
import com.cyralin.eastfirst.common.presentation.presenter.impl.TaskPresenter;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.common.view.widget.LightProgressDialog;
import com.cyralin.eastfirst.utils.ActivityUtils2;
import com.cyralin.eastfirst.utils.AppNavigator;
import com.cyralin.eastfirst.utils.ClickUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.helper.ActionReporter;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;
import com.nineoldandroids.view.ViewHelper;

import java.util.Map;

/**
 * 功能描述: 任务引导
 */
public class TaskGuideActivity extends BaseActivity
        implements View.OnClickListener {

    private TitleBar titleBar;

    private RelativeLayout rootLayout;
    private TextView tv1Title;
    private TextView tv1Content;
    private TextView tv2Title;
    private TextView tv2Content;
    /**
     * Reloads the task list when another screen returns; TaskInfoCallback reads its task map,
     * which is keyed by integer task id.
     */
    private TaskPresenter taskPresenter;
    /**
     * Set to null in onDestroy, after which onActivityResult no longer starts a reload.
     */
    private TaskInfoCallback taskCallback;
    /**
     * Created on the first showProgress call and reused afterwards.
     */
    private LightProgressDialog progressDialog;
    private Button operateButton;
    /**
     * The task being shown, first taken from the "eachinfo" extra and later replaced by the
     * reloaded entry with the same id. Its id is parsed with Integer.parseInt in every switch, so
     * it must be a decimal integer string.
     */
    private TaskListBean.DataBean.EachInfoBean eachInfo;
    /**
     * Only its statement text is used, appended to the second content block.
     */
    private TaskListBean.DataBean.GlobalInfoBean globalInfo;
    /**
     * Shown only for task id 15, when the API level is below KITKAT or notifications are disabled.
     */
    private TextView pushPromptText;
    private ImageView sampleImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be applied before setContentView so the inflated layout picks up the day
        // or night style.
        if (AppConfig.isNightMode) {
            setTheme(R.style.night_get_contact);
        } else {
            setTheme(R.style.day_get_contact);
        }
        setContentView(R.layout.activity_task_guide);
        try {
            // If either extra is missing, onCreate returns here and none of the setup below runs;
            // an exception while reading them is only printed, and setup continues.
            this.eachInfo = (TaskListBean.DataBean.EachInfoBean) getIntent().getSerializableExtra("eachinfo");
            this.globalInfo = (TaskListBean.DataBean.GlobalInfoBean) getIntent().getSerializableExtra("globalinfo");
            if (null == eachInfo) {
                return;
            }
            if (null == globalInfo) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // initViews must run first because the other three use the fields it assigns. Its
        // title-bar step reads eachInfo, which is why the extras are read before it.
        initViews();
        bindData();
        applyTheme();
        updateTaskState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only task id 15 is rechecked on resume, so its prompt and button pick up a notification
        // setting changed in the system settings screen that onClick opens.
        if (eachInfo != null && !TextUtils.isEmpty(eachInfo.getId()) && "15".equals(eachInfo.getId())) {
            updateTaskState();
        }
    }

    /**
     * Besides finding the views, creates the callback and presenter that onActivityResult needs
     * for the reload.
     */
    private void initViews() {
        initTitleBar();
        rootLayout = (RelativeLayout) findViewById(R.id.activity_task_guide);
        tv1Title = (TextView) findViewById(R.id.tv1_title);
        tv1Content = (TextView) findViewById(R.id.tv1_content);
        tv2Title = (TextView) findViewById(R.id.tv2_title);
        tv2Content = (TextView) findViewById(R.id.tv2_content);
        operateButton = (Button) findViewById(R.id.btn_operate);
        pushPromptText = (TextView) findViewById(R.id.activity_task_guide_tv_push_prompt);
        sampleImage = (ImageView) findViewById(R.id.iv_sample);
        // Starts hidden; updateTaskState makes it visible only for task id 15.
        sampleImage.setVisibility(View.GONE);
        operateButton.setOnClickListener(this);
        this.taskCallback = new TaskInfoCallback();
        this.taskPresenter = new TaskPresenter(getApplicationContext());
    }

    /**
     * The second content block is the level-two content followed directly by the global statement
     * text with no separator, e.g. "Read" and "Terms" show as "ReadTerms".
     */
    private void bindData() {
        tv1Title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv2Title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        tv1Title.setText(eachInfo.getMission_detail().getLv1_title());
        tv1Content.setText(eachInfo.getMission_detail().getLv1_content());
        tv2Title.setText(eachInfo.getMission_detail().getLv2_title());
        tv2Content.setText(eachInfo.getMission_detail().getLv2_content() + globalInfo.getStatement_text());
        // Stays true until onDestroy clears it.
        NotifyCenter.taskGuideShowing = true;
    }

    /**
     * Colours are fixed hex values per mode, not values taken from the theme; the sample image is
     * drawn at 0.7 alpha at night through ViewHelper and fully opaque by day.
     */
    private void applyTheme() {
        if (AppConfig.isNightMode) {
            rootLayout.setBackgroundColor(Color.parseColor("#212121"));
            tv1Title.setTextColor(Color.parseColor("#888888"));
            tv1Content.setTextColor(Color.parseColor("#555555"));
            tv2Title.setTextColor(Color.parseColor("#888888"));
            tv2Content.setTextColor(Color.parseColor("#888888"));
            operateButton.setBackgroundResource(R.drawable.task_guide_btn_sharp_night);
            ViewHelper.setAlpha(sampleImage, 0.7f);
        } else {
            rootLayout.setBackgroundColor(Color.parseColor("#f8f8f8"));
            tv1Title.setTextColor(Color.parseColor("#222222"));
            tv1Content.setTextColor(Color.parseColor("#666666"));
            tv2Title.setTextColor(Color.parseColor("#222222"));
            tv2Content.setTextColor(Color.parseColor("#222222"));
            operateButton.setBackgroundResource(R.drawable.task_guide_btn_sharp_day);
            ViewHelper.setAlpha(sampleImage, 1f);
        }
    }

    /**
     * Sets the action button, push prompt and sample image from the login state and task id. When
     * logged in, each id group below gets its own handling. When logged out, id 6 hides the button
     * and every other id gets a login label, with the sample image shown only for id 15.
     */
    private void updateTaskState() {
        if (LoginHelper.getInstance(this).isLogin()) {
            // The id, and for ids 4, 8 and 9 also both counts, must be decimal integer strings,
            // since Integer.parseInt throws otherwise.
            if (eachInfo != null)
                switch (Integer.parseInt(eachInfo.getId())) {
                    case 4:
                    case 8:
                    case 9:
                        // The button stays while the task can still be repeated: finish_nums 2
                        // with max_times 3 shows it, and 3 with 3 hides it.
                        if (Integer.parseInt(eachInfo.getFinish_nums()) < Integer.parseInt(eachInfo.getMax_times())) {
                            operateButton.setVisibility(View.VISIBLE);
                            operateButton.setText(ResourceUtils.getString(R.string.go_to_do_task));
                        } else {
                            operateButton.setVisibility(View.GONE);
                        }
                        break;
                    case 15:

                        // Id 15 always shows the sample image; the prompt text is a format string
                        // filled with the app name.
                        sampleImage.setVisibility(View.VISIBLE);
                        String config = ResourceUtils.getString(R.string.app_name);

                        // Below KITKAT the notification state is not checked: the prompt is always
                        // shown and the button hidden, matching onClick, which opens settings only
                        // from KITKAT up.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            //是否推送被屏蔽
                            pushPromptText.setVisibility(View.VISIBLE);
                            String promptContent = ResourceUtils.getString(R.string.push_prompt_not_notify_permession);
                            promptContent = String.format(promptContent, config);
                            pushPromptText.setText(promptContent);
                            operateButton.setVisibility(View.GONE);
                        } else {    //19及以上时，通知是否弹出

                            // With notifications disabled, the prompt and the button labelled with
                            // the to_open string are shown, and onClick sends the user to this
                            // app's settings page; with them enabled, both are hidden.
                            if (!DeviceUtils.isNotificationEnabled(context.getApplicationContext())) {
                                //是否推送被屏蔽
                                pushPromptText.setVisibility(View.VISIBLE);
                                String promptContent = ResourceUtils.getString(R.string.close_push_prompt);
                                promptContent = String.format(promptContent, config);
                                pushPromptText.setText(promptContent);
                                operateButton.setVisibility(View.VISIBLE);
                                operateButton.setText(getString(R.string.to_open));
                            } else {
                                pushPromptText.setVisibility(View.GONE);
                                operateButton.setVisibility(View.GONE);
                            }
                        }

                        break;
                    // These ids never show the button while logged in.
                    case 5:
                    case 6:
                    case 17:
                    case 18:
                        operateButton.setVisibility(View.GONE);
                        break;
                    // Only the label changes; the button keeps whatever visibility it already had.
                    case 19: {
                        operateButton.setText(getString(R.string.goto_show_reward));
                        break;
                    }
                    // Any other id shows the button with the go_to_do_task label.
                    default:
                        operateButton.setVisibility(View.VISIBLE);
                        operateButton.setText(ResourceUtils.getString(R.string.go_to_do_task));
                }
        } else {
            // When logged out, id 6 hides the button; for other ids the visibility is left as it
            // was, and only the label and the sample image change.
            if(Integer.parseInt(eachInfo.getId()) == 6){
                operateButton.setVisibility(View.GONE);
            }else{

                if(Integer.parseInt(eachInfo.getId()) == 15){
                    sampleImage.setVisibility(View.VISIBLE);
                }else{
                    sampleImage.setVisibility(View.GONE);
                }

                operateButton.setText(ResourceUtils.getString(R.string.login_to_get_point));
            }
        }
    }

    /**
     * Runs inside initViews after the extras were read, so the title shows the task name; the
     * title stays unset when eachInfo is null.
     */
    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                onBackPressed();
            }
        });
        titleBar.showLeftSecondBtn(true);
        titleBar.showTitelText(true);
        if (eachInfo != null) {
            titleBar.setTitelText(eachInfo.getName());
        }
    }

    /**
     * Handles only the action button, with ClickUtils.canClick gating repeated taps. A tap while
     * logged out opens LoginActivity with request code 2001, so returning from login reloads the
     * task list and updates the button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_operate:
                if (ClickUtils.canClick()) {
                    if (LoginHelper.getInstance(this).isLogin()) {
                        // The cases follow updateTaskState: id 1 closes the guide, 15 opens the
                        // app settings, 8 and 9 open other screens for a result, 19 reports an
                        // action and shows the reward screen, and any other id posts event 167
                        // through NotifyCenter.
                        switch (Integer.parseInt(eachInfo.getId())) {
                            case 1:
                                finish();
                                break;
                            case 15: {
                                //跳转到应用详情设置页开启通知
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !DeviceUtils.isNotificationEnabled(getApplicationContext())){
                                    Uri packageURI = Uri.parse("package:" + context.getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    context.startActivity(intent);
                                }

                            }
                            break;
                            case 8:/**离线反馈*/ {
                                Intent intent = new Intent(this, OfflineFeedbackActivity.class);
                                // Request code 2001 makes onActivityResult reload the task list on
                                // return, refreshing the finish count.
                                startActivityForResult(intent, 2001);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                            break;
                            case 9: {
                                Intent intent = new Intent(this, UserCenterActivity.class);
                                intent.putExtra("type", 1);
                                startActivityForResult(intent, 2001);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                            break;
                            case 19: {
                                ActionReporter.report("405", null);
                                AppNavigator.getInstance().showReward(this, "3");
                                break;
                            }
                            default:
                                // The action for these ids is left to whichever listener handles
                                // event 167.
                                NotifyCenter.getInstance().postEvent(167);
                                break;
                        }
                    } else {
                        startActivityForResult(new Intent(this, LoginActivity.class), 2001);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                }
                break;
            default:
                break;
        }
    }



    /**
     * After the base handling, code 173 is passed to ActivityUtils2.handleNotify with this
     * activity; other codes get no extra handling.
     */
    @Override
    protected void onNotifyMessage(NotifyMsgEntity entity) {
        super.onNotifyMessage(entity);
        if (entity.getCode() == 173) {
            ActivityUtils2.handleNotify(this);
            return;
        }
    }

    /**
     * Completes the reload begun in onActivityResult. It ignores the data argument, hides the
     * dialog, then replaces eachInfo with the presenter map's entry for the same integer id and
     * reruns updateTaskState. A null map leaves everything as it was, while a map without that id
     * sets eachInfo to null, which the logged-in branch of updateTaskState skips.
     */
    class TaskInfoCallback implements DataCallback {
        @Override
        public void onResult(Object data) {
            Map<Integer, TaskListBean.DataBean.EachInfoBean> tmpTasks = taskPresenter.getTaskMap();
            hideProgress();
            if (null != tmpTasks) {
                eachInfo = tmpTasks.get(Integer.parseInt(eachInfo.getId()));
                updateTaskState();
            }
        }
    }

    /**
     * Any result under request code 2001 starts a reload, whatever the result code, so a cancelled
     * login or a back press from OfflineFeedbackActivity also refreshes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2001) {
            if (taskCallback != null) {
                showProgress();
                this.taskPresenter.loadTaskList(this.taskCallback);
            }
        }
    }

    /**
     * Creates the dialog on first use and reuses it afterwards.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = LightProgressDialog.createDialog(this);
        }
        progressDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is already hidden, so both onDestroy and the
     * callback can call it.
     */
    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the callback stops onActivityResult from starting new loads; the dialog is
        // dismissed if it is still showing.
        if (taskCallback != null) {
            taskCallback = null;
        }
        // Lowers the flag raised in bindData.
        NotifyCenter.taskGuideShowing = false;
        hideProgress();
    }
}

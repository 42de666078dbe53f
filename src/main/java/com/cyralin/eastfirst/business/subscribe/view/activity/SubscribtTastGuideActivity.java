/*
 * Shows a guide image for the subscribe task and a button whose label and visibility depend on
 * login state and task progress. onCreate picks the theme, inflates the layout and calls
 * unregisterEventBusOnce. That method reads the serialized "eachinfo" task entry, wires the title
 * bar and button, sets the night mask and scales the guide image. The button opens the subscribe
 * menu or the login screen, both with request code 2001. Returning with that code shows a progress
 * dialog while TaskPresenter reloads the task list. TaskCallback then swaps in the refreshed entry
 * by id and reruns readWakeAppType.
 */
package com.cyralin.eastfirst.business.subscribe.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.prireno.toutiao.R;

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
import com.cyralin.eastfirst.utils.ClickUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.Map;

/**
 * 订阅任务指引界面
 */
public class SubscribtTastGuideActivity extends BaseActivity
{
	private TitleBar titleBar;
	private Button subscribeButton;

	private TaskPresenter taskPresenter;
	private TaskCallback taskCallback;

	private ImageView guideImage;
	private View maskView;
	private LightProgressDialog progressDialog;


	/**
	 * Task entry from the intent. It is null when the extra is missing or of the wrong type, and
	 * then readWakeAppType leaves a logged-in user's button as it is.
	 */
	private TaskListBean.DataBean.EachInfoBean eachInfo;




	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (AppConfig.isNightMode)
		{
			this.setTheme(R.style.night_sub_task_guide);
		}
		else
		{
			this.setTheme(R.style.day_sub_task_guide);
		}
		ResourceUtils.setStatusBar(this);
		setContentView(R.layout.activity_subscribt_taskguide);
		unregisterEventBusOnce();
	}

	private void unregisterEventBusOnce()
	{
		try {
			// A wrong extra type throws ClassCastException here; it is caught and printed, leaving
			// eachInfo null.
			eachInfo = (TaskListBean.DataBean.EachInfoBean) getIntent().getSerializableExtra("eachinfo");
		}catch (Exception e){
			e.printStackTrace();
		}
		setupTitleBar();
		taskCallback = new TaskCallback();
		taskPresenter = new TaskPresenter(getApplicationContext());
		// subscribeButton must be found before readWakeAppType runs, because that method sets its
		// text and visibility.
		subscribeButton = (Button) findViewById(R.id.btn_toSubscribt);
		subscribeButton.setOnClickListener(subscribeClickListener);
		guideImage = (ImageView) findViewById(R.id.img_guide);
		maskView = findViewById(R.id.mask);
		updateMaskVisibility();
		loadGuideImage(guideImage,R.drawable.sub_guide1);

		readWakeAppType();

	}

	/**
	 * The counts arrive as strings and are parsed. When logged in, finish_nums "2" with max_times
	 * "3" shows the go-to-task text, while "3" with "3" hides the button. When logged out only the
	 * text changes to the login prompt and the visibility is left as it was.
	 */
	private void readWakeAppType()
	{


		if(LoginHelper.getInstance(SubscribtTastGuideActivity.this).isLogin()) {
			if(eachInfo != null) {
				int finishedNum = Integer.parseInt(eachInfo.getFinish_nums());
				int maxTimes = Integer.parseInt(eachInfo.getMax_times());
				if (finishedNum < maxTimes) {
					subscribeButton.setVisibility(View.VISIBLE);
					subscribeButton.setText(ResourceUtils.getString(R.string.go_to_do_task));
				}
				else {
					subscribeButton.setVisibility(View.GONE);
				}
			}
			}else{
				subscribeButton.setText(ResourceUtils.getString(R.string.login_to_get_point));
		}
	}


	private void setupTitleBar()
	{
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.showTitelText(false);

		titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener()
		{

			@Override
			public void onClick()
			{
				onBackPressed();

			}
		});

		titleBar.showLeftSecondBtn(true);

	}

	private void updateMaskVisibility() {
		if(AppConfig.isNightMode) {
			maskView.setVisibility(View.VISIBLE);
		}else {
			maskView.setVisibility(View.GONE);
		}
	}


	private View.OnClickListener subscribeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ClickUtils.isClickable()) {
                // Both branches use request code 2001, so onActivityResult refreshes the task list
                // whether the user went to subscribe or to log in.
                if (LoginHelper.getInstance(SubscribtTastGuideActivity.this).isLogin()){
                    Intent intent = new Intent();
                    intent.putExtra(SubScribtMenuActivity.FROM_KEY,12);
                    intent.setClass(SubscribtTastGuideActivity.this,SubScribtMenuActivity.class);
                    startActivityForResult(intent,2001);
                }else{
                    Intent intent = new Intent();
                    intent.putExtra(SubScribtMenuActivity.FROM_KEY,4);
                    intent.setClass(SubscribtTastGuideActivity.this,LoginActivity.class);
                    startActivityForResult(intent,2001);
                }

            }
        }
    };




	@Override public void onBackPressed() {
		super.onBackPressed();
		// Runs after super.onBackPressed so the slide pair replaces the default exit animation of
		// this finishing activity.
		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
	}


	@Override
	@SuppressLint("NewApi")
	protected void onNotifyMessage(NotifyMsgEntity msgEntity) {
		super.onNotifyMessage(msgEntity);
		if (msgEntity.getCode() == 17) {// 切换夜间模式消息
			// recreate needs API 11 (HONEYCOMB); on older devices the theme is not reapplied.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				recreate();
			}
		}
	}

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches request 2001 whatever the result code, cancel included, so the list is reloaded
        // on every return.
        if(requestCode == 2001) {
            //刷新数据
            showProgressDialog();
            taskPresenter.loadTaskList(taskCallback);
        }
    }

    @Override protected void onDestroy() {
		super.onDestroy();
		// Only this field is cleared; the TaskCallback object already passed to loadTaskList is
		// not affected by it.
		if (taskCallback!=null)
			taskCallback = null;

	}

	/**
	 * Ignores result and reads the presenter's id-keyed map instead. It dismisses the dialog
	 * before the null check, so the dialog closes even when the map is null.
	 */
	class TaskCallback implements DataCallback
    {

        @Override
        public void onResult(Object result)
        {
            Map<Integer,TaskListBean.DataBean.EachInfoBean> eachInfoMap = taskPresenter.getEachInfoMap();

            dismissProgressDialog();
            if(eachInfoMap != null)
            {
                // Uses the current entry's id to find its refreshed copy; a null eachInfo is left
                // as is, and an id missing from the map sets eachInfo to
                // null.
                if (eachInfo != null)
                    eachInfo = eachInfoMap.get(Integer.parseInt(eachInfo.getId()));
                readWakeAppType();

            }
        }

    }

	/**
	 * Only scales down: a bitmap wider than the screen is resized to the screen width with its
	 * aspect kept. For example, 1440x2000 on a 1080-pixel screen becomes 1080x1500
	 * (2000*1080/1440). Narrower bitmaps are used as decoded.
	 */
	private void loadGuideImage(ImageView imageView, int guideResId) {
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), guideResId);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int maxWidth = dm.widthPixels;
		if(bitmap.getWidth()<=maxWidth) {
			imageView.setImageBitmap(bitmap);
		}else {
			imageView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, maxWidth, bitmap.getHeight() * maxWidth / bitmap.getWidth(), true));
		}
	}

	private void showProgressDialog() {
		// Created once on first use and reused on later refreshes.
		if(null == progressDialog) {
			progressDialog = LightProgressDialog.createDialog(this);
		}
		progressDialog.show();
	}
	private void dismissProgressDialog() {
		// Does nothing if the dialog was never created or is already hidden.
		if(null != progressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}

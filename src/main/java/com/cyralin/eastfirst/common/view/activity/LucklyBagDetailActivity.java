/*
 * Builds a weekly lucky-bag detail screen showing the sign, read and share task states, a circular
 * progress through the current week, seven per-day bonus labels and the bonus for the next claim.
 * onCreate picks the day or night theme, then unregisterEventBusOnce fills the activity's fields
 * from the intent's "task" map and from the SignEntity held by SignTaskManager. Only afterwards
 * does readWakeAppType bind the views and write those fields into them. It reads readMaxTimes,
 * shareMaxTimes, weekCount, todayIndex, currentBonus and the done flags without loading anything
 * itself, so the two calls must keep this order.
 */
package com.cyralin.eastfirst.common.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;
import com.animation.view.ViewAlphaUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.common.domain.interactor.sign.SignTaskManager;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.SignDayInfo;
import com.cyralin.eastfirst.common.domain.model.SignEntity;
import com.cyralin.eastfirst.common.domain.model.TaskListBean;
import com.cyralin.eastfirst.common.domain.model.WeekprensentEntity;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.CircleProgressView;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.utils.DeviceInfo;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LucklyBagDetailActivity extends BaseActivity {

	protected static final String TASK_MONTH_SIGN_URL ="task_month_sign_url";
	protected static final String TASK_CENTER_MONTH_LIST = "task_center_month_list";
	private TitleBar titleBar;
	private CircleProgressView circleProgress;
	/**
	 * Entry stored under key 7 of the intent's task map; its finish and max counts drive the read
	 * row and the read count in the task text.
	 */
	private TaskListBean.DataBean.EachInfoBean readTaskInfo;
	/**
	 * Entry stored under key 2 of the same map; it drives the share row the same way.
	 */
	private TaskListBean.DataBean.EachInfoBean shareTaskInfo;
	private List<String> weekBonusList;
	private boolean todaySigned;
	private boolean readDone;
	private boolean shareDone;
	/**
	 * Stays 0 unless the task map has more than seven entries and holds the matching key, so the
	 * labels then show a zero count.
	 */
	private int readMaxTimes;
	private int shareMaxTimes;
	/**
	 * Size of the week list from the SignEntity; it is also the maximum of the circular progress
	 * and the number in the explanation text.
	 */
	private int weekCount;
	/**
	 * Position of today's date in the week list, or 0 when no entry matches today.
	 */
	private int todayIndex;
	/**
	 * Entry of weekBonusList at the number of days taken so far; it stays null when the list is
	 * missing or too short.
	 */
	private String currentBonus;
	/**
	 * Set only when today is the last entry of the week list, which hides the next-bonus text.
	 */
	private boolean lastDayReached;

	private LinearLayout llDay1;
	private LinearLayout llDay2;
	private LinearLayout llDay3;
	private LinearLayout llDay4;
	private LinearLayout llDay5;
	private LinearLayout llDay6;
	private LinearLayout llDay7;
	private TextView tvTask1;
	private TextView tvTask2;
	private TextView tvTask3;
	private TextView tvTask4;
	private TextView tvTask5;
	private TextView tvTask6;
	private TextView tvTask7;
	private TextView tvBonus1;
	private TextView tvBonus2;
	private TextView tvBonus3;
	private TextView tvBonus4;
	private TextView tvBonus5;
	private TextView tvBonus6;
	private TextView tvBonus7;
	private TextView tvLabelSign;
	private TextView tvLabelRead;
	private TextView tvLabelShare;
	private TextView tvStateSign;
	private TextView tvStateRead;
	private TextView tvStateShare;
	private ImageView ivTaskBag;
	private ImageView ivTaskDetail;
	private TextView tvLuckExplain;
	private TextView tvBonus;

	private ArrayList<SignDayInfo> signDayList = new ArrayList<>();
	/**
	 * Stays "0" unless LoginHelper reports a logged-in user, in which case DeviceInfo's login id
	 * replaces it.
	 */
	private String userId = "0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setTheme runs before setContentView so the inflated layout picks up the chosen theme's
		// attributes.
		if (AppConfig.isNightMode){
			setTheme(R.style.night_lucklydetail);
		}else{
			setTheme(R.style.day_lucklydetail);
		}
		setContentView(R.layout.activity_lucklybagdetail);
		// Loads every field that readWakeAppType reads, so it has to run first.
		unregisterEventBusOnce();
		readWakeAppType();
		ResourceUtils.setStatusBar(this);
	}

	private void unregisterEventBusOnce() {
		// Without an intent nothing is loaded, and every count and flag keeps its default of 0,
		// false or null.
		if (getIntent() != null){

			LoginHelper loginHelper = LoginHelper.getInstance(this);
			if (loginHelper.isLogin()) {
				userId = DeviceInfo.getLoginId();
			}

			// Read and share data are used only when the map has more than seven entries; a
			// smaller map leaves both rows undone with zero counts.
			Map<Integer,TaskListBean.DataBean.EachInfoBean> taskInfoMap= (Map<Integer, TaskListBean.DataBean.EachInfoBean>) getIntent().getSerializableExtra("task");
			if (taskInfoMap != null && taskInfoMap.size() > 7) {
				readTaskInfo = taskInfoMap.get(7);
				if (readTaskInfo != null) {
					// Non-numeric count strings make parseInt throw NumberFormatException during
					// onCreate.
					int finishNums = Integer.parseInt(readTaskInfo.getFinish_nums());

					readMaxTimes = Integer.parseInt(readTaskInfo.getMax_times());
					// Done once the finished count reaches the maximum, for example 3 finished of
					// 3 allowed.
					if (finishNums >= readMaxTimes){
						readDone = true;
					}
				}
				shareTaskInfo = taskInfoMap.get(2);
				if (shareTaskInfo != null) {
					int finishNums = Integer.parseInt(shareTaskInfo.getFinish_nums());
					shareMaxTimes = Integer.parseInt(shareTaskInfo.getMax_times());

					if (finishNums >= shareMaxTimes){
						shareDone = true;
					}
				}
			}

			SignEntity signEntity = SignTaskManager.getInstance().getSignEntity();
			if (signEntity != null){
				WeekprensentEntity weekprensentEntity = signEntity.getWeekpresent();
				if (weekprensentEntity != null) {
					// A null week list yields weekCount 0, which becomes the progress maximum.
					weekCount = weekprensentEntity.getWeek() != null ? weekprensentEntity.getWeek().size() : 0;
					weekBonusList = signEntity.getWeekpresent_bonus();

					int takedCount = 0;//本周今天之前已领取的天数，今天也计入
					todayIndex = 0;//今天在本周中的索引，用于判断是否到本周最后一天
					String curTime = signEntity.getToday();
					List<WeekprensentEntity.Week> weekList = weekprensentEntity.getWeek();
					if (weekList != null) {
						// Counts taken days before today plus today itself. For 7 days with days 0
						// and 2 taken and today at index 3, takedCount ends at 3 and todayIndex at
						// 3. If no date matches, every taken day in the week is counted and
						// todayIndex stays 0.
						for (int i = 0; i < weekList.size(); i++) {
							WeekprensentEntity.Week weekDay = weekList.get(i);
							if (curTime.equals(weekDay.getDate())) {// 若是今天
								todayIndex = i;
								takedCount++;
								if (todayIndex == weekList.size() - 1) {// 如果是本周最后一天
									lastDayReached = true;
								}
								break;
							}
							// Today's own taken flag is never checked, because the match above
							// breaks out of the loop first.
							if (weekDay.getTaked() == 1) {
								takedCount++;
							}
						}
					}

					// With takedCount 3 and seven bonuses, the fourth entry, index 3, becomes the
					// bonus on offer.
					if (weekBonusList != null && takedCount < weekBonusList.size()) {
						currentBonus = weekBonusList.get(takedCount);
					}
				}
				todaySigned = signEntity.isToday_signed();
			}
		}

	}


	private void readWakeAppType() {
		initTitleBar();
		circleProgress = (CircleProgressView) findViewById(R.id.progress);
		if (AppConfig.isNightMode){
			circleProgress.setProgressColor(getResources().getColor(R.color.blue_night));
			circleProgress.setGrayColor(getResources().getColor(R.color.color_1));
		}else{
			circleProgress.setProgressColor(getResources().getColor(R.color.main_red_day));
			circleProgress.setGrayColor(getResources().getColor(R.color.color_12));
		}
		// Today at index 3 of a 7-day week fills the circle to 4 of 7; with no match the progress
		// shows 1.
		circleProgress.setMaxProgress(weekCount);
		circleProgress.setProgress(todayIndex + 1);
		llDay1 = (LinearLayout) findViewById(R.id.ll_day1);
		llDay2 = (LinearLayout) findViewById(R.id.ll_day2);
		llDay3 = (LinearLayout) findViewById(R.id.ll_day3);
		llDay4 = (LinearLayout) findViewById(R.id.ll_day4);
		llDay5 = (LinearLayout) findViewById(R.id.ll_day5);
		llDay6 = (LinearLayout) findViewById(R.id.ll_day6);
		llDay7 = (LinearLayout) findViewById(R.id.ll_day7);


		tvTask1 = (TextView) findViewById(R.id.tv_task1);
		tvTask2 = (TextView) findViewById(R.id.tv_task2);
		tvTask3 = (TextView) findViewById(R.id.tv_task3);
		tvTask4 = (TextView) findViewById(R.id.tv_task4);
		tvTask5 = (TextView) findViewById(R.id.tv_task5);
		tvTask6 = (TextView) findViewById(R.id.tv_task6);
		tvTask7 = (TextView) findViewById(R.id.tv_task7);

		// Every day shares the same task text, for example "签到+阅读*5+分享*2" when the maximums are 5
		// and 2.
		String task = "签到+阅读*" + readMaxTimes + "+分享*" + shareMaxTimes;

		tvTask1.setText(task);
		tvTask2.setText(task);
		tvTask3.setText(task);
		tvTask4.setText(task);
		tvTask5.setText(task);
		tvTask6.setText(task);
		tvTask7.setText(task);



		tvLabelSign = (TextView) findViewById(R.id.tv_label_sign);
		tvLabelRead = (TextView) findViewById(R.id.tv_label_read);
		tvLabelShare = (TextView) findViewById(R.id.tv_label_share);
		String readText = String.format(getResources().getString(R.string.lucklybagdetail_read),readMaxTimes+"");
		String shareText = String.format(getResources().getString(R.string.lucklybagdetail_share),shareMaxTimes+"");
		tvLabelSign.setText(getResources().getString(R.string.lucklybagdetail_sign));
		tvLabelRead.setText(readText);
		tvLabelShare.setText(shareText);

		tvStateSign = (TextView) findViewById(R.id.tv_state_sign);
		tvStateRead = (TextView) findViewById(R.id.tv_state_read);
		tvStateShare = (TextView) findViewById(R.id.tv_state_share);
		ivTaskBag = (ImageView) findViewById(R.id.iv_taskbag);
		ivTaskDetail = (ImageView) findViewById(R.id.iv_taskdetail);
		// Night mode dims both images to 30% opacity; day mode restores them to fully opaque.
		if (AppConfig.isNightMode){
			ViewAlphaUtils.setAlpha(ivTaskBag,0.3F);
			ViewAlphaUtils.setAlpha(ivTaskDetail,0.3F);
		}else{
			ViewAlphaUtils.setAlpha(ivTaskBag,1F);
			ViewAlphaUtils.setAlpha(ivTaskDetail,1f);
		}

		tvLuckExplain = (TextView) findViewById(R.id.tv_luckexplain);
		String declare = String.format(getResources().getString(R.string.lucklybagdetail_declare),weekCount+"");
		tvLuckExplain.setText(declare);

		// Done states get the mode's highlight colour, while undone states keep the layout's
		// default colour.
		if (todaySigned) {
			if (AppConfig.isNightMode){
				tvStateSign.setTextColor(getResources().getColor(R.color.blue_night));
			}else{
				tvStateSign.setTextColor(getResources().getColor(R.color.main_red_day));
			}
			tvStateSign.setText(R.string.lucklybagdetail_done);
		}else{
			tvStateSign.setText(R.string.lucklybagdetail_undone);
		}

		if (readDone) {
			if (AppConfig.isNightMode){
				tvStateRead.setTextColor(getResources().getColor(R.color.blue_night));
			}else{
				tvStateRead.setTextColor(getResources().getColor(R.color.main_red_day));
			}
			tvStateRead.setText(R.string.lucklybagdetail_done);
		} else {
			tvStateRead.setText(R.string.lucklybagdetail_undone);
		}

		if (shareDone) {
			if (AppConfig.isNightMode){
				tvStateShare.setTextColor(getResources().getColor(R.color.blue_night));
			}else{
				tvStateShare.setTextColor(getResources().getColor(R.color.main_red_day));
			}
			tvStateShare.setText(R.string.lucklybagdetail_done);
		}else{
			tvStateShare.setText(R.string.lucklybagdetail_undone);
		}

		tvBonus = (TextView) findViewById(R.id.tv_bonus);
		// On the last day the bonus line is hidden; otherwise currentBonus is formatted in even
		// when it is null.
		if (lastDayReached){//如果已是本周最后一天
			tvBonus.setVisibility(View.GONE);
		}else {
			String format1 = getString(R.string.lucklybagdetail_bonus);
			String bonus = String.format(format1, currentBonus);
			tvBonus.setText(bonus);
		}

		tvBonus1 = (TextView) findViewById(R.id.tv_1);
		tvBonus2 = (TextView) findViewById(R.id.tv_2);
		tvBonus3 = (TextView) findViewById(R.id.tv_3);
		tvBonus4 = (TextView) findViewById(R.id.tv_4);
		tvBonus5 = (TextView) findViewById(R.id.tv_5);
		tvBonus6 = (TextView) findViewById(R.id.tv_6);
		tvBonus7 = (TextView) findViewById(R.id.tv_7);

		// The labels are filled only when at least seven bonuses exist, and only the first seven
		// are used; otherwise the layout's own text stays.
		if (weekBonusList != null && weekBonusList.size() >= 7) {
			tvBonus1.setText(weekBonusList.get(0));
			tvBonus2.setText(weekBonusList.get(1));
			tvBonus3.setText(weekBonusList.get(2));
			tvBonus4.setText(weekBonusList.get(3));
			tvBonus5.setText(weekBonusList.get(4));
			tvBonus6.setText(weekBonusList.get(5));
			tvBonus7.setText(weekBonusList.get(6));
		}
	}

	private void initTitleBar() {
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.setTitelText(getString(R.string.title_lucklybagdetail));
		// The left title button behaves like the system back action.
		titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
			@Override
			public void onClick() {
				LucklyBagDetailActivity.this.onBackPressed();
			}
		});

		// The second left button appears only for user levels above 2.
		if (UserManager.getInstance().getLevel() > 2) {
			titleBar.showLeftSecondBtn(true);
		}
	}
}

/*
 * Shows a larger ad action button that uses the same label-over-progress-bar scheme and state
 * codes, and setNews derives the state from app-installed and download-task checks. A download ad
 * is marked by an isdownload value of "1". Refresh notifications match by download URL rather than
 * by a helper-computed key, and the click state shows a full bar. The view adds itself to
 * NotifyCenter on creation and on attach and removes itself on detach, and update re-runs setNews
 * on the stored ad.
 */
package com.cyralin.eastfirst.business.ad.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.DeviceUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.ad.AdDownloadHelper;
import com.cyralin.eastfirst.business.newsstream.util.ColorResolver;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import java.util.Observable;
import java.util.Observer;

public class LargerADShowBtnView extends LinearLayout implements Observer {

	/**
	 * There is no named constant for 5; setState and setNews use the literal for the installed-app
	 * state, which shows the open text.
	 */
	public static final int STATE_VIEW = 0;
	public static final int STATE_CLICK = 1;
	public static final int STATE_PAUSE = 2;
	public static final int STATE_RESUME = 3;
	public static final int STATE_INSTALL = 4;

	private int progress = 0;
	private Context context;
	private int state;
	private RoundCornerProgressBar progressBar;
	private TextView textView;
	private NewsEntity news;

	public LargerADShowBtnView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Neither constructor reads XML attributes, so sizes come from the inflated layout alone.
	 */
	public LargerADShowBtnView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * The context is saved and the views are looked up before setState, which uses all three.
	 */
	private void init(Context context) {
		NotifyCenter.getInstance().addObserver(this);
		this.context = context;
		LayoutInflater inflate = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflate.inflate(R.layout.larger_video_list_ad_show_btn, this);
		progressBar = (RoundCornerProgressBar) findViewById(R.id.progress_bar);
		textView = (TextView) findViewById(R.id.text);
		setState(STATE_VIEW);
	}

	/**
	 * The view state sets only label text and color, and leaves bar visibility and label
	 * background as the layout or previous state left them. Click, install and 5 fill the bar to
	 * 100 and show it, while pause and resume show it at its current progress. Bar colors follow
	 * after the switch for every value.
	 */
	public void setState(int state) {
		this.state = state;
		switch (state) {
		case STATE_VIEW:
			textView.setText(context.getString(R.string.ad_view_text));
			if (AppConfig.isNightMode) {
				textView.setTextColor(ColorResolver.getColor(R.color.white));
			} else {
				textView.setTextColor(ColorResolver.getColor(R.color.white));
			}
			break;
		case STATE_CLICK:
			progressBar.setProgress(100);
			progressBar.setVisibility(View.VISIBLE);
			textView.setText(context.getString(R.string.ad_click_text));
			if (AppConfig.isNightMode) {
				textView.setTextColor(ColorResolver.getColor(R.color.white));
			} else {
				textView.setTextColor(ColorResolver.getColor(R.color.white));
			}
			break;
		case STATE_PAUSE:
			progressBar.setVisibility(View.VISIBLE);
			textView.setText(context.getString(R.string.ad_pause_text));
			textView.setBackgroundResource(0);
			if (AppConfig.isNightMode) {
				textView.setTextColor(ColorResolver.getColor(R.color.white));
			} else {
				textView.setTextColor(ColorResolver.getColor(R.color.white));
			}
			break;
		case STATE_RESUME:
			progressBar.setVisibility(View.VISIBLE);
			textView.setText(context.getString(R.string.ad_resume_text));
			textView.setBackgroundResource(0);
			if (AppConfig.isNightMode) {
				textView.setTextColor(ColorResolver.getColor(R.color.white));
			} else {
				textView.setTextColor(ColorResolver.getColor(R.color.white));
			}
			break;
		case STATE_INSTALL:
			progressBar.setProgress(100);
			progressBar.setVisibility(View.VISIBLE);
			textView.setText(context.getString(R.string.ad_anzhuang_text));
			textView.setBackgroundResource(0);
			if (AppConfig.isNightMode) {
				textView.setTextColor(ColorResolver.getColor(R.color.white));
			} else {
				textView.setTextColor(ColorResolver.getColor(R.color.white));
			}
			break;
		case 5:
			progressBar.setProgress(100);
			progressBar.setVisibility(View.VISIBLE);
			textView.setText(context.getString(R.string.ad_open_text));
			textView.setBackgroundResource(0);
			if (AppConfig.isNightMode) {
				textView.setTextColor(ColorResolver.getColor(R.color.white));
			} else {
				textView.setTextColor(ColorResolver.getColor(R.color.white));
			}
			break;
		}
		if (AppConfig.isNightMode) {
			progressBar.setProgressBackgroundColor(ColorResolver
					.getColor(R.color.common_text_black_night));
			progressBar.setProgressColor(ColorResolver
					.getColor(R.color.main_blue_night));
		} else {
			progressBar.setProgressBackgroundColor(Color.parseColor("#E8E8E8"));
			progressBar.setProgressColor(ColorResolver
					.getColor(R.color.main_red_day));
		}
	}

	/**
	 * A null ad is ignored and the previous one is kept. The checks run in priority order:
	 * installed app, finished download, existing task, no task. The early returns limit progress
	 * reads to the pause and resume branches, so open, install and click keep the 100 set by
	 * setState.
	 */
	public void setNews(NewsEntity news) {
		if (news == null) {
			return;
		}
		this.news = news;

		// The constant comes first, so a null flag compares false and gives the view state instead
		// of throwing.
		if ("1".equals(news.getIsdownload())) {
			Context applicationContext = ResourceUtils.getAppContext();
			if (DeviceUtils.isAppInstalled(applicationContext,
					news.getPackagename())) {
				setState(5);
				return;
			}

			if (AdDownloadHelper.getInstance(applicationContext)
					.isDownloadComplete(news)) {
				setState(STATE_INSTALL);
				return;
			}

			if (AdDownloadHelper.getInstance(applicationContext)
					.hasDownloadTask(news)) {
				if (AdDownloadHelper.getInstance(applicationContext)
						.isDownloading(news)) {
					setState(STATE_PAUSE);
				} else if (AdDownloadHelper.getInstance(applicationContext)
						.isPaused(news)) {
					setState(STATE_RESUME);
				} else {
					setState(STATE_RESUME);
				}
			} else {
				setState(STATE_CLICK);
				return;
			}
			progress = AdDownloadHelper.getInstance(applicationContext)
					.getProgress(news);
			progressBar.setProgress(progress);
		} else {
			setState(STATE_VIEW);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		NotifyCenter.getInstance().addObserver(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		NotifyCenter.getInstance().deleteObserver(this);
		super.onDetachedFromWindow();
	}

	/**
	 * Filters like the compact button: code 170 only, a stored ad required, and a match on
	 * download URL for NewsEntity payloads or on a non-empty package name for String payloads.
	 * After a match, setNews derives the state again.
	 */
	@Override
	public void update(Observable observable, Object data) {
		if (data instanceof NotifyMsgEntity) {
			if (news == null) {
				return;
			}
			String key = news.getDownloadurl();
			NotifyMsgEntity notifyMsgEntity = (NotifyMsgEntity) data;
			int code = notifyMsgEntity.getCode();
			if (code == 170) {
				Object obj = notifyMsgEntity.getData();
				if (null != obj) {
					if (obj instanceof NewsEntity) {
						NewsEntity notifyNews = (NewsEntity) obj;
						if (null != notifyNews) {
							String mkey = notifyNews
									.getDownloadurl();
							if (null != key && key.equals(mkey)) {
								setNews(news);
							}
						}
					} else if (obj instanceof String) {
						String pkgname = (String) obj;
						String localpack = news.getPackagename();
						if (localpack != null && !localpack.equals("")) {
							if (localpack.equals(pkgname)) {
								setNews(news);
							}
						}
					}
				}
			}
		}
	}

}

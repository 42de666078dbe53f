/*
 * Shows a compact ad action button: a text label over a rounded progress bar, whose label, colors
 * and bar visibility follow one of six states. setNews stores the ad and derives the state from
 * whether its app is installed and from the download helper's task status, then copies download
 * progress into the bar. The view adds itself to NotifyCenter on creation and on attach and
 * removes itself on detach. update re-runs setNews on the stored ad when a code 170 message names
 * the same download key or package. Night mode is read on each setState call, so a mode change
 * shows only after setState or setNews runs again.
 */
package com.cyralin.eastfirst.business.ad.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.DeviceUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.ad.AdDownloadHelper;
import com.cyralin.eastfirst.business.ad.AdNewsHelper;
import com.cyralin.eastfirst.business.newsstream.util.ColorResolver;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import java.util.Observable;
import java.util.Observer;

public class ADShowBtnView extends LinearLayout implements Observer {

	/**
	 * State codes for setState, and setNews can pick any of the six. A value outside 0 to 5
	 * changes no text but still recolors the progress bar.
	 */
	public static final int STATE_VIEW = 0;
	public static final int STATE_CLICK = 1;
	public static final int STATE_PAUSE = 2;
	public static final int STATE_RESUME = 3;
	public static final int STATE_INSTALL = 4;
	public static final int STATE_OPEN = 5;

	/**
	 * Written only by setNews, from the download helper.
	 */
	private int progress = 0;
	private Context context;
	private int state;
	private RoundCornerProgressBar progressBar;
	private TextView textView;
	private NewsEntity news;
	/**
	 * Fallbacks passed through dpToPx by applyAttributes when the XML leaves width, height or text
	 * size unset.
	 */
	private int defaultWidth = 70;
	private int defaultHeight = 20;
	
	private int defaultTextSize = 11;

	public ADShowBtnView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Only this constructor reads size attributes; the code-only one keeps the sizes from the
	 * inflated layout.
	 */
	public ADShowBtnView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		applyAttributes(context, attrs);
	}

	/**
	 * The context is saved and both views are looked up before setState, because setState reads
	 * strings through the context and touches both views.
	 */
	private void init(Context context) {
		NotifyCenter.getInstance().addObserver(this);
		this.context = context;
		LayoutInflater inflate = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflate.inflate(R.layout.video_list_ad_show_btn, this);
		progressBar = (RoundCornerProgressBar)findViewById(R.id.progress_bar);
		textView = (TextView)findViewById(R.id.text);
		setState(STATE_VIEW);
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
	 * Must run after init, since it writes the layout params of the views found there.
	 * getDimension returns pixels and the int cast drops fractions, so 27.5 px becomes 27. The
	 * text size is applied in px so it is not scaled a second time as sp would be.
	 */
	public void applyAttributes(Context context, AttributeSet attrs){
		 final TypedArray attributes = context.obtainStyledAttributes(
				 attrs, com.cyralin.eastnews.R.styleable.RoundCornerProgressHolder);
		 // styleable indices: 0 = width, 1 = height, 2 = text size
		 int height = (int)attributes.getDimension(1,
				 ResourceUtils.dpToPx(defaultHeight));
		 int width = (int)attributes.getDimension(0,
				 ResourceUtils.dpToPx(defaultWidth));
		 int textSize = (int)attributes.getDimension(2,
				 ResourceUtils.dpToPx(defaultTextSize));
		 progressBar.getLayoutParams().width = width;
		 progressBar.getLayoutParams().height = height;
		 textView.getLayoutParams().width = width;
		 textView.getLayoutParams().height = height;
		 textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}

	/**
	 * The view and click states hide the bar and draw the label on a day or night drawable. Pause,
	 * resume, install and open show the bar behind white text with the label background cleared,
	 * and install and open fill the bar to 100. Bar colors are set after the switch for every
	 * value, unknown ones included, so they track night mode even while the bar is hidden.
	 */
	public void setState(int state) {
		this.state = state;
		switch (state) {
		case STATE_VIEW:
			progressBar.setVisibility(View.GONE);
			textView.setText(context.getString(R.string.ad_view_text));
			if (AppConfig.isNightMode) {
				textView.setBackgroundResource(R.drawable.video_ad_btn_bg_night);
				textView.setTextColor(ColorResolver.getColor(R.color.main_blue_night));
			} else {
				textView.setBackgroundResource(R.drawable.video_ad_btn_bg_day);
				textView.setTextColor(ColorResolver.getColor(R.color.video_btn_day));
			}
			break;
		case STATE_CLICK:
			progressBar.setVisibility(View.GONE);
			textView.setText(context.getString(R.string.ad_click_text));
			if (AppConfig.isNightMode) {
				textView.setBackgroundResource(R.drawable.video_ad_btn_bg_night);
				textView.setTextColor(ColorResolver.getColor(R.color.main_blue_night));
			} else {
				textView.setBackgroundResource(R.drawable.video_ad_btn_bg_day);
				textView.setTextColor(ColorResolver.getColor(R.color.video_btn_day));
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
		case STATE_OPEN:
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
			progressBar.setProgressBackgroundColor(Color.parseColor("#292929"));
			progressBar.setProgressColor(ColorResolver.getColor(R.color.main_blue_night));
		} else {
			progressBar.setProgressBackgroundColor(Color.parseColor("#E8E8E8"));
			progressBar.setProgressColor(ColorResolver.getColor(R.color.video_btn_day));
		}
	}

	/**
	 * A null ad is ignored and the previous one is kept, and a non-download ad gets the view
	 * state. The checks run in priority order: an installed app gives open, a finished download
	 * gives install, and a downloading task gives pause. Any other existing task gives resume, and
	 * no task gives click. Only the last three read progress, so a paused task at progress 40
	 * shows resume with the bar at 40.
	 */
	public void setNews(NewsEntity news) {
		boolean needSetProgress = false;
		if (news != null) {
			this.news = news;
			if (AdNewsHelper.isDownloadAd(news)) {
				Context applicationContext = ResourceUtils.getAppContext();
				if (DeviceUtils.isAppInstalled(applicationContext, news.getPackagename())) {
					// Checked first so an installed app shows open even when its finished download
					// is still recorded.
					setState(STATE_OPEN);
				} else if (AdDownloadHelper.getInstance(applicationContext).isDownloadComplete(news)) {
					setState(STATE_INSTALL);
				} else if (AdDownloadHelper.getInstance(applicationContext).hasDownloadTask(news)) {
					if (AdDownloadHelper.getInstance(applicationContext)
							.isDownloading(news)) {
						setState(STATE_PAUSE);
						needSetProgress = true;
					} else if (AdDownloadHelper.getInstance(applicationContext)
							.isPaused(news)) {
						setState(STATE_RESUME);
						needSetProgress = true;
					} else {
						setState(STATE_RESUME);
						needSetProgress = true;
					}
				} else {
					setState(STATE_CLICK);
					needSetProgress = true;
				}

				// Install and open skip this because setState already filled the bar to 100.
				if (needSetProgress) {
					progress = AdDownloadHelper.getInstance(applicationContext)
							.getProgress(news);
					progressBar.setProgress(progress);
				}
			} else {
				setState(STATE_VIEW);
			}
		}
	}

	/**
	 * Only NotifyMsgEntity messages with code 170 act, and only after an ad is set. A NewsEntity
	 * payload matches by download key, and a null local key never matches. A String payload
	 * matches the ad's package name, and an empty or null local name never matches. On a match the
	 * stored ad goes back through setNews to derive state and progress again.
	 */
	@Override
	public void update(Observable observable, Object data) {
		if (data instanceof NotifyMsgEntity) {
			if (news == null)
				return;
			String key = AdNewsHelper.getDownloadKey(news);
			NotifyMsgEntity notifyMsgEntity = (NotifyMsgEntity) data;
			int code = notifyMsgEntity.getCode();
			if (code == 170) {
				Object obj = notifyMsgEntity.getData();
				if (null != obj) {
					if (obj instanceof NewsEntity) {
						NewsEntity notifyNews = (NewsEntity) obj;
						if (null != notifyNews) {
							String mkey = AdNewsHelper
									.getDownloadKey(notifyNews);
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

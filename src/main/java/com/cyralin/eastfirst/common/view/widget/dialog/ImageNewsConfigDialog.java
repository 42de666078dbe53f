/*
 * Builds a bottom-anchored settings sheet for image news, with a night-mode toggle, an
 * error-feedback row and a cancel row. create inflates the layout, caches every view in Builder
 * fields, wires the clicks to the Builder itself and paints the views for the current theme.
 * Toggling night mode flips the global AppConfig.isNightMode flag, persists it under the "mode"
 * key, repaints the sheet and broadcasts event 17 through NotifyCenter so other screens can
 * update. The cancel and error rows only forward to a CancelOnClickListener; the Builder keeps no
 * reference to the dialog, so closing it on those clicks is up to the caller.
 */
package com.cyralin.eastfirst.common.view.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

public class ImageNewsConfigDialog extends Dialog{

	public ImageNewsConfigDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public ImageNewsConfigDialog(Context context){
		super(context);
	}

	/**
	 * The Builder acts as the click listener for all three rows, so onClick tells them apart by
	 * view id.
	 */
	public static class Builder implements View.OnClickListener{
		private Context context;

		private RelativeLayout mConfigNightMode;
		private TextView tv_night_toggle;
		private ImageView iv_night_toggle;
		private View ll_share;
		private View view_line;
		private View view_line_two;
		private RelativeLayout mRlError;
		private TextView mTvError;
		private ImageView mIvIn;
		private TextView mTvCancel;

		private CancelOnClickListener cancelOnClickListener;

		public Builder(Context context){
			this.context=context;
		}

		/**
		 * May be set before or after create, because onClick reads the field only when a click
		 * happens.
		 */
		public void setCanOnClickListener(CancelOnClickListener cancelOnClickListener){
			this.cancelOnClickListener=cancelOnClickListener;
		}

		public ImageNewsConfigDialog create(){
			LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final ImageNewsConfigDialog dialog=new ImageNewsConfigDialog(context, R.style.WeslyDialog);
			layout=inflater.inflate(R.layout.news_image_popup_window_config, null);
			ll_share=layout.findViewById(R.id.ll_share);
			mConfigNightMode = (RelativeLayout) layout.findViewById(R.id.rl_night_mode);
			tv_night_toggle = (TextView) layout.findViewById(R.id.tv_night_toggle);
			iv_night_toggle = (ImageView) layout.findViewById(R.id.iv_night_toggle);
			view_line=layout.findViewById(R.id.view_line);
			view_line_two=layout.findViewById(R.id.view_line_two);
			mRlError = (RelativeLayout) layout.findViewById(R.id.rl_error);
			mTvError = (TextView) layout.findViewById(R.id.tv_error);
			mIvIn = (ImageView) layout.findViewById(R.id.iv_error);
			mTvCancel = (TextView) layout.findViewById(R.id.tv_cancel);

			mConfigNightMode.setOnClickListener(this);
			mRlError.setOnClickListener(this);
			mTvCancel.setOnClickListener(this);
			// Must run after every findViewById above, since updateNightView touches each cached
			// view.
			updateNightView();
			dialog.setContentView(layout);
			Window window = dialog.getWindow();
			// The window is placed at the bottom at full width with content height and a slide
			// animation style; it can be dismissed by touching outside.
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.AnimBottom); // 添加动画
			window.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams lay=window.getAttributes();
			lay.width=WindowManager.LayoutParams.MATCH_PARENT;
			lay.height=WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lay);
			dialog.setCanceledOnTouchOutside(true);
			return dialog;
		}

		private View layout;
		View.OnClickListener listener;
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.tv_cancel:
					// With no listener set, a tap on cancel does nothing, and the sheet stays open
					// until the user touches outside it.
					if (cancelOnClickListener!=null){
						cancelOnClickListener.Cancel();
					}
					break;
				case R.id.rl_night_mode:
					// Writes the new state to the global flag and to shared preferences, so it
					// lasts past this dialog; the stored value is "day" or "night".
					if (AppConfig.isNightMode){
						AppConfig.isNightMode = false;
						SpUtils.putString(ResourceUtils.getContext(), "mode", "day");
					}else{
						AppConfig.isNightMode = true;
						SpUtils.putString(ResourceUtils.getContext(), "mode", "night");
					}
					updateNightView();
					// The repaint above covers only this sheet; the event tells other listeners
					// that the mode has changed.
					NotifyCenter.getInstance().postEvent(17);
					break;
				case R.id.rl_error:
					if (cancelOnClickListener!=null){
						cancelOnClickListener.FeedBackErro();
					}
					break;
			}
		}

		@SuppressLint("ResourceAsColor")
		public void updateNightView(){
			if(AppConfig.isNightMode){
				ll_share.setBackgroundResource(R.color.bg_news_night);
				view_line.setBackgroundResource(R.color.detail_line_night);
				view_line_two.setBackgroundResource(R.color.detail_line_night);
				Drawable drawable=context.getResources().getDrawable(R.drawable.down_night_open);
				iv_night_toggle.setImageDrawable(drawable);
				tv_night_toggle.setTextColor(ResourceUtils.getColor(R.color.config_text_color_normal_night));
				mConfigNightMode.setBackgroundResource(R.color.bg_news_night);
				mRlError.setBackgroundResource(R.color.bg_news_night);
				mTvCancel.setBackgroundResource(R.color.bg_news_night);
				mTvError.setTextColor(ResourceUtils.getColor(R.color.config_text_color_normal_night));
				mIvIn.setImageResource(R.drawable.ic_usr_page_item_forward_night);
				mTvCancel.setTextColor(ResourceUtils.getColor(R.color.config_text_color_normal_night));
			}else{
				ll_share.setBackgroundResource(R.color.bg_news_day);
				view_line.setBackgroundResource(R.color.detail_line_day);
				view_line_two.setBackgroundResource(R.color.color_f4f4f4);
				Drawable drawable = context.getResources().getDrawable(R.drawable.down_day_off);
				iv_night_toggle.setImageDrawable(drawable);
				tv_night_toggle.setTextColor(ResourceUtils.getColor(R.color.font_list_item_title_night));
				mConfigNightMode.setBackgroundResource(R.color.bg_news_day);
				mRlError.setBackgroundResource(R.color.bg_news_day);
				mTvCancel.setBackgroundResource(R.color.bg_news_day);
				mTvError.setTextColor(ResourceUtils.getColor(R.color.font_list_item_title_night));
				mIvIn.setImageResource(R.drawable.ic_usr_page_item_forward);
				mTvCancel.setTextColor(ResourceUtils.getColor(R.color.font_list_item_title_night));
			}
		}

		/**
		 * Callbacks for the cancel row and the error-feedback row; neither is expected to dismiss
		 * the dialog for the caller.
		 */
		public interface CancelOnClickListener{
			public void Cancel();

			public void FeedBackErro();
		}
	}
}

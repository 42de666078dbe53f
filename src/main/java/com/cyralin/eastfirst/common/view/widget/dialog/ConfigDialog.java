/*
 * Builds a bottom-anchored settings dialog with font size, night mode and error-feedback rows.
 * Builder.create inflates the layout, caches its views in builder fields, registers the builder as
 * their click listener and paints the initial state from AppSettings and AppConfig.isNightMode.
 * Taps then update that shared state: a font choice is saved to AppSettings, SpUtils and
 * ResourceUtils.currentTextSize; the night toggle flips the global flag and repaints. Each change
 * is also posted through NotifyCenter. The error-feedback row is handed to an optional callback.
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
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.settings.AppSettings;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.helper.ActionReporter;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

public class ConfigDialog extends Dialog {
	public ConfigDialog(Context context, int theme) {
		super(context, theme);
	}

	public ConfigDialog(Context context) {
		super(context);
	}

	/**
	 * The builder is the click listener for its own views. Every view field is assigned only
	 * inside create, so updateNightView and onClick rely on create having run first.
	 */
	public static class Builder implements android.view.View.OnClickListener {
		private Context context;
		private View layout;
		private View ll_share;
		private View ll_bg;
		private View mConfigNightMode;
		private View mConfigFeedBackError;
		private View view_line;
		private View view_line1;
		private View mConfigFontSize;
		private int fontSize;
		View.OnClickListener listener;
		private ImageView iv_night_toggle;
		private ImageView iv_config_font_size;
		private ImageView iv_night_icon;
		private ImageView iv_feedback_icon;
		private TextView tv_night_toggle;
		private TextView tv_feedback_text;
		private TextView tv_config_font_size;
		private TextView small;
		private TextView middle;
		private TextView big;
		private TextView biggest;
		
        private OnFeedBackErrorClick mOnFeedBackErrorClick;
		public Builder(Context context) {
			this.context = context;
		}

		public void setOnClickListener(android.view.View.OnClickListener listener) {
			this.listener = listener;
		}

		public ConfigDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final ConfigDialog dialog = new ConfigDialog(context,R.style.WeslyDialog);

			// Inflating with a null parent drops the root's layout parameters, so the window
			// attributes set below decide the dialog's width.
			layout = inflater.inflate(R.layout.popup_window_config, null);
			ll_share = layout.findViewById(R.id.ll_share);
			mConfigNightMode = layout.findViewById(R.id.layout_night);
			mConfigFontSize = layout.findViewById(R.id.layout_font);
			mConfigFeedBackError = layout.findViewById(R.id.layout_feedback_error);
			view_line = layout.findViewById(R.id.view_line);
			view_line1 = layout.findViewById(R.id.view_line1);

			// The toggle, feedback text and size labels are looked up inside their own row
			// containers rather than from the root layout.
			iv_night_toggle = (ImageView) mConfigNightMode
					.findViewById(R.id.iv_night_toggle);
			tv_night_toggle = (TextView) mConfigNightMode
					.findViewById(R.id.tv_night_toggle);
			tv_feedback_text = (TextView) mConfigFeedBackError.findViewById(R.id.tv_feedback_text);
			iv_config_font_size = (ImageView) layout
					.findViewById(R.id.iv_config_font_size);
			iv_night_icon = (ImageView) layout.findViewById(R.id.iv_night_icon);
			iv_feedback_icon = (ImageView) layout.findViewById(R.id.iv_feedback_icon);
			small = (TextView) mConfigFontSize.findViewById(R.id.small);
			middle = (TextView) mConfigFontSize.findViewById(R.id.middle);
			big = (TextView) mConfigFontSize.findViewById(R.id.big);
			biggest = (TextView) mConfigFontSize.findViewById(R.id.biggest);
			ll_bg = mConfigFontSize.findViewById(R.id.ll_bg);
			tv_config_font_size = (TextView) mConfigFontSize
					.findViewById(R.id.tv_config_font_size);
			// Only the four size labels and the night and feedback rows are wired to onClick. The
			// font icon and share area get no click handling here.
			small.setOnClickListener(this);
			middle.setOnClickListener(this);
			big.setOnClickListener(this);
			biggest.setOnClickListener(this);
			mConfigNightMode.setOnClickListener(this);
			mConfigFeedBackError.setOnClickListener(this);
			// The dialog opens matching the stored font index and the current global night flag.
			updateView(AppSettings.getInstance(context).getFontSize());
			updateNightView();

			dialog.setContentView(layout);
			Window win = dialog.getWindow();
			// Bottom gravity, zero decor padding and a FILL_PARENT width together make the dialog
			// span the full screen width at the bottom. Any padding the decor view carries would
			// otherwise inset it.
			win.setGravity(Gravity.BOTTOM);
			// 设置弹出动画
			win.setWindowAnimations(R.style.AnimBottom);
			// 设置显示区域，宽度占满屏幕
			win.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams lp = win.getAttributes();
			lp.width = WindowManager.LayoutParams.FILL_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			win.setAttributes(lp);
			// Tapping outside the dialog dismisses it.
			dialog.setCanceledOnTouchOutside(true);
			return dialog;
		}

		/**
		 * Maps a stored index from 0 to 3 onto its label. Any other value leaves every label
		 * unselected.
		 */
		private void updateView(int fontSize) {
			switch (fontSize) {
			case 0:
				updateSetFontView(small);
				break;
			case 1:
				updateSetFontView(middle);
				break;
			case 2:
				updateSetFontView(big);
				break;
			case 3:
				updateSetFontView(biggest);
				break;
			default:
				break;
			}
		}

		

		/**
		 * Converts a font index to the matching ResourceUtils size constant. An index outside 0 to
		 * 3 falls back to MIDDLE, so 7 yields ResourceUtils.MIDDLE.
		 */
		private int setTextSize(int index) {
			int newsTextSize = ResourceUtils.MIDDLE;
			switch (index) {
			case 0:
				newsTextSize = ResourceUtils.SMALL;
				break;
			case 1:
				newsTextSize = ResourceUtils.MIDDLE;
				break;
			case 2:
				newsTextSize = ResourceUtils.BIG;
				break;
			case 3:
				newsTextSize = ResourceUtils.BIGGEST;
				break;
			default:
			}
			return newsTextSize;
		}

		@Override
		public void onClick(View v) {
			// Each font case reports the tap, then persists the choice, and only then posts event
			// 11. Any handler of that event that reads the saved size therefore already sees the
			// new value.
			switch (v.getId()) {
			case R.id.middle:
				ActionReporter.report("16","mid");
				updateselected(middle, 1);
				NotifyCenter.getInstance().postEvent(11);
				break;
			case R.id.small:
				ActionReporter.report("16","small");
				updateselected(small, 0);
				NotifyCenter.getInstance().postEvent(11);
				break;
			case R.id.big:
				ActionReporter.report("16","big");
				updateselected(big, 2);
				NotifyCenter.getInstance().postEvent(11);
				break;
			case R.id.biggest:
				ActionReporter.report("16","biggest");
				updateselected(biggest, 3);
				NotifyCenter.getInstance().postEvent(11);
				break;
			case R.id.layout_night:
				// Flips the global flag and saves "day" or "night" under the "mode" key. The
				// dialog is repainted before event 17 is posted.
				if (AppConfig.isNightMode) {
					ActionReporter.report("17","nomal");
					AppConfig.isNightMode = false;
					 SpUtils.put(ResourceUtils.getAppContext(), "mode", "day");
				} else {
					ActionReporter.report("17","night");
					AppConfig.isNightMode = true;
					SpUtils.put(ResourceUtils.getAppContext(), "mode", "night");
				}
				updateNightView();
				//通知各个页面更新夜间模式
				NotifyCenter.getInstance().postEvent(17);
				
				break;
			case R.id.layout_feedback_error://报错
				ActionReporter.report("18","");
				// The feedback row does not dismiss the dialog. With no callback set, the tap is
				// only reported.
				if(mOnFeedBackErrorClick!=null){
					mOnFeedBackErrorClick.OnFeedBackErrorClickListener();
				}
				break;
			default:
				break;
			}
		}

		/**
		 * For example, tapping big gives index 2. The big label alone is selected, 2 is stored in
		 * AppSettings, and ResourceUtils.BIG is written under "text_size" and to currentTextSize.
		 */
		private void updateselected(TextView textView, int index) {
			updateSetFontView(textView);
			AppSettings.getInstance(context).setFontSize(index);
			SpUtils.put(ResourceUtils.getAppContext(), "text_size", setTextSize(index));
			ResourceUtils.currentTextSize = setTextSize(index);
		}

		/**
		 * All four labels are cleared before one is selected, so exactly one label stays selected.
		 */
		private void updateSetFontView(TextView textView) {
			small.setSelected(false);
			middle.setSelected(false);
			big.setSelected(false);
			biggest.setSelected(false);
			textView.setSelected(true);
		}

		/**
		 * Repaints backgrounds, text colors and the toggle image from AppConfig.isNightMode. The
		 * three row icons are dimmed to alpha 0.5 at night and restored to 1.0 by day.
		 */
		@SuppressLint("ResourceAsColor") public void updateNightView() {
			if(AppConfig.isNightMode){
				ll_share.setBackgroundResource(R.color.bg_news_night);
				view_line.setBackgroundResource(R.color.detail_line_night);
				view_line1.setBackgroundResource(R.color.detail_line_night);
				Drawable nightOpen = context.getResources().getDrawable(
						R.drawable.down_night_open);
				iv_night_toggle.setImageDrawable(nightOpen);
				ll_bg.setBackgroundResource(R.color.blue_night);
				ll_bg.setBackgroundResource(R.drawable.bg_set_textsize_sharp_night);
				tv_config_font_size.setTextColor(ResourceUtils
						.getColorStateList(R.color.config_text_color_normal_night));
				tv_night_toggle.setTextColor(ResourceUtils
						.getColorStateList(R.color.config_text_color_normal_night));
				tv_feedback_text.setTextColor(ResourceUtils.getColorStateList(
						R.color.config_text_color_normal_night));
				small.setBackgroundResource(R.color.config_bg_text_small_color_night);
				middle.setBackgroundResource(R.color.config_bg_text_middle_color_night);
				big.setBackgroundResource(R.color.config_bg_text_middle_color_night);
				biggest.setBackgroundResource(R.color.config_bg_text_superbig_color_night);
				small.setTextColor(ResourceUtils.getColor(R.color.config_text_color_night));
				middle.setTextColor(ResourceUtils
						.getColor(R.color.config_text_color_night));
				big.setTextColor(ResourceUtils.getColor(R.color.config_text_color_night));
				biggest.setTextColor(ResourceUtils.getColor(R.color.config_text_color_night));
				iv_config_font_size.setAlpha((float)0.5);
				iv_night_icon.setAlpha((float)0.5);
				iv_feedback_icon.setAlpha((float)0.5);
			}else{
				ll_share.setBackgroundResource(R.color.bg_news_day);
				view_line.setBackgroundResource(R.color.detail_line_day);
				view_line1.setBackgroundResource(R.color.detail_line_day);
				Drawable nightOff = context.getResources().getDrawable(
						R.drawable.down_day_off);
				iv_night_toggle.setImageDrawable(nightOff);
				ll_bg.setBackgroundResource(R.drawable.bg_set_textsize_sharp);
				tv_config_font_size.setTextColor(ResourceUtils
						.getColorStateList(R.color.font_list_item_title_night));
				tv_night_toggle.setTextColor(ResourceUtils.getColorStateList(R.color.font_list_item_title_night));
				tv_feedback_text.setTextColor(ResourceUtils.getColorStateList(
						R.color.font_list_item_title_night));
				small.setBackgroundResource(R.color.config_bg_text_small_color);
				middle.setBackgroundResource(R.color.config_bg_text_middle_color);
				big.setBackgroundResource(R.color.config_bg_text_middle_color);
				biggest.setBackgroundResource(R.color.config_bg_text_superbig_color);
				small.setTextColor(ResourceUtils.getColor(R.color.config_text_color));
				middle.setTextColor(ResourceUtils.getColor(R.color.config_text_color));
				big.setTextColor(ResourceUtils.getColor(R.color.config_text_color));
				biggest.setTextColor(ResourceUtils.getColor(R.color.config_text_color));
				iv_config_font_size.setAlpha(1.0F);
				iv_night_icon.setAlpha(1.0F);
				iv_feedback_icon.setAlpha(1.0F);
			}
		}
		
		/**
		 * Optional callback that is run when the error-feedback row is tapped.
		 */
		public void setOnFeedBackErrorClick(OnFeedBackErrorClick onFeedBackErrorClick){
			this.mOnFeedBackErrorClick = onFeedBackErrorClick;
		}
		public interface OnFeedBackErrorClick{
			public void OnFeedBackErrorClickListener();
		}

	}
}

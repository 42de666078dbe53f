/*
 * Popup that lets the user choose one of four font sizes, indexed 0 to 3, and re-skins itself for
 * day or night mode. On construction it loads the stored index, clamping invalid values to 1, and
 * marks that row. Row taps only move the pending selection. OK persists it, dismisses and
 * broadcasts a change message through NotifyCenter. Cancel dismisses without saving. When opened
 * from settings, OK and Cancel each also send an action report.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.settings.AppSettings;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.helper.ActionReporter;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

public class FontSizePopupWindow extends BasePopupWindow {

	private Drawable mFontSizeSelectedNot;
	private Drawable mFontSizeSelectedYes;

	private LinearLayout[] mll_font_size;
	private ImageView[] mIv_font_size;

	private TextView mTvOk;
	private TextView mTvCanel;
	private TextView mTvMainText;
	private TextView mTvFontSizeOne;
	private TextView mTvFontSizeTwo;
	private TextView mTvFontSizeThree;
	private TextView mTvFontSizeFour;
	private LinearLayout mLlContent;
	/**字号的数量*/
	private final int font_size_num = 4;
	/**
	 * Stored index at construction; it seeds the initial mark and is not updated afterwards.
	 */
	private int mCurrentFontSize;

	/**
	 * Pending choice shown by the check images; only the OK handler writes it to AppSettings.
	 */
	private int mCurrentSelected;
	private boolean isFromSetting = false;

	/**
	 * initView and updateNightView dereference the views assigned in onCreateContentView, so that
	 * method must have run before these calls.
	 */
	public FontSizePopupWindow(Context context, View contentView, int width, int height) {
		super(context, contentView, width, height);
		initData();
		initView();
		updateNightView();
	}

	public void setFromSetting(boolean isFromSetting) {
		this.isFromSetting = isFromSetting;
	}

	@Override
	protected View onCreateContentView() {

		View contentView = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.popup_window_font_size, null);
		// The arrays are index-aligned with font size values: slot i holds the row and check image
		// for size i.
		mll_font_size = new LinearLayout[font_size_num];
		mIv_font_size = new ImageView[font_size_num];
		mll_font_size[0] = (LinearLayout) contentView.findViewById(R.id.ll_font_size_1);
		mIv_font_size[0] = (ImageView) contentView.findViewById(R.id.iv_font_size_1);
		mll_font_size[1] = (LinearLayout) contentView.findViewById(R.id.ll_font_size_2);
		mIv_font_size[1] = (ImageView) contentView.findViewById(R.id.iv_font_size_2);
		mll_font_size[2] = (LinearLayout) contentView.findViewById(R.id.ll_font_size_3);
		mIv_font_size[2] = (ImageView) contentView.findViewById(R.id.iv_font_size_3);
		mll_font_size[3] = (LinearLayout) contentView.findViewById(R.id.ll_font_size_4);
		mIv_font_size[3] = (ImageView) contentView.findViewById(R.id.iv_font_size_4);
		mTvOk = (TextView) contentView.findViewById(R.id.tv_ok);
		mTvCanel = (TextView) contentView.findViewById(R.id.tv_cancel);
		mLlContent = (LinearLayout) contentView.findViewById(R.id.ll_content);
		mTvMainText = (TextView)contentView.findViewById(R.id.text_main_text);
		mTvFontSizeOne = (TextView)contentView.findViewById(R.id.tv_font_size_1);
		mTvFontSizeTwo = (TextView)contentView.findViewById(R.id.tv_font_size_2);
		mTvFontSizeThree = (TextView)contentView.findViewById(R.id.tv_font_size_3);
		mTvFontSizeFour = (TextView)contentView.findViewById(R.id.tv_font_size_4);
		return contentView;
	}

	/**
	 * 刷新夜间模式
	 */
	public void updateNightView(){
		if (AppConfig.isNightMode) {
			mLlContent.setBackgroundResource(R.drawable.sharp_fontsizediglog_night);
            // The bound of 4 matches font_size_num; changing the number of sizes means updating
            // both loops here as well.
            for(int i=0;i<4;i++) {
                mll_font_size[i].setBackgroundResource(R.drawable.bg_item_selector_night);
			}
			mTvMainText.setTextColor(ResourceUtils.getColor(R.color.color_5));
			mTvFontSizeOne.setTextColor(ResourceUtils.getColor(R.color.color_5));
			mTvFontSizeTwo.setTextColor(ResourceUtils.getColor(R.color.color_5));
			mTvFontSizeThree.setTextColor(ResourceUtils.getColor(R.color.color_5));
			mTvFontSizeFour.setTextColor(ResourceUtils.getColor(R.color.color_5));
			mTvOk.setTextColor(ResourceUtils.getColor(R.color.blue_night));
			mTvCanel.setTextColor(ResourceUtils.getColor(R.color.color_5));
		} else {
			mLlContent.setBackgroundResource(R.drawable.sharp_fontsizediglog_day);
            for(int i=0;i<4;i++) {
                mll_font_size[i].setBackgroundResource(R.drawable.pop_font_size_item_selector);
            }
			mTvMainText.setTextColor(ResourceUtils.getColor(R.color.popupwindow_font_size_item_color));
			mTvFontSizeOne.setTextColor(ResourceUtils.getColor(R.color.popupwindow_font_size_item_color));
			mTvFontSizeTwo.setTextColor(ResourceUtils.getColor(R.color.popupwindow_font_size_item_color));
			mTvFontSizeThree.setTextColor(ResourceUtils.getColor(R.color.popupwindow_font_size_item_color));
			mTvFontSizeFour.setTextColor(ResourceUtils.getColor(R.color.popupwindow_font_size_item_color));
			mTvOk.setTextColor(ResourceUtils.getColor(R.color.popupwindow_font_size_ok_color));
			mTvCanel.setTextColor(ResourceUtils.getColor(R.color.popupwindow_font_size_item_color));
		}
	}

	public void showCenter() {
		delayedShowCenter(0);
	}

	/**
	 * 初始化。默认选中字号
	 */
	private void initData() {
		// Any stored value outside 0..3 (for example -1 or 4) is reset to 1 and written back, so
		// later reads get a valid index.
		mCurrentFontSize = AppSettings.getInstance(mContext).getFontSize();
		if(mCurrentFontSize < 0 || mCurrentFontSize >= font_size_num){
			mCurrentFontSize = 1;
			AppSettings.getInstance(mContext).setFontSize(mCurrentFontSize);
		}
	}

	private void initView() {
		Resources resources = mContext.getResources();
		mFontSizeSelectedNot = resources.getDrawable(R.drawable.font_selected_not);
		mFontSizeSelectedYes = resources.getDrawable(R.drawable.font_selected_yes);
		// Theme-independent: the outside dimming colour is set once here and is not changed by
		// updateNightView.
		setOutsideBackgroundColor(resources.getColor(R.color.popupwindow_font_sze_outside_bg_color));
		setFontSizeItemListener();
		setFontSizeSelected(mCurrentFontSize);
	}

	private void setFontSizeItemListener() {
		mTvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Persists the pending choice before notifying, so listeners reacting to the
				// message read the new size from AppSettings.
				if(isFromSetting){
					ActionReporter.report("60","");
				}
				AppSettings.getInstance(mContext).setFontSize(mCurrentSelected);
				dismiss();
				// 通知字号已改变
				NotifyMsgEntity notifyMsgEntity = new NotifyMsgEntity();
				notifyMsgEntity.setCode(174);
				NotifyCenter.getInstance().sendMessage(notifyMsgEntity);
			}
		});

		mTvCanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is saved; the pending selection is simply discarded with the popup.
				if(isFromSetting){
					ActionReporter.report("61","");
				}
				dismiss();
			}
		});


		for(int i=0; i< font_size_num; i++){
			mll_font_size[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// One listener instance per row maps the clicked view's id to its index; an
					// unmatched id would fall back to 1.
					int number = 1;
					switch (v.getId()){
						case R.id.ll_font_size_1:
							number = 0;
							break;
						case R.id.ll_font_size_2:
							number = 1;
							break;
						case R.id.ll_font_size_3:
							number = 2;
							break;
						case R.id.ll_font_size_4:
							number = 3;
							break;
					}
					setFontSizeSelected(number);
				}
			});
		}
	}

	/**
	 * Exactly one image gets the selected drawable; the two Drawable instances are shared across
	 * all rows.
	 */
	private void setFontSizeSelected(int selected) {
		mCurrentSelected = selected;
		for (int i = 0; i < font_size_num; i++) {
			if(i == selected){
				mIv_font_size[i].setImageDrawable(mFontSizeSelectedYes);
			}else{
				mIv_font_size[i].setImageDrawable(mFontSizeSelectedNot);
			}
		}
	}

}

/*
 * Builds a bottom-anchored hint dialog with cancel and OK buttons that forward taps to optional
 * caller callbacks. Builder.create inflates the layout, wires both buttons to one shared listener
 * and keeps the new dialog in a field so that listener can dismiss it.
 */
package com.cyralin.eastfirst.common.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

public class DownloadNotWorkHintDialog extends Dialog {
	public DownloadNotWorkHintDialog(Context context, int theme) {
		super(context, theme);
	}

	public DownloadNotWorkHintDialog(Context context) {
		super(context);
	}

	public static class Builder{
		private Context mContext;
		private TextView mTvHintContent;
		private Button mBtnCancle;
		private Button mBtnOk;
		
		private View mLayout;
		private LinearLayout mLlBg;
		private ClickCancleButtonListener mClickCancleButton;
		private ClickOkButtonListener mClickOkButtonListener;
		
		/**
		 * Reassigned on each create call, so the shared listener always dismisses the most
		 * recently created dialog.
		 */
		DownloadNotWorkHintDialog mMustUpdateVersionsDialog;
		
		public Builder(Context context) {
			this.mContext = context;
		}

		public void setCancleButtonOnClickListener(
				ClickCancleButtonListener clickCancleButton) {
			this.mClickCancleButton = clickCancleButton;
		}
		
		public void setOkButtonOnClickListener(
				ClickOkButtonListener clickOkButtonListener) {
			this.mClickOkButtonListener = clickOkButtonListener;
		}

		public DownloadNotWorkHintDialog create() {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			mLayout = inflater.inflate(R.layout.dialog_download_ad_network_hint, null);
			mLlBg = (LinearLayout) mLayout.findViewById(R.id.ll_bg);
			mTvHintContent = (TextView) mLayout.findViewById(R.id.tv_hint_content);
			mBtnCancle = (Button) mLayout.findViewById(R.id.btn_cancel);
			mBtnOk = (Button) mLayout.findViewById(R.id.btn_ok);
			mBtnCancle.setOnClickListener(mOnClickListener);
			mBtnOk.setOnClickListener(mOnClickListener);

			mMustUpdateVersionsDialog = new DownloadNotWorkHintDialog(mContext,R.style.WeslyDialog);
		
			mMustUpdateVersionsDialog.setContentView(mLayout);
			Window win = mMustUpdateVersionsDialog.getWindow();
			win.setGravity(Gravity.BOTTOM);
			WindowManager.LayoutParams lp = win.getAttributes();
			lp.width = WindowManager.LayoutParams.FILL_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			// With bottom gravity, y is an offset from the bottom edge, which lifts the dialog 300
			// pixels above it.
			lp.y = 300;
			win.setAttributes(lp);
			
			return mMustUpdateVersionsDialog;
		}

		/**
		 * Cancel always dismisses, whether or not a callback is set. OK dismisses only after
		 * running its callback, so with no OK listener set the dialog stays open.
		 */
		private android.view.View.OnClickListener mOnClickListener = new android.view.View.OnClickListener() {
			@Override public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btn_cancel:
					if(mClickCancleButton!=null){
						mClickCancleButton.onClickCancleButton();
					}
					mMustUpdateVersionsDialog.dismiss();
					break;
				case R.id.btn_ok:
					if(mClickOkButtonListener!=null){
						mClickOkButtonListener.onClickOkButton();
						mMustUpdateVersionsDialog.dismiss();
					}
					break;
				}
			}
		};
		
		/**
		 * The text view exists only after create, so calling this earlier has no effect.
		 */
		public void setHintContentText(String content){
			if(mTvHintContent!=null){
				mTvHintContent.setText(content);
			}
		}
		
		public interface ClickOkButtonListener{
			public void onClickOkButton();
		}
		public interface ClickCancleButtonListener{
			public void onClickCancleButton();
		}
	}
}

/*
 * Builder assembles a bottom-gravity, full-width hint dialog with cancel and OK buttons. Callers
 * register listeners, call create to inflate the layout and build the dialog, and can then set the
 * hint text. Both button clicks go through one shared listener, which calls the registered
 * callback and dismisses the dialog that the builder created most recently.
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

public class UpdateNotWorkHintDialog extends Dialog {

	public UpdateNotWorkHintDialog(Context context, int theme) {
		super(context, theme);
	}

	public UpdateNotWorkHintDialog(Context context) {
		super(context);
	}

	public static class Builder {

		private Context mContext;

		/**
		 * Set by create and used by the click handler to dismiss; each call to create replaces it
		 * along with the cached views.
		 */
		UpdateNotWorkHintDialog mMustUpdateVersionsDialog;

		private TextView mTvHintContent;

		private LinearLayout mLlBg;

		private Button mBtnCancle;

		private Button mBtnOk;

		private ClickCancleButtonListener mClickCancleButton;

		private ClickOkButtonListener mClickOkButtonListener;

		private View mLayout;

		public Builder(Context context) {
			this.mContext = context;
		}

		public void setCancleButtonOnClickListener(ClickCancleButtonListener clickCancleButton) {
			this.mClickCancleButton = clickCancleButton;
		}

		public void setOkButtonOnClickListener(ClickOkButtonListener clickOkButton) {
			this.mClickOkButtonListener = clickOkButton;
		}

		/**
		 * Listeners may be set before or after this call, because the shared click handler reads
		 * the listener fields only when a button is pressed.
		 */
		public UpdateNotWorkHintDialog create() {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mLayout = inflater.inflate(R.layout.dialog_update_network_hint, null);

			mLlBg = (LinearLayout) mLayout.findViewById(R.id.ll_bg);
			mTvHintContent = (TextView) mLayout.findViewById(R.id.tv_hint_content);
			mBtnCancle = (Button) mLayout.findViewById(R.id.btn_cancel);
			mBtnOk = (Button) mLayout.findViewById(R.id.btn_ok);

			mBtnCancle.setOnClickListener(mOnClickListener);
			mBtnOk.setOnClickListener(mOnClickListener);

			mMustUpdateVersionsDialog = new UpdateNotWorkHintDialog(mContext, R.style.WeslyDialog);
			mMustUpdateVersionsDialog.setContentView(mLayout);
			Window window = mMustUpdateVersionsDialog.getWindow();
			// With bottom gravity, lp.y is an upward offset in pixels from the bottom edge, so the
			// dialog sits 300px above it.
			window.setGravity(Gravity.BOTTOM);

			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.y = 300;
			window.setAttributes(lp);
			return mMustUpdateVersionsDialog;
		}

		/**
		 * 设置更新说明
		 * @param text
		 */
		public void setHintContentText(String text) {
			// The text view exists only after create, so calling this method earlier does nothing.
			if (mTvHintContent != null) {
				mTvHintContent.setText(text);
			}
		}

		private View.OnClickListener mOnClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Buttons are told apart by view id; each one closes the dialog only after its
				// registered callback runs, and only when a callback is registered.
				switch (v.getId()) {
				case R.id.btn_cancel:
					//点击取消button
					if (mClickCancleButton != null) {
						mClickCancleButton.onClickCancleButton();
						mMustUpdateVersionsDialog.dismiss();
					}
					break;
				case R.id.btn_ok:
					//点击确定button
					if (mClickOkButtonListener != null) {
						mClickOkButtonListener.onClickOkButton();
						mMustUpdateVersionsDialog.dismiss();
					}
					break;
				default:
					break;
				}
			}
		};

		public interface ClickCancleButtonListener {
			void onClickCancleButton();
		}

		public interface ClickOkButtonListener {
			void onClickOkButton();
		}
	}
}

/*
 * Builds a full-screen dialog that shows a message and a single update button. Builder.create
 * inflates the layout, sets the content text from its argument and routes the button to an
 * optional caller callback. The setters restyle the views create cached, so they only take effect
 * once create has run.
 */
package com.cyralin.eastfirst.common.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

public class ForeceUpgradeDialog extends Dialog {
	public ForeceUpgradeDialog(Context context, int theme) {
		super(context, theme);
	}

	public ForeceUpgradeDialog(Context context) {
		super(context);
	}

	public static class Builder{
		private Context mContext;
		private TextView mTvUpdateTitle;
		private TextView mTvUpdateContent;
		private TextView mTvUpdateButton;
		
		private View mLayout;
		private LinearLayout mLlUpdateBg;
		private ImageView mIvFountIcon;
		private ClickUpdateButtonListener mClickUpdateButton;
		
		ForeceUpgradeDialog mMustUpdateVersionsDialog;
		
		public Builder(Context context) {
			this.mContext = context;
		}

		public void setUpdateButtonOnClickListener(
				ClickUpdateButtonListener clickUpdateButton) {
			this.mClickUpdateButton = clickUpdateButton;
		}

		/**
		 * The text passed to create becomes the content text; a later setUpdateContentText call
		 * replaces it.
		 */
		public ForeceUpgradeDialog create(String forceText) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			mLayout = inflater.inflate(R.layout.dialog_enforcement_update_version, null);
			mLlUpdateBg = (LinearLayout) mLayout.findViewById(R.id.ll_update_bg);
			mIvFountIcon = (ImageView) mLayout.findViewById(R.id.iv_fount);
			mTvUpdateButton = (TextView) mLayout.findViewById(R.id.tv_update_button);
			mTvUpdateTitle = (TextView) mLayout.findViewById(R.id.tv_update_title);
			mTvUpdateContent = (TextView) mLayout.findViewById(R.id.tv_update_context);
			mTvUpdateContent.setText(forceText);
			mTvUpdateButton.setOnClickListener(mOnClickListener);

			mMustUpdateVersionsDialog = new ForeceUpgradeDialog(mContext,R.style.WeslyDialog);
		
			mMustUpdateVersionsDialog.setContentView(mLayout);
			Window win = mMustUpdateVersionsDialog.getWindow();
			WindowManager.LayoutParams lp = win.getAttributes();
			lp.width = WindowManager.LayoutParams.FILL_PARENT;
			// Both dimensions are FILL_PARENT, so the dialog covers the whole window area.
			lp.height = WindowManager.LayoutParams.FILL_PARENT;
			win.setAttributes(lp);
			
			return mMustUpdateVersionsDialog;
		}

		/**
		 * The button only forwards to the callback and never dismisses. The dialog stays until the
		 * caller closes it, and with no callback a tap does nothing.
		 */
		private android.view.View.OnClickListener mOnClickListener = new android.view.View.OnClickListener() {
			@Override public void onClick(View v) {
				switch (v.getId()) {
				case R.id.tv_update_button:
					if(mClickUpdateButton!=null){
						mClickUpdateButton.onClickUpdateButton();
					}
					break;
				default:
					break;
				}
			}
		};
		
		/**
		 * The setters below do nothing until create has assigned the views.
		 */
		public void setUpdateTitleText(String title){
			if(mTvUpdateTitle!=null){
				mTvUpdateTitle.setText(title);
			}
		}
		public void setUpdateContentText(String content){
			if(mTvUpdateContent!=null){
				mTvUpdateContent.setText(content);
			}
		}
		public void setUpdateButtonImage(int bgResource){
			if(mTvUpdateButton!=null){
				mTvUpdateButton.setBackgroundResource(bgResource);
			}
		}
		/**
		 * Takes a color resource id, not a color value, and resolves it through the context's
		 * resources.
		 */
		public void setUpdateButtonTextColor(int bgResource){
			if(mTvUpdateButton!=null){
				mTvUpdateButton.setTextColor(mContext.getResources().getColor(bgResource));
			}
		}
		
		
		public interface ClickUpdateButtonListener{
			public void onClickUpdateButton();
		}
	}
}

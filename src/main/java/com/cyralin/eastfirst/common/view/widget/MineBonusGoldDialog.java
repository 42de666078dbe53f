/*
 * Builds a full-screen dialog that shows a pie chart and a detail text and closes when the
 * backdrop or close image is tapped. Callers first pass data to setDataList and setTotalDetail,
 * then call create, which reads those fields once to fill the chart and text, so data set after
 * create is not shown. Taps on the backdrop or the close image dismiss the dialog and then notify
 * the listener. The back key only notifies the listener and leaves closing to the dialog's own
 * back handling.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.common.domain.model.PieDataEntity;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.List;

public class MineBonusGoldDialog extends Dialog {

	public MineBonusGoldDialog(Context context, int theme) {
		super(context, theme);
	}

	public MineBonusGoldDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context mContext;
		private TextView mTvBonus;
		private TextView mTvIncome;
		private ImageView mImagCancle;
		private View mLinContent;
		private View mLayout;
		private View.OnClickListener mClickOkButtonListener;
		private PieChartView mPieChart;
		private List<PieDataEntity> mDataList;
		private String mDetailInfo;

		/**
		 * Passed through to PieChartView.setDataList with the data; it stays false unless the
		 * two-argument setTotalDetail is used.
		 */
		private boolean mValueIsInt;

        MineBonusGoldDialog mBonusDialog;


		public Builder(Context context) {
			this.mContext = context;
		}

		public void setOkButtonOnClickListener(View.OnClickListener listener) {
            mClickOkButtonListener = listener;
		}

		public void setDataList(List<PieDataEntity> dataList) {
			this.mDataList = dataList;
		}

		public void setTotalDetail(String totalDetailInfo) {
			// Same as setTotalDetail(totalDetailInfo, false).
			setTotalDetail(totalDetailInfo,false);
		}

        public void setTotalDetail(String totalDetailInfo, boolean isInt){
            this.mDetailInfo = totalDetailInfo;
			this.mValueIsInt = isInt;
        }

		public MineBonusGoldDialog create() {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mLayout = inflater.inflate(R.layout.dialog_bonus_gold, null);

			mLinContent = mLayout.findViewById(R.id.lin_content);

            mPieChart = (PieChartView) mLayout.findViewById(R.id.pie_chart);

			mTvBonus = (TextView) mLayout.findViewById(R.id.tv_bonus_yesterday);

			mTvIncome = (TextView) mLayout.findViewById(R.id.tv_income);

			mImagCancle = (ImageView) mLayout.findViewById(R.id.iv_cancle);
			mImagCancle.setOnClickListener(mOnClickListener);

			// lin_content has no case in mOnClickListener, but registering a listener makes the
			// content clickable, so a tap on it is consumed there and neither dismisses the dialog
			// nor calls the listener.
			mLinContent.setOnClickListener(mOnClickListener);

            mLayout.findViewById(R.id.root_view).setOnClickListener(mOnClickListener);

            // mDetailInfo and mDataList are read here, so setTotalDetail and setDataList must be
            // called before create for their values to appear; if unset, the text gets null and
            // the chart gets a null list.
            mTvIncome.setText(mDetailInfo);

            mPieChart.setDataList(mDataList,mValueIsInt);

            mBonusDialog = new MineBonusGoldDialog(mContext, R.style.dialog_transt);
            mBonusDialog.setContentView(mLayout);

            Window window = mBonusDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            mBonusDialog.setCanceledOnTouchOutside(false);

			mLinContent.setBackgroundResource(R.drawable.bg_friends_reading_dialog);
			mTvBonus.setTextColor(ResourceUtils.getColor(R.color.color_1));
			mTvIncome.setTextColor(ResourceUtils.getColor(R.color.main_red_day));

            mBonusDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
                        if (mClickOkButtonListener != null){
                            // Back reports mImagCancle like the close tap, but unlike that path it
                            // neither dismisses nor clears mBonusDialog; returning false lets the
                            // dialog's default back handling run.
                            mClickOkButtonListener.onClick(mImagCancle);
                        }
                    }
                    return false;
                }
            });
            Animation animation = AnimationUtils.loadAnimation(mContext,R.anim.dialog_bonus_enter_anim);
            mLayout.startAnimation(animation);
            return mBonusDialog;
        }

        private View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.root_view:
                    case R.id.iv_cancle:
						// Dismissing clears mBonusDialog, so a repeated tap skips the dismiss step
						// but still reaches the listener below.
						if (mBonusDialog != null && mBonusDialog.isShowing()) {
							mBonusDialog.dismiss();
							mBonusDialog = null;
						}
                        if (mClickOkButtonListener != null){
                            mClickOkButtonListener.onClick(mImagCancle);
                        }
                        break;
                }
            }
        };
	}
}

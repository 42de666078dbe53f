/*
 * Builds a full-screen bonus-explanation dialog whose OK button, close image and back key all
 * report to one caller-supplied listener. create inflates the layout, finds its views, wraps them
 * in a new MineBonusDialog, sizes the window, colours the views for day or night mode and starts
 * the enter animation, then returns the dialog without showing it. No click path in this class
 * dismisses the dialog, so closing on a tap is up to the listener given to
 * setOkButtonOnClickListener.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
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

import com.animation.view.ViewAlphaUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.utils.DrawableUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;

public class MineBonusDialog extends Dialog {

    public MineBonusDialog(Context context, int theme) {
        super(context, theme);
    }

    public MineBonusDialog(Context context) {
        super(context);
    }

    /**
     * Each call to create inflates fresh views and a fresh dialog and overwrites these fields, so
     * they describe only the most recently created dialog.
     */
    public static class Builder {
        private Context mContext;
        private TextView mBtnOk;
        private TextView mTvBonus;
        private TextView mTvRevise;
        private TextView mTvGold;
        private TextView mTvValue;
        private ImageView mImagContent;
        private ImageView mImagCancle;
        private View mLinContent;
        private View mLayout;

        private View.OnClickListener mClickOkButtonListener;
        MineBonusDialog mBonusDialog;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * The listener is read from its field when a click or back press happens, so setting it
         * before or after create both take effect; null leaves both without a callback.
         */
        public void setOkButtonOnClickListener(View.OnClickListener listener) {
            this.mClickOkButtonListener = listener;
        }

        public MineBonusDialog create() {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.dialog_bonus_explain, null);

            mLinContent = mLayout.findViewById(R.id.lin_content);

            mImagContent = (ImageView) mLayout.findViewById(R.id.iv_picture);

            mTvBonus = (TextView) mLayout.findViewById(R.id.tv_bonus);

            mTvRevise = (TextView) mLayout.findViewById(R.id.tv_revise);

            mTvGold = (TextView) mLayout.findViewById(R.id.tv_godl);

            mTvValue = (TextView) mLayout.findViewById(R.id.tv_value);

            mBtnOk = (TextView) mLayout.findViewById(R.id.tv_ok);
            // The button and the close image share mOnClickListener, which is already assigned
            // because field initializers run when the Builder is constructed.
            mBtnOk.setOnClickListener(mOnClickListener);

            mImagCancle = (ImageView) mLayout.findViewById(R.id.iv_cancle);
            mImagCancle.setOnClickListener(mOnClickListener);

            mBonusDialog = new MineBonusDialog(mContext, R.style.dialog_transt);
            mBonusDialog.setContentView(mLayout);

            Window window = mBonusDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // MATCH_PARENT in both dimensions makes the dialog window cover the whole screen
            // instead of wrapping its content.
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            // Taps outside the content do not cancel the dialog, so the buttons and the back key
            // are the only ways to react.
            mBonusDialog.setCanceledOnTouchOutside(false);
            // Set by the night or day branch to a rounded rectangle with corner argument 25 in a
            // mode-specific colour, then applied to the OK button after the branches.
            GradientDrawable where;

            if (AppConfig.isNightMode) {
                mLinContent.setBackgroundResource(R.drawable.bg_friends_reading_dialog_night);
                mTvBonus.setTextColor(ResourceUtils.getColor(R.color.main_blue_night));
                mTvRevise.setTextColor(ResourceUtils.getColor(R.color.color_6));

                mTvGold.setTextColor(ResourceUtils.getColor(R.color.main_blue_night));
                mTvValue.setTextColor(ResourceUtils.getColor(R.color.color_6));
                where = DrawableUtils.getRoundRectDrawable(ResourceUtils.getColor(R.color.make_money_black_night), 25);

                // Night mode draws both images at 70% opacity; the day branch resets them to fully
                // opaque.
                ViewAlphaUtils.setAlpha(mImagContent, 0.7F);
                ViewAlphaUtils.setAlpha(mImagCancle, 0.7F);
            } else {
                mLinContent.setBackgroundResource(R.drawable.bg_friends_reading_dialog);
                mTvBonus.setTextColor(ResourceUtils.getColor(R.color.main_red_day));
                mTvRevise.setTextColor(ResourceUtils.getColor(R.color.color_1));

                mTvGold.setTextColor(ResourceUtils.getColor(R.color.main_red_day));
                mTvValue.setTextColor(ResourceUtils.getColor(R.color.color_1));
                where = DrawableUtils.getRoundRectDrawable(ResourceUtils.getColor(R.color.make_money_black), 25);

                ViewAlphaUtils.setAlpha(mImagContent, 1f);
                ViewAlphaUtils.setAlpha(mImagCancle, 1f);
            }

            mBtnOk.setBackgroundDrawable(where);

            // Back is forwarded to the listener as an OK click. Returning false leaves the event
            // unconsumed, so the dialog still runs its normal back handling. Only the key-up
            // action is forwarded, so one back press calls the listener once.
            mBonusDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        if (mClickOkButtonListener != null) {
                            // mBtnOk is passed as the source view, as on the click path, so the
                            // callback cannot tell a back press from a tap by its argument.
                            mClickOkButtonListener.onClick(mBtnOk);
                        }
                    }
                    return false;
                }
            });
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.dialog_bonus_enter_anim);
            mLayout.startAnimation(animation);
            return mBonusDialog;
        }

        /**
         * The OK button and the close image share one case and both report mBtnOk, so the caller
         * gets the same callback for either; other ids are ignored.
         */
        private View.OnClickListener mOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_ok:
                    case R.id.iv_cancle:
                        if (mClickOkButtonListener != null) {
                            mClickOkButtonListener.onClick(mBtnOk);
                        }
                        break;
                }
            }
        };

    }
}

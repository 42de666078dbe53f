/*
 * Shows a centered notice dialog whose colors follow the app's night-mode flag, and closes it from
 * either a close icon or a close text. Callers use only showDialog and closeDialog; showDialog
 * builds a fresh dialog through the private create, keeps it in a field and shows it. closeDialog
 * dismisses whatever dialog that field holds. The theme is applied once while the dialog is built,
 * so switching night mode does not repaint a dialog that is already open.
 */
package com.cyralin.eastfirst.common.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.utils.ResourceUtils;

public class InviteTimeoverDialog extends Dialog {

    public InviteTimeoverDialog(Context context, int theme) {
        super(context, theme);
    }

    public InviteTimeoverDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context mContext;
        private InviteTimeoverDialog mInviteTimeoverDialog;
        private View mLayout;
        private RelativeLayout mRlTimeover;
        private ImageView mIvClose;
        private ImageView mIvShow;
        private TextView mTvHintOne;
        private TextView mTvClose;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * Builds a new dialog on each call and overwrites the cached view fields; only showDialog
         * stores the result where closeDialog can find it.
         */
        private InviteTimeoverDialog create() {
            // 获取布局
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 实例化Dialog并设置样式
            InviteTimeoverDialog inviteTimeoverDialog = new InviteTimeoverDialog(mContext, R.style.WeslyDialog);
            // 加载自定义布局
            mLayout = inflater.inflate(R.layout.dialog_invite_timeover, null);

            mRlTimeover = (RelativeLayout) mLayout.findViewById(R.id.rl_timeover_dialog);
            mIvClose = (ImageView) mLayout.findViewById(R.id.close_dialog);
            mIvShow = (ImageView) mLayout.findViewById(R.id.iv_show);
            mTvHintOne = (TextView) mLayout.findViewById(R.id.tv_hint_one);
            mTvClose = (TextView) mLayout.findViewById(R.id.tv_close);

            mIvClose.setOnClickListener(mOnClickListener);
            mTvClose.setOnClickListener(mOnClickListener);

            updateNightView();
            // 获取dialog窗口，并设置状态
            Window dialogWindow = inviteTimeoverDialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            //给dialog设置显示时的border
            dialogWindow.getDecorView().setPadding(40, 0, 40, 0);
            inviteTimeoverDialog.setContentView(mLayout);// 设置dialog内容
            return inviteTimeoverDialog;
        }

        /**
         * Both the close icon and the close text take the same path to closeDialog.
         */
        private View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.close_dialog:
                    case R.id.tv_close:
                        closeDialog();
                        break;
                }
            }

        };

        private void updateNightView() {
            // Night mode dims the picture to 70% alpha, uses the night background drawable and
            // swaps both text colors; day mode restores full alpha.
            if (AppConfig.isNightMode) {
                mRlTimeover.setBackgroundResource(R.drawable.bg_timeover_dialog_sharp_night);
                mIvShow.setAlpha(0.7f);
                mTvHintOne.setTextColor(ResourceUtils.getColor(R.color.text_color6));
                mTvClose.setTextColor(ResourceUtils.getColor(R.color.update_hint_text_color));
            } else {
                mRlTimeover.setBackgroundResource(R.drawable.bg_timeover_dialog_sharp);
                mIvShow.setAlpha(1.0f);
                mTvHintOne.setTextColor(ResourceUtils.getColor(R.color.color_1));
                mTvClose.setTextColor(ResourceUtils.getColor(R.color.main_red_day));
            }
        }

        /**
         * Every call builds a new dialog and replaces the stored one, so after two calls
         * closeDialog reaches only the second.
         */
        public void showDialog() {
            mInviteTimeoverDialog = create();
            mInviteTimeoverDialog.setCanceledOnTouchOutside(true);
            mInviteTimeoverDialog.show();
        }

        /**
         * Safe to call before showDialog; with no dialog stored it does nothing.
         */
        public void closeDialog() {
            if (mInviteTimeoverDialog != null) {
                mInviteTimeoverDialog.dismiss();
            }
        }
    }
}

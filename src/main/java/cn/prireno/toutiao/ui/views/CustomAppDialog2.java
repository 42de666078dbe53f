package cn.prireno.toutiao.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prireno.toutiao.R;

/**
 * 首次启动的隐私政策提示框：正文里的《用户协议》《隐私政策》《友盟隐私政策》可点击，
 * 底部两个按钮（不同意 / 同意）。不能用返回键或点外部关闭，必须选一个按钮。
 */
public class CustomAppDialog2 extends Dialog {

    public CustomAppDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context mContext;
        private String mTitle;
        private String mPositiveText;
        private String mNegativeText;
        private DialogInterface.OnClickListener mPositiveListener;
        private DialogInterface.OnClickListener mNegativeListener;
        private DialogInterface.OnClickListener mUserXieyiListener;
        private DialogInterface.OnClickListener mPrivateXieyiListener;
        private DialogInterface.OnClickListener mMobXieyiListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        /**
         * 点击《用户协议》
         */
        public Builder setuserXieyiClick(DialogInterface.OnClickListener listener) {
            mUserXieyiListener = listener;
            return this;
        }

        /**
         * 点击《隐私政策》
         */
        public Builder setprivateXieyiClick(DialogInterface.OnClickListener listener) {
            mPrivateXieyiListener = listener;
            return this;
        }

        /**
         * 点击《友盟隐私政策》
         */
        public Builder setMobXieyiClick(DialogInterface.OnClickListener listener) {
            mMobXieyiListener = listener;
            return this;
        }

        public CustomAppDialog2 create() {
            final CustomAppDialog2 dialog = new CustomAppDialog2(mContext, R.style.ViewsDialog);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_custom_app2, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_custom_app2_title);
            TextView tvMessage = (TextView) view.findViewById(R.id.tv_custom_app2_message);
            TextView tvPositive = (TextView) view.findViewById(R.id.tv_custom_app2_positive);
            TextView tvNegative = (TextView) view.findViewById(R.id.tv_custom_app2_negative);

            if (TextUtils.isEmpty(mTitle)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(mTitle);
            }

            // 正文：三个协议名做成链接，点击时对话框不关闭，看完协议回来还要选择
            SpannableStringBuilder message = new SpannableStringBuilder();
            message.append(mContext.getString(R.string.custom_app2_msg_start));
            appendLink(message, mContext.getString(R.string.custom_app2_user), dialog, mUserXieyiListener);
            message.append(mContext.getString(R.string.custom_app2_msg_and1));
            appendLink(message, mContext.getString(R.string.custom_app2_private), dialog, mPrivateXieyiListener);
            message.append(mContext.getString(R.string.custom_app2_msg_and2));
            appendLink(message, mContext.getString(R.string.custom_app2_mob), dialog, mMobXieyiListener);
            message.append(mContext.getString(R.string.custom_app2_msg_end));
            tvMessage.setText(message);
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
            tvMessage.setHighlightColor(Color.TRANSPARENT);

            setButton(tvPositive, mPositiveText, dialog, mPositiveListener, DialogInterface.BUTTON_POSITIVE);
            setButton(tvNegative, mNegativeText, dialog, mNegativeListener, DialogInterface.BUTTON_NEGATIVE);

            int width = (int) (300 * mContext.getResources().getDisplayMetrics().density);
            dialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        private void setButton(TextView button, String text, final CustomAppDialog2 dialog,
                               final DialogInterface.OnClickListener listener, final int which) {
            if (TextUtils.isEmpty(text)) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }

        private void appendLink(SpannableStringBuilder builder, String text, final CustomAppDialog2 dialog,
                                final DialogInterface.OnClickListener listener) {
            int start = builder.length();
            builder.append(text);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(mContext.getResources().getColor(R.color.views_link));
                    ds.setUnderlineText(false);
                }
            }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}

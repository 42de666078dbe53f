/*
 * A centred dialog, 270dp wide, that shows a content text with the money amount highlighted in it,
 * a confirm button that calls an OnButtonClickListener, and a close icon that only dismisses. The
 * constructor inflates and styles every view, so the setters can be called right after
 * construction.
 */
package com.cyralin.eastfirst.common.view.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.utils.DrawableUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;

@SuppressLint("InflateParams") public class BindPhoneDialog extends Dialog {

    private Context mContext;

    private View mTopDialog;
    private LinearLayout mLayoutRoot;
    private ImageView mBottomCancel;
    private TextView mTvForceConfirm;
    private TextView mContent;

    public BindPhoneDialog(Context context) {
        // Uses R.style.WeslyDialog as the default theme.
        this(context, R.style.WeslyDialog);
    }

    public BindPhoneDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_bind_phone, null);
        setContentView(view);

        mLayoutRoot = (LinearLayout) findViewById(R.id.layout_root);
        mTopDialog = findViewById(R.id.top_dialog);
        mContent = (TextView) findViewById(R.id.content);
        mBottomCancel = (ImageView) findViewById(R.id.iv_bottom_cancel);
        mTvForceConfirm = (TextView) findViewById(R.id.tv_force_confirm);
        // The confirm button routes through MyOnClickListener, which switches on the view id. The
        // close icon below only dismisses and never calls the listener.
        mTvForceConfirm.setOnClickListener(new MyOnClickListener());
        mBottomCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        updateNightView();

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Only the width is set, 270dp converted to pixels. The height stays whatever the layout
        // measures.
        lp.width = ResourceUtils.dip2px(270);
        dialogWindow.setAttributes(lp);

    }

    /**
     * If money or the template string is empty, the content text is left as the layout set it.
     */
    public void setBindPhoneEarnMoney(String money) {
        String contentText = ResourceUtils.getString(R.string.bind_phone_content);
        if (!TextUtils.isEmpty(money) && !TextUtils.isEmpty(contentText)) {
            // The position of the %s placeholder in the template is also where money begins in the
            // formatted text. The template must contain %s with at least two characters after it,
            // otherwise index is -1 or the span end runs past the text and setSpan throws.
            int index = contentText.indexOf("%s");
            String content = String.format(contentText, money);
            SpannableString spannableString = new SpannableString(content);

            // 设置字体颜色
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f44b50")), index,
                    index + money.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mContent.setText(spannableString);
        }
    }

    /**
     * 更新夜间模式对话框等UI
     */
    private void updateNightView() {
        if (AppConfig.isNightMode) {
            mTopDialog.setBackgroundDrawable(
                    DrawableUtils.getRoundRectDrawable(Color.parseColor("#ffffff"), ResourceUtils.dip2px(5)));
            mContent.setTextColor(Color.BLACK);
            mTvForceConfirm.setTextColor(Color.parseColor("#ffffff"));
            mTvForceConfirm.setBackgroundDrawable(DrawableUtils
                    .getRoundRectDrawable(Color.parseColor("#F44B50"), ResourceUtils.dip2px(30)));
        } else {
            mTopDialog.setBackgroundDrawable(
                    DrawableUtils.getRoundRectDrawable(Color.parseColor("#ffffff"), ResourceUtils.dip2px(5)));
            mContent.setTextColor(Color.BLACK);
            mTvForceConfirm.setTextColor(Color.parseColor("#ffffff"));
            mTvForceConfirm.setBackgroundDrawable(DrawableUtils
                    .getRoundRectDrawable(Color.parseColor("#F44B50"), ResourceUtils.dip2px(30)));
        }
    }


    public interface OnButtonClickListener {
        void confirm();
    }

    /**
     * May stay null, in which case a tap on confirm does nothing and the dialog stays open.
     */
    private OnButtonClickListener mOnButtonClickListener;

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mOnButtonClickListener = listener;
    }

    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only tv_force_confirm has this listener, so the default branch is not reached from
            // this dialog's own views.
            switch (v.getId()) {
                case R.id.tv_force_confirm:
                    if (mOnButtonClickListener != null) {
                        mOnButtonClickListener.confirm();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}

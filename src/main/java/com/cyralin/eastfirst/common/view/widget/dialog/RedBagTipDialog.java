/*
 * Shows a red-packet tip dialog whose title is a fixed string and whose body is a formatted string
 * carrying text supplied by the caller. Unlike the builder-based dialogs, it inflates and wires
 * all its views in its constructor, so setText and setOnButtonClickListener can be called right
 * after construction. The confirm text forwards to an OnButtonClickListener and leaves the dialog
 * open, while the bottom cancel icon dismisses it directly.
 */
package com.cyralin.eastfirst.common.view.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.utils.ResourceUtils;

@SuppressLint("InflateParams")
public class RedBagTipDialog extends Dialog {
    private Context mContext;
    private TextView mTitle;
    private TextView mContent;
    private LinearLayout mLayoutRoot;
    private ImageView mBottomCancel;
    private TextView mTvForceConfirm;
    private OnButtonClickListener mOnButtonClickListener;

    public RedBagTipDialog(Context context) {
        // Defaults to the app's WeslyDialog style when no theme is given.
        this(context, R.style.WeslyDialog);
    }

    public RedBagTipDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        // The views exist as soon as the constructor returns, and the theme colors are applied
        // once, here.
        initView();
    }

    private void initView() {
        View layoutContent = LayoutInflater.from(mContext).inflate(R.layout.dialog_red_bag, null);
        setContentView(layoutContent);

        mLayoutRoot = (LinearLayout) findViewById(R.id.layout_root);

        mTitle = (TextView) findViewById(com.facebook.R.id.title);
        mTitle.setText(ResourceUtils.getString(R.string.show_invite_friend_input_code_dialog_title1));

        mContent = (TextView) findViewById(R.id.content);

        mBottomCancel = (ImageView) findViewById(R.id.iv_bottom_cancel);
        mTvForceConfirm = (TextView) findViewById(R.id.tv_force_confirm);
        mTvForceConfirm.setOnClickListener(new MyOnClickListener());
        mBottomCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedBagTipDialog.this.dismiss();
            }
        });
        updateNightView();
    }

    public void setText(String text) {
        // text fills the format argument of the string resource, so the resource must contain
        // exactly one placeholder that takes a String.
        mContent.setText(String.format(ResourceUtils.getString(R.string.show_invite_friend_input_code_dialog_btn1), text));
    }

    @SuppressWarnings("deprecation")
    private void updateNightView() {
        // Sets the title and content text colors from fixed hex values in both modes.
        if (AppConfig.isNightMode) {
            mTitle.setTextColor(Color.parseColor("#ffffff"));
            mContent.setTextColor(Color.parseColor("#e4e4e4"));
        } else {
            mTitle.setTextColor(Color.parseColor("#ffffff"));
            mContent.setTextColor(Color.parseColor("#e4e4e4"));
        }
    }

    /**
     * 按钮点击监听
     *
     * @param onButtonClickListener
     */
    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.mOnButtonClickListener = onButtonClickListener;
    }

    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_force_confirm:
                    // Only the callback runs; the dialog stays open unless the callback dismisses
                    // it, and with no callback set a tap does nothing.
                    if (mOnButtonClickListener != null) {
                        mOnButtonClickListener.confirm();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 按钮点击回调
     */
    public interface OnButtonClickListener {
        /**
         * 确定
         */
        void confirm();
    }

}

/*
 * Shows a red-packet dialog whose view is built and styled once in the constructor. Callers can
 * then replace the title, the main amount text and the confirm label. A tap on the confirm button
 * is forwarded to an OnButtonClickListener.
 */
package com.cyralin.eastfirst.common.view.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.utils.DrawableUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * 收到红包弹窗
 */
@SuppressLint("InflateParams")
public class HaveReceivedRedBagTipDialog extends Dialog {

    private Context mContext;

    private LinearLayout mLayoutRoot;
    private TextView mTitle;
    private ImageView mIvBg;
    private TextView mCongraduation;
    private TextView mMoney;
    private TextView mMoneyHint;
    private TextView mTvForceConfirm;

    private OnButtonClickListener mOnButtonClickListener;


    /**
     * Uses the WeslyDialog theme by default.
     */
    public HaveReceivedRedBagTipDialog(Context context) {
        this(context, R.style.WeslyDialog);
    }

    public HaveReceivedRedBagTipDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        initView();
    }


    /**
     * Runs after the Dialog constructor, so setContentView comes before the findViewById lookups
     * that depend on it.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_have_received_red_bag, null);
        setContentView(view);

        mLayoutRoot = (LinearLayout) findViewById(R.id.layout_root);
        mTitle = (TextView) findViewById(R.id.title);
        mCongraduation = (TextView) findViewById(R.id.congraduation);
        mMoney = (TextView) findViewById(R.id.money);
        mMoneyHint = (TextView) findViewById(R.id.money_hint);
        mTvForceConfirm = (TextView) findViewById(R.id.tv_force_confirm);
        mIvBg = (ImageView) findViewById(R.id.bg);

        // The confirm button is the only view given a click listener.
        mTvForceConfirm.setOnClickListener(new MyOnClickListener());
        mTitle.setText(mContext.getString(R.string.show_invite_friend_input_code_dialog_title2));
        mTvForceConfirm.setText(mContext.getResources().getString(R.string.confirm));

        // 按背景图宽度重置button的宽度
        ViewGroup.LayoutParams params = mTvForceConfirm.getLayoutParams();
        // Example: a 900px background with dip2px(50) equal to 150 gives a 750px button. The bg
        // ImageView must get a drawable from the layout, because this reads its intrinsic width.
        params.width = mIvBg.getDrawable().getIntrinsicWidth() - ResourceUtils.dip2px(50);
        mTvForceConfirm.setLayoutParams(params);

        updateNightView();
    }

    /**
     * 设置主要内容显示
     */
    public void setText(String hintText) {
        mMoney.setText(hintText);
    }


    /**
     * 设置确认按钮上的奖励文本
     */
    public void setBindPhoneEarnText(String mEarnMoney) {
        // A null or empty amount leaves the current button label unchanged.
        if (TextUtils.isEmpty(mEarnMoney)) {
            return;
        }

        // The amount is substituted into the format string from the resources.
        final String mConfirmContent = String.format(ResourceUtils.getString(R.string.show_invite_friend_input_code_dialog_btn2), mEarnMoney);
        mTvForceConfirm.setText(mConfirmContent);
    }

    public void setConfirmText() {
        mTvForceConfirm.setText(ResourceUtils.getString(R.string.confirm));
    }

    public void setConfirmText(String text) {
        mTvForceConfirm.setText(text);
    }

    /**
     * 设置标题内容显示
     */
    public void setTitleText(String title) {
        mTitle.setText(title);
    }


    /**
     * 更新夜间、日间模式
     */
    private void updateNightView() {
        // AppConfig.isNightMode is read only when the view is built, so a later mode change does
        // not restyle a dialog that already exists.
        if (AppConfig.isNightMode) {
            mTitle.setTextColor(Color.parseColor("#ffffff"));
            mCongraduation.setTextColor(Color.parseColor("#dc3545"));
            mMoney.setTextColor(Color.parseColor("#333333"));
            mMoneyHint.setTextColor(Color.parseColor("#999999"));
            mTvForceConfirm.setBackgroundDrawable(DrawableUtils.createShapeDrawable(Color.parseColor("#f3494f"), Color.parseColor("#f3494f"), ResourceUtils.dip2px(22), 1));
        } else {
            mTitle.setTextColor(Color.parseColor("#ffffff"));
            mCongraduation.setTextColor(Color.parseColor("#dc3545"));
            mMoney.setTextColor(Color.parseColor("#333333"));
            mMoneyHint.setTextColor(Color.parseColor("#999999"));
            mTvForceConfirm.setBackgroundDrawable(DrawableUtils.createShapeDrawable(Color.parseColor("#f3494f"), Color.parseColor("#f3494f"), ResourceUtils.dip2px(22), 1));
        }

    }


    /**
     * The dialog does not dismiss itself on confirm; closing it is left to the listener.
     */
    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_force_confirm:
                    if (mOnButtonClickListener != null) {
                        mOnButtonClickListener.confirm();
                    }
                    break;
            }
        }
    }

    public interface OnButtonClickListener {
        void confirm();
    }

    /**
     * Passing null clears the listener, and confirm taps then do nothing.
     */
    public void setOnButtonClickListener(OnButtonClickListener l) {
        mOnButtonClickListener = l;
    }

}

/*
 * Shows a general alert dialog that offers either a cancel and confirm pair or a single forced
 * confirm button. mForceConfirm chooses which row is visible: initBtnVisibility runs during
 * construction and again in setForceConfirm. Taps go to an optional OnButtonClickListener, and
 * both confirm buttons call its confirm(). The click handler never dismisses the dialog itself.
 */
package com.cyralin.eastfirst.common.view.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;

/**
 * 通用的警告类弹出框
 */

@SuppressLint("InflateParams")
public class CommonHintDialog extends Dialog {
    private LinearLayout mLayoutRoot;
    private View mVerticalLine;
    private View mHorizontalLine;
    private LinearLayout mLayoutBtn;
    private LinearLayout mLayoutForceBtn;
    private TextView mTvCancel;
    private TextView mTvConfirm;


    private TextView mTvForceConfirm;
    private TextView mTvTitle;
    private TextView mTvContent;



    private OnButtonClickListener mOnButtonClickListener;

    private Context mContext;
    /**
     * False by default, so a newly built dialog shows the two-button row.
     */
    private boolean mForceConfirm = false;

    public CommonHintDialog(Context context) {
        // Single-argument form that applies the WeslyDialog style.
        this(context, R.style.WeslyDialog);
    }

    public CommonHintDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        initView();
    }


    public interface OnButtonClickListener {

        void cancel();

        void confirm();
    }


    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.common_hint_dialog, null);
        setContentView(view);

        // Dialog.findViewById searches the content view that was just set.
        mLayoutRoot = (LinearLayout) findViewById(R.id.layout_root);
        mLayoutBtn = (LinearLayout) findViewById(R.id.layout_btn);
        mLayoutForceBtn = (LinearLayout) findViewById(R.id.layout_btn_force);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        // Default labels come from string resources; setCancelTxt and setConfirmTxt replace them
        // later.
        mTvCancel.setText(mContext.getResources().getString(R.string.cancel));
        mTvCancel.setOnClickListener(new MyOnClickListener());

        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mTvConfirm.setText(mContext.getResources().getString(R.string.confirm));
        mTvConfirm.setOnClickListener(new MyOnClickListener());


        mTvForceConfirm = (TextView) findViewById(R.id.tv_force_confirm);
        mTvForceConfirm.setText(mContext.getResources().getString(R.string.confirm));
        mTvForceConfirm.setOnClickListener(new MyOnClickListener());

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvContent = (TextView) findViewById(R.id.tv_content);


        mHorizontalLine = findViewById(R.id.horizontal_line);
        mVerticalLine = findViewById(R.id.vertical_line);


        // Both button rows are in the layout; this leaves only one of them showing.
        initBtnVisibility();
        updateNightView();
    }




    /**
     * Colours are chosen once, from AppConfig.isNightMode at construction.
     */
    private void updateNightView() {
        if (AppConfig.isNightMode) {
            mLayoutRoot.setBackgroundResource(R.drawable.getidentifycode_btn_down_night);
            mTvContent.setTextColor(Color.parseColor("#666666"));
            mTvConfirm.setTextColor(mContext.getResources().getColor(R.color.blue_night_dark));
            mTvCancel.setTextColor(mContext.getResources().getColor(R.color.blue_night_dark));
            mTvForceConfirm.setTextColor(mContext.getResources().getColor(R.color.blue_night_dark));

            mHorizontalLine.setBackgroundColor(Color.parseColor("#292929"));
            mVerticalLine.setBackgroundColor(Color.parseColor("#292929"));

        } else {
            mLayoutRoot.setBackgroundResource(R.drawable.getidentifycode_btn_down);
            mTvContent.setTextColor(mContext.getResources().getColor(R.color.black));
            mTvContent.setTextColor(Color.parseColor("#333333"));
            mTvConfirm.setTextColor(mContext.getResources().getColor(R.color.blue_mockios_cancel));
            mTvCancel.setTextColor(mContext.getResources().getColor(R.color.blue_mockios_cancel));
            mTvForceConfirm.setTextColor(mContext.getResources().getColor(R.color.blue_mockios_cancel));

            mHorizontalLine.setBackgroundColor(Color.parseColor("#e1e1e1"));
            mVerticalLine.setBackgroundColor(Color.parseColor("#e1e1e1"));

        }

    }




    private void initBtnVisibility() {
        if (mForceConfirm) {
            mLayoutForceBtn.setVisibility(View.VISIBLE);
            mLayoutBtn.setVisibility(View.GONE);
        } else {
            mLayoutForceBtn.setVisibility(View.GONE);
            mLayoutBtn.setVisibility(View.VISIBLE);
        }
    }




    /**
     * Sets the message text only; the title is handled separately by setTitle.
     */
    public void setContent(String text) {
        mTvContent.setText(text);

    }


    /**
     * The title is made visible only here, so a dialog without setTitle keeps the title view's
     * visibility from the layout.
     */
    public void setTitle(String title) {
        mTvTitle.setText(title);
        mTvTitle.setVisibility(View.VISIBLE);

    }

    public void setCancelTxt(String txt) {
        mTvCancel.setText(txt);
    }

    /**
     * Changes only the two-button confirm label; the forced confirm keeps its default text.
     */
    public void setConfirmTxt(String txt) {
        mTvConfirm.setText(txt);
    }

    /**
     * Applies the new row visibility right away, so it can be called before or after show().
     */
    public void setForceConfirm(boolean forceConfirm) {
        this.mForceConfirm = forceConfirm;
        initBtnVisibility();
    }


    public void setOnButtonClickListener(OnButtonClickListener l) {
        mOnButtonClickListener = l;
    }


    /**
     * Forwards taps to the listener and ignores them when none is set. tv_confirm and
     * tv_force_confirm both call confirm(), so the listener cannot tell which one was tapped.
     */
    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.tv_cancel:
                    if (mOnButtonClickListener != null) {
                        mOnButtonClickListener.cancel();
                    }
                    break;
                case R.id.tv_confirm:
                    if (mOnButtonClickListener != null) {
                        mOnButtonClickListener.confirm();
                    }
                    break;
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

/*
 * Shows a voice-input prompt with a microphone icon, a level wave, a message, and cancel and
 * confirm controls, styled for day or night when it is built. The constructor turns on
 * outside-touch cancelling and calls initView, which inflates the layout, fixes its width, caches
 * the views and wires both controls to one click handler. Callers then drive the display through
 * setContent, changeWaveIcon, setCenterIcon and resetRotate, and learn of button presses through
 * OnButtonClickListener.
 */
package com.cyralin.eastfirst.common.view.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;
import com.cyralin.common.utils.DeviceUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.common.domain.interactor.XunFeiVoiceRecognize.view.SimpleWave;
import com.cyralin.eastfirst.utils.ResourceUtils;

@SuppressLint("InflateParams")
public class VoiceRecognizeDialog extends Dialog {

    private Context mContext;
    private TextView mTvContent;
    private TextView mTvConfirm;
    private ImageView mIvCancel;
    private SimpleWave mMicWaveView;
    private ImageView mCenterIcon;
    /**
     * Cancelled and cleared by resetRotate whenever it is set.
     */
    Animator resetRefreshingAnimator = null;
    private OnButtonClickListener mOnButtonClickListener;
    private LinearLayout mLayoutRoot;
    private View mHorizontalLine;

    /**
     * Defaults to the WeslyDialog theme.
     */
    public VoiceRecognizeDialog(Context context) {
        this(context, R.style.WeslyDialog);
    }

    public VoiceRecognizeDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        // Lets a tap outside the dialog cancel it; this is separate from the cancel button, which
        // only notifies the listener.
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.voice_recognize_dialog, null));
        mLayoutRoot = (LinearLayout) findViewById(R.id.layout_root);
        DeviceUtils.getScreenSize(mContext);
        ViewGroup.LayoutParams rootParams = mLayoutRoot.getLayoutParams();
        // The width is set only when the inflated root already has layout params; otherwise the
        // layout's own width stays in effect.
        if (rootParams != null) {
            //计算窗口宽度
            rootParams.width = ResourceUtils.dp2px(280);
        }

        mCenterIcon = (ImageView) findViewById(R.id.iv_mic);
        mMicWaveView = (SimpleWave) findViewById(R.id.iv_mic_wave);

        mIvCancel = (ImageView) findViewById(R.id.tv_cancel);
        mIvCancel.setOnClickListener(new MyOnClickListener());

        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        // The confirm label starts as the confirm string resource and can be replaced through
        // setConfirmTxt.
        String confirmTxt = mContext.getResources().getString(R.string.confirm);
        mTvConfirm.setText(confirmTxt);
        mTvConfirm.setOnClickListener(new MyOnClickListener());

        mTvContent = (TextView) findViewById(R.id.tv_content);
        mHorizontalLine = findViewById(R.id.horizontal_line);
        // Called last because it styles the root, the text views, the cancel icon and the divider
        // found above.
        updateNightView();
    }

    /**
     * Night mode is read once, at construction; the background, the cancel icon and the divider
     * color are what change between the two modes.
     */
    private void updateNightView() {
        if (AppConfig.isNightMode) {
            mLayoutRoot.setBackgroundResource(R.drawable.getidentifycode_btn_down_night);
            mTvContent.setTextColor(Color.parseColor("#888888"));
            mTvConfirm.setTextColor(Color.parseColor("#888888"));
            mIvCancel.setImageResource(R.drawable.voice_dialog_cancel_night);
            mHorizontalLine.setBackgroundColor(Color.parseColor("#292929"));
        } else {
            mLayoutRoot.setBackgroundResource(R.drawable.getidentifycode_btn_down);
            mTvContent.setTextColor(Color.parseColor("#888888"));
            mTvConfirm.setTextColor(Color.parseColor("#888888"));
            mIvCancel.setImageResource(R.drawable.voice_dialog_cancel_day);
            mHorizontalLine.setBackgroundColor(Color.parseColor("#e1e1e1"));
        }
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }

    public void setConfirmTxt(String txt) {
        mTvConfirm.setText(txt);
    }

    public void changeWaveIcon(boolean hide, int level) {
        // When the wave is hidden, pushLevel is skipped, so the level argument is ignored whenever
        // hide is true.
        int visibility = hide ? View.GONE : View.VISIBLE;
        mMicWaveView.setVisibility(visibility);
        if (!hide)
            mMicWaveView.pushLevel(level);
    }

    public void setCenterIcon(int resId) {
        mCenterIcon.setImageResource(resId);
    }

    public void rotateImage() {
    }

    public void resetRotate() {
        // Any running reset animation is stopped before the icon is forced back to zero degrees,
        // so the icon ends up at zero degrees.
        if (resetRefreshingAnimator != null) {
            resetRefreshingAnimator.cancel();
            resetRefreshingAnimator = null;
        }
        ViewHelper.setRotation(mCenterIcon, 0f);
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.mOnButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        void cancel();

        void confirm();
    }

    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Neither control dismisses the dialog here; the registered listener decides what
            // happens, and without one a press does nothing.
            switch (v.getId()) {
                case R.id.tv_cancel:
                    if (mOnButtonClickListener != null)
                        mOnButtonClickListener.cancel();
                    break;
                case R.id.tv_confirm:
                    if (mOnButtonClickListener != null)
                        mOnButtonClickListener.confirm();
                    break;
            }
        }
    }
}

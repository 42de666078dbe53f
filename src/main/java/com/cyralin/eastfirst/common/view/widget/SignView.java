/*
 * A compound sign-in button that inflates widget_sign and wraps a BezierView. The view drives two
 * animations on it: a repeating swing built lazily from the BezierView's start point, and the
 * BezierView's own animation started by startSign. A touch down stops both animations. A touch up
 * fires the sign listener only while the static isCanClick allows it, then clears the flag.
 * updateStatus sets the background, the text and isCanClick from a SignEntity. Because isCanClick
 * is static, every SignView instance shares the same click state.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import cn.prireno.toutiao.R;

import com.animation.view.ViewAlphaUtils;
import com.gx.easttv.core_framework.log.Logger;
import com.cyralin.eastfirst.common.domain.model.SignEntity;
import com.cyralin.eastfirst.common.view.widget.animation.SwingAnimation;
import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * 签到组件
 */
public class SignView extends LinearLayout {

    /**
     * Static and public, so the state is shared across all instances. updateStatus sets it to true
     * when today is not signed and to false when it is; every touch release sets it to false.
     */
    public static boolean isCanClick = true;

    private OnSignClickListener mOnSignClickListener;
    public void setNewOnSignClickListener(OnSignClickListener onSignClickListener){
        this.mOnSignClickListener = onSignClickListener;
    }

    private BezierView tvSign;

    private View line;

    public SignView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_sign, this, true);
        initView();
    }

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_sign, this, true);
        initView();
    }

    private void initView() {
        line = findViewById(R.id.line);

        tvSign = (BezierView) findViewById(R.id.tv_sign);
        tvSign.setOnHandTouchListener(new BezierView.OnHandTouchListener() {
            @Override
            public void onTouchDown() {
                stopRotateAnimation();
                stopSign();
            }

            @Override
            public void onTouchUp() {
                // Only the first release after isCanClick becomes true reaches the listener. Later
                // releases are ignored until updateStatus sets it to true again.
                if (isCanClick) {
                    if (mOnSignClickListener != null) {
                        mOnSignClickListener.onSignClickListener();
                    }
                }
                isCanClick = false;
            }
        });
    }

    /**
     * The swing pivot needs the BezierView's startX, which is positive only after layout. Until
     * then, the build waits for an onLayoutAfter callback. Once built, the animation is reused on
     * each later call.
     */
    public void startRotateAnimation() {
        if (mSwingAnimation != null) {
            tvSign.startAnimation(mSwingAnimation);
        } else {
            float startX = tvSign.getStartX();
            if (startX > 0.0f) {
                // Example: startX 30 on a view 120 wide gives a pivot of 0.25 of the width.
                float pivotXValue = startX / tvSign.getMeasuredWidth();
                setSwingAnimation(pivotXValue);
            } else {
                tvSign.setOnLayoutAfterListener(new BezierView.OnLayoutAfterListener() {
                    @Override
                    public void onLayoutAfter() {
                        // The null check stops repeat layouts from building a second animation. If
                        // start is still not positive, the listener stays set and tries again on
                        // the next layout.
                        if (mSwingAnimation == null) {
                            float start = tvSign.getStartX();
                            if (start > 0.0f) {
                                float pivotXValue = start / tvSign.getMeasuredWidth();
                                Logger.e("lxc", "pivotXValue = " + pivotXValue);
                                setSwingAnimation(pivotXValue);
                                tvSign.setOnLayoutAfterListener(null);
                            }
                        }

                    }
                });
            }
        }
    }

    private SwingAnimation mSwingAnimation;

    private void setSwingAnimation(float pivotXValue) {
        mSwingAnimation = new SwingAnimation(0, 7,-7, Animation.RELATIVE_TO_SELF, pivotXValue,Animation.RELATIVE_TO_SELF, 0);

        // The animation repeats every 2000 ms without end. The 3000 ms start offset delays when it
        // begins.
        mSwingAnimation.setDuration(2000);	//设置动画时长
        mSwingAnimation.setRepeatCount(Animation.INFINITE);	//设置重复次数,INFINITE为无限次
        mSwingAnimation.setFillAfter(false);	//设置是否保持动画结束位置
        mSwingAnimation.setStartOffset(3000);
        tvSign.startAnimation(mSwingAnimation);

    }

    /**
     * The animation is cancelled but kept, so startRotateAnimation can restart the same instance.
     */
    public void stopRotateAnimation() {
        if (mSwingAnimation != null) {
            mSwingAnimation.cancel();
        }
    }

    public void startSign() {
        // The swing is stopped first so it does not run at the same time as the sign animation.
        stopRotateAnimation();
        tvSign.startAnimation();
    }

    public void stopSign() {
        tvSign.stopAnimation();
    }

    /**
     * With a null entity the view shows the default sign text at size 14. Note that the other
     * branches never reset the text size.
     */
    public void updateStatus(SignEntity signEntity) {

        if (signEntity == null) {
            tvSign.setNormalBackground();
            tvSign.setTextSize(14);
            tvSign.setTextContent(ResourceUtils.getString(R.string.newspager_text_sign));

        } else {
            if (isTodaySign(signEntity)) {
                tvSign.setNormalBackground();
                isCanClick = false;

                // Example: a bonus of 150 shows "+150" at size 10, while 50 shows "+50" at size
                // 13. A bonus of 0 leaves the previous text in place.
                if (signEntity.getToday_get_bonus() > 0) {
                    String text = signEntity.getToday_get_bonus() + "";
                    if (text.length() > 2) {
                        tvSign.setTextSize(10);
                    } else {
                        tvSign.setTextSize(13);
                    }
                    tvSign.setTextContent("+" + text);
                }
            } else {
                isCanClick = true;
                if (isLastSign(signEntity)) {
                    tvSign.setGiftBackground();
                    tvSign.setTextContent("");
                } else {
                    tvSign.setNormalBackground();
                    tvSign.setTextContent(ResourceUtils.getString(R.string.newspager_text_sign));
                }
            }
        }
    }

    public void updateNightView(boolean isNightMode) {

        if (isNightMode) {
            line.setBackgroundColor(0xff000000);
            ViewAlphaUtils.setAlpha(tvSign,0.8f);
        } else {
            line.setBackgroundColor(0xfff44b50);
            ViewAlphaUtils.setAlpha(tvSign, 1);

        }
    }

    private boolean isTodaySign(SignEntity signEntity) {
        return signEntity.isToday_signed();
    }

    private boolean isLastSign(SignEntity signEntity) {

        // This is true when the last sign day is one less than the round number. Example:
        // round_num 7 with last_sign_day 6 gives the gift background.
        if ((signEntity.getRound_num() - 1) == signEntity.getLast_sign_day()) {
            return true;
        }
        return false;
    }

    public interface OnSignClickListener {
        void onSignClickListener();
    }
}

/*
 * Shows one of three states inside the inflated layout_loading: an animated loading image, a
 * no-network panel, or neither once loading succeeds. Callers switch between these states with
 * onLoading, onNonetwork, onLoadingFailur, onLoadingSucess and hideAnim. The no-network image is
 * created lazily. onNonetwork posts mOnFilureRunnable, which builds the ImageView and sends
 * ADD_FAILURE_VIEW to a main-looper Handler. That handler inserts the image at the top of the
 * no-network panel and shows the panel. Each constructor sets up the handler before inflation and
 * initView, and the state methods rely on the views initView finds.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.utils.ResourceUtils;

public class InviteFriendLoadingView extends LinearLayout {

    private TextView mTvNonetwork;
    private TextView mTvFailLoading;

    private OnClickListener mListener;

    private LinearLayout mLayoutNonetwork;
    private LinearLayout mLayoutFailLoading;

    private ImageView mIvLoading;
    private AnimationDrawable mLoadingAnimation;
    private ImageView mIvNoNetwork;

    /**
     * Runs on the UI thread through post and creates a fresh ImageView each time it runs. Once
     * mIvNoNetwork is non-null, onNonetwork shows the panel directly instead of posting this
     * again.
     */
    private Runnable mOnFilureRunnable = new Runnable() {
        public void run() {
            mIvNoNetwork = new ImageView(getContext());
            mIvNoNetwork.setImageResource(R.drawable.load_network_error);
            handler.sendEmptyMessage(ADD_FAILURE_VIEW);
        }
    };
    private static final int ADD_FAILURE_VIEW = 500;
    /**
     * Bound to the main looper, so the panel is changed on the UI thread no matter which thread
     * sends the message.
     */
    Handler handler;

    public InviteFriendLoadingView(Context context) {
        super(context);
        // This constructor detaches the image from any previous parent before adding it at index 0,
        // so a second ADD_FAILURE_VIEW message does not fail.
        handler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == ADD_FAILURE_VIEW) {
                    if (mIvNoNetwork.getParent() != null) {
                        ((ViewGroup) mIvNoNetwork.getParent()).removeView(mIvNoNetwork);
                    }
                    mLayoutNonetwork.addView(mIvNoNetwork, 0);
                    mLayoutNonetwork.setVisibility(VISIBLE);
                }
            }
        };
        LayoutInflater.from(context).inflate(R.layout.layout_loading, this,
                true);
        initView();
    }

    public InviteFriendLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == ADD_FAILURE_VIEW) {
                    if (mIvNoNetwork.getParent() != null) {
                        ((ViewGroup) mIvNoNetwork.getParent()).removeView(mIvNoNetwork);
                    }
                    // Besides detaching the image, this removes whatever child sits at index 0
                    // when the panel already holds more than one child, before the image is
                    // inserted there.
                    if (mLayoutNonetwork.getChildCount() > 1) {
                        mLayoutNonetwork.removeViewAt(0);
                    }
                    mLayoutNonetwork.addView(mIvNoNetwork, 0);
                    mLayoutNonetwork.setVisibility(VISIBLE);
                }
            }
        };
        LayoutInflater.from(context).inflate(R.layout.layout_loading, this,
                true);
        initView();
    }

    /**
     * Does not call the superclass, so the widget itself gets no listener and only the no-network
     * panel receives it. A null listener is stored but not applied, so a listener set earlier
     * stays on the panel.
     */
    @Override
    public void setOnClickListener(OnClickListener mListener) {
        this.mListener = mListener;
        if (this.mListener != null) {
            mLayoutNonetwork.setOnClickListener(mListener);
        }
    }

    /**
     * Must run after inflation, because the ids are looked up in the inflated layout_loading;
     * updateNightView then colors the two text views.
     */
    private void initView() {
        mLayoutNonetwork = findViewById(R.id.ll_not_network);
        mLayoutFailLoading = findViewById(R.id.ll_fail_laoding);
        mTvNonetwork = findViewById(R.id.tv_not_network);
        mTvFailLoading = findViewById(R.id.tv_fail_laoding);
        mIvLoading = (ImageView) findViewById(R.id.iv_loding);
        updateNightView();
    }

    /**
     * 显示正在加载
     */
    public void onLoading() {
        mLayoutFailLoading.setVisibility(GONE);
        mLayoutNonetwork.setVisibility(GONE);
        // The night or day animation is chosen from AppConfig.isNightMode each time loading
        // starts, so a mode change takes effect on the next call.
        if (AppConfig.isNightMode) {
            mIvLoading.setBackgroundResource(R.drawable.anim_nativeload_night);
        } else {
            mIvLoading.setBackgroundResource(R.drawable.anim_nativeload);
        }

        mIvLoading.setVisibility(VISIBLE);
        // The cast requires both anim_nativeload drawables to be AnimationDrawable resources; the
        // reference is kept so the other state methods can stop it.
        mLoadingAnimation = (AnimationDrawable) mIvLoading.getBackground();
        mLoadingAnimation.start();
        // A second start is queued on the view's message queue, so it runs after the pending
        // layout and attach work.
        mIvLoading.post(new Runnable() {

            @Override
            public void run() {
                mLoadingAnimation.start();
            }
        });

    }

    /**
     * 加载失败
     */
    public void onLoadingFailur() {
        // Shows only the no-network panel and does not stop the loading animation.
        mLayoutNonetwork.setVisibility(VISIBLE);
    }

    public void onFailur() {
    }

    /**
     * 显示无网络刷新（会创建无网络View）
     */
    public void onNonetwork() {
        // The monitor covers the null check and the post; mIvNoNetwork is only assigned later,
        // when the posted runnable runs.
        synchronized (this) {
            if (mIvNoNetwork != null) {
                mLayoutNonetwork.setVisibility(VISIBLE);
            } else {
                post(mOnFilureRunnable);
            }
        }

        // INVISIBLE rather than GONE keeps the loading image's space in the layout.
        mIvLoading.setVisibility(INVISIBLE);//隐藏加载动画
        // Null until onLoading has run at least once.
        if (mLoadingAnimation != null) {
            mLoadingAnimation.stop();
        }
    }

    /**
     * 显示或隐藏无网络刷新（显示且无网络View不存在时会创建）
     */
    public void onNonetwork(boolean visibility) {
        // With false the panel is hidden whether or not the image exists; with true and an
        // existing image the panel is shown at once.
        synchronized (this) {
            if (mIvNoNetwork != null) {
                if (visibility) {
                    mLayoutNonetwork.setVisibility(VISIBLE);
                } else {
                    mLayoutNonetwork.setVisibility(GONE);
                }
            } else if (visibility) {
                // On the create path the layout is shown by the handler once the image is added.
                post(mOnFilureRunnable);
            } else {
                mLayoutNonetwork.setVisibility(GONE);
            }
        }
    }


    /**
     * 加载成功，隐藏失败或无网络刷新
     */
    public void onLoadingSucess() {
        // Hides both panels and the spinner; the no-network image, if already created, stays in
        // the panel for the next onNonetwork.
        mLayoutFailLoading.setVisibility(GONE);
        mLayoutNonetwork.setVisibility(GONE);
        mIvLoading.setVisibility(INVISIBLE);
        if (mLoadingAnimation != null) {
            mLoadingAnimation.stop();
        }
    }

    /**
     * 更新夜间模式的VIEW显示
     */
    public void updateNightView() {

        // Only the text colors follow the mode here; the loading drawable's mode is chosen in
        // onLoading.
        boolean isNight = AppConfig.isNightMode;
        if (isNight) {
            mTvNonetwork.setTextColor(ResourceUtils.getColor(R.color.color_3));
            mTvFailLoading.setTextColor(ResourceUtils.getColor(R.color.color_3));
        } else {
            mTvNonetwork.setTextColor(ResourceUtils.getColor(R.color.color_7));
            mTvFailLoading.setTextColor(ResourceUtils.getColor(R.color.color_7));
        }
    }

    public void hideAnim(){
        // Does the same as the end of onLoadingSucess but leaves both panels as they are.
        mIvLoading.setVisibility(INVISIBLE);
        if (mLoadingAnimation != null) {
            mLoadingAnimation.stop();
        }
    }
}

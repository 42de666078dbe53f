/*
 * Renders a subscribe toggle whose label switches to a frame-by-frame loading animation while a
 * subscription request is pending, with separate day and night styling. A click passes the current
 * state to the registered listener and swaps the label for the animation. The caller then reports
 * the outcome through one of the success or failure methods, each of which funnels into
 * setSubscribe. setSubscribe stops the animation, restores the label, and re-applies colours and
 * backgrounds from the flag shared with updateNightView and the scroll-related styling methods.
 * Day or night mode is read from AppConfig.isNightMode at each call, not cached.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.utils.ResourceUtils;

public class EastMarkSubscribeView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private LinearLayout mEastRoot;
    private ImageView mImageLoading, mImageLoadingNight;
    private TextView mTextSub;
    private String titleText;//标题
    private int titleTextColor;//正常时标题颜色
    private int titleTextColorNight;//正常时标题颜色
    private int titleAlradyColor;//已收藏标题颜色
    private int titleAlradyColorNight;//已收藏标题颜色
    private int mBackgroundScroll;//滑动监听的背景色
    private float titleTextSize;//字体大小
    private int mWidth;//控件宽度
    private int mHeight;//控件高度
    private int mBackground;//正常背景色
    private int mBackgroundNight;//正常背景色
    private int mBackgroundAlr;//已收藏背景色
    private int mBackgroundAlrNight;//已收藏背景色
    private boolean mIsSubscribe = true;
    private int mLoadAnim, mLoadAnimNight;//动画
    /**
     * Filled lazily from the loading images' backgrounds on the first showLoading, so they stay
     * null until loading has been shown once in that mode.
     */
    private AnimationDrawable mAnimationDrawable, mAnimationDrawableNight;

    /**
     * Single source of truth for the displayed state: it selects label text and colours, and is
     * the value handed to the click listener, i.e. the state before the click.
     */
    private boolean mIsAlreadySubscribe;
    private EaseMarkClickListener mEaseMarkClick;

    /**
     * Implemented by the owner to start a subscribe or unsubscribe request; the view itself does
     * not change the flag on click.
     */
    public interface EaseMarkClickListener {
        void onMarkChange(View view, boolean isSubscribe);
    }

    /**
     * Only inflates and binds child views; the attribute-driven text size, colours, backgrounds
     * and animation resources are applied only by the constructors that take an AttributeSet.
     */
    public EastMarkSubscribeView(Context context) {
        super(context);
        initView(context);
    }


    public EastMarkSubscribeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public EastMarkSubscribeView(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EastMarkSubscribeView(Context context, AttributeSet attrs,
                                 int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * Inflates the layout into this view and looks up the children that later methods use without
     * null checks, so it must run before any other method.
     */
    private void initView(Context context) {
        this.mContext = context;
        //初始状态是未收藏，true收藏
        mIsAlreadySubscribe = false;
        LayoutInflater mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.view_eastmark_subscribe, this);
        mImageLoading = (ImageView) findViewById(R.id.iv_loading);
        mImageLoadingNight = (ImageView) findViewById(R.id.iv_loading_night);
        mTextSub = (TextView) findViewById(R.id.tv_subscribe);
        mEastRoot = (LinearLayout) findViewById(R.id.lin_eastmark_root);
        setOnClickListener(this);
    }

    @SuppressWarnings("ResourceType")
    private void initView(Context context, AttributeSet attrs) {
        initView(context);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                com.cyralin.eastnews.R.styleable.eastMark);
        titleTextColor = mTypedArray.getColor(0,
                Color.BLACK);
        titleAlradyColor = mTypedArray.getColor(3,
                Color.YELLOW);
        titleTextSize = mTypedArray.getDimension(
                1, 20f);
        mBackground = mTypedArray.getResourceId(4, R.drawable.sharp_eastmark_detail_day);
        mBackgroundAlr = mTypedArray.getResourceId(5, R.drawable.sharp_eastmark_detail_day);
        titleTextColorNight = mTypedArray.getColor(6, Color.BLUE);
        titleAlradyColorNight = mTypedArray.getColor(7, Color.RED);
        mBackgroundNight = mTypedArray.getResourceId(8, R.drawable.sharp_eastmark_detail_day);
        mBackgroundAlrNight = mTypedArray.getResourceId(9, R.drawable.sharp_eastmark_detail_day);
        mLoadAnim = mTypedArray.getResourceId(10, R.drawable.anim_eastsub_red_progress);
        mLoadAnimNight = mTypedArray.getResourceId(11, R.drawable.anim_eastsub_blue_progress);
        mTypedArray.recycle();
        // getDimension already returns pixels, so the size is applied in PX to avoid scaling it a
        // second time.
        mTextSub.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        // The animation resources go in as backgrounds because showLoading later casts
        // getBackground() to AnimationDrawable, so these must be animation-list drawables.
        mImageLoading.setBackgroundResource(mLoadAnim);
        mImageLoadingNight.setBackgroundResource(mLoadAnimNight);
    }

    /**
     * Only stores the value; it becomes visible at the next updateNightView or setSubscribe call.
     */
    public void setTitleAlreadyColorNight(int titleAlradyColorNight) {
        this.titleAlradyColorNight = titleAlradyColorNight;
    }

    public void setBackgroundAlrNight(int mBackgroundAlrNight) {
        this.mBackgroundAlrNight = mBackgroundAlrNight;
    }

    /**
     * 收藏成功调用
     */
    public void subscribeSuccess() {
        setSubscribe(true);
    }

    /**
     * 收藏失败调用
     */
    public void subscribeFail() {
        setSubscribe(false);
    }

    /**
     * 取消订阅成功调用
     */
    public void cancleSubscribeSuccess() {
        setSubscribe(false);
    }

    /**
     * 取消订阅失败调用
     */
    public void cancleSubscribeFail() {
        setSubscribe(true);
    }

    /**
     * @param isSubscribe 是否订阅
     */
    public void setSubscribe(boolean isSubscribe) {
        // On the first call only, the root is measured with UNSPECIFIED specs to capture its
        // natural size while the label is showing. For example, a measured height of 60 px gives
        // 40x40 loading images (60 * 2 / 3).
        if (mWidth == 0 || mHeight == 0) {
            int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            mEastRoot.measure(widthMeasureSpec, heightMeasureSpec);
            mHeight = mEastRoot.getMeasuredHeight();
            mWidth = mEastRoot.getMeasuredWidth();
            // Padding is cleared once the natural size is cached, so the fixed-size box set below
            // holds the content without extra inset.
            mEastRoot.setPadding(0, 0, 0, 0);
            // These params take FrameLayout types, so the loading images are expected to sit
            // inside a FrameLayout in the inflated layout.
            mImageLoading.setLayoutParams(new FrameLayout.LayoutParams(mHeight * 2 / 3, mHeight * 2 / 3));
            mImageLoadingNight.setLayoutParams(new FrameLayout.LayoutParams(mHeight * 2 / 3, mHeight * 2 / 3));
        }

        // Runs before the state change so a spinner started by a click is stopped whichever result
        // method led here.
        dissLoading();
        mIsAlreadySubscribe = isSubscribe;
        String showText = "";
        if (isSubscribe) {
            showText = mContext.getString(R.string.has_subscription);
        } else {
            showText = mContext.getString(R.string.subscription);
        }
        mTextSub.setText(showText);
        mTextSub.setVisibility(VISIBLE);
        mImageLoading.setVisibility(GONE);
        mImageLoadingNight.setVisibility(GONE);

        // Pins the root to the cached natural size so that hiding the label for the animation, or
        // switching label text, does not resize the control.
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(mWidth, mHeight);
        mEastRoot.setLayoutParams(mLayoutParams);
        updateNightView();
    }

    public boolean isAlreadySubscribe() {
        return mIsAlreadySubscribe;
    }

    /**
     * 显示加载动画
     */
    public void showLoading() {
        // Only the image for the current mode is shown and animated; the label is hidden by
        // subscribeLoading, not here.
        if (AppConfig.isNightMode) {
            mImageLoadingNight.setVisibility(VISIBLE);
            if (mAnimationDrawableNight == null)
                mAnimationDrawableNight = (AnimationDrawable) mImageLoadingNight.getBackground();
            mAnimationDrawableNight.start();
        } else {
            mImageLoading.setVisibility(VISIBLE);
            if (mAnimationDrawable == null)
                mAnimationDrawable = (AnimationDrawable) mImageLoading.getBackground();
            mAnimationDrawable.start();
        }
    }

    /**
     * 隐藏加载动画
     */
    public void dissLoading() {
        // Stops only the drawable for the current mode; setSubscribe still hides both images
        // regardless.
        if (AppConfig.isNightMode) {
            if (mAnimationDrawableNight != null && mAnimationDrawableNight.isRunning())
                mAnimationDrawableNight.stop();
        } else {
            if (mAnimationDrawable != null && mAnimationDrawable.isRunning())
                mAnimationDrawable.stop();
        }
    }

    public void updateNightView() {
        // Picks one of four colour and background pairs from mode × subscribed state; this must
        // run after any mode switch, because nothing else re-reads the mode.
        if (AppConfig.isNightMode) {
            if (mIsAlreadySubscribe) {
                mTextSub.setTextColor(titleAlradyColorNight);
                mEastRoot.setBackgroundResource(mBackgroundAlrNight);
            } else {
                mTextSub.setTextColor(titleTextColorNight);
                mEastRoot.setBackgroundResource(mBackgroundNight);
            }
        } else {
            if (mIsAlreadySubscribe) {
                mTextSub.setTextColor(titleAlradyColor);
                mEastRoot.setBackgroundResource(mBackgroundAlr);
            } else {
                mTextSub.setTextColor(titleTextColor);
                mEastRoot.setBackgroundResource(mBackground);
            }
        }
    }

    public void scrollBackgroundColor(boolean isFromSubscribeFloat) {
        // Day mode only: while subscribed, it temporarily shows the unsubscribed look.
        // updateNightView restores the subscribed styling. The boolean argument is not read.
        if (!AppConfig.isNightMode) {
            //日间模式才有这种情况滑动监听
            if (mIsAlreadySubscribe) {
                mTextSub.setTextColor(titleTextColor);
                mEastRoot.setBackgroundResource(mBackground);
            }
        }
    }

    @SuppressWarnings("ResourceType")
    public void setBackgroundColor(float positionOffset, int mBackground1) {
        // In night mode this matches updateNightView exactly and ignores the offset and background
        // argument.
        if (AppConfig.isNightMode) {
            if (mIsAlreadySubscribe) {
                mTextSub.setTextColor(titleAlradyColorNight);
                mEastRoot.setBackgroundResource(mBackgroundAlrNight);
            } else {
                mTextSub.setTextColor(titleTextColorNight);
                mEastRoot.setBackgroundResource(mBackgroundNight);
            }
        } else {
            // A positive offset gives the normal day look. Zero or a negative offset uses the
            // white day text colour with the caller's background resource id, so 0.0 falls into
            // this branch.
            if (positionOffset > 0) {
                //右滑
                mTextSub.setTextColor(titleTextColor);
                mEastRoot.setBackgroundResource(mBackground);
            } else {
                //左滑
                mTextSub.setTextColor(ResourceUtils.getColor(R.color.common_bg_white_day));
                mEastRoot.setBackgroundResource(mBackground1);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Without a listener, clicks do nothing: no callback and no loading state. With one, the
        // callback fires before the label is swapped for the animation.
        if (mEaseMarkClick != null) {
            mEaseMarkClick.onMarkChange(view, mIsAlreadySubscribe);
            subscribeLoading();
        }
    }

    public void subscribeLoading() {
        // Hiding the label leaves only the animation inside the pinned root; setSubscribe makes
        // the label visible again.
        mTextSub.setVisibility(GONE);
        showLoading();
    }

    public void setIsSubscribe(boolean isSubscribe) {
        this.mIsSubscribe = isSubscribe;
    }

    public void setEaseMarkClick(EaseMarkClickListener mEaseMarkClick) {
        this.mEaseMarkClick = mEaseMarkClick;
    }
}

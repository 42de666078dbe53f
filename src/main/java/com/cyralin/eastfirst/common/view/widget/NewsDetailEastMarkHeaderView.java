/*
 * Builds the compact author bar for the article detail screen. It inflates its layout into itself
 * and fills the avatar, author name, title, time, origin tag, level icon and subscribe state
 * through setters called by the host. Subscribe display is handed to the embedded
 * EastMarkSubscribeView, and the result methods only set its final state. Taps on the avatar or on
 * the name and time container go to the listener from setOnClick, while updateTheme recolours the
 * views for AppConfig's night flag and reapplies the stored author level.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.animation.view.ViewAlphaUtils;
import com.cyralin.common.image.ImageLoader;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.eastmark.utils.AuthorLevelUtils;

/**
 * 新闻详情页面顶部标题栏
 */
public class NewsDetailEastMarkHeaderView extends LinearLayout implements View.OnClickListener {
    private ImageView mAvatar;
    private ImageView mVLeve;
    private TextView mName;
    private TextView mTitleName;
    private TextView mTime;
    private EastMarkSubscribeView mEastMarkView;

    private OnClickListener mOnClick;
    private Context mContext;
    private TextView mTvOrigin;
    private int mNumGov;
    private int mNumLargey;

    public NewsDetailEastMarkHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The three-argument LinearLayout constructor needs API 11, hence the annotation.
     */
    @TargetApi(11)
    public NewsDetailEastMarkHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public NewsDetailEastMarkHeaderView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Called from all three constructors; the view lookups must finish before updateTheme, which
     * uses each cached view.
     */
    private void initView(Context context) {
        mContext = context;
        ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_news_detail_eastmarket_header, this);
        mAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mVLeve = (ImageView) findViewById(R.id.iv_leve);
        mName = (TextView) findViewById(R.id.tv_east_name);
        mTitleName = (TextView) findViewById(R.id.tv_east_title);
        mTime = (TextView) findViewById(R.id.tv_east_time);
        mTvOrigin = (TextView) findViewById(R.id.iv_orign_east);
        mEastMarkView = (EastMarkSubscribeView) findViewById(R.id.ease_subscribe);
        mAvatar.setOnClickListener(this);
        // The click target is the container around the name and time, not the name text itself, so
        // onClick matches on the container's id.
        findViewById(R.id.li_name_time).setOnClickListener(this);
        //默认为未关注
        mEastMarkView.setSubscribe(false);
        updateTheme();
    }

    public void setHeadInfo(String headIcon,String name, boolean isSubscribe) {
        ImageLoader.display(mContext, mAvatar, headIcon, R.drawable.headicon_default);
        mName.setText(name);
        mEastMarkView.setSubscribe(isSubscribe);
    }

    /**
     * Leaves the subscribe state as it is, unlike the three-argument overload.
     */
    public void setHeadInfo(String headIcon,String name) {
        ImageLoader.display(mContext, mAvatar, headIcon, R.drawable.headicon_default);
        mName.setText(name);
    }

    public void setTitleAndTime(String title, String time) {
        mTitleName.setText(title);
        mTime.setText(time);
    }

    public void setShowOriginView(boolean isOrign) {
        if (isOrign) {
            mTvOrigin.setVisibility(View.VISIBLE);
        } else {
            mTvOrigin.setVisibility(View.GONE);
        }
    }

    public void setShowOriginView() {
        setShowOriginView(true);
    }

    /**
     * Keeps both values so updateTheme can reapply the same level icon; they are 0 until first
     * set.
     */
    public void setAutorLeve(int GovVerifyInfoId, int BigVWatermark) {
        mNumGov = GovVerifyInfoId;
        mNumLargey = BigVWatermark;
        AuthorLevelUtils.setAuthorLevel(mVLeve, GovVerifyInfoId,BigVWatermark);
    }

    public void setEaseMarkClick(EastMarkSubscribeView.EaseMarkClickListener easeMarkClick) {
        mEastMarkView.setEaseMarkClick(easeMarkClick);
    }

    public void setIsSubscribe(boolean subscribe) {
        mEastMarkView.setIsSubscribe(subscribe);
    }

    /**
     * Delegates to subscribeLoading; one of the four result methods below then sets the final
     * state.
     */
    public void startAnimal() {
        mEastMarkView.subscribeLoading();
    }

    public void setSubscribe(boolean subscribe) {
        mEastMarkView.setSubscribe(subscribe);
    }

    public void subscribeSuccess() {
        setSubscribe(true);
    }

    public void subscribeFail() {
        setSubscribe(false);
    }

    public void cancleSubscribeSuccess() {
        setSubscribe(false);
    }

    /**
     * A failed cancel restores the subscribed state, just as a failed subscribe restores the
     * unsubscribed one.
     */
    public void cancleSubscribeFail() {
        setSubscribe(true);
    }

    public void setOnClick(OnClickListener onClick) {
        this.mOnClick = onClick;
    }

    public boolean isEastMarkAlreadySubscribe() {
        return mEastMarkView.isAlreadySubscribe();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any id other than the two registered in initView is ignored.
        switch (id) {
            case R.id.iv_avatar:
            case R.id.li_name_time:
                if (mOnClick != null) {
                    mOnClick.onClick(v);
                }
                break;
        }
    }

    /**
     * Reads the global night flag on each call; it runs once from initView and again whenever
     * callers change the theme.
     */
    public void updateTheme() {
        if (AppConfig.isNightMode) {
            mName.setTextColor(mContext.getResources().getColor(R.color.text_night_color_one));
            mTitleName.setTextColor(mContext.getResources().getColor(R.color.text_night_color_one));
            mTime.setTextColor(mContext.getResources().getColor(R.color.text_night_color_two));
            ViewAlphaUtils.setAlpha(mAvatar,0.8f);
            mTvOrigin.setTextColor(getResources().getColor(R.color.text_night_color_one));
            mTvOrigin.setBackgroundResource(R.drawable.bg_east_sharp_detail_night);
        }else {
            mName.setTextColor(mContext.getResources().getColor(R.color.color_0));
            mTitleName.setTextColor(mContext.getResources().getColor(R.color.color_0));
            mTime.setTextColor(mContext.getResources().getColor(R.color.color_7));
            ViewAlphaUtils.setAlpha(mAvatar,1.0f);
            mTvOrigin.setTextColor(getResources().getColor(R.color.color_4));
            mTvOrigin.setBackgroundResource(R.drawable.bg_east_sharp_detail);
        }
        mEastMarkView.updateNightView();
        // Redraws the level icon with the stored values, which are 0 and 0 if setAutorLeve was
        // never called.
        setAutorLeve(mNumGov,mNumLargey);
    }

}

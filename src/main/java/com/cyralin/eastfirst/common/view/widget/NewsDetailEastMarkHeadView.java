/*
 * Builds the author header shown above an article body. It inflates a layout into itself, caches
 * its child views, and exposes setters that the host screen calls to fill the avatar, name, date,
 * origin tag, author level and subscribe state. Subscribe display is handed to the embedded
 * EastMarkSubscribeView, and the subscribe and unsubscribe result methods only set its final
 * state. Avatar and name taps are forwarded to the listener given through setOnClick. updateTheme
 * repaints everything for AppConfig's night flag, reapplying the last stored author level and
 * recolouring any reader photos that showRewardReaders has added.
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
import com.cyralin.eastfirst.business.reward.bean.RewardReaderInfo;
import com.cyralin.eastfirst.business.reward.view.widget.RewardReaderPhotoView;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 东方号新闻详情页面顶部
 */
public class NewsDetailEastMarkHeadView extends LinearLayout implements View.OnClickListener {
    private ImageView mAvatar;
    private ImageView mVLeve;
    private TextView mName;
    private EastMarkSubscribeView mEastMarkView;
    private TextView mTvReward;
    private TextView mTvDate;
    private TextView mTvOrigin;
    /**
     * Together with mNumLargey, holds the last values passed to setAutorLeve so updateTheme can
     * redraw the level icon; both are 0 until that first call.
     */
    private int mNumGov;
    private int mNumLargey;
    private Context mContext;
    private LinearLayout mLLRewardReader;
    private LinearLayout mLLRewardReaderPhoto;
    private TextView mTvReaderNumbers;
    private List<RewardReaderPhotoView> mListImageVPhoto = new ArrayList<>();
    /**
     * Receives taps on the avatar and the name, forwarded by onClick.
     */
    private OnClickListener mOnClick;
    /**
     * Stored by showRewardBtn and attached to the reader row only when showRewardReaders runs
     * later, so showRewardBtn must be called first for that row to react to taps.
     */
    private OnClickListener mListenerRewardNums;

    public NewsDetailEastMarkHeadView(Context context) {
        super(context);
        initView(context);
    }

    public NewsDetailEastMarkHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The three-argument LinearLayout constructor exists only from API 11, hence the annotation.
     */
    @TargetApi(11)
    public NewsDetailEastMarkHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Shared by every constructor; the view lookups must finish before updateTheme at the end,
     * since it uses each cached view.
     */
    private void initView(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated layout as children of this view, so the findViewById calls that
        // follow search that layout.
        inflater.inflate(R.layout.view_news_detail_eastmarket_head, this);

        mAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mVLeve = (ImageView) findViewById(R.id.iv_leve);
        mName = (TextView) findViewById(R.id.tv_east_name);
        mAvatar.setOnClickListener(this);
        mName.setOnClickListener(this);
        mEastMarkView = (EastMarkSubscribeView) findViewById(R.id.ease_subscribe);
        mTvReward = (TextView) findViewById(R.id.tv_reward);
        mLLRewardReader = (LinearLayout) findViewById(R.id.ll_reward_readers);
        mLLRewardReaderPhoto = (LinearLayout) findViewById(R.id.ll_reward_user_photo);
        mTvReaderNumbers = (TextView) findViewById(R.id.tv_readers_num);

        mTvDate = (TextView) findViewById(R.id.tv_east_date);
        mTvOrigin = (TextView) findViewById(R.id.iv_orign_east);
        //默认为未关注
        mEastMarkView.setSubscribe(false);
        updateTheme();
    }

    public void setDate(String date)
    {
        mTvDate.setText(date);
    }

    public void setHeadInfo(String headIcon,String name, boolean isSubscribe) {
        // Passes the default head icon resource to ImageLoader as the fallback drawable.
        ImageLoader.display(mContext, mAvatar, headIcon, R.drawable.headicon_default);
        mName.setText(name);
        mEastMarkView.setSubscribe(isSubscribe);
    }

    /**
     * Same as the three-argument form but leaves the subscribe state untouched.
     */
    public void setHeadInfo(String headIcon,String name) {
        ImageLoader.display(mContext, mAvatar, headIcon, R.drawable.headicon_default);
        mName.setText(name);
    }

    /**
     * Stores both numbers before applying them so a later theme change can reapply the same level
     * icon.
     */
    public void setAutorLeve(int mNumGov, int mNumLargey) {
        this.mNumGov = mNumGov;
        this.mNumLargey = mNumLargey;
        AuthorLevelUtils.setAuthorLevel(mVLeve, mNumGov, mNumLargey);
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

    public void setEaseMarkClick(EastMarkSubscribeView.EaseMarkClickListener easeMarkClick) {
        mEastMarkView.setEaseMarkClick(easeMarkClick);
    }

    public void setIsSubscribe(boolean subscribe) {
        mEastMarkView.setIsSubscribe(subscribe);
    }

    /**
     * Delegates to subscribeLoading on the subscribe view; one of the four result methods below
     * then sets the final state.
     */
    public void startAnimal() {
        mEastMarkView.subscribeLoading();
    }

    public void setSubscribe(boolean subscribe) {
        mEastMarkView.setSubscribe(subscribe);
    }


    public void showRewardBtn(boolean visibility, OnClickListener listener) {
        if (visibility) {
            mTvReward.setVisibility(View.GONE);
        }else{
            mTvReward.setVisibility(View.GONE);
        }
        // A null listener keeps any previously stored one instead of clearing it.
        if (listener != null) {
            this.mListenerRewardNums = listener;
        }
    }

    /**
     * Subscribe success and failure map to true and false; for cancelling they are reversed, so a
     * failed cancel restores the subscribed state.
     */
    public void subscribeSuccess() {
        setSubscribe(true);
    }

    public void subscribeFail() {
        setSubscribe(false);
    }

    public void cancleSubscribeSuccess() {
        setSubscribe(false);
    }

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
        // Only the avatar and name are registered with this listener in initView; any other id
        // falls through without effect.
        switch (v.getId()) {
            case R.id.iv_avatar:
            case R.id.tv_east_name:
                if (mOnClick != null) {
                    mOnClick.onClick(v);
                }
                break;
        }
    }

    /**
     * Reads AppConfig.isNightMode on each call, so callers run it again after the mode changes; it
     * also runs once at the end of initView.
     */
    public void updateTheme() {
        if (AppConfig.isNightMode) {
            mName.setTextColor(mContext.getResources().getColor(R.color.text_night_color_one));
            mTvReward.setTextColor(mContext.getResources().getColor(R.color.color_4));
            mTvReward.setBackgroundResource(R.drawable.bg_corners3_strokecccccc_solid212121);
            mTvDate.setTextColor(mContext.getResources().getColor(R.color.text_night_color_two));
            mTvReaderNumbers.setTextColor(mContext.getResources().getColor(R.color.ranks_top_button_bg_night));
            ViewAlphaUtils.setAlpha(mAvatar,0.8f);
            mTvOrigin.setTextColor(getResources().getColor(R.color.text_night_color_one));
            mTvOrigin.setBackgroundResource(R.drawable.bg_east_sharp_detail_night);
        }else {
            mName.setTextColor(mContext.getResources().getColor(R.color.color_0));
            mTvReward.setTextColor(mContext.getResources().getColor(R.color.black));
            mTvReward.setBackgroundResource(R.drawable.sharp_eastmark_detail_day);
            mTvDate.setTextColor(mContext.getResources().getColor(R.color.color_7));
            mTvReaderNumbers.setTextColor(mContext.getResources().getColor(R.color.main_red_day));
            ViewAlphaUtils.setAlpha(mAvatar,1.0f);
            mTvOrigin.setTextColor(getResources().getColor(R.color.color_4));
            mTvOrigin.setBackgroundResource(R.drawable.bg_east_sharp_detail);
        }
        mEastMarkView.updateNightView();
        // Reapplies the stored level so the icon matches the new theme; before any setAutorLeve
        // call this passes 0 and 0.
        setAutorLeve(mNumGov,mNumLargey);
        // Recolours the circle border of reader photos already added by showRewardReaders, using
        // the same day and night colours it picks when creating them.
        for (int i = 0; i < mLLRewardReaderPhoto.getChildCount(); i++) {
            RewardReaderPhotoView view = null;
            try {
                view = (RewardReaderPhotoView) mLLRewardReaderPhoto.getChildAt(i);
            } catch (Exception e) {
                // A child that is not a RewardReaderPhotoView makes the cast throw, which stops
                // the loop at that child and leaves later children unchanged.
                break;
            }
            if (AppConfig.isNightMode) {
                view.setmCircleBox(R.color.bg_news_night);
            } else {
                view.setmCircleBox(R.color.bg_news_day);
            }
            // Requests a redraw so the new border colour shows.
            view.invalidate();
        }

    }

    /**
     * Null is ignored, so an existing click listener on the reward button stays in place.
     */
    public void setRewardClickListener(OnClickListener listener) {
        if (listener != null) {
            mTvReward.setOnClickListener(listener);
        }
    }

    /**
     * A null or empty list returns at once and leaves the reader row as it was.
     */
    public void showRewardReaders(List<RewardReaderInfo> listReaders, int readerCounts) {
        if (listReaders == null || listReaders.size() == 0) {
            return;
        }
        mLLRewardReader.setVisibility(View.GONE);
        // Shows the total count passed in, which can be larger than the number of photos drawn.
        mTvReaderNumbers.setText(String.valueOf(readerCounts));
        // At most six avatars are drawn: a list of 9 readers keeps only entries 0 to 5, and
        // subList gives a view of the caller's list rather than a copy.
        if (listReaders.size() > 6) {
            listReaders = listReaders.subList(0, 6);
        }
        for (int i = 0; i < listReaders.size(); i++) {
            RewardReaderInfo rewardReaderInfo = listReaders.get(i);
            RewardReaderPhotoView view;
            if (AppConfig.isNightMode) {
                view = new RewardReaderPhotoView(mContext,R.color.bg_news_night);
            }else{
                view = new RewardReaderPhotoView(mContext,R.color.bg_news_day);
            }
            // Each avatar is a 25 dp square.
            LayoutParams layoutParams = new LayoutParams(ResourceUtils.dp2px(25),
                    ResourceUtils.dp2px(25));
            if (i != 0) {
                // Every avatar after the first gets a -3 dp left margin so neighbours overlap; six
                // avatars span 25 + 5 × 22 = 135 dp.
                layoutParams.setMargins(ResourceUtils.dp2px(-3), 0, 0, 0);
            }
            view.setLayoutParams(layoutParams);
            ImageLoader.display(mContext, view, rewardReaderInfo.getImg(), R.drawable.headicon_default);
            mLLRewardReaderPhoto.addView(view);
        }

        // Attaches the listener stored by showRewardBtn, if any, to the whole reader row.
        if (mListenerRewardNums != null) {
            mLLRewardReader.setOnClickListener(mListenerRewardNums);
        }
    }
}

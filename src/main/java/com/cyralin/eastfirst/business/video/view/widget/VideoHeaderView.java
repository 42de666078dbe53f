package com.cyralin.eastfirst.business.video.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.base.ApiSubscriber;
import com.cyralin.common.image.ImageLoader;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.channel.data.manager.DongFangHaoManager;
import com.cyralin.eastfirst.business.eastmark.data.model.EastMarkCentreInfo;
import com.cyralin.eastfirst.business.eastmark.data.model.EastMarkCentreInfoData;
import com.cyralin.eastfirst.business.eastmark.data.model.EastMarkSub;
import com.cyralin.eastfirst.business.eastmark.data.provider.EastMarkDataProvider;
import com.cyralin.eastfirst.business.eastmark.data.provider.EastMarkDetailDataProvider;
import com.cyralin.eastfirst.business.eastmark.util.EastMarkUtils;
import com.cyralin.eastfirst.business.eastmark.utils.AuthorLevelUtils;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.business.video.view.activity.VideoDetailActivity;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.view.widget.EastMarkSubscribeView;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

/**
 * The head of a followed account's video on its page: the account (picture, level, name, its
 * subscribe button; a tap opens its centre), the video's title, date and "original" mark, like and
 * step (or a line in their place), favourite and share, and the reward button when the account
 * takes rewards. The account's information comes from the server.
 */
public class VideoHeaderView extends LinearLayout implements View.OnClickListener {
    private final ImageView avatarImage;
    private final ImageView levelImage;
    private final TextView nameText;
    private final TextView titleText;
    private final TextView dateText;
    private final TextView originText;
    private final TextView rewardText;
    private final TextView rewardNumText;
    private final EastMarkSubscribeView subscribeView;
    private final VideoLikeAndStepView likeAndStepView;
    private final View likeHelperView;
    private String accountId;
    private String accountName;
    private String headPic;
    private EastMarkCentreInfoData accountInfo;
    private OnRewardClickListener rewardClickListener;

    public VideoHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.video_header_view, this);
        avatarImage = (ImageView) findViewById(R.id.iv_avatar);
        levelImage = (ImageView) findViewById(R.id.iv_leve);
        nameText = (TextView) findViewById(R.id.tv_east_name);
        titleText = (TextView) findViewById(R.id.tv_video_title);
        dateText = (TextView) findViewById(R.id.tv_video_date);
        originText = (TextView) findViewById(R.id.iv_orign_east);
        rewardText = (TextView) findViewById(R.id.tv_reward);
        rewardNumText = (TextView) findViewById(R.id.tv_reward_num);
        subscribeView = (EastMarkSubscribeView) findViewById(R.id.ease_subscribe);
        likeAndStepView = (VideoLikeAndStepView) findViewById(R.id.vi_like_andr_dislike);
        likeHelperView = findViewById(R.id.view_like_helper);
        avatarImage.setOnClickListener(this);
        nameText.setOnClickListener(this);
        rewardText.setOnClickListener(this);
        subscribeView.setEaseMarkClick(new EastMarkSubscribeView.EaseMarkClickListener() {
            @Override
            public void onMarkChange(View view, boolean isSubscribe) {
                if (isSubscribe) {
                    changeSubscribe(true);
                } else {
                    subscribe();
                }
            }
        });
        subscribeView.setSubscribe(false);
    }

    public void setData(String headPic, String name, String title, String date, String accountId, TopNewsInfo newsInfo) {
        this.headPic = headPic;
        this.accountName = name;
        this.accountId = accountId;
        ImageLoader.loadCircleImage(getContext(), avatarImage, headPic, R.drawable.headicon_default);
        nameText.setText(name);
        titleText.setText(title);
        dateText.setText(date);
        new EastMarkDataProvider().eastMarkInfo(getContext(), accountId, new ApiSubscriber<EastMarkCentreInfo>() {
            @Override
            public void onNext(EastMarkCentreInfo info) {
                if (info == null || info.getData() == null) {
                    return;
                }
                accountInfo = info.getData();
                setSubscribe(accountInfo.getIsdy() == 1);
                AuthorLevelUtils.setAuthorLevel(levelImage, accountInfo.getLevel(), accountInfo.getGrade());
                rewardText.setVisibility("1".equals(accountInfo.getIsreward()) ? VISIBLE : GONE);
            }
        });
    }

    public void setShowOriginView(boolean original) {
        originText.setVisibility(original ? VISIBLE : GONE);
    }

    public VideoLikeAndStepView getLikeAndStepView() {
        return likeAndStepView;
    }

    public View getLikaAndStepHelperView() {
        return likeHelperView;
    }

    /** A tap on the rewards' count. */
    public void setmListenerRewardNums(OnClickListener listener) {
        rewardNumText.setOnClickListener(listener);
    }

    public void setRewardClickedListener(OnRewardClickListener listener) {
        rewardClickListener = listener;
    }

    public void setIsSubscribe(boolean subscribe) {
        subscribeView.setIsSubscribe(subscribe);
    }

    /** The button waits for the answer (after a sign-in the subscribe goes on). */
    public void updateSubscribeView() {
        subscribeView.subscribeLoading();
    }

    public void setSubscribe(boolean subscribed) {
        subscribeView.setSubscribe(subscribed);
    }

    public boolean isSubscribed() {
        return subscribeView.isAlreadySubscribe();
    }

    /** Subscribes to the account; without a signed-in user the login opens first (its answer comes back to the page). */
    public void subscribe() {
        if (!LoginHelper.getInstance(getContext()).isLogin()) {
            subscribeView.setSubscribe(false);
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.putExtra("from", 17);
            ((Activity) getContext()).startActivityForResult(intent, VideoDetailActivity.REQUEST_SUBSCRIBE);
            return;
        }
        changeSubscribe(false);
    }

    private void changeSubscribe(final boolean subscribed) {
        new EastMarkDetailDataProvider().eastMarkSubscribe(getContext(), accountId, subscribed ? "0" : "1", new ApiSubscriber<EastMarkSub>() {
            @Override
            public void onNext(EastMarkSub sub) {
                boolean done = sub != null && sub.getStatus() == 1;
                if (subscribed) {
                    if (done) {
                        subscribeView.cancleSubscribeSuccess();
                    } else {
                        subscribeView.cancleSubscribeFail();
                    }
                } else if (done) {
                    subscribeView.subscribeSuccess();
                } else {
                    subscribeView.subscribeFail();
                }
                if (done) {
                    DongFangHaoManager.getInstance().setNeedRefresh(true);
                    NotifyMsgEntity msg = new NotifyMsgEntity(DongFangHaoManager.MSG_SUBSCRIBE_CHANGED, accountId);
                    msg.setContent(subscribed ? 0 : 1);
                    NotifyCenter.getInstance().sendMessage(msg);
                } else {
                    ResourceUtils.showToast(ResourceUtils.getString(subscribed
                            ? R.string.dongfanghao_cancel_subscribe_fail : R.string.dongfanghao_subscribe_fail));
                }
            }

            @Override
            public void onError(Throwable e) {
                ResourceUtils.showToast(ResourceUtils.getString(R.string.dongfanghao_subscribe_fail));
                subscribeView.setSubscribe(subscribed);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == rewardText) {
            if (rewardClickListener != null) {
                rewardClickListener.onRewardClicked(accountInfo, v);
            }
        } else {
            EastMarkUtils.open((Activity) getContext(), accountId, accountName, headPic, isSubscribed(),
                    VideoDetailActivity.REQUEST_EAST_SUBSCRIBE);
        }
    }

    public void updateNightMode() {
        int text = ResourceUtils.getColor(AppConfig.isNightMode ? R.color.text_night_color_one : R.color.color_0);
        nameText.setTextColor(text);
        titleText.setTextColor(text);
        dateText.setTextColor(ResourceUtils.getColor(AppConfig.isNightMode ? R.color.text_night_color_two : R.color.color_7));
        setBackgroundColor(ResourceUtils.getColor(AppConfig.isNightMode ? R.color.main_red_night : R.color.bg_news));
        subscribeView.updateNightView();
    }

    public interface OnRewardClickListener {
        void onRewardClicked(EastMarkCentreInfoData info, View v);
    }
}

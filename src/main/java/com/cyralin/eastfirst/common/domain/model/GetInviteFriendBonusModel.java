/*
 * Sends four reward-related requests: invite-friend statistics, dividend rewards, red-packet info
 * and the gift bag list. Each one takes its url from UrlConfig, passes the account id, and
 * enqueues the call so the result reaches the caller's Retrofit callback asynchronously.
 */
package com.cyralin.eastfirst.common.domain.model;

import android.content.Context;
import android.util.Log;

import com.cyralin.eastfirst.config.UrlConfig;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;

import retrofit2.Callback;

public class GetInviteFriendBonusModel {


    /**
     * 获取邀请好友的统计数据
     */
    public void getInviteFriendBonus(Context context, String accid, Callback<InviteFriendBonusEntity> callback) {
        String inviteUrl = UrlConfig.INVITE_FRIEND_BONUS_URL;
        Log.e("tag","accid===>"+accid);
        ServiceFactory.create(ApiService.class).getInviteFriendBonus(inviteUrl,accid).enqueue(callback);
    }

    /** 获取分红奖励
     */
    public void getDivideRewards(Context context,String accid,int type, Callback<DivideRewardsEntity> callback) {
        // The type is appended straight onto the base url; for example, type 2 gives
        // DIVIDE_REWARDS_URL followed by "2".
        String getRewards = UrlConfig.DIVIDE_REWARDS_URL+type;
        Log.e("tag","AAAAAAAAAAAaccid===>"+accid);
        ServiceFactory.create(ApiService.class).getDivideRewards(getRewards,accid).enqueue(callback);
    }

    /** 红包信息接口
     */
    public void getBonus(Context context, String accid, Callback<GetBonusEntity> callback) {
        String noticeUrl = UrlConfig.BONUS_URL;
        Log.e("tag","accid===>"+accid);
        ServiceFactory.create(ApiService.class).getBonus(noticeUrl,accid).enqueue(callback);
    }

    /**
     * 获取礼包列表
     */
    public void getGiftBag(Context context,String accid,String pid,Callback<GetGiftBagEntity> callback) {
        String giftBag = UrlConfig.GIFT_BAG_URL;
        Log.e("tag","accid===>"+accid);
        // pid is forwarded unchanged as the argument after accid.
        ServiceFactory.create(ApiService.class).getGiftBag(giftBag,accid,pid).enqueue(callback);
    }

}

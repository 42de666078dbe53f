/*
 * Starts activities and keeps the user's tracked channels, the Trace rows flagged with
 * setIsZhuiZong, in step between the local table and the server. Each send variant first changes
 * the local row, then posts the add or remove request through RetrofitClient. On reply it saves
 * the list, shows a toast and posts EventBus messages so that open screens reload. getUserZhui
 * replaces the whole local table with the server's list. The setLogo methods bind a Trace to a
 * list row or to plain views, showing the icon when there is one and a two-character text badge
 * otherwise.
 */
package cn.prireno.toutiao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.app.App;
import cn.prireno.toutiao.beans.SuperBean;
import cn.prireno.toutiao.beans.ZhuiZongBean;
import cn.prireno.toutiao.db.Trace;
import cn.prireno.toutiao.db.TraceDaoUtil;
import cn.prireno.toutiao.event.MessageEvent;
import cn.prireno.toutiao.net.http.RetrofitClient;
import cn.prireno.toutiao.net.subscribers.ProgressSubscriber;
import cn.prireno.toutiao.net.subscribers.SubscriberListener;
import cn.prireno.toutiao.ui.activities.ZhuiZongDetailAct;
import cn.prireno.toutiao.ui.views.LoginLostView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class LaunchPageUtil {
    /**
     * Holds the listener built by the most recent send call, and each call overwrites it. Every
     * request's ProgressSubscriber is given its own listener when it is created, so an earlier
     * pending request still reports to its own callbacks.
     */
    private  static SubscriberListener<Object> subscriber;
    /**
     * Starts cs from mContext with an empty intent; the other overloads differ only in the extras
     * they attach.
     */
    public static void launch(Class<?> cs, Context mContext) {
        Intent intent = new Intent(mContext, cs);
        mContext.startActivity(intent);
    }

    public static void launch(Class<?> cs, Bundle bundle, Context mContext) {
        Intent intent = new Intent(mContext, cs);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
    public static void launch(Class<?> cs, String key, String value, Context mContext) {
        Intent intent = new Intent(mContext, cs);
        intent.putExtra(key, value);
        mContext.startActivity(intent);
    }
    /**
     * Passes the Trace as a Parcelable under the "DETAIL" key, so the receiving screen must read
     * it with that key; the Trace is also logged as JSON at error level.
     */
    public static void launchZhuiZongDetail(Trace detail, Context mContext) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("DETAIL", detail);
        Log.e("launchZhuiZongDetail=", GsonUtil.getJson(detail));
        launch(ZhuiZongDetailAct.class, bundle, mContext);
    }
    /**
     * Adds the trace when apiUrl equals Urls.cluesAddApi and removes it for any other URL,
     * updating the two given buttons after a reply; either button may be null.
     */
    public static void send(Trace mDetailBean, Context mContext, String channelIds, TextView zhuizongAdd, TextView topZhuizongAdd, String apiUrl){
        // The local flag and table change before the request is sent, so local state already shows
        // the new choice while the request is pending.
        if (Urls.cluesAddApi.equals(apiUrl)) {
            mDetailBean.setIsZhuiZong(true);
            TraceDaoUtil.insertTrace(mDetailBean);
        } else {
            mDetailBean.setIsZhuiZong(false);
            TraceDaoUtil.deleteTrace(mDetailBean);
        }
        Map<String, String> params = new HashMap<>();
        params.put("serial", Constants.SERIAL);
        // An empty stored uid is sent as "0": a stored "" gives "0", and "123" gives "123". The
        // token on the next line follows the same rule.
        params.put("uid", (TextUtils.isEmpty((String) SpUtils.getString(mContext, "uid", "")) ? "0" : ((String) SpUtils.getString(mContext, "uid", "")) + ""));
        params.put("token", (!TextUtils.isEmpty((String) SpUtils.getString(mContext, "token", "")) ? ((String) SpUtils.getString(mContext, "token", "")) + "" : "0"));
        params.put("channelIds", channelIds);
        subscriber = new SubscriberListener<Object>() {
            @Override
            public void onNext(Object result) {
                LogUtils.info("addzhuizong=" + GsonUtil.getJson(result));
                SuperBean mSuperBean = GsonUtil.parseJsonToBean(GsonUtil.getJson(result), SuperBean.class);
                // Code 5 shows the login-lost dialog, but processing continues: the list is still
                // saved, and the toast and events below still follow.
                if (mSuperBean.getCode() == 5) {
                    LoginLostView.showLoginLostDialog(mContext);
                }
                // Runs for both add and remove, posting the general "refreshzz" event before the
                // per-channel one below.
                saveZZ();
                if (Urls.cluesAddApi.equals(apiUrl)) {
                    // Casts mContext to Activity, so the add path needs an Activity context.
                    ZgToast.showZhui((Activity) mContext);
                    // A null zhuizongAdd skips setAdd entirely, so topZhuizongAdd is then left as
                    // it is even when it is not null.
                    if (zhuizongAdd != null) {
                        setAdd(zhuizongAdd, topZhuizongAdd);
                    }
                    // The per-channel event carries the source channel id, with true here and
                    // false in the remove branch, letting listeners update a single entry.
                    EventBus.getDefault().post(new MessageEvent(mDetailBean.getSourceChannelId(), "singlerefreshzz", true));
                } else {
                    ZgToast.showZgToast(App.getAppResources().getString(R.string.zhuizong_list_cancel));
                    if (zhuizongAdd != null) {
                        setRemove(zhuizongAdd, topZhuizongAdd);
                    }
                    EventBus.getDefault().post(new MessageEvent(mDetailBean.getSourceChannelId(), "singlerefreshzz", false));
                }



            }
            @Override
            public void onError(Throwable e) {
                LogUtils.info("addzhuizong=" + e.getMessage());
                ZgToast.showZgToast(App.getAppResources().getString(R.string.zhuizong_error));
            }
        };
        // apiUrl is passed through as the request target, so the same call serves both adding and
        // removing.
        RetrofitClient.getInstance(mContext).createBaseApi().addUserZhuiZong(apiUrl, params, new ProgressSubscriber<Object>(subscriber, mContext));

    }

    /**
     * Does the same local update and request as the overload above, but with no button updates or
     * per-channel events; on reply it only saves the list, posts "refreshzz" and toasts.
     */
    public static void send(Trace mDetailBean, Context mContext, String channelIds, String apiUrl) {
        if (Urls.cluesAddApi.equals(apiUrl)) {
            mDetailBean.setIsZhuiZong(true);
            TraceDaoUtil.insertTrace(mDetailBean);
        } else {
            mDetailBean.setIsZhuiZong(false);
            TraceDaoUtil.deleteTrace(mDetailBean);
        }
        Map<String, String> params = new HashMap<>();
        params.put("serial", Constants.SERIAL);
        params.put("uid", (TextUtils.isEmpty((String) SpUtils.getString(mContext, "uid", "")) ? "0" : ((String) SpUtils.getString(mContext, "uid", "")) + ""));
        params.put("token", (!TextUtils.isEmpty((String) SpUtils.getString(mContext, "token", "")) ? ((String) SpUtils.getString(mContext, "token", "")) + "" : "0"));
        params.put("channelIds", channelIds);
        subscriber = new SubscriberListener<Object>() {
            @Override
            public void onNext(Object result) {
                LogUtils.info("addzhuizong=" + GsonUtil.getJson(result));
                SuperBean mSuperBean = GsonUtil.parseJsonToBean(GsonUtil.getJson(result), SuperBean.class);
                if (mSuperBean.getCode() == 5) {
                    LoginLostView.showLoginLostDialog(mContext);
                }
                saveZZ();
                if (Urls.cluesAddApi.equals(apiUrl)) {
                    ZgToast.showZhui((Activity) mContext);
                } else {
                    ZgToast.showZgToast(App.getAppResources().getString(R.string.zhuizong_list_cancel));
                }


            }
            @Override
            public void onError(Throwable e) {
                LogUtils.info("addzhuizong=" + e.getMessage());
                ZgToast.showZgToast(App.getAppResources().getString(R.string.zhuizong_error));
            }
        };
        RetrofitClient.getInstance(mContext).createBaseApi().addUserZhuiZong(apiUrl, params, new ProgressSubscriber<Object>(subscriber, mContext));

    }
    /**
     * Persists the tracked list through TraceDaoUtil, then tells listeners to reload it with a
     * "refreshzz" event; both send callbacks call it.
     */
    private static void saveZZ(){
        TraceDaoUtil.saveZhuiZong();
        EventBus.getDefault().post(new MessageEvent("refreshzz"));
    }
    /**
     * Shows the added text, grey text colour and added backgrounds on both buttons; each button is
     * skipped when null.
     */
    public static void setAdd(TextView zhuizongAdd, TextView topZhuizongAdd){
        if (zhuizongAdd != null) {
            zhuizongAdd.setText(App.getAppResources().getString(R.string.zhuizong_added));
            zhuizongAdd.setTextColor(Color.parseColor("#666666"));
            zhuizongAdd.setBackground(App.getAppResources().getDrawable(R.drawable.top_bt_zhuizonged));
            zhuizongAdd.setBackground(App.getAppResources().getDrawable(R.drawable.bt_zhuizonged));
        }
        if (topZhuizongAdd != null) {
            topZhuizongAdd.setText(App.getAppResources().getString(R.string.zhuizong_added));
            topZhuizongAdd.setBackground(App.getAppResources().getDrawable(R.drawable.top_bt_zhuizonged));
            topZhuizongAdd.setTextColor(Color.parseColor("#668E8E93"));
        }
    }
    /**
     * Restores the not-added text, white text and bt_zhuizong background on both buttons, undoing
     * setAdd.
     */
    public static void setRemove(TextView zhuizongAdd, TextView topZhuizongAdd){
        if (zhuizongAdd != null) {
            zhuizongAdd.setText(App.getAppResources().getString(R.string.zhuizong_add));
            zhuizongAdd.setTextColor(Color.parseColor("#ffffff"));
            zhuizongAdd.setBackground(App.getAppResources().getDrawable(R.drawable.bt_zhuizong));
        }
        if (topZhuizongAdd != null) {
            topZhuizongAdd.setText(App.getAppResources().getString(R.string.zhuizong_add));
            topZhuizongAdd.setTextColor(Color.parseColor("#ffffff"));
            topZhuizongAdd.setBackground(App.getAppResources().getDrawable(R.drawable.bt_zhuizong));
        }
    }
    /**
     * Uses App.getContext() rather than a caller's context, so it needs no screen. The request
     * targets Urls.cluesListApi, which RefreshAll sets from the config.
     */
    public static void getUserZhui(){
        Map<String, String> params = new HashMap<>();
        params.put("serial", Constants.SERIAL);
        params.put("uid", (TextUtils.isEmpty((String) SpUtils.getString(App.getContext(), "uid", "")) ? "0" : ((String) SpUtils.getString(App.getContext(), "uid", "")) + ""));
        params.put("token", (!TextUtils.isEmpty((String) SpUtils.getString(App.getContext(), "token", "")) ? ((String) SpUtils.getString(App.getContext(), "token", "")) + "" : "0"));
        // A plain Subscriber is used, so there is no progress wrapper and no toast on failure;
        // errors are only logged.
        RetrofitClient.getInstance(App.getContext()).createBaseApi().getUserZhuiZong(Urls.cluesListApi, params, new Subscriber<ZhuiZongBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.info("userzhuizong=" + e.getMessage());
            }

            @Override
            public void onNext(ZhuiZongBean result) {
                LogUtils.info("userzhuizong=" + GsonUtil.getJson(result));
                if (result.getCode() == 5) {
                    LoginLostView.showLoginLostDialog(App.getContext());
                    return;
                }
                // Local rows are cleared only after the login-lost check, so that reply leaves
                // the table as it was.
                TraceDaoUtil.deleteAllTrace();
                // The reply's list is reversed before insertion, so server order A, B, C is
                // inserted as C, B, A; getData must not be null here.
                List<Trace> mList = result.getData();
                Collections.reverse(mList);
                for (int j = 0; j < mList.size(); j++) {
                    // Every inserted row is marked tracked, so the local flags match the server
                    // list.
                    mList.get(j).setIsZhuiZong(true);
                    TraceDaoUtil.insertTrace(mList.get(j));
                }
                // Posted only after all inserts, so listeners reload a complete table.
                EventBus.getDefault().post(new MessageEvent("refreshzz"));
            }
        });
    }

    /**
     * Binds a Trace to a list row's name, logo and tv_name views. getIcon and getSourceChannelName
     * must be non-null, because they are trimmed and measured without checks.
     */
    public static void setLogo(BaseViewHolder helper, Trace mTrace, Context mContext, int back){
        // A blank icon, including one of only spaces, gets a text badge instead; the logo is made
        // INVISIBLE, so it keeps its layout space.
        if (TextUtils.isEmpty(mTrace.getIcon().trim())) {
            helper.setVisible(R.id.name, true);
            helper.getView(R.id.logo).setVisibility(View.INVISIBLE);
            // Longer names are cut to their first two chars, so "ABCD" shows "AB", while "AB" or
            // "A" show as they are.
            if (mTrace.getSourceChannelName().length()>2){
                helper.setText(R.id.name, mTrace.getSourceChannelName().substring(0, 2));
            }else {
                helper.setText(R.id.name, mTrace.getSourceChannelName());
            }
            helper.setBackgroundRes(R.id.name,R.drawable.zhui_default);
        } else {
            helper.setVisible(R.id.name, false);
            helper.setVisible(R.id.logo, true);
            // back equal to 1 picks the relative_logobg background behind the image; any other
            // value picks zhui_add.
            if (back ==1){
                helper.setBackgroundRes(R.id.logo,R.drawable.relative_logobg);
            }else {
                helper.setBackgroundRes(R.id.logo,R.drawable.zhui_add);
            }
            // The image URL is built by UrlTranferUtil, and the image fades in over 300 ms.
            Glide.with(mContext).load(UrlTranferUtil.getImageUrl(mTrace.getIcon())).transition(DrawableTransitionOptions.withCrossFade(300)).into((ImageView) helper.getView(R.id.logo));
        }
        // Set in both branches, the caption joins the media and channel names with a middle dot:
        // media "M" and channel "C" give "M·C".
        helper.setText(R.id.tv_name, mTrace.getSourceMediaName() + "·" + mTrace.getSourceChannelName());
    }
    /**
     * Does the same binding as setLogo, but on the name2, logo2 and tv_name2 views.
     */
    public static void setLogo2(BaseViewHolder helper, Trace mTrace, Context mContext, int back){
        if (TextUtils.isEmpty(mTrace.getIcon().trim())) {
            helper.setVisible(R.id.name2, true);
            helper.getView(R.id.logo2).setVisibility(View.INVISIBLE);
            if (mTrace.getSourceChannelName().length()>2){
                helper.setText(R.id.name2,  mTrace.getSourceChannelName().substring(0, 2));
            }else {
                helper.setText(R.id.name2, mTrace.getSourceChannelName());
            }
            helper.setBackgroundRes(R.id.name2,R.drawable.zhui_default);
        } else {
            helper.setVisible(R.id.name2, false);
            helper.setVisible(R.id.logo2, true);
            if (back ==1){
                helper.setBackgroundRes(R.id.logo2,R.drawable.relative_logobg);
            }else {
                helper.setBackgroundRes(R.id.logo2,R.drawable.zhui_add);
            }
            Glide.with(mContext).load(UrlTranferUtil.getImageUrl(mTrace.getIcon())).transition(DrawableTransitionOptions.withCrossFade(300)).into((ImageView) helper.getView(R.id.logo2));
        }
        helper.setText(R.id.tv_name2, mTrace.getSourceMediaName() + "·" + mTrace.getSourceChannelName());
    }
    /**
     * Does the same binding on plain views instead of a list holder. Here back equal to 1 picks
     * zhui_list and other values pick zhui_add, and the text badge is set to GONE when an icon
     * exists.
     */
    public static void setLogo(int back, TextView tv_name, TextView name, ImageView imgview, Trace mTrace, Context mContext) {
        if (TextUtils.isEmpty(mTrace.getIcon().trim())) {
            imgview.setVisibility(View.INVISIBLE);
            name.setVisibility(View.VISIBLE);
            if (mTrace.getSourceChannelName().length()>2){
                name.setText(mTrace.getSourceChannelName().substring(0, 2));
            }else {
                name.setText(mTrace.getSourceChannelName());
            }
            name.setBackground(App.getAppResources().getDrawable(R.drawable.zhui_default));
        } else {
            imgview.setVisibility(View.VISIBLE);
            name.setVisibility(View.GONE);
            if (back !=1){
                imgview.setBackground(App.getAppResources().getDrawable(R.drawable.zhui_add));
            }else {
                imgview.setBackground(App.getAppResources().getDrawable(R.drawable.zhui_list));
            }
            Glide.with(mContext).load(UrlTranferUtil.getImageUrl(mTrace.getIcon())).transition(DrawableTransitionOptions.withCrossFade(300)).into(imgview);
        }
        tv_name.setText(mTrace.getSourceMediaName() + "·" + mTrace.getSourceChannelName());
    }

}

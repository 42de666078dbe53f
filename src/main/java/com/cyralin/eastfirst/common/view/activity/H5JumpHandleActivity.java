/*
 * Handles deep links from web pages into the news detail screen and then closes itself at once.
 * handleH5Jump copies every query parameter of the link into H5ParamsHolder. It records whether
 * the link came from H5 from the presence of newstype, and opens the news detail only when the
 * scheme and encoded path match the configured resources. buildH5Bundle reads the same url,
 * preload and position parameters into a Bundle for callers that start the detail screen
 * themselves. Analytics resume and pause calls bracket the brief time the activity is visible.
 */
package com.cyralin.eastfirst.common.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.prireno.toutiao.R;

import com.gx.easttv.core_framework.log.Logger;
import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.common.domain.interactor.helper.H5ParamsHolder;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.utils.ActivityUtils2;
import com.cyralin.eastfirst.utils.H5JumpUtils;
import com.cyralin.eastfirst.utils.NewsJumpUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * H5跳转入口
 */

public class H5JumpHandleActivity extends BaseActivity {
    /**
     * Any message delivered to this handler finishes the activity; the no-argument constructor
     * ties it to the looper of the thread that creates the activity.
     */
    Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("H5JumpHandleActivity");
        ActivityUtils2.registerEventBus(this);
        if (getIntent() != null) {
            Logger.debug("H5JumpHandleActivity" + getIntent().getData());
        }
        handleH5Jump(getIntent(), this);
        // The activity has no layout of its own; it finishes right after dispatching the jump.
        finish();
    }

    /**
     * 处理H5-APP跳转通用参数
     */
    public static void handleH5Jump(Intent intent, Context context) {
        if (intent != null) {
            String scheme = intent.getScheme();
            Uri uri = intent.getData();
            if (uri != null) {
                String host = uri.getHost();
                String dataString = intent.getDataString();
                String url = uri.getQueryParameter("url");
                String preload = uri.getQueryParameter("preload");
                String position = uri.getQueryParameter("position");
                String topic = uri.getQueryParameter("title");
                String newstype = uri.getQueryParameter("newstype");
                // The holder is reset and then given a fresh map, so parameters from an earlier
                // link never mix with this one. For a repeated name, only the first value is kept.
                H5ParamsHolder.setParams(null);
                Map<String, String> paramsMap;
                paramsMap = new HashMap<>();
                Set<String> namesSet = uri.getQueryParameterNames();
                for (String name : namesSet) {
                    String param = uri.getQueryParameter(name);
                    paramsMap.put(name, param);
                }
                H5ParamsHolder.setParams(paramsMap);
                int pre = StringUtils2.parseInt(preload);
                int commentPos = StringUtils2.parseInt(position);
                // Without newstype, the type defaults to 1 and the link is flagged as coming from
                // H5. With newstype, its parsed value is used and the flag is cleared.
                int type = 1;
                if (newstype != null) {
                    int enter = StringUtils2.parseInt(newstype);
                    type = enter;
                    H5ParamsHolder.setFromH5(false);
                } else {
                    H5ParamsHolder.setFromH5(true);
                }
                String path = uri.getPath();
                String path1 = uri.getEncodedPath();
                String queryString = uri.getQuery();
                // The parameters are stored even when the link does not match. Only the custom
                // scheme together with the news-detail encoded path opens a page.
                if (context.getString(R.string.custom_h5_scheme).equals(scheme) && context.getString(R.string.newsdetail_path).equals(path1)) {
                    TopNewsInfo topNewsInfo = new TopNewsInfo();
                    topNewsInfo.setPreload(pre);//控制是否预加载
                    topNewsInfo.setUrl(url);
                    topNewsInfo.setTopic(topic);
                    boolean openComment = false;
                    // position=1 asks the detail page to open with the comment section showing.
                    if (commentPos == 1) {//打开评论区
                        openComment = true;
                    }
                    H5JumpUtils.openNewsDetail(context, topNewsInfo, intent, openComment, type);
                }
            }
        }
    }

    /**
     * 处理H5-APP跳转通用参数
     */
    public static Bundle buildH5Bundle(Intent intent, Context context) {
        // Returns null for a null intent, a link with no data, or a link with an empty url
        // parameter. Unlike handleH5Jump, it checks neither scheme nor path.
        if (intent == null) {
            return null;
        }
        Uri uri = intent.getData();
        if (uri != null) {
            String host = uri.getHost();
            String dataString = intent.getDataString();
            String url = uri.getQueryParameter("url");
            String preload = uri.getQueryParameter("preload");
            String position = uri.getQueryParameter("position");
            int pre = StringUtils2.parseInt(preload);
            int commentPos = StringUtils2.parseInt(position);
            String path = uri.getPath();
            String path1 = uri.getEncodedPath();
            String queryString = uri.getQuery();
            System.out.println("host:" + host);
            System.out.println("dataString:" + dataString);
            System.out.println("path:" + path);
            System.out.println("path1:" + path1);
            System.out.println("queryString:" + queryString);
            System.out.println("url:" + url);
            System.out.println("preload:" + pre);
            TopNewsInfo topNewsInfo = new TopNewsInfo();
            topNewsInfo.setPreload(pre);//控制是否预加载
            topNewsInfo.setUrl(url);
            Bundle bundle = null;
            boolean openComment = false;
            if (commentPos == 1) {//打开评论区
                openComment = true;
            }
            if (!TextUtils.isEmpty(url)) {
                // The bundle comes from NewsJumpUtils with "h5ToApp" for both source labels, and
                // the comment flag is added under OPEN_COMMENT_KEY.
                bundle = NewsJumpUtils.buildNewsBundle(context, topNewsInfo, null, "h5ToApp", "h5ToApp");
                bundle.putBoolean("OPEN_COMMENT_KEY", openComment);
            }
            return bundle;
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppConfig.currentActivity = this;
        MobclickAgent.onResume(this);//友盟统计
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);//友盟统计
    }
}

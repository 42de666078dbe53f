package com.cyralin.eastfirst.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyralin.eastfirst.business.eastmark.view.activity.EastMarkDetailActivity;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.nativeh5.view.activity.MallAndHuodongActivity;
import com.cyralin.eastfirst.business.newsdetail.view.activity.NewsDetailHardwareActivity;
import com.cyralin.eastfirst.business.newsdetail.view.activity.NewsDetailImageNewsActivity;
import com.cyralin.eastfirst.business.newstopic.view.activity.NewsTopicActivity;
import com.cyralin.eastfirst.business.video.view.activity.VideoDetailActivity;
import com.cyralin.eastfirst.common.domain.interactor.history.ReadHistoryStore;
import com.cyralin.eastfirst.common.view.activity.SmsVerifyActivity;
import com.cyralin.eastfirst.common.view.activity.WebViewActivity;

/**
 * Opens the flow's content screens with the extras they read.
 */
public class NewsJumpUtils {
    static final String NEWS_DETAIL = NewsDetailHardwareActivity.class.getName();
    static final String VIDEO_DETAIL = VideoDetailActivity.class.getName();
    static final String EAST_MARK_DETAIL = EastMarkDetailActivity.class.getName();
    static final String NEWS_TOPIC = NewsTopicActivity.class.getName();
    static final String NEWS_IMAGE = NewsDetailImageNewsActivity.class.getName();

    /** A web page, titled when title is given; from tells where it was opened from. */
    public static void openUrl(Context context, String title, String url, String from) {
        Intent intent = intent(context, WebViewActivity.class.getName());
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /** An article, or a video when video is set; openComment opens its comments at once. */
    public static void openNewsDetail(Context context, TopNewsInfo info, boolean video, String index, String type,
                                      String from, boolean openComment) {
        open(context, video ? VIDEO_DETAIL : NEWS_DETAIL, info, index, type, from, null, openComment);
    }

    public static void openNewsDetail(Context context, TopNewsInfo info, String index, String type, String from,
                                      String fromPushDialog) {
        open(context, NEWS_DETAIL, info, index, type, from, fromPushDialog, false);
    }

    /** An article of a followed account (one with a dfh uid). */
    public static void openNewsVideo(Context context, TopNewsInfo info, String index, String type, String from,
                                     String fromPushDialog) {
        open(context, EAST_MARK_DETAIL, info, index, type, from, fromPushDialog, false);
    }

    public static void openNewsTopic(Context context, TopNewsInfo info, String index, String type, String from,
                                     String fromPushDialog) {
        open(context, NEWS_TOPIC, info, index, type, from, fromPushDialog, false);
    }

    /** The article of a comment, by its comment type: a picture set, a video, a topic, an account's article. */
    public static void openPictureNews(Context context, TopNewsInfo info, String index, String type, String from) {
        open(context, NEWS_IMAGE, info, index, type, from, null, false);
    }

    public static void openVideoNews(Context context, TopNewsInfo info, String index, String type, String from) {
        open(context, VIDEO_DETAIL, info, index, type, from, null, false);
    }

    public static void openTopicNews(Context context, TopNewsInfo info, String index, String type, String from) {
        open(context, NEWS_TOPIC, info, index, type, from, null, false);
    }

    public static void openMiniNews(Context context, TopNewsInfo info, String index, String type, String from) {
        open(context, EAST_MARK_DETAIL, info, index, type, from, null, false);
    }

    /** The screens a bundle of these extras opens (the main screen's start at a page, IntentTag). */
    public static void openWebPage(Context context, Bundle bundle) {
        openNewsDetail(context, bundle);
    }

    public static void openNewsDetail(Context context, Bundle bundle) {
        open(context, NEWS_DETAIL, bundle);
    }

    public static void openVideoDetail(Context context, Bundle bundle) {
        open(context, VIDEO_DETAIL, bundle);
    }

    /** A followed account's short article or video. */
    public static void openMicroVideo(Context context, Bundle bundle) {
        open(context, EAST_MARK_DETAIL, bundle);
    }

    /** The mall's activity page at the bundle's "url". */
    public static void openActivityPage(Context context, Bundle bundle) {
        context.startActivity(intent(context, MallAndHuodongActivity.class.getName()).putExtras(bundle).putExtra("from", "activity"));
    }

    private static void open(Context context, String screen, Bundle bundle) {
        if (bundle.getSerializable("topNewsInfo") instanceof TopNewsInfo) {
            ReadHistoryStore.add(context, (TopNewsInfo) bundle.getSerializable("topNewsInfo"));
        }
        context.startActivity(intent(context, screen).putExtras(bundle));
    }

    /** The extras of an article's screen, as a bundle a later screen hands on. */
    public static Bundle buildNewsBundle(Context context, TopNewsInfo info, String index, String type, String from) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("topNewsInfo", info);
        bundle.putString("index", index);
        bundle.putString("type", type);
        bundle.putString("from", from);
        return bundle;
    }

    /** The same, for the article at url with its preload mode. */
    public static Bundle buildNewsBundle(Context context, String url, String type, String from, int preload) {
        TopNewsInfo info = new TopNewsInfo();
        info.setUrl(url);
        info.setPreload(preload);
        return buildNewsBundle(context, info, "-1", type, from);
    }

    /** The extras of a video's screen (the same keys). */
    public static Bundle buildVideoBundle(TopNewsInfo info, String type, String from) {
        return buildNewsBundle(null, info, "-1", type, from);
    }

    /** The extras of a followed account's article screen (the same keys). */
    public static Bundle buildEastMarkBundle(TopNewsInfo info, String type, String from) {
        return buildNewsBundle(null, info, "-1", type, from);
    }

    private static void open(Context context, String screen, TopNewsInfo info, String index, String type, String from,
                             String fromPushDialog, boolean openComment) {
        Intent intent = intent(context, screen);
        intent.putExtra("topNewsInfo", info);
        intent.putExtra("index", index);
        intent.putExtra("type", type);
        intent.putExtra("from", from);
        intent.putExtra("from_push_dialog", fromPushDialog);
        intent.putExtra("OPEN_COMMENT_KEY", openComment);
        ReadHistoryStore.add(context, info);
        context.startActivity(intent);
    }

    /** The phone binding (its code by SMS), for a result (10 when bound). */
    public static void startBindMobile(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SmsVerifyActivity.class).putExtra("type", 2).putExtra("from", 1), requestCode);
    }

    static Intent intent(Context context, String screen) {
        Intent intent = new Intent().setClassName(context, screen);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}

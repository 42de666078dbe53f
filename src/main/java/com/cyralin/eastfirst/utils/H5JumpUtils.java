package com.cyralin.eastfirst.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.nativeh5.view.activity.RechargeActivity;
import com.cyralin.eastfirst.common.view.activity.MainActivity;
import com.oa.eastfirst.activity.WelcomeActivity;

/**
 * Where a link from a web page into the app goes (the H5 jump entries): an article, the main
 * screen woken up by the page, or the live page; and the app started from outside (a push) at a
 * given page.
 */
public class H5JumpUtils {

    /** An article; type is the page's newstype, handed on to the article's screen. */
    public static void openNewsDetail(Context context, TopNewsInfo info, Intent link, boolean openComment, int type) {
        NewsJumpUtils.openNewsDetail(context, info, false, "-1", String.valueOf(type), "h5ToApp", openComment);
    }

    /** An ad's web page (its news is the ad as a news item); from tells where it was opened from. */
    public static void openUrl(Context context, String url, TopNewsInfo news, Object extra, String from) {
        NewsJumpUtils.openUrl(context, news == null ? null : news.getTopic(), url, from);
    }

    /** The main screen, told what woke the app (wakeUpType) and how (wakeway). */
    public static void openHomePage(Context context, String wakeUpType, String wakeway) {
        Bundle bundle = new Bundle();
        bundle.putString("wakes_app_type_key", wakeUpType);
        bundle.putString("wakeway", wakeway);
        context.startActivity(NewsJumpUtils.intent(context, MainActivity.class.getName())
                .putExtra("IntentExtraBundle", bundle));
    }

    /**
     * Starts the app through its splash, which hands the bundle on to the main screen with the
     * tag ("IntentTag") that tells it what to open.
     */
    public static void startByType(Context context, int type, Bundle bundle) {
        context.startActivity(new Intent(context, WelcomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("IntentTag", type).putExtra("IntentExtraBundle", bundle));
    }

    /** Fills what the kept news item lacks (title, channel, source, date) from the loaded one. */
    public static void mergeNewsInfo(TopNewsInfo kept, TopNewsInfo loaded) {
        if (TextUtils.isEmpty(kept.getTopic())) {
            kept.setTopic(loaded.getTopic());
        }
        if (TextUtils.isEmpty(kept.getType())) {
            kept.setType(loaded.getType());
        }
        if (TextUtils.isEmpty(kept.getSource())) {
            kept.setSource(loaded.getSource());
        }
        if (TextUtils.isEmpty(kept.getDate())) {
            kept.setDate(loaded.getDate());
        }
    }

    /** The live page (the H5 live list). */
    /** A web page. */
    public static void openUrl(Context context, String url) {
        NewsJumpUtils.openUrl(context, null, url, "h5");
    }

    public static void openLivePage(Context context) {
        context.startActivity(NewsJumpUtils.intent(context, RechargeActivity.class.getName())
                .putExtra(RechargeActivity.KEY_TYPE, RechargeActivity.TYPE_LIVE));
    }
}

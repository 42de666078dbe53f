package com.cyralin.eastfirst.business_new.redirect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.business.nativeh5.view.activity.MallAndHuodongActivity;
import com.cyralin.eastfirst.business.offdownload.view.activity.OffLineDownloadActivity;
import com.cyralin.eastfirst.common.bean.bean.Banner;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.view.activity.MineBonusActivity;
import com.cyralin.eastfirst.utils.NewsJumpUtils;

import java.util.ArrayList;

/**
 * Where the bonus screens send the user: the login screen, the mall's withdraw page, "my
 * bonus" on a tab and the offline download screen with the channels to download; and where a
 * feed's banner leads.
 */
public class BonusRedirector {
    private BonusRedirector() {
    }

    /**
     * The redirect the main screen's start checks for: nothing in the flow leaves one for it (the
     * bonus screens are opened directly), so there is none to follow.
     */
    public static void check(Activity activity) {
    }

    /** The login screen; from tells it who asked (1: the bonus pages). */
    public static void openLogin(Context context, int from) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("from", from);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** A feed banner's page for a guest: a banner for the signed-in user asks to log in first. */
    public static void openBanner(Activity activity, Banner banner) {
        if (banner.isLogin()) {
            openLogin(activity, 1);
        } else {
            openBannerOnLogin(activity, banner);
        }
    }

    /** A feed banner's page. */
    public static void openBannerOnLogin(Activity activity, Banner banner) {
        NewsJumpUtils.openUrl(activity, banner.getTitle(), banner.getUrl(), "banner");
    }

    /** The mall's withdraw page ("tiXian"); from is kept for the callers' sake. */
    public static void openDeposit(Context context, int from) {
        Intent intent = new Intent(context, MallAndHuodongActivity.class);
        intent.putExtra("from", "tiXian");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** "My bonus" on a tab: 0 the coins, 1 the change. */
    public static void openMineBonus(Activity activity, int tab) {
        Intent intent = new Intent(activity, MineBonusActivity.class);
        intent.putExtra("redirectType", tab);
        activity.startActivity(intent);
    }

    /** The offline download screen with the channels to download. */
    public static void open(Activity activity, ArrayList<TitleInfo> channels) {
        Intent intent = new Intent(activity, OffLineDownloadActivity.class);
        intent.putExtra("userChannelList", channels);
        activity.startActivity(intent);
    }
}

package com.cyralin.eastfirst.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.business.nativeh5.view.activity.MallAndHuodongActivity;

import com.cyralin.eastfirst.business_new.usercenter.ui.MakeBonusActivity;
import com.cyralin.eastfirst.common.view.activity.InviteShowRewardActivity;
import com.cyralin.eastfirst.common.view.activity.MainActivity;
import com.cyralin.eastfirst.common.view.widget.MineBonusDialog;
import com.cyralin.eastfirst.utils.helper.ActionReporter;

/**
 * Moves the user between the flow's main places.
 */
public class AppNavigator {
    private static final AppNavigator INSTANCE = new AppNavigator();

    public static AppNavigator getInstance() {
        return INSTANCE;
    }

    /** A game's page (the mine page's game entry). */
    public void openGameUrl(Context context, String url) {
        NewsJumpUtils.openUrl(context, null, url, "game");
    }

    /**
     * Whether the main screen's start leads on to a page of its own (with the statistics on):
     * nothing in the flow names such a page, so it never does.
     */
    public boolean shouldShow(Activity activity) {
        return false;
    }

    public void show(Activity activity) {
    }

    /** Back to the main screen, closing the screens above it. */
    public void navigate(Activity activity) {
        activity.startActivity(NewsJumpUtils.intent(activity, MainActivity.class.getName())
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /** The make-money page. */
    public void openMakeMoney(Context context) {
        context.startActivity(new Intent(context, MakeBonusActivity.class));
    }

    /** What coins are, in the bonus explanation dialog, which its button closes. */
    public void openGoldExplain(Activity activity) {
        final MineBonusDialog[] dialog = new MineBonusDialog[1];
        MineBonusDialog.Builder builder = new MineBonusDialog.Builder(activity);
        builder.setOkButtonOnClickListener(v -> dialog[0].dismiss());
        dialog[0] = builder.create();
        dialog[0].show();
    }

    /** The invite reward page, entered from where the key says. */
    public void showReward(Activity activity, String enterKey) {
        activity.startActivity(new Intent(activity, InviteShowRewardActivity.class)
                .putExtra(InviteShowRewardActivity.ENTER_KEY, enterKey));
    }

    /** An activity's page in the mall. */
    public void openMallPage(Context context, String url) {
        context.startActivity(mallIntent(context, url));
    }

    /** The same for a user not signed in: the login first, over the mall's page. */
    public void openMallWithLogin(Context context, String url) {
        context.startActivities(new Intent[]{mallIntent(context, url), new Intent(context, LoginActivity.class)});
    }

    private static Intent mallIntent(Context context, String url) {
        return new Intent(context, MallAndHuodongActivity.class).putExtra("url", url).putExtra("from", "activity");
    }

    /** An activity's web page. */
    public void openWebPage(Context context, String url) {
        NewsJumpUtils.openUrl(context, null, url, "activity");
    }

    /** A tap on an activity (action "1", with its id) or the close of their dialog ("2", id "0"), to the app log. */
    public void reportActivityClick(String id, String action) {
        ActionReporter.report("activity", id + "@" + action);
    }
}

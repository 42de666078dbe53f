package com.cyralin.eastfirst.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyralin.eastfirst.common.view.activity.MainActivity;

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
}

package com.cyralin.eastfirst.business.newsstream.manager;

import android.app.Activity;

import com.cyralin.eastfirst.business.newsstream.view.fragment.NewsFragment;
import com.cyralin.eastfirst.common.presentation.mvp.MainContract;
import com.cyralin.eastfirst.config.AppConfig3;

/**
 * The news refreshes when the main screen comes back after ten minutes or more in the background
 * (since AppConfig3.lastStopTime), as a channel's feed counts as stale then.
 */
public class RefreshChecker {

    public void check(Activity activity) {
        if (AppConfig3.lastStopTime != 0 && activity instanceof MainContract.MainView
                && System.currentTimeMillis() - AppConfig3.lastStopTime >= NewsFragment.REFRESH_INTERVAL_MS) {
            AppConfig3.lastStopTime = 0;
            ((MainContract.MainView) activity).refreshNews();
        }
    }
}

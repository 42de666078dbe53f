package com.cyralin.eastfirst.business.newsstream.manager;

import android.app.Activity;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * What the headline feed does when its refreshes keep failing.
 */
public class NewsManager {

    /** Asks the user to check the network. */
    public void handleRefreshFailure(Activity activity) {
        ResourceUtils.showToast(activity.getString(R.string.news_refresh_fail_check_network));
    }
}

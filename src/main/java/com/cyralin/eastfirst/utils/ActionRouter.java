package com.cyralin.eastfirst.utils;

import android.content.Context;
import android.util.SparseArray;

import com.cyralin.eastfirst.business.applog.helper.AppLogHelper;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;

/**
 * Opens what a link into the app names: its type (as a push's push_type) picks the screen, its
 * data is the address. init() sets up the routes; a link with an unknown type opens an article.
 */
public class ActionRouter {
    private static ActionRouter instance;
    private final Context context;
    private final SparseArray<Route> routes = new SparseArray<>();

    private interface Route {
        void open(String url);
    }

    private ActionRouter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ActionRouter getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ActionRouter(context);
        }
        return instance;
    }

    public void init() {
        routes.put(0, url -> NewsJumpUtils.openNewsDetail(context, news(url), "-1", "open_click", "open_click", "-1"));
        routes.put(1, url -> NewsJumpUtils.openNewsTopic(context, news(url), "-1", "open_click", "open_click", "-1"));
        routes.put(2, url -> NewsJumpUtils.openUrl(context, null, url, "open_click"));
        routes.put(3, url -> {
        });
    }

    public void open(int type, String data) {
        if (routes.size() == 0) {
            init();
        }
        routes.get(type, routes.get(0)).open(data);
    }

    /** A push with a link arrived (from: its push service): kept in the app log. */
    public void onPushUrl(Context context, String url, String from) {
        AppLogHelper.getInstance(context).report("push", from + "@#" + url);
    }

    /** The title of the pushed link: kept in the app log. */
    public void onPushTitle(String title, String url) {
        AppLogHelper.getInstance(context).report("push_title", title + "@#" + url);
    }

    private static TopNewsInfo news(String url) {
        TopNewsInfo info = new TopNewsInfo();
        info.setUrl(url);
        return info;
    }
}

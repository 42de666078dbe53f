/*
 * Drives a home-screen news list widget. onUpdate calls updateWidget for each widget id, which
 * loads news through SubscribeNewsLoader. WidgetNewsCallback merges the result into the static
 * newsList, saves it to a file cache on a pool thread, and rebuilds the widget. On error or
 * failure, loadAndUpdate falls back to the file cache and shows either the list or a failure text.
 * Both paths attach a remote adapter from UpdateNewsAppWidgetService and click intents aimed at
 * WidgetUpdateService. handleItemClick turns an item-click intent into activity launches.
 */
package com.cyralin.eastfirst.receiver;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.cache.FileCacheUtils;
import com.cyralin.common.utils.ThreadPoolManager;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.newsdetail.view.activity.NewsDetailHardwareActivity;
import com.cyralin.eastfirst.business.newsdetail.view.activity.NewsDetailNotHardwareActivity;
import com.cyralin.eastfirst.business.subscribe.data.remote.SubscribeNewsLoader;
import com.cyralin.eastfirst.common.data.net.callback.SimpleHttpCallback;
import com.oa.eastfirst.activity.WelcomeActivity;
import com.cyralin.eastfirst.service.UpdateNewsAppWidgetService;
import com.cyralin.eastfirst.service.WidgetUpdateService;
import com.cyralin.eastfirst.utils.NewsJumpUtils;
import com.cyralin.eastfirst.utils.ActivityUtils2;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.AppStatus;
import com.cyralin.eastfirst.common.view.activity.MainActivity;

import java.util.ArrayList;
import java.util.Collections;

@SuppressLint("NewApi")
public class UpdateNewsAppWidgetProvider extends AppWidgetProvider {

    public static final String WIDGET_CACHE_KEY = "newslist_widget";
    public static final String ACTION_ITEM_CLICK = "itemClick";
    public static final String ACTION_REFRESH = "refresh";
    /**
     * A single list is shared by all widget ids and exposed through getNewsList. The callback and
     * loadAndUpdate's UI runnable modify it, and the cache save reads it on a pool thread.
     */
    public static ArrayList<TopNewsInfo> newsList = new ArrayList<TopNewsInfo>();
    /**
     * The path is computed once, when the class loads, from the external storage root.
     */
    public static final String CACHE_DIR = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/EastFirst/appwidget";

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // Each id starts its own load, and every resulting callback merges into the same shared
        // newsList.
        for (int i = 0; i < appWidgetIds.length; i++) {
            updateWidget(context, appWidgetManager, appWidgetIds[i]);
        }

    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {

        super.onDeleted(context, appWidgetIds);

    }

    @Override
    public void onDisabled(Context context) {

        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @SuppressLint("NewApi")
    public static void updateWidget(Context context,
                                    AppWidgetManager appWidgetManager, int appWidgetId) {
        // load() starts the request, and its outcome goes to a callback bound to this one widget
        // id, with no dialog.
        new SubscribeNewsLoader(context, null, null, "1", "0", "appWidget",
                new WidgetNewsCallback(context, null, appWidgetManager,
                        appWidgetId)).load();

    }

    public static class WidgetNewsCallback extends SimpleHttpCallback {

        private Context context;
        private AppWidgetManager appWidgetManager;
        private int widgetId;

        public WidgetNewsCallback(Context context, Dialog dialog,
                                  AppWidgetManager appWidgetManager, int widgetId) {
            super(context, dialog);

            this.appWidgetManager = appWidgetManager;
            this.widgetId = widgetId;
            this.context = context;

        }

        @Override
        @SuppressLint("NewApi")
        public boolean onSuccess(Object obj) {

            try {
                // If obj is not a list, the cast throws; the catch below handles it, and the
                // widget is left as it was.
                ArrayList<TopNewsInfo> list = (ArrayList<TopNewsInfo>) obj;

                // On the first load, the sorted result is copied in whole, and the trimming below
                // then swaps it for the same items. Later loads first drop items already held,
                // compared with TopNewsInfo.equals, and then sort what is new.
                if (newsList.size() == 0) {
                    Collections.sort(list);
                    newsList.addAll(list);
                } else {
                    for (TopNewsInfo news : newsList) {
                        if (list.contains(news)) {
                            list.remove(news);
                        }
                    }
                    Collections.sort(list);
                }
                int newsListSize = newsList.size();
                if (newsListSize > 0) {
                    // The oldest entries at the tail are trimmed to make room for the new ones at
                    // the front. For example, with 20 held and 5 new, indices 19 to 15 are removed
                    // and the 5 are prepended, leaving 20. With 20 held and 30 new, the lower
                    // bound clamps to 0, all 20 are removed, and the list grows to 30.
                    for (int i = newsListSize - 1; i >= Math.max(0, newsListSize
                            - list.size()); i--) {
                        newsList.remove(i);
                    }
                    newsList.addAll(0, list);
                }

                // The save runs later on a pool thread and writes the list as it stands at that
                // moment.
                ThreadPoolManager.getInstance().execute(new Runnable() {

                    @Override
                    public void run() {
                        FileCacheUtils.saveObject(newsList, CACHE_DIR, WIDGET_CACHE_KEY);

                    }
                });

                // A fresh RemoteViews replaces the whole widget layout, so the adapter and click
                // intents must be set again on every update.
                RemoteViews rv = buildRemoteViews(context, widgetId);
                bindClickIntents(context, rv, widgetId);

                rv.setViewVisibility(R.id.tv_fail_loaded, View.GONE);
                rv.setViewVisibility(R.id.listview, View.VISIBLE);

                appWidgetManager.updateAppWidget(widgetId, rv);

                // This makes the list's remote adapter reload its data; updateAppWidget alone does
                // not refresh the items.
                appWidgetManager.notifyAppWidgetViewDataChanged(widgetId,
                        R.id.listview);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The method returns true on every path, including when an exception was caught.
            return true;
        }

        @Override
        public boolean onError(int e) {
            try {
                // The error and failure paths both fall back to the file cache.
                loadAndUpdate(context, widgetId, appWidgetManager);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return true;
        }

        @Override
        public boolean onFailure() {
            try {
                loadAndUpdate(context, widgetId, appWidgetManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

    }

    /**
     * Reads the cache on a pool thread, then touches newsList and the widget on the UI thread. The
     * cache is used only when the in-memory list is empty, so news already in memory wins over the
     * file.
     */
    public static void loadAndUpdate(final Context context, final int widgetId,
                                     final AppWidgetManager manager) {
        ThreadPoolManager.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                final ArrayList<TopNewsInfo> list = (ArrayList<TopNewsInfo>) FileCacheUtils
                        .readObject(CACHE_DIR, WIDGET_CACHE_KEY);
                ResourceUtils.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (newsList.size() == 0 && list != null) {
                            newsList.addAll(list);
                        }

                        RemoteViews rv = buildRemoteViews(context, widgetId);
                        bindClickIntents(context, rv, widgetId);

                        // If there is no cache file and nothing in memory, the list is hidden and
                        // the failure text, which also acts as the refresh button, is shown.
                        if (newsList.size() == 0) {
                            rv.setViewVisibility(R.id.tv_fail_loaded,
                                    View.VISIBLE);
                            rv.setViewVisibility(R.id.listview, View.GONE);
                        } else {
                            rv.setViewVisibility(R.id.tv_fail_loaded,
                                    View.GONE);
                            rv.setViewVisibility(R.id.listview, View.VISIBLE);

                        }

                        manager.updateAppWidget(widgetId, rv);
                        manager.notifyAppWidgetViewDataChanged(widgetId,
                                R.id.listview);
                    }
                });

            }
        });
    }

    public static RemoteViews buildRemoteViews(Context context, int widgetId) {
        Intent intent = new Intent(context, UpdateNewsAppWidgetService.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // Setting the data to the intent's own URI makes intents for different widget ids unequal
        // under Intent.filterEquals, which ignores extras, so each widget gets its own adapter.
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        RemoteViews rv = new RemoteViews(context.getPackageName(),
                R.layout.news_widget_info);

        rv.setRemoteAdapter(R.id.listview, intent);

        return rv;

    }

    public static void bindClickIntents(Context context, RemoteViews rv,
                                        int widgetId) {
        Intent intent = new Intent();
        intent.setClass(context, WidgetUpdateService.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        intent.setAction(ACTION_REFRESH);

        // PendingIntents match on action, component and request code but not on extras. All
        // widgets therefore share this one, and FLAG_UPDATE_CURRENT gives it the widget id from
        // the latest call.
        PendingIntent refreshPendingIntent = PendingIntent.getService(context,
                0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        rv.setOnClickPendingIntent(R.id.layout_refresh, refreshPendingIntent);
        rv.setOnClickPendingIntent(R.id.tv_fail_loaded, refreshPendingIntent);

        Intent intentLogo = new Intent(context, WelcomeActivity.class);
        intentLogo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent pendingIntentLogo = PendingIntent.getActivity(context,
                0, intentLogo, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(R.id.bottom_layout, pendingIntentLogo);

        Intent itemIntent = new Intent();
        itemIntent.setClass(context, WidgetUpdateService.class);
        itemIntent.setAction(ACTION_ITEM_CLICK);
        PendingIntent itemPendingIntent = PendingIntent.getService(context, 0,
                itemIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // List items do not carry their own PendingIntent. Each item's fill-in extras are merged
        // into this ITEM_CLICK template, and handleItemClick reads them.
        rv.setPendingIntentTemplate(R.id.listview, itemPendingIntent);

    }

    /**
     * Requires the "content" and "position" extras. The position is zero-based and is passed on as
     * a one-based string, so position 0 becomes "1".
     */
    public static void handleItemClick(Context context, Intent intent) {
        TopNewsInfo topNewsInfo = (TopNewsInfo) intent
                .getSerializableExtra("content");
        int position = (Integer) intent.getSerializableExtra("position");
        // A story with an empty URL does nothing.
        if (!TextUtils.isEmpty(topNewsInfo.getUrl())) {
            // When the app is running, MainActivity and the detail page are started together, so
            // Back from the detail page lands in the main screen. Otherwise WelcomeActivity
            // receives the bundle with IntentTag set to 1.
            if (ActivityUtils2.isAppRunning()) {
                Bundle bundle = NewsJumpUtils.buildNewsBundle(context, topNewsInfo,
                        (position + 1) + "", topNewsInfo.getType(), "widget");

                Intent homeIntent = new Intent(context, MainActivity.class);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent detailIntent = null;

                // The detail activity is picked according to AppStatus's hardware-acceleration
                // flag.
                if (AppStatus.getInstance(context).isHardwareAccelerated()) {
                    detailIntent = new Intent(context,
                            NewsDetailHardwareActivity.class);
                } else {
                    detailIntent = new Intent(context,
                            NewsDetailNotHardwareActivity.class);
                }

                detailIntent.putExtras(bundle);
                Intent[] intents = new Intent[]{homeIntent, detailIntent};
                context.startActivities(intents);
            } else {
                Intent intentLogo = new Intent(context, WelcomeActivity.class);
                intentLogo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                Bundle bundle = NewsJumpUtils.buildNewsBundle(context, topNewsInfo,
                        (position + 1) + "", topNewsInfo.getType(), "widget");
                intentLogo.putExtra("IntentTag", 1);
                intentLogo.putExtra("IntentExtraBundle", bundle);
                context.startActivity(intentLogo);
            }
        }
    }

    /**
     * Returns the live shared list itself, so changes made by callers show up in the widget's next
     * update.
     */
    public static ArrayList<TopNewsInfo> getNewsList() {
        return newsList;
    }
}

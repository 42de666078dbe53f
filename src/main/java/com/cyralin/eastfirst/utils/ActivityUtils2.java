package com.cyralin.eastfirst.utils;

import android.app.Activity;
import android.content.Context;

import com.cyralin.eastfirst.business.search.view.activity.NewsSearchTabActivity;
import com.cyralin.eastfirst.common.view.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The flow's live screens: each base screen registers itself when created and unregisters when it
 * finishes or is destroyed.
 */
public class ActivityUtils2 {
    private static final List<Activity> activities = new ArrayList<>();
    /** The main screen's page in front (its pager position). */
    public static int channelIndex;

    public static void registerEventBus(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void unregisterEventBus(Activity activity) {
        activities.remove(activity);
    }

    /** Closes every open screen of the flow. */
    public static void finishAll(android.content.Context context) {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /** How many screens are open. */
    public static int getActivityCount() {
        return activities.size();
    }

    public static boolean isMainActivityRunning() {
        for (Activity activity : activities) {
            if (activity instanceof MainActivity && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /** The app runs when its main screen does: screens opened from outside then go on top of it. */
    public static boolean isAppRunning() {
        return isMainActivityRunning();
    }

    /** Whether a screen of the class with this name is open. */
    public static boolean isActivityRunning(String className) {
        for (Activity activity : activities) {
            if (activity.getClass().getName().equals(className) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /** The main screen comes forward over the screen that asks (its news tab was asked for). */
    public static void open(Activity activity) {
        AppNavigator.getInstance().navigate(activity);
    }

    public static void handleNotify(Context context) {
        open((Activity) context);
    }

    /** The screen's close button: the screen goes. */
    public static void close(Context context) {
        ActivityUtils.goBack(context);
    }

    /** Closes the flow's screens over the main screen (the "close" of deep screens). */
    public static void closeAll(Context context) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!(activity instanceof MainActivity)) {
                activity.finish();
            }
        }
    }

    /** The splash is not shown again while the main screen runs. */
    public static boolean shouldFinishWelcome() {
        return isMainActivityRunning();
    }

    /** 1 while a search screen opened over a page (open) is up; that screen registers itself then. */
    public static int mode;
    private static Activity searchScreen;

    public static void register(Activity screen) {
        searchScreen = screen;
    }

    public static void unregister(Activity screen) {
        if (searchScreen == screen) {
            searchScreen = null;
            mode = 0;
        }
    }

    public static boolean isOpen() {
        return searchScreen != null && !searchScreen.isFinishing();
    }

    /** The search screen opened over the page goes (its search view's cancel). */
    public static void close() {
        searchScreen.finish();
    }

    /** Opens the search screen over the page whose search view (entry 5) was tapped. */
    public static void open(android.content.Context context) {
        mode = 1;
        context.startActivity(new android.content.Intent(context, NewsSearchTabActivity.class).putExtra("from", 5));
    }
}

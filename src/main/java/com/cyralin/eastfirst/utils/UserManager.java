package com.cyralin.eastfirst.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.cyralin.eastfirst.AppConfig;

import java.util.List;

/**
 * Where the user is in the app.
 */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /** How deep the user is: the number of the flow's screens open. */
    public int getLevel() {
        return ActivityUtils2.getActivityCount();
    }

    /** The flow's screen in front (the base screens note it when they resume). */
    public Activity getTopActivity() {
        return AppConfig.currentActivity;
    }

    /** The class name of the screen on top of this app's task, or null when there is none. */
    public String getTopActivityName() {
        ActivityManager am = (ActivityManager) ResourceUtils.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return null;
        }
        return tasks.get(0).topActivity.getClassName();
    }
}

package cn.prireno.toutiao.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import cn.prireno.toutiao.ui.activities.MainAct;

/**
 * 存活的界面。BaseActivity / BaseActivity1 在 onCreate 加入、onDestroy 移除。
 */
public class ActivityCollector {

    public static List<Activity> activitys = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        if (!activitys.contains(activity)) {
            activitys.add(activity);
        }
    }

    public static synchronized void removeActivity(Activity activity) {
        activitys.remove(activity);
    }

    /**
     * 主界面（MainAct）；为 null 表示主界面不在，详情页返回时要重新走启动页。
     */
    public static synchronized Activity getActivity() {
        for (Activity activity : activitys) {
            if (activity instanceof MainAct && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 关闭所有界面（退出应用）。
     */
    public static synchronized void removeAll() {
        for (Activity activity : new ArrayList<>(activitys)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activitys.clear();
    }
}
